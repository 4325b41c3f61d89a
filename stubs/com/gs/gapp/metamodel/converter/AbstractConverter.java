// Stand-in for the converter framework, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.converter;

import com.gs.gapp.metamodel.basic.Model;
import com.gs.gapp.metamodel.basic.ModelElementI;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.jenerateit.modelconverter.ModelConverterI;
import org.jenerateit.modelconverter.ModelConverterOptions;

public abstract class AbstractConverter implements ModelConverterI {

	private ModelConverterOptions options;

	private Model model;

	private final List<AbstractM2MModelElementConverter<?, ?>> elementConverters = new ArrayList<>();

	/** one resulting element per element converter and original element */
	private final Map<List<Object>, ModelElementI> resultingElements = new HashMap<>();

	/** the conversions that wait for the next pass */
	private final Queue<Runnable> pendingConversions = new ArrayDeque<>();

	@Override
	public Set<Object> convert(Collection<?> elements, ModelConverterOptions options) {
		this.options = options;
		this.model = new Model("model");
		elements.stream().filter(Model.class::isInstance).forEach(element -> model.setOriginatingElement((Model) element));
		elementConverters.addAll(onGetAllModelElementConverters());

		for (Object element : elements) {
			for (AbstractM2MModelElementConverter<?, ?> elementConverter : elementConverters) {
				if (!elementConverter.indirectConversionOnly && elementConverter.isResponsibleFor(element, null)) {
					convert(elementConverter, element);
				}
			}
		}
		while (!pendingConversions.isEmpty()) {
			pendingConversions.remove().run();
		}

		Set<Object> result = new LinkedHashSet<>();
		result.add(model);
		result.addAll(model.getElements(ModelElementI.class));
		return result;
	}

	private ModelElementI convert(AbstractM2MModelElementConverter<?, ?> elementConverter, Object originalModelElement) {
		List<Object> key = List.of(elementConverter, originalModelElement);
		ModelElementI cached = resultingElements.get(key);
		if (cached != null) {
			return cached;
		}
		ModelElementI created = elementConverter.create(originalModelElement);
		// cached before it is converted, so that a cycle gets the same element
		resultingElements.put(key, created);
		model.addElement(created);
		if (elementConverter.createAndConvertInOneGo) {
			elementConverter.convert(originalModelElement, created);
		} else {
			pendingConversions.add(() -> elementConverter.convert(originalModelElement, created));
		}
		return created;
	}

	<R> R convertWithOtherConverter(Class<R> resultType, Object originalModelElement) {
		for (AbstractM2MModelElementConverter<?, ?> elementConverter : elementConverters) {
			if (resultType.isAssignableFrom(elementConverter.targetType)
					&& elementConverter.isResponsibleFor(originalModelElement, null)) {
				return resultType.cast(convert(elementConverter, originalModelElement));
			}
		}
		return null;
	}

	protected abstract List<AbstractM2MModelElementConverter<?, ?>> onGetAllModelElementConverters();

	public ModelConverterOptions getOptions() {
		return options;
	}

	public Model getModel() {
		return model;
	}
}
