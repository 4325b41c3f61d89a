/*
 * Builds a small persistence model in memory, converts it with options taken from the command-line
 * arguments and prints what the converter returns. The model has a namespace, a module, two
 * entities made by entity, and a capability whose storage holds Order; Order consumes Customer and
 * lists an exception for READ. The model, namespace, module, both entities and the capability all
 * go to the converter that the provider gives. The result is printed twice: first each element
 * through toString, then each FunctionModule in detail, with its functions, their parameters
 * through print, and their business exceptions.
 */
import com.gs.gapp.converter.persistence.function.PersistenceToFunctionConverterProvider;
import com.gs.gapp.metamodel.basic.Model;
import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;
import com.gs.gapp.metamodel.basic.typesystem.PrimitiveTypeEnum;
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

import org.jenerateit.modelconverter.ModelConverterOptions;

/**
 * Plays the generator host's part: asks the provider for the converter, hands it a small persistence model with the
 * options given as name=value arguments, and prints what comes back.
 */
public class Example {

	public static void main(String[] args) {
		ModelConverterOptions options = new ModelConverterOptions();
		for (String arg : args) {
			// The limit of 2 keeps any further '=' in the value, so "a=b=c" sets option a to
			// "b=c". An argument with no '=' sets its name with an empty value; for
			// namespace-postfix the tests show an empty value leaves the namespace unchanged.
			String[] nameAndValue = arg.split("=", 2);
			options.set(nameAndValue[0], nameAndValue.length > 1 ? nameAndValue[1] : "");
		}

		Namespace namespace = new Namespace("shop");
		PersistenceModule module = new PersistenceModule("orders");
		module.setNamespace(namespace);
		Entity customer = entity("Customer", module, StorageFunction.READ, StorageFunction.CREATE);
		Entity order = entity("Order", module, StorageFunction.values());
		order.addConsumedEntity(customer);
		// Only READ lists an exception, so only Order's read function gets a business exception.
		// Because the capability is handed in, the tests show that exception's parent is the
		// capability's exception, here OrderingServiceException.
		order.getExceptions().put(StorageFunction.READ, List.of(new ExceptionType("OrderNotFound")));
		Capability capability = new Capability("ordering");
		capability.setModule(module);
		Storage storage = new Storage();
		storage.addEntity(order);
		// Order is in the capability's storage and Customer is not, so per the tests Order's
		// module gets EjbImplementation PersistenceJpa and Customer's gets Skeleton.
		capability.getStorage().add(storage);
		// The model stays empty, so no functions of a previous function model are carried over
		// into the new modules.
		Model model = new Model("shop");

		// The converter takes the first Capability among these elements as its context, and each
		// getModelConverter call gives a new converter.
		Set<Object> result = new PersistenceToFunctionConverterProvider().getModelConverter()
				.convert(List.of(model, namespace, module, customer, order, capability), options);

		// The incoming elements are in the result only when the option
		// passthrough.incoming.elements is true.
		result.forEach(System.out::println);
		for (Object element : result) {
			if (element instanceof FunctionModule) {
				FunctionModule functionModule = (FunctionModule) element;
				System.out.println();
				System.out.println(functionModule + " in " + functionModule.getNamespace() + " " + functionModule.getOptions());
				System.out.println("  persistence modules " + functionModule.getPersistenceModules() + ", consumed "
						+ functionModule.getConsumedFunctionModules());
				for (Function function : functionModule.getFunctions()) {
					System.out.println("  " + function.getName() + " (" + function.getStorageFunction() + ") " + function.getOptions());
					function.getFunctionInParameters().forEach(parameter -> print("in ", parameter));
					function.getFunctionOutParameters().forEach(parameter -> print("out", parameter));
					// The parent is null when no capability was handed in.
					function.getBusinessExceptions().forEach(exception -> System.out.println("    throws " + exception.getName()
							+ (exception.getParent() == null ? "" : " extends " + exception.getParent().getName())));
				}
			}
		}
	}

	private static Entity entity(String name, PersistenceModule module, StorageFunction... storageFunctions) {
		Entity entity = new Entity(name);
		entity.setModule(module);
		EntityField id = new EntityField("id", entity);
		// Entities without an id field are left out of the conversion, so this flag is what gives
		// each entity a function module.
		id.setId(true);
		id.setType(PrimitiveTypeEnum.SINT64.getPrimitiveType());
		// With the default parameter style, this field is copied into the complex type that stands
		// for the entity in bean parameters.
		new EntityField("name", entity).setType(PrimitiveTypeEnum.STRING.getPrimitiveType());
		for (StorageFunction storageFunction : storageFunctions) {
			entity.addStorageFunction(storageFunction);
		}
		return entity;
	}

	private static void print(String direction, FunctionParameter parameter) {
		// The collection type is null for single values; readList's result, for one, prints LIST.
		System.out.println("    " + direction + " " + parameter.getName() + ": " + parameter.getType().getName()
				+ (parameter.getCollectionType() == null ? "" : " " + parameter.getCollectionType()) + " " + parameter.getOptions());
	}
}
