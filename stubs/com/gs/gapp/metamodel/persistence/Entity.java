// Stand-in for the metamodel library, which can't be had here: only what this converter uses.
package com.gs.gapp.metamodel.persistence;

import com.gs.gapp.metamodel.basic.typesystem.ComplexType;
import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;
import com.gs.gapp.metamodel.persistence.enums.StorageFunction;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class Entity extends ComplexType {

	private Entity parent;

	private boolean mappedSuperclass;

	private boolean abstractType;

	private final Set<StorageFunction> storageFunctions = EnumSet.noneOf(StorageFunction.class);

	private final Map<StorageFunction, Collection<ExceptionType>> exceptions = new EnumMap<>(StorageFunction.class);

	private final Set<Entity> consumedEntities = new LinkedHashSet<>();

	public Entity(String name) {
		super(name);
	}

	public List<EntityField> getIdFields() {
		return getFields().stream().filter(field -> field instanceof EntityField && ((EntityField) field).isId())
				.map(EntityField.class::cast).collect(Collectors.toList());
	}

	/**
	 * @return the id fields of the nearest parent that has any, or an empty set
	 */
	public Set<EntityField> getAParentsIdFields() {
		if (parent == null) {
			return new LinkedHashSet<>();
		}
		return parent.getIdFields().isEmpty() ? parent.getAParentsIdFields() : new LinkedHashSet<>(parent.getIdFields());
	}

	public void setParent(Entity parent) {
		this.parent = parent;
	}

	public boolean isMappedSuperclass() {
		return mappedSuperclass;
	}

	public void setMappedSuperclass(boolean mappedSuperclass) {
		this.mappedSuperclass = mappedSuperclass;
	}

	public boolean isAbstractType() {
		return abstractType;
	}

	public void setAbstractType(boolean abstractType) {
		this.abstractType = abstractType;
	}

	public boolean hasStorageFunction(StorageFunction storageFunction) {
		return storageFunctions.contains(storageFunction);
	}

	public void addStorageFunction(StorageFunction storageFunction) {
		storageFunctions.add(storageFunction);
	}

	/**
	 * @return the exceptions of each storage function
	 */
	public Map<StorageFunction, Collection<ExceptionType>> getExceptions() {
		return exceptions;
	}

	public Set<Entity> getConsumedEntities() {
		return consumedEntities;
	}

	public void addConsumedEntity(Entity consumedEntity) {
		consumedEntities.add(consumedEntity);
	}

	/**
	 * The entity's module is the persistence module that holds it.
	 */
	public PersistenceModule getPersistenceModule() {
		return (PersistenceModule) getModule();
	}
}
