/*
 * Turns a persistence entity into a function module that describes service operations over it.
 * onConvert first picks the EJB implementation: JPA when the entity is in some storage of the
 * capability context, or when there is no context, and a skeleton otherwise. It then adds REST
 * media types, an optional local-interface option and the namespace link, and collects id fields
 * from the entity or from a parent. Next it builds one Function per storage function flagged on
 * the entity, typing entity-valued parameters as the entity or as a converted complex type.
 * Finally it links consumed entities and copies matching functions from a function module of a
 * previous model. isResponsibleFor decides which entities reach onConvert at all, skipping mapped
 * superclasses, entities with no reachable id field and entities excluded by the entity filter.
 */
package com.gs.gapp.converter.persistence.function;

import com.gs.gapp.dsl.ejb.EjbImplementationEnum;
import com.gs.gapp.dsl.ejb.EjbInterfacesEnum;
import com.gs.gapp.dsl.ejb.EjbOptionEnum;
import com.gs.gapp.dsl.persistence.PersistenceOptionEnum;
import com.gs.gapp.dsl.rest.MediaTypeEnum;
import com.gs.gapp.dsl.rest.PurposeEnum;
import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.metamodel.basic.Model;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ParameterType;
import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.basic.options.OptionDefinition.OptionValue;
import com.gs.gapp.metamodel.basic.options.OptionDefinitionBoolean;
import com.gs.gapp.metamodel.basic.options.OptionDefinitionString;
import com.gs.gapp.metamodel.basic.typesystem.CollectionType;
import com.gs.gapp.metamodel.basic.typesystem.ComplexType;
import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;
import com.gs.gapp.metamodel.basic.typesystem.PrimitiveTypeEnum;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.function.BusinessException;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionEnum;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.gs.gapp.metamodel.function.Namespace;
import com.gs.gapp.metamodel.function.Storage;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.persistence.EntityField;
import com.gs.gapp.metamodel.persistence.PersistenceModule;
import com.gs.gapp.metamodel.persistence.enums.StorageFunction;
import com.gs.gapp.metamodel.product.Capability;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jenerateit.modelconverter.ModelConverterException;

/**
 * Converts an {@link Entity} to a {@link FunctionModule}.
 *
 * @param <S> the source type
 * @param <T> the target type
 */
public class EntityToFunctionModuleConverter<S extends Entity, T extends FunctionModule> extends AbstractPersistenceToFunctionElementConverter<S, T> {

	/**
	 * The given model converter supplies the capability context and the other converters that this
	 * class delegates to while converting.
	 */
	public EntityToFunctionModuleConverter(AbstractConverter modelConverter) {
		super(modelConverter);
	}

	/**
	 * Runs the base conversion first, then fills the module step by step. The same local state
	 * (idFields, functionParamType and the purpose option values) is shared by every function
	 * block below. Throws ModelConverterException when no id field can be found, when a generated
	 * function meets a function param type other than ENTITY or COMPLEX_TYPE, or when a needed
	 * complex type conversion returns null.
	 */
	@Override
	protected void onConvert(S originalEntity, T convertedFunctionModule) {
		super.onConvert(originalEntity, convertedFunctionModule);

		// Starts as true, so without a capability context the JPA implementation is always chosen.
		boolean entityIsUsedForStorage = true;

		// With a capability context the default flips to false. It goes back to true only when at
		// least one storage of that context contains this entity, and the loop stops at the first
		// match.
		if(this.getModelConverter().getCapabilityContext() != null) {
			// check whether or not the entity is used for storage;
			// if yes, then a JPA based implementation is used;
			// if no, then a skeleton is all that is needed

			entityIsUsedForStorage = false;

			for(Storage storage : this.getModelConverter().getCapabilityContext().getStorage()) {
				if(storage.contains(originalEntity)) {
					entityIsUsedForStorage = true;
					break;
				}
			}
		}
		
		OptionDefinition<String> ejbImplementationOptionDefinition = EjbOptionEnum.EJB_IMPLEMENTATION_FOR_ENTITY.getDefinition(String.class);
		OptionDefinition<String>.OptionValue ejbImplementationOptionValue;
		
		// Exactly one implementation option is added to the module: PERSISTENCE_JPA for stored
		// entities, SKELETON otherwise.
		if(entityIsUsedForStorage) {
			ejbImplementationOptionValue = ejbImplementationOptionDefinition.new OptionValue(EjbImplementationEnum.PERSISTENCE_JPA.getName());
			convertedFunctionModule.addOptions(ejbImplementationOptionValue);
		} else {
			ejbImplementationOptionValue = ejbImplementationOptionDefinition.new OptionValue(EjbImplementationEnum.SKELETON.getName());
			convertedFunctionModule.addOptions(ejbImplementationOptionValue);
		}

		// Both the produces and the consumes option are built from this one list, so both carry
		// XML first and then JSON.
		List<String> allMediaTypes = new ArrayList<>();
		allMediaTypes.add(MediaTypeEnum.APPLICATION_XML.getName());
        allMediaTypes.add(MediaTypeEnum.APPLICATION_JSON.getName());                        
        
		OptionValue producesStringOV = RestOptionEnum.OPTION_DEFINITION_PRODUCES.new OptionValue(allMediaTypes);

		OptionValue consumesStringOV = RestOptionEnum.OPTION_DEFINITION_CONSUMES.new OptionValue(allMediaTypes);

        convertedFunctionModule.addOptions(producesStringOV);
        convertedFunctionModule.addOptions(consumesStringOV);
        
		// The LOCAL EJB_INTERFACES option is added only when the converter options say interfaces
		// are used; otherwise the module gets no EJB_INTERFACES option at all.
		if(this.getConverterOptions().areInterfacesUsed()) {

			OptionDefinitionString optionDefinitionEjbInterfaces = new OptionDefinitionString(EjbOptionEnum.EJB_INTERFACES.getName());

			OptionDefinitionString.OptionValue optionValueEjbInterfaces = optionDefinitionEjbInterfaces.new OptionValue(
					EjbInterfacesEnum.LOCAL.getName()
					);
			
			convertedFunctionModule.addOptions(optionValueEjbInterfaces);
		}
		
		// Read once here; every switch over ENTITY and COMPLEX_TYPE below, for read, read many,
		// update and create, branches on this value.
		FunctionParamTypeEnum functionParamType = this.getConverterOptions().getFunctionParamType();
		
		// The namespace comes from the entity module's namespace through another converter, and
		// the link is set in both directions: the module points to the namespace and the namespace
		// lists the module.
		Namespace namespace = this.convertWithOtherConverter(Namespace.class, originalEntity.getModule().getNamespace());
		convertedFunctionModule.setNamespace(namespace);
		namespace.addElement(convertedFunctionModule);

		addPersistenceModule(originalEntity, convertedFunctionModule);

		// The entity's own id fields are used first, all of them when the key has several. When it
		// has none, the id fields of a parent are taken instead, and when those are empty too the
		// conversion fails. For example, an entity without its own id whose mapped superclass
		// declares one id field ends up with that single inherited field.
		List<EntityField> idFields = new ArrayList<>();
		// we use all id fields, in case of multiple
		idFields.addAll(originalEntity.getIdFields());
		
		if(idFields.size() == 0) {
			
			// now, check for any mapped super class
			// that might have an id field
			
			Set<EntityField> aParentsIdFields =
					originalEntity.getAParentsIdFields();
			
			if(aParentsIdFields.size() == 0) {
				throw new ModelConverterException("cannot convert entity to function module since the entity does not have an id field:" + originalEntity);
			}
			
			idFields.addAll(aParentsIdFields);
		}

		if(idFields.size() == 0) { 
			throw new ModelConverterException("the given entity to be converted to a function module has no id fields", originalEntity);
		}

		// The two option definitions are made once and reused. optionValuePurpose gets a fresh
		// value in each function block, while optionValueIdempotent is set only for update (true)
		// and create (false).
		OptionDefinitionBoolean optionDefinitionIdempotent = new OptionDefinitionBoolean(RestOptionEnum.IDEMPOTENT.getName());	

		OptionDefinitionString optionDefinitionPurpose = new OptionDefinitionString(RestOptionEnum.PURPOSE.getName());	

		OptionDefinitionBoolean.OptionValue optionValueIdempotent = null;
		OptionDefinitionString.OptionValue optionValuePurpose = null;

		// The delete function takes one IN path parameter per id field and returns a "result" of
		// primitive UINT1 type. Its purpose option is DELETE.
		if(originalEntity.hasStorageFunction(StorageFunction.DELETE)) {
			
			optionValuePurpose = optionDefinitionPurpose.new OptionValue(PurposeEnum.DELETE.getName());
			
			// a Delete function
			
			Function deleteFunction = new Function(FunctionEnum.DELETE.getName(), convertedFunctionModule);
			this.setConversionDetails(deleteFunction);
			deleteFunction.addOptions(optionValuePurpose);
			deleteFunction.setStorageFunction(StorageFunction.DELETE);
			// Exceptions are looked up in the entity's exception map under DELETE; a null entry
			// adds no business exceptions.
			addBusinessExceptions(
					originalEntity.getExceptions().get(StorageFunction.DELETE),
					deleteFunction);
			deleteFunction.setOriginatingElement(originalEntity);
			
			FunctionParameter functionInParameter = null;
			if(idFields.size() > 0) {				
				for(EntityField idField : idFields) {

					// Each id field becomes its own IN parameter, always named PARAM_NAME_ID,
					// typed with the field's type, marked as a REST path parameter and traced back
					// to the field. A two-field key therefore yields two parameters that share
					// that name.
					functionInParameter = new FunctionParameter(FunctionEnum.PARAM_NAME_ID);
					functionInParameter.setParameterType(ParameterType.IN);
					functionInParameter.setType(idField.getType());
					functionInParameter.setOriginatingElement(idField);
					
					OptionDefinition<String> paramTypeOptionDefinition = RestOptionEnum.PARAM_TYPE.getDefinition(String.class);
					OptionDefinition<String>.OptionValue paramTypeOptionValue = paramTypeOptionDefinition.new OptionValue(RestOptionEnum.ParamTypeEnum.PATH.getName());
					functionInParameter.addOptions(paramTypeOptionValue);

					deleteFunction.addFunctionInParameter(functionInParameter);
				}
				
				FunctionParameter functionOutParameter = new FunctionParameter("result");
				functionOutParameter.setParameterType(ParameterType.OUT);
				functionOutParameter.setType(PrimitiveTypeEnum.UINT1.getPrimitiveType());

				functionOutParameter.setOriginatingElement(originalEntity);
				deleteFunction.addFunctionOutParameter(functionOutParameter);
			}
		}

		// The read function takes the same id path parameters as delete, carries the READ purpose
		// and returns the entity itself or its complex type.
		if(originalEntity.hasStorageFunction(StorageFunction.READ)) {

			optionValuePurpose = optionDefinitionPurpose.new OptionValue(PurposeEnum.READ.getName());

			// a Read function
			
			Function readFunction = new Function(FunctionEnum.READ.getName(), convertedFunctionModule);
			this.setConversionDetails(readFunction);
			readFunction.addOptions(optionValuePurpose);
			readFunction.setStorageFunction(StorageFunction.READ);
			readFunction.setOriginatingElement(originalEntity);
			addBusinessExceptions(
					originalEntity.getExceptions().get(StorageFunction.READ),
					readFunction);
			
			FunctionParameter functionInParameter = null;
			if(idFields.size() > 0) {				

				for(EntityField idField : idFields) {

					functionInParameter = new FunctionParameter(FunctionEnum.PARAM_NAME_ID);
					functionInParameter.setParameterType(ParameterType.IN);
					functionInParameter.setType(idField.getType());
					functionInParameter.setOriginatingElement(idField);
					
					OptionDefinition<String> paramTypeOptionDefinition = RestOptionEnum.PARAM_TYPE.getDefinition(String.class);
					OptionDefinition<String>.OptionValue paramTypeOptionValue = paramTypeOptionDefinition.new OptionValue(RestOptionEnum.ParamTypeEnum.PATH.getName());
					functionInParameter.addOptions(paramTypeOptionValue);

					readFunction.addFunctionInParameter(functionInParameter);
				}
				
				FunctionParameter functionOutParameter = new FunctionParameter("result");
				functionOutParameter.setParameterType(ParameterType.OUT);
				
				// ENTITY returns the entity type directly. COMPLEX_TYPE returns the complex type
				// produced from the entity by another converter, and a null result aborts the
				// conversion.
				switch(functionParamType) {
				case ENTITY:
					functionOutParameter.setType(originalEntity);
					break;
				case COMPLEX_TYPE:
					ComplexType ct = this.convertWithOtherConverter(ComplexType.class, originalEntity);
					if(ct == null) {
						throw new ModelConverterException("was not able to convert entity type '" + originalEntity + "' to a complex type");
					}
					functionOutParameter.setType(ct);
					break;
				default:
					throw new ModelConverterException("unhandled function param type '" + functionParamType + "'");
				}

				functionOutParameter.setOriginatingElement(originalEntity);
				readFunction.addFunctionOutParameter(functionOutParameter);
			}
		}
		
		// The delete-all function is given the DELETE purpose, just like single delete. It takes
		// one list parameter of the entity's complex type and has no out parameter.
		if(originalEntity.hasStorageFunction(StorageFunction.DELETE_ALL)) {

			optionValuePurpose = optionDefinitionPurpose.new OptionValue(PurposeEnum.DELETE.getName());

			// a DeleteAll function
			
			Function deleteAllFunction = new Function(FunctionEnum.DELETE_ALL.getName(), convertedFunctionModule);
			this.setConversionDetails(deleteAllFunction);
			deleteAllFunction.addOptions(optionValuePurpose);
			deleteAllFunction.setStorageFunction(StorageFunction.DELETE_ALL);
			deleteAllFunction.setOriginatingElement(originalEntity);
			addBusinessExceptions(
					originalEntity.getExceptions().get(StorageFunction.DELETE_ALL),
					deleteAllFunction);
			
			FunctionParameter functionInParameter = null;
			
			functionInParameter = new FunctionParameter(FunctionEnum.PARAM_NAME_BEANS);
			// This conversion runs whatever functionParamType is set, so a failed complex type
			// conversion throws here even in ENTITY mode.
			ComplexType ct = this.convertWithOtherConverter(ComplexType.class, originalEntity);
			if(ct == null) {
				throw new ModelConverterException("was not able to convert entity type '" + originalEntity + "' to a complex type");
			}
			functionInParameter.setType(ct);
			functionInParameter.setCollectionType(CollectionType.LIST);

			functionInParameter.setOriginatingElement(originalEntity);
			deleteAllFunction.addFunctionInParameter(functionInParameter);
		}

		// The read-many function is named READ_LIST but records READ_MANY as its storage function
		// and READ as its purpose. It takes three query parameters: offset and limit as SINT32,
		// and ids as a list of strings.
		if(originalEntity.hasStorageFunction(StorageFunction.READ_MANY)) {

			optionValuePurpose = optionDefinitionPurpose.new OptionValue(PurposeEnum.READ.getName());

			// a ReadMany function
			
			Function readListFunction = new Function(FunctionEnum.READ_LIST.getName(), convertedFunctionModule);
			this.setConversionDetails(readListFunction);
			readListFunction.addOptions(optionValuePurpose);
			readListFunction.setStorageFunction(StorageFunction.READ_MANY);
			readListFunction.setOriginatingElement(originalEntity);
			addBusinessExceptions(
					originalEntity.getExceptions().get(StorageFunction.READ_MANY),
					readListFunction);
			
			FunctionParameter functionInParameter = null;
			
			functionInParameter = new FunctionParameter(FunctionEnum.PARAM_NAME_OFFSET);
			functionInParameter.setType(PrimitiveTypeEnum.SINT32.getPrimitiveType());
			functionInParameter.setOriginatingElement(originalEntity);
			
			// Each query parameter gets its own new PARAM_TYPE option value set to QUERY; the
			// definition is fetched again for each one.
			OptionDefinition<String> paramTypeOptionDefinition = RestOptionEnum.PARAM_TYPE.getDefinition(String.class);
			OptionDefinition<String>.OptionValue paramTypeOptionValue = paramTypeOptionDefinition.new OptionValue(RestOptionEnum.ParamTypeEnum.QUERY.getName());
			functionInParameter.addOptions(paramTypeOptionValue);

			readListFunction.addFunctionInParameter(functionInParameter);

			functionInParameter = new FunctionParameter(FunctionEnum.PARAM_NAME_LIMIT);
			functionInParameter.setType(PrimitiveTypeEnum.SINT32.getPrimitiveType());
			functionInParameter.setOriginatingElement(originalEntity);
			
			paramTypeOptionDefinition = RestOptionEnum.PARAM_TYPE.getDefinition(String.class);
			paramTypeOptionValue = paramTypeOptionDefinition.new OptionValue(RestOptionEnum.ParamTypeEnum.QUERY.getName());
			functionInParameter.addOptions(paramTypeOptionValue);

			readListFunction.addFunctionInParameter(functionInParameter);

			functionInParameter = new FunctionParameter(FunctionEnum.PARAM_NAME_IDS);
			functionInParameter.setType(PrimitiveTypeEnum.STRING.getPrimitiveType());
			functionInParameter.setCollectionType(CollectionType.LIST);
			functionInParameter.setOriginatingElement(originalEntity);

			paramTypeOptionDefinition = RestOptionEnum.PARAM_TYPE.getDefinition(String.class);
			paramTypeOptionValue = paramTypeOptionDefinition.new OptionValue(RestOptionEnum.ParamTypeEnum.QUERY.getName());
			functionInParameter.addOptions(paramTypeOptionValue);

			readListFunction.addFunctionInParameter(functionInParameter);

			FunctionParameter functionOutParameter = new FunctionParameter("result");
			functionOutParameter.setParameterType(ParameterType.OUT);
			
			// ENTITY returns a list of the entity. COMPLEX_TYPE converts the entity to a complex
			// type, then asks another converter for a complex type made from that one. If one
			// comes back it is the result type with no collection type set; otherwise the result
			// is a list of the first complex type.
			switch(functionParamType) {
			case ENTITY:
				functionOutParameter.setType(originalEntity);
				functionOutParameter.setCollectionType(CollectionType.LIST);
				break;
			case COMPLEX_TYPE:
				ComplexType ct = this.convertWithOtherConverter(ComplexType.class, originalEntity);
				
				if(ct == null) {
					throw new ModelConverterException("was not able to convert entity type '" + originalEntity + "' to a complex type");
				}
				
				ComplexType ctList = this.convertWithOtherConverter(ComplexType.class, ct);
				
				if(ctList != null) {
					functionOutParameter.setType(ctList);
				} else {
					functionOutParameter.setType(ct);
					functionOutParameter.setCollectionType(CollectionType.LIST);
				}
				break;
			default:
				throw new ModelConverterException("unhandled function param type '" + functionParamType + "'");
			}

			functionOutParameter.setOriginatingElement(originalEntity);
			readListFunction.addFunctionOutParameter(functionOutParameter);
		}
		
		// The update function is built only for non-abstract entities and is marked idempotent.
		// Its IN parameters are the id path parameters followed by the entity or bean, and its
		// result has the same type as that last parameter.
		if(originalEntity.hasStorageFunction(StorageFunction.UPDATE) && (originalEntity.isAbstractType() == false)) {

			optionValuePurpose = optionDefinitionPurpose.new OptionValue(PurposeEnum.UPDATE.getName());
			optionValueIdempotent = optionDefinitionIdempotent.new OptionValue(true);

			// an Update function
			
			Function updateFunction = new Function(FunctionEnum.UPDATE.getName(), convertedFunctionModule);
			this.setConversionDetails(updateFunction);
			updateFunction.addOptions(optionValuePurpose);
			updateFunction.addOptions(optionValueIdempotent);
			updateFunction.setStorageFunction(StorageFunction.UPDATE);
			updateFunction.setOriginatingElement(originalEntity);
			addBusinessExceptions(
					originalEntity.getExceptions().get(StorageFunction.UPDATE),
					updateFunction);

			FunctionParameter functionInParameter = null;

			if(idFields.size() > 0) {				
				for(EntityField idField : idFields) {

					functionInParameter = new FunctionParameter(FunctionEnum.PARAM_NAME_ID);
					functionInParameter.setParameterType(ParameterType.IN);
					functionInParameter.setType(idField.getType());
					functionInParameter.setOriginatingElement(idField);
					
					OptionDefinition<String> paramTypeOptionDefinition = RestOptionEnum.PARAM_TYPE.getDefinition(String.class);
					OptionDefinition<String>.OptionValue paramTypeOptionValue = paramTypeOptionDefinition.new OptionValue(RestOptionEnum.ParamTypeEnum.PATH.getName());
					functionInParameter.addOptions(paramTypeOptionValue);

					updateFunction.addFunctionInParameter(functionInParameter);
				}
			}

			// This switch always assigns a new parameter or throws, so the last id parameter left
			// in functionInParameter by the loop above is never changed here. The name is
			// PARAM_NAME_ENTITY in ENTITY mode and PARAM_NAME_BEAN in COMPLEX_TYPE mode.
			switch(functionParamType) {
			case ENTITY:
				functionInParameter = new FunctionParameter(FunctionEnum.PARAM_NAME_ENTITY);
				functionInParameter.setParameterType(ParameterType.IN);
				functionInParameter.setType(originalEntity);
				break;
			case COMPLEX_TYPE:
				functionInParameter = new FunctionParameter(FunctionEnum.PARAM_NAME_BEAN);
				functionInParameter.setParameterType(ParameterType.IN);
				ComplexType ct = this.convertWithOtherConverter(ComplexType.class, originalEntity);
				
				if(ct != null) {
					functionInParameter.setType(ct);
				} else {
					throw new ModelConverterException("was not able to convert entity type '" + originalEntity + "' to a complex type");
				}
				break;
			default:
				throw new ModelConverterException("unhandled function param type '" + functionParamType + "'");
			}

			functionInParameter.setOriginatingElement(originalEntity);
			updateFunction.addFunctionInParameter(functionInParameter);

			FunctionParameter functionOutParameter = new FunctionParameter("result");
			functionOutParameter.setParameterType(ParameterType.OUT);
			
			// The out type is resolved with a second conversion call, chosen by the same rules as
			// the in parameter.
			switch(functionParamType) {
			case ENTITY:
				functionOutParameter.setType(originalEntity);
				break;
			case COMPLEX_TYPE:
				ComplexType ct = this.convertWithOtherConverter(ComplexType.class, originalEntity);
				
				if(ct != null) {
					functionOutParameter.setType(ct);
				} else {
					throw new ModelConverterException("was not able to convert entity type '" + originalEntity + "' to a complex type");
				}
				break;
			default:
				throw new ModelConverterException("unhandled function param type '" + functionParamType + "'");
			}

			functionOutParameter.setOriginatingElement(originalEntity);
			updateFunction.addFunctionOutParameter(functionOutParameter);
		}
		
		// The create function is built only for non-abstract entities and is marked not
		// idempotent. It has no id parameters, only the entity or bean in and the same type out.
		if(originalEntity.hasStorageFunction(StorageFunction.CREATE) && (originalEntity.isAbstractType() == false)) {

			optionValuePurpose = optionDefinitionPurpose.new OptionValue(PurposeEnum.CREATE.getName());
			optionValueIdempotent = optionDefinitionIdempotent.new OptionValue(false);

			// a Create function
			
			Function createFunction = new Function(FunctionEnum.CREATE.getName(), convertedFunctionModule);
			this.setConversionDetails(createFunction);
			createFunction.addOptions(optionValuePurpose);
			createFunction.addOptions(optionValueIdempotent);
			createFunction.setStorageFunction(StorageFunction.CREATE);
			createFunction.setOriginatingElement(originalEntity);
			addBusinessExceptions(
					originalEntity.getExceptions().get(StorageFunction.CREATE),
					createFunction);

			FunctionParameter functionInParameter = null;

			switch(functionParamType) {
			case ENTITY:
				functionInParameter = new FunctionParameter(FunctionEnum.PARAM_NAME_ENTITY);
				functionInParameter.setParameterType(ParameterType.IN);
				functionInParameter.setType(originalEntity);
				break;
			case COMPLEX_TYPE:
				functionInParameter = new FunctionParameter(FunctionEnum.PARAM_NAME_BEAN);
				functionInParameter.setParameterType(ParameterType.IN);
				ComplexType ct = this.convertWithOtherConverter(ComplexType.class, originalEntity);
				
				if(ct != null) {
					functionInParameter.setType(ct);
				} else {
					throw new ModelConverterException("was not able to convert entity type '" + originalEntity + "' to a complex type");
				}
				break;
			default:
				throw new ModelConverterException("unhandled function param type '" + functionParamType + "'");
			}

			functionInParameter.setOriginatingElement(originalEntity);
			createFunction.addFunctionInParameter(functionInParameter);

			FunctionParameter functionOutParameter = new FunctionParameter("result");
			functionOutParameter.setParameterType(ParameterType.OUT);
			
			switch(functionParamType) {
			case ENTITY:
				functionOutParameter.setType(originalEntity);
				break;
			case COMPLEX_TYPE:
				ComplexType ct = this.convertWithOtherConverter(ComplexType.class, originalEntity);
				
				if(ct != null) {
					functionOutParameter.setType(ct);
				} else {
					throw new ModelConverterException("was not able to convert entity type '" + originalEntity + "' to a complex type");
				}
				break;
			default:
				throw new ModelConverterException("unhandled function param type '" + functionParamType + "'");
			}

			functionOutParameter.setOriginatingElement(originalEntity);
			createFunction.addFunctionOutParameter(functionOutParameter);
		}
		
		if(originalEntity.hasStorageFunction(StorageFunction.MULTI_PURPOSE)) {

			// multi purpose functions are not converted
			
		}
		
		// Each consumed entity is recorded on the module and is also converted into its own
		// function module, which this module then consumes as well.
		for(Entity consumedEntity : originalEntity.getConsumedEntities()) { 
			convertedFunctionModule.addConsumedEntity(consumedEntity);
			
			// convert the entity to a function module and then consume that too
			
			FunctionModule consumedFunctionModule = this.convertWithOtherConverter(FunctionModule.class, consumedEntity);
			convertedFunctionModule.addConsumedFunctionModule(consumedFunctionModule);
		}
		
		// Runs last, so functions copied from a previous model are added after all the generated
		// ones.
		this.addAdditionalFunctions(originalEntity, convertedFunctionModule);
	}

	/**
	 * Copies functions from a previous model, found as the originating element of the current
	 * model; without one, nothing happens. A previous module counts only when both its name and
	 * its namespace name equal those of the entity's persistence module. Inside it, a function is
	 * copied only when it has exactly one out parameter typed as this entity. For example,
	 * findByEmail(email: String) returning this entity becomes a new findByEmail whose email keeps
	 * the String type and whose result becomes the entity or its complex type. Its purpose is READ
	 * unless the old function set one.
	 */
	private void addAdditionalFunctions(S originalEntity, T convertedFunctionModule) {
		Model previousModel = getModel().getOriginatingElement(Model.class);

		FunctionParamTypeEnum functionParamType = this.getConverterOptions().getFunctionParamType();

		OptionDefinitionString optionDefinitionPurpose = new OptionDefinitionString(RestOptionEnum.PURPOSE.getName());	

		if(previousModel != null) {
			
			PersistenceModule persistenceModule = originalEntity.getPersistenceModule();

			Set<FunctionModule> preexistingFunctionModules = previousModel.getElements(FunctionModule.class);
			for(FunctionModule preExistingFunctionModule : preexistingFunctionModules) {
				
				// check for a matching module
				
				// check for equality (names):
				
				if(preExistingFunctionModule.getName().equals(persistenceModule.getName()) &&
						preExistingFunctionModule.getNamespace().getName().equals(persistenceModule.getNamespace().getName())) {

					Set<Function> existingFunctions = preExistingFunctionModule.getFunctions();
					
					// each of these existing functions could 'add' to what has been calculated here:
					
					for(Function existingFunction : existingFunctions) {
						// The type is compared by identity, so the out parameter must reference
						// this very entity object, not an equal one.
						if(existingFunction.getFunctionOutParameters().size() == 1 &&
								existingFunction.getFunctionOutParameters().iterator().next().getType() == originalEntity
								) {
							OptionDefinitionString.OptionValue optionValuePurposeExisting = existingFunction.getOption(RestOptionEnum.PURPOSE.getName(), String.class);
							OptionDefinitionBoolean.OptionValue optionValueIdempotentExisting = existingFunction.getOption(RestOptionEnum.IDEMPOTENT.getName(), Boolean.class);
							
							// A function without a PURPOSE option is treated as a read.
							if(optionValuePurposeExisting == null) {
								optionValuePurposeExisting = optionDefinitionPurpose.new OptionValue(PurposeEnum.READ.getName());
							}
							
							// now copy over some of these elements
							
							PurposeEnum purposeEnumEntry = PurposeEnum.getByName(optionValuePurposeExisting.getOptionValue());
							
							Function function = new Function(existingFunction.getName(), convertedFunctionModule);
							function.setStorageFunction(StorageFunction.fromPurposeEnum(purposeEnumEntry));
							this.setConversionDetails(function);
							function.addOptions(optionValuePurposeExisting);
							
							if(optionValueIdempotentExisting != null) {
								function.addOptions(optionValueIdempotentExisting);
							}
							
							function.setOriginatingElement(existingFunction);

							Collection<FunctionParameter> preExistingParameters =
									existingFunction.getFunctionInParameters();
							for(FunctionParameter preExistingParameter : preExistingParameters) {
								FunctionParameter functionParameter = new FunctionParameter(preExistingParameter.getName());
								functionParameter.setParameterType(ParameterType.IN);
								
								// Entity-typed parameters are retyped by the same ENTITY or
								// COMPLEX_TYPE rule that the generated functions use. Parameters
								// of any other type keep their type unchanged.
								if(preExistingParameter.getType() instanceof Entity) {
									Entity entity = (Entity)preExistingParameter.getType();
									
									switch(functionParamType) {
									case ENTITY:
										functionParameter.setType(entity);
										break;
									case COMPLEX_TYPE:
										ComplexType ct = this.convertWithOtherConverter(ComplexType.class, entity);
										
										if(ct != null) {
											functionParameter.setType(ct);
										} else {
											throw new ModelConverterException("was not able to convert entity type '" + originalEntity + "' to a complex type");
										}
										break;
									default:
										throw new ModelConverterException("unhandled function param type '" + functionParamType + "'");
									}
								} else {
									functionParameter.setType(preExistingParameter.getType());
								}
								
								functionParameter.setOriginatingElement(preExistingParameter);
								
								// Only the PARAM_TYPE option (path or query) is carried over to
								// copied IN parameters; copied OUT parameters get no options.
								OptionValue pathParamValue = preExistingParameter.getOption(RestOptionEnum.PARAM_TYPE.getName(), String.class);
								if(pathParamValue != null) {
									functionParameter.addOptions(pathParamValue);
								}
								
								function.addFunctionInParameter(functionParameter);
							}

							Collection<FunctionParameter> preExistingOutParameters =
									existingFunction.getFunctionOutParameters();
							for(FunctionParameter preExistingParameter : preExistingOutParameters) {
								FunctionParameter functionParameter = new FunctionParameter(preExistingParameter.getName());
								functionParameter.setParameterType(ParameterType.OUT);
								
								if(preExistingParameter.getType() instanceof Entity) {
									Entity entity = (Entity)preExistingParameter.getType();
									
									switch(functionParamType) {
									case ENTITY:
										functionParameter.setType(entity);
										break;
									case COMPLEX_TYPE:
										ComplexType ct = this.convertWithOtherConverter(ComplexType.class, entity);
										
										if(ct != null) {
											functionParameter.setType(ct);
										} else {
											throw new ModelConverterException("was not able to convert entity type '" + originalEntity + "' to a complex type");
										}
										break;
									default:
										throw new ModelConverterException("unhandled function param type '" + functionParamType + "'");
									}
								} else {
									functionParameter.setType(preExistingParameter.getType());
								}
								
								functionParameter.setOriginatingElement(preExistingParameter);
								function.addFunctionOutParameter(functionParameter);
							}

							// The existing BusinessException objects are passed to the copy as
							// they are; unlike addBusinessExceptions, no new exception objects are
							// built here.
							for(BusinessException be : existingFunction.getBusinessExceptions()) {
								function.addBusinessException(be);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Adds the persistence module of an {@link Entity} to a {@link FunctionModule}.
	 *
	 * @param originalEntity
	 * @param convertedFunctionModule
	 */
	private void addPersistenceModule(S originalEntity, T convertedFunctionModule) {
		
		// the module that the entity belongs to:
		
		PersistenceModule persistenceModule = originalEntity.getPersistenceModule();
		
		convertedFunctionModule.addPersistenceModule(persistenceModule);
	}

	/**
	 * Accepts an element only when the base check passes, the entity is not a mapped superclass,
	 * it has its own or a parent's id field, and the entity filter allows it. The id test mirrors
	 * the one in onConvert, so entities rejected here never reach the exception thrown there.
	 */
	@Override
	public boolean isResponsibleFor(Object originalModelElement,
			ModelElementI previousResultingModelElement) {

		boolean result = super.isResponsibleFor(originalModelElement, previousResultingModelElement);

		if(result == true) {

			Entity entity = (Entity)originalModelElement;
			if(entity.isMappedSuperclass()) {
				result = false;
			} else {
				List<EntityField> idFields = entity.getIdFields();
				
				if(idFields.size() == 0) { 
					
					// now, check for any mapped super class
					// that might have an id field
					
					Set<EntityField> aParentsIdFields =
							entity.getAParentsIdFields();
					
					if(aParentsIdFields.size() == 0) {
						result = false;
					}
				}
			}

			/*
			 * check the entity filters
			 */
			if(result == true) {
				// ALL keeps every entity that passed so far and NONE rejects all of them. SELECTED
				// keeps only entities whose externalize option is present and not false: an option
				// set to true keeps the entity, while a missing option rejects it.
				switch(getConverterOptions().getEntityFilterType()) {
				case ALL:
					break;
				case NONE:
					result = false;
					break;
				case SELECTED:
					OptionValue optionValue = PersistenceOptionEnum.OPTION_DEFINITION_EXTERNALIZE.extractOptionValue(entity);
					if(optionValue == null || optionValue.getOptionValue().equals(false)) {
						result = false;
					}
					break;
				default:
					// Any other filter type stops the conversion with an exception that names the
					// element.
					throw new ModelConverterException("unhandled entity filter type '" + getConverterOptions().getEntityFilterType() + "' found", originalModelElement);
				}
			}
		}

		return result;
	}

	/**
	 * @param originalEntity
	 * @param previousResultingModelElement
	 * @return
	 */
	@Override
	protected T onCreateModelElement(S originalEntity,
			ModelElementI previousResultingModelElement) {
		
		// The new module takes the entity's name; the cast to T is unchecked.
		return (T)new FunctionModule(originalEntity.getName());
	}

	/**
	 * Does nothing for a null collection. Each exception type becomes a new BusinessException with
	 * the same name, placed in the function's module. Its parent is the business exception
	 * converted from the capability context, or null when there is no context. The parent is
	 * resolved once per call and shared by all exceptions created in that call.
	 */
	private void addBusinessExceptions(
			Collection<ExceptionType> exceptionTypes, Function function) {
		if(exceptionTypes != null) {
			BusinessException parent = null;
			
			Capability capabilityContext = this.getModelConverter().getCapabilityContext();
			
			if(capabilityContext != null) {
				parent = this.convertWithOtherConverter(BusinessException.class, capabilityContext);
			}
			
			for(ExceptionType exceptionType : exceptionTypes) {
				BusinessException exception = new BusinessException(exceptionType.getName());
				exception.setOriginatingElement(exceptionType);
				exception.setParent(parent);				
				exception.setModule(function.getModule());
				
				function.addBusinessException(exception);
			}
		}
	}
}
