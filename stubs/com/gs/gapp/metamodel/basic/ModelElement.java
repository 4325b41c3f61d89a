// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.basic;

import com.gs.gapp.metamodel.basic.options.OptionDefinition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ModelElement implements ModelElementI {

	private final String name;

	private Module module;

	private ModelElementI originatingElement;

	private final List<OptionDefinition<?>.OptionValue> options = new ArrayList<>();

	private String conversionDetails;

	public ModelElement(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public Module getModule() {
		return module;
	}

	public void setModule(Module module) {
		this.module = module;
	}

	public <T extends ModelElementI> T getOriginatingElement(Class<T> type) {
		return type.isInstance(originatingElement) ? type.cast(originatingElement) : null;
	}

	@Override
	public void setOriginatingElement(ModelElementI originatingElement) {
		this.originatingElement = originatingElement;
	}

	public void addOptions(OptionDefinition<?>.OptionValue... optionValues) {
		options.addAll(Arrays.asList(optionValues));
	}

	public List<OptionDefinition<?>.OptionValue> getOptions() {
		return options;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> OptionDefinition<T>.OptionValue getOption(String name, Class<T> type) {
		for (OptionDefinition<?>.OptionValue optionValue : options) {
			if (optionValue.getOptionDefinition().getName().equals(name)) {
				return (OptionDefinition<T>.OptionValue) optionValue;
			}
		}
		return null;
	}

	@Override
	public void setConversionDetails(String conversionDetails) {
		this.conversionDetails = conversionDetails;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + name;
	}
}
