// Stand-in for the converter framework, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.converter;

public enum ModelElementConverterBehavior {
	DEFAULT(false, false, false),
	CREATE_AND_CONVERT_IN_ONE_GO(false, false, true),
	;

	final boolean previousResultingElementRequired;
	final boolean indirectConversionOnly;
	final boolean createAndConvertInOneGo;

	private ModelElementConverterBehavior(boolean previousResultingElementRequired, boolean indirectConversionOnly,
			boolean createAndConvertInOneGo) {
		this.previousResultingElementRequired = previousResultingElementRequired;
		this.indirectConversionOnly = indirectConversionOnly;
		this.createAndConvertInOneGo = createAndConvertInOneGo;
	}
}
