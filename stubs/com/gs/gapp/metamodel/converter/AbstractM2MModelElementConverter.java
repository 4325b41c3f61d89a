// Stand-in for the converter framework, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.converter;

import com.gs.gapp.metamodel.basic.Model;
import com.gs.gapp.metamodel.basic.ModelElementI;

import java.lang.reflect.TypeVariable;

/**
 * @param <S> the source type
 * @param <T> the target type
 */
public abstract class AbstractM2MModelElementConverter<S extends ModelElementI, T extends ModelElementI> {

	private final AbstractConverter modelConverter;
	private final boolean previousResultingElementRequired;
	final boolean indirectConversionOnly;
	final boolean createAndConvertInOneGo;
	private final Class<?> sourceType;
	final Class<?> targetType;

	public AbstractM2MModelElementConverter(AbstractConverter modelConverter) {
		this(modelConverter, ModelElementConverterBehavior.DEFAULT);
	}

	public AbstractM2MModelElementConverter(AbstractConverter modelConverter, ModelElementConverterBehavior behavior) {
		this(modelConverter, behavior.previousResultingElementRequired, behavior.indirectConversionOnly,
				behavior.createAndConvertInOneGo);
	}

	public AbstractM2MModelElementConverter(AbstractConverter modelConverter, boolean previousResultingElementRequired,
			boolean indirectConversionOnly, boolean createAndConvertInOneGo) {
		this.modelConverter = modelConverter;
		this.previousResultingElementRequired = previousResultingElementRequired;
		this.indirectConversionOnly = indirectConversionOnly;
		this.createAndConvertInOneGo = createAndConvertInOneGo;
		// S and T are read from the bounds of the converter class's own type parameters
		TypeVariable<?>[] typeParameters = getClass().getTypeParameters();
		this.sourceType = (Class<?>) typeParameters[0].getBounds()[0];
		this.targetType = (Class<?>) typeParameters[1].getBounds()[0];
	}

	protected AbstractConverter getModelConverter() {
		return modelConverter;
	}

	protected Model getModel() {
		return modelConverter.getModel();
	}

	public boolean isResponsibleFor(Object originalModelElement, ModelElementI previousResultingModelElement) {
		return sourceType.isInstance(originalModelElement)
				&& (previousResultingModelElement != null || !previousResultingElementRequired);
	}

	protected abstract T onCreateModelElement(S originalModelElement, ModelElementI previousResultingModelElement);

	protected void onConvert(S originalModelElement, T resultingModelElement) {
		resultingModelElement.setOriginatingElement(originalModelElement);
	}

	/**
	 * @return the element that the first responsible element converter with a fitting target type makes of the
	 *         original, or null when there is none
	 */
	protected <R> R convertWithOtherConverter(Class<R> resultType, Object originalModelElement) {
		return modelConverter.convertWithOtherConverter(resultType, originalModelElement);
	}

	protected void setConversionDetails(ModelElementI modelElement) {
		modelElement.setConversionDetails(getClass().getSimpleName());
	}

	@SuppressWarnings("unchecked")
	T create(Object originalModelElement) {
		return onCreateModelElement((S) originalModelElement, null);
	}

	@SuppressWarnings("unchecked")
	void convert(Object originalModelElement, ModelElementI resultingModelElement) {
		onConvert((S) originalModelElement, (T) resultingModelElement);
	}
}
