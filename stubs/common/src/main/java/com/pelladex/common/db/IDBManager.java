/*
 * Stand-in for the maker's database library (not available here): the service that hands out
 * EntityManagers for the ERP database and runs its host programs. Implemented by
 * com.pelladex.common.db.h2.H2DBManager over an embedded H2 database.
 */
package com.pelladex.common.db;

import jakarta.persistence.EntityManager;

public interface IDBManager {

	enum DBType {
		DB2
	}

	/**
	 * A new EntityManager on the persistence unit named after the database type, read with the
	 * caller's class loader; the caller closes it.
	 */
	EntityManager getEntityManager(DBType type, ClassLoader loader);

	/**
	 * Runs a host program; true when it ended without error.
	 */
	boolean call(DBType type, ProgramDefinition program);
}
