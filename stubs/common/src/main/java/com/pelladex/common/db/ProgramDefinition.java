/*
 * Stand-in for the maker's database library (not available here): a host program call, the command
 * line and the EntityManager whose transaction it runs in.
 */
package com.pelladex.common.db;

import jakarta.persistence.EntityManager;

public class ProgramDefinition {

	private final String command;
	private final EntityManager entityManager;

	public ProgramDefinition(String command, EntityManager entityManager) {
		this.command = command;
		this.entityManager = entityManager;
	}

	public String getCommand() {
		return command;
	}

	public EntityManager getEntityManager() {
		return entityManager;
	}

	@Override
	public String toString() {
		return command;
	}
}
