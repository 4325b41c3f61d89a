/*
 * Tests the converter end to end through its provider. Each test builds entities in one shared
 * namespace and module, converts them with options given as name and value pairs, and checks the
 * function modules, functions, parameters, options and business exceptions that come back. The
 * helpers find results by type and by name, and options are compared as strings. The last test
 * instead drives the options class directly: it changes the underlying ModelConverterOptions after
 * the options object exists, showing that each getter reads the current value.
 */
package com.gs.gapp.converter.persistence.function;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gs.gapp.dsl.persistence.PersistenceOptionEnum;
import com.gs.gapp.metamodel.basic.Model;
import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.basic.ParameterType;
import com.gs.gapp.metamodel.basic.typesystem.CollectionType;
import com.gs.gapp.metamodel.basic.typesystem.ComplexType;
import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.basic.typesystem.PrimitiveTypeEnum;
import com.gs.gapp.metamodel.function.BusinessException;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.gs.gapp.metamodel.function.Storage;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.persistence.EntityField;
import com.gs.gapp.metamodel.persistence.Namespace;
import com.gs.gapp.metamodel.persistence.PersistenceModule;
import com.gs.gapp.metamodel.persistence.enums.StorageFunction;
import com.gs.gapp.metamodel.product.Capability;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jenerateit.modelconverter.ModelConverterOptions;
import org.junit.jupiter.api.Test;

class PersistenceToFunctionConverterTest {

	private final Namespace namespace = new Namespace("shop");

	private final PersistenceModule module = new PersistenceModule("orders");

	/**
	 * Every entity gets one field called id of type SINT64; withId decides whether it counts as an
	 * id, and the storage functions decide which CRUD functions the module gets. The module's
	 * namespace is set here, so entities converted without the namespace in the element list still
	 * end up in shop.
	 */
	private Entity entity(String name, boolean withId, StorageFunction... storageFunctions) {
		module.setNamespace(namespace);
		Entity entity = new Entity(name);
		entity.setModule(module);
		EntityField id = new EntityField("id", entity);
		id.setId(withId);
		id.setType(PrimitiveTypeEnum.SINT64.getPrimitiveType());
		for (StorageFunction storageFunction : storageFunctions) {
			entity.addStorageFunction(storageFunction);
		}
		return entity;
	}

	/**
	 * Options must come in name and value pairs, so convert(elements, "namespace-postfix", "api")
	 * sets one option; an odd count indexes past the array at options[i + 1].
	 */
	private static Set<Object> convert(List<?> elements, String... options) {
		ModelConverterOptions converterOptions = new ModelConverterOptions();
		for (int i = 0; i < options.length; i += 2) {
			converterOptions.set(options[i], options[i + 1]);
		}
		return new PersistenceToFunctionConverterProvider().getModelConverter().convert(elements, converterOptions);
	}

	/**
	 * Keeps the result set's iteration order, which the tests that compare lists of names rely on.
	 */
	private static <T> List<T> all(Set<Object> result, Class<T> type) {
		return result.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
	}

	private static FunctionModule functionModule(Set<Object> result, String name) {
		// Null when no module has that name, so a test expecting one fails on its next call rather
		// than at an assertion.
		return all(result, FunctionModule.class).stream().filter(module -> module.getName().equals(name)).findFirst().orElse(null);
	}

	private static Function function(FunctionModule functionModule, String name) {
		return functionModule.getFunctions().stream().filter(function -> function.getName().equals(name)).findFirst().orElse(null);
	}

	private static List<String> names(Set<Function> functions) {
		return functions.stream().map(Function::getName).collect(Collectors.toList());
	}

	/**
	 * String.valueOf lets option values of any type be compared as text, such as "true" for
	 * Idempotent.
	 */
	private static String option(ModelElement element, String name) {
		return String.valueOf(element.getOption(name, Object.class).getOptionValue());
	}

	@Test
	void providerGivesNewConverterThatConvertsTheElements() {
		PersistenceToFunctionConverterProvider provider = new PersistenceToFunctionConverterProvider();
		// Two calls give two instances, so the options and capability stored by one conversion
		// never reach another.
		assertNotSame(provider.getModelConverter(), provider.getModelConverter());
		Set<Object> result = convert(List.of(entity("Order", true, StorageFunction.READ)));
		// A Model is in the result although none was handed in.
		assertEquals(1, all(result, Model.class).size());
		assertEquals(List.of("read"), names(functionModule(result, "Order").getFunctions()));
	}

	@Test
	void crudFunctionsFollowTheStorageFunctions() {
		Entity order = entity("Order", true, StorageFunction.values());
		FunctionModule functionModule = functionModule(convert(List.of(order)), "Order");
		assertSame(order, functionModule.getOriginatingElement(Entity.class));
		assertEquals(Set.of(module), functionModule.getPersistenceModules());
		// getFunctions is a set, so this checks its iteration order as well as its content; all
		// six storage functions give six functions.
		assertEquals(List.of("delete", "read", "deleteAll", "readList", "update", "create"), names(functionModule.getFunctions()));

		Function delete = function(functionModule, "delete");
		assertEquals("delete", option(delete, "Purpose"));
		// delete takes the id as a Path parameter and returns a UINT1 result.
		assertEquals("Path", option(delete.getFunctionInParameters().get(0), "ParamType"));
		FunctionParameter deleteResult = delete.getFunctionOutParameters().get(0);
		assertEquals(ParameterType.OUT, deleteResult.getParameterType());
		assertSame(PrimitiveTypeEnum.UINT1.getPrimitiveType(), deleteResult.getType());

		List<FunctionParameter> readListIn = function(functionModule, "readList").getFunctionInParameters();
		// readList pages with offset and limit and takes the ids as a Query parameter.
		assertEquals(List.of("offset", "limit", "ids"), readListIn.stream().map(FunctionParameter::getName).collect(Collectors.toList()));
		assertEquals("Query", option(readListIn.get(2), "ParamType"));
		// deleteAll takes a beans parameter, while update takes id and then bean.
		assertEquals("beans", function(functionModule, "deleteAll").getFunctionInParameters().get(0).getName());
		assertEquals(List.of("id", "bean"), function(functionModule, "update").getFunctionInParameters().stream()
				.map(FunctionParameter::getName).collect(Collectors.toList()));
		// update is marked idempotent and create is not.
		assertEquals("true", option(function(functionModule, "update"), "Idempotent"));
		assertEquals("false", option(function(functionModule, "create"), "Idempotent"));
	}

	@Test
	void abstractEntityGetsNoUpdateAndNoCreate() {
		Entity order = entity("Order", true, StorageFunction.values());
		// Being abstract drops update and create even though every storage function is set.
		order.setAbstractType(true);
		assertEquals(List.of("delete", "read", "deleteAll", "readList"), names(functionModule(convert(List.of(order)), "Order").getFunctions()));
	}

	@Test
	void parameterStyleIsComplexTypeByDefaultOrEntity() {
		Entity order = entity("Order", true, StorageFunction.CREATE, StorageFunction.READ_MANY);
		FunctionParameter bean = function(functionModule(convert(List.of(order)), "Order"), "create").getFunctionInParameters().get(0);
		assertEquals("bean", bean.getName());
		ComplexType complexType = (ComplexType) bean.getType();
		assertFalse(complexType instanceof Entity);
		assertEquals("Order", complexType.getName());
		// The complex type is a new type, not the entity, and copies the entity's fields, here
		// only id.
		assertEquals(List.of("id"), complexType.getFields().stream().map(Field::getName).collect(Collectors.toList()));

		// With function-param-type set to entity, the parameter is named entity and typed by the
		// Entity itself.
		FunctionModule entityStyle = functionModule(convert(List.of(order), "function-param-type", "entity"), "Order");
		FunctionParameter entityParameter = function(entityStyle, "create").getFunctionInParameters().get(0);
		assertEquals("entity", entityParameter.getName());
		assertSame(order, entityParameter.getType());
	}

	@Test
	void readListResultFallsBackToTheComplexTypeAsList() {
		Entity order = entity("Order", true, StorageFunction.READ_MANY);
		FunctionParameter result = function(functionModule(convert(List.of(order)), "Order"), "readList").getFunctionOutParameters().get(0);
		assertEquals("Order", result.getType().getName());
		assertFalse(result.getType() instanceof Entity);
		// With the default style, the list result uses the complex type named after the entity,
		// not the Entity.
		assertEquals(CollectionType.LIST, result.getCollectionType());
	}

	@Test
	void namespaceGetsThePostfixWithOneDot() {
		Entity order = entity("Order", true, StorageFunction.READ);
		for (String postfix : List.of("api", ".api")) {
			// A postfix with or without a leading dot gives one dot: both api and .api turn shop
			// into shop.api, and the module is listed in that namespace.
			FunctionModule functionModule = functionModule(convert(List.of(namespace, order), "namespace-postfix", postfix), "Order");
			assertEquals("shop.api", functionModule.getNamespace().getName());
			assertTrue(functionModule.getNamespace().getElements().contains(functionModule));
		}
		// An empty postfix keeps the entity's namespace name as it is.
		assertEquals("shop", functionModule(convert(List.of(order), "namespace-postfix", ""), "Order").getNamespace().getName());
	}

	@Test
	void entityFilterSelectsEntities() {
		Entity selected = entity("Selected", true, StorageFunction.READ);
		// The Externalize option is true on one entity, false on another and absent on the third.
		selected.addOptions(PersistenceOptionEnum.OPTION_DEFINITION_EXTERNALIZE.new OptionValue(true));
		Entity deselected = entity("Deselected", true, StorageFunction.READ);
		deselected.addOptions(PersistenceOptionEnum.OPTION_DEFINITION_EXTERNALIZE.new OptionValue(false));
		Entity plain = entity("Plain", true, StorageFunction.READ);
		List<Entity> entities = List.of(selected, deselected, plain);
		assertEquals(3, all(convert(entities), FunctionModule.class).size());
		// The filter value selected keeps only the entity whose Externalize is true, while by
		// default all three get a module.
		assertEquals(List.of("Selected"), all(convert(entities, "entity-filter", "selected"), FunctionModule.class).stream()
				.map(FunctionModule::getName).collect(Collectors.toList()));
		// None leaves every entity out, so no module is made.
		assertTrue(all(convert(entities, "entity-filter", "None"), FunctionModule.class).isEmpty());
	}

	@Test
	void entitiesWithoutIdOrMappedSuperclassesAreLeftOutAndParentsIdsAreUsed() {
		Entity base = entity("Base", true);
		base.setMappedSuperclass(true);
		// Child has no id of its own but inherits one from the mapped superclass Base, and NoId
		// has neither. Base gets no module because it is a mapped superclass, and NoId is dropped
		// for lack of an id.
		Entity child = entity("Child", false, StorageFunction.READ);
		child.setParent(base);
		Entity noId = entity("NoId", false, StorageFunction.READ);
		Set<Object> result = convert(List.of(base, child, noId));
		assertEquals(List.of("Child"), all(result, FunctionModule.class).stream().map(FunctionModule::getName).collect(Collectors.toList()));
		FunctionParameter id = function(functionModule(result, "Child"), "read").getFunctionInParameters().get(0);
		// Child's read takes Base's id field as its id parameter.
		assertSame(base.getIdFields().get(0), id.getOriginatingElement(EntityField.class));
	}

	@Test
	void moduleOptionsFollowTheCapabilityAndUseInterfaces() {
		Entity stored = entity("Stored", true, StorageFunction.READ);
		Entity other = entity("Other", true, StorageFunction.READ);
		Capability capability = new Capability("ordering");
		Storage storage = new Storage();
		storage.addEntity(stored);
		capability.getStorage().add(storage);
		Set<Object> result = convert(List.of(stored, other, capability));
		FunctionModule storedModule = functionModule(result, "Stored");
		// With a capability handed in, an entity in its storage gets PersistenceJpa and any other
		// entity gets Skeleton.
		assertEquals("PersistenceJpa", option(storedModule, "EjbImplementation"));
		assertEquals("Skeleton", option(functionModule(result, "Other"), "EjbImplementation"));
		// Produces and Consumes list XML before JSON.
		assertEquals(List.of("application/xml", "application/json"), storedModule.getOption("Produces", String.class).getOptionValues());
		assertEquals(List.of("application/xml", "application/json"), storedModule.getOption("Consumes", String.class).getOptionValues());
		// EjbInterfaces is Local by default.
		assertEquals("Local", option(storedModule, "EjbInterfaces"));

		// Without a capability every entity gets PersistenceJpa, and use-interfaces=false leaves
		// EjbInterfaces off.
		FunctionModule withoutCapability = functionModule(convert(List.of(other), "use-interfaces", "false"), "Other");
		assertEquals("PersistenceJpa", option(withoutCapability, "EjbImplementation"));
		assertNull(withoutCapability.getOption("EjbInterfaces", String.class));
	}

	@Test
	void capabilityExceptionIsTheParentOfTheEntitysExceptions() {
		Entity order = entity("Order", true, StorageFunction.READ, StorageFunction.CREATE);
		order.getExceptions().put(StorageFunction.READ, List.of(new ExceptionType("OrderNotFound")));
		Capability capability = new Capability("ordering");
		Set<Object> result = convert(List.of(order, capability));
		BusinessException serviceException = all(result, BusinessException.class).get(0);
		// A capability named ordering gives OrderingServiceException, with two read-only fields,
		// statusNumber and statusCode.
		assertEquals("OrderingServiceException", serviceException.getName());
		assertEquals(List.of("statusNumber", "statusCode"), serviceException.getFields().stream().map(Field::getName).collect(Collectors.toList()));
		assertTrue(serviceException.getFields().stream().allMatch(Field::isReadOnly));

		FunctionModule functionModule = functionModule(result, "Order");
		BusinessException notFound = function(functionModule, "read").getBusinessExceptions().iterator().next();
		assertEquals("OrderNotFound", notFound.getName());
		// The entity's READ exception becomes a business exception of read, placed in the function
		// module, with the capability's exception as its parent.
		assertSame(serviceException, notFound.getParent());
		assertSame(functionModule, notFound.getModule());
		// create has no exception listed, so it gets none.
		assertTrue(function(functionModule, "create").getBusinessExceptions().isEmpty());
		// Converting without a capability leaves the exception without a parent.
		assertNull(function(functionModule(convert(List.of(order)), "Order"), "read").getBusinessExceptions().iterator().next().getParent());
	}

	@Test
	void consumedEntitiesAreConvertedOnceEachAndConsumed() {
		Entity order = entity("Order", true, StorageFunction.READ);
		Entity customer = entity("Customer", true, StorageFunction.READ);
		order.addConsumedEntity(customer);
		// The two entities consume each other; the cycle still gives exactly two modules, each
		// consuming the other.
		customer.addConsumedEntity(order);
		Set<Object> result = convert(List.of(order, customer));
		assertEquals(2, all(result, FunctionModule.class).size());
		FunctionModule orderModule = functionModule(result, "Order");
		FunctionModule customerModule = functionModule(result, "Customer");
		assertEquals(Set.of(customer), orderModule.getConsumedEntities());
		assertEquals(Set.of(customerModule), orderModule.getConsumedFunctionModules());
		assertEquals(Set.of(orderModule), customerModule.getConsumedFunctionModules());
	}

	@Test
	void functionsOfThePreviousModelAreCarriedOver() {
		Entity order = entity("Order", true, StorageFunction.READ);
		// A previous function model whose module and namespace are named like the persistence
		// module orders and namespace shop. Its findByName uses the Order entity in both
		// directions and throws Failure, while count has only a SINT32 result.
		FunctionModule previous = new FunctionModule("orders");
		previous.setNamespace(new com.gs.gapp.metamodel.function.Namespace("shop"));
		Function findByName = new Function("findByName", previous);
		FunctionParameter example = new FunctionParameter("example");
		example.setType(order);
		findByName.addFunctionInParameter(example);
		FunctionParameter found = new FunctionParameter("found");
		found.setType(order);
		findByName.addFunctionOutParameter(found);
		BusinessException failure = new BusinessException("Failure");
		findByName.addBusinessException(failure);
		FunctionParameter count = new FunctionParameter("count");
		count.setType(PrimitiveTypeEnum.SINT32.getPrimitiveType());
		new Function("count", previous).addFunctionOutParameter(count);
		Model model = new Model("previous");
		model.addElement(previous);

		FunctionModule functionModule = functionModule(convert(List.of(model, order)), "Order");
		// findByName is appended after the generated read, and count is not carried over.
		assertEquals(List.of("read", "findByName"), names(functionModule.getFunctions()));
		Function carried = function(functionModule, "findByName");
		// The carried function is given storage function READ and purpose read.
		assertEquals(StorageFunction.READ, carried.getStorageFunction());
		assertEquals("read", option(carried, "Purpose"));
		// Its business exception is the same object, carried as it is.
		assertEquals(Set.of(failure), carried.getBusinessExceptions());
		ComplexType remapped = (ComplexType) carried.getFunctionInParameters().get(0).getType();
		assertFalse(remapped instanceof Entity);
		// Both parameters typed by the entity are remapped to one shared complex type.
		assertSame(remapped, carried.getFunctionOutParameters().get(0).getType());
	}

	@Test
	void passthroughAddsTheIncomingElements() {
		Entity order = entity("Order", true, StorageFunction.READ);
		// By default the incoming entity is not in the result.
		assertFalse(convert(List.of(order)).contains(order));
		assertTrue(convert(List.of(order), "passthrough.incoming.elements", "true").contains(order));
	}

	@Test
	void optionsFallBackWhenMissingEmptyOrUnknownAndIgnoreCase() {
		ModelConverterOptions options = new ModelConverterOptions();
		// The options object reads through to this ModelConverterOptions, so the later set calls
		// change what its getters return. Unset options give COMPLEX_TYPE, ALL, no namespace
		// postfix, interfaces used and no passthrough.
		PersistenceToFunctionConverterOptions converterOptions = new PersistenceToFunctionConverterOptions(options);
		assertEquals(FunctionParamTypeEnum.COMPLEX_TYPE, converterOptions.getFunctionParamType());
		assertEquals(EntityFilterTypeEnum.ALL, converterOptions.getEntityFilterType());
		assertNull(converterOptions.getNamespacePostfix());
		assertTrue(converterOptions.areInterfacesUsed());
		assertFalse(converterOptions.areIncomingElementsPassedThrough());

		options.set(PersistenceToFunctionConverterOptions.PARAMETER_FUNCTION_PARAM_TYPE, "ENTITY");
		options.set(PersistenceToFunctionConverterOptions.PARAMETER_ENTITY_FILTER, "bogus");
		// An empty value counts as unset, so interfaces stay in use.
		options.set(PersistenceToFunctionConverterOptions.PARAMETER_USE_INTERFACES, "");
		options.set(PersistenceToFunctionConverterOptions.PARAMETER_PASSTHROUGH_INCOMING_ELEMENTS, "TRUE");
		// Values match regardless of case: ENTITY gives ENTITY, and TRUE gives true.
		assertEquals(FunctionParamTypeEnum.ENTITY, converterOptions.getFunctionParamType());
		// An unknown filter value falls back to ALL.
		assertEquals(EntityFilterTypeEnum.ALL, converterOptions.getEntityFilterType());
		assertTrue(converterOptions.areInterfacesUsed());
		assertTrue(converterOptions.areIncomingElementsPassedThrough());
		options.set(PersistenceToFunctionConverterOptions.PARAMETER_FUNCTION_PARAM_TYPE, "complextype");
		// no turns interfaces off, and complextype in lower case gives COMPLEX_TYPE.
		options.set(PersistenceToFunctionConverterOptions.PARAMETER_USE_INTERFACES, "no");
		assertEquals(FunctionParamTypeEnum.COMPLEX_TYPE, converterOptions.getFunctionParamType());
		assertFalse(converterOptions.areInterfacesUsed());
	}
}
