/*
 * A suspension reason of the ERP (table TBSOS00F). Reasons tied to recipes carry their type in
 * TRICSN; equality and hashing rest on the code alone.
 */
package com.pelladex.ricettaelettronica.model;

import com.pelladex.ricettaelettronica.model.converters.SuspensionTypeConverter;
import com.pelladex.ricettaelettronica.model.enums.SuspensionType;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.util.Objects;

/**
 * Loads every suspension reason, unfiltered and unordered, including those without a recipe type.
 */
@NamedQuery(name = "suspensionList", query = "select s from Suspension s")
@Entity
@Table(name = "TBSOS00F")
public class Suspension {

	@Id
	@Column(name = "TTIPSO")
	private String code;

	@Column(name = "TDESSO")
	private String description;

	/**
	 * Mapped through SuspensionTypeConverter, not by the enum's name or ordinal.
	 */
	@Column(name = "TRICSN")
	@Convert(converter = SuspensionTypeConverter.class)
	private SuspensionType type;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public SuspensionType getType() {
		return type;
	}

	public void setType(SuspensionType type) {
		this.type = type;
	}

	@Override
	public int hashCode() {
		// Objects.hashCode gives 0 for a null code instead of throwing, which keeps it consistent
		// with equals.
		return Objects.hashCode(code);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		// Two reasons with the same code are equal even if their description or type differs, so a
		// Set keeps only the first one added.
		return Objects.equals(code, ((Suspension) obj).code);
	}

	@Override
	public String toString() {
		// For example, code "R1" with description "Ricetta" gives "R1 - Ricetta"; if both are
		// unset, it gives "null - null".
		return code + " - " + description;
	}
}
