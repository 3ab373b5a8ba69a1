/*
 * A suspension set on an order (table ORSOS00F): B while it blocks the order, S once released.
 */
package com.pelladex.ricettaelettronica.model;

import com.pelladex.ricettaelettronica.model.enums.SuspensionStatus;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

/**
 * Returns every suspension set on one order: type, year and number are matched but the suspension
 * code is not, so each code on the order gives one row. Pass the year as a calendar year, since
 * that is how the attribute holds it.
 */
@NamedQuery(name = "orderSuspensions", query = "select s from OrderSuspension s where s.key.type=:type and s.key.year=:year and s.key.num=:num")
@Entity
@Table(name = "ORSOS00F")
public class OrderSuspension {

	@EmbeddedId
	private OrderSuspensionPK key;

	/**
	 * Stored as the constant's name, so renaming a SuspensionStatus constant would stop existing
	 * rows from being read.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "ORSSTAT")
	private SuspensionStatus status;

	// same column as the key's suspension code
	@ManyToOne
	@JoinColumn(name = "ORSCODE", insertable = false, updatable = false)
	private Suspension suspension;

	public OrderSuspensionPK getKey() {
		return key;
	}

	public void setKey(OrderSuspensionPK key) {
		this.key = key;
	}

	public SuspensionStatus getStatus() {
		return status;
	}

	public void setStatus(SuspensionStatus status) {
		this.status = status;
	}

	public Suspension getSuspension() {
		return suspension;
	}

	/**
	 * The join column is read-only, so this does not change the stored code; to point the row at
	 * another suspension, change the key's suscode.
	 */
	public void setSuspension(Suspension suspension) {
		this.suspension = suspension;
	}
}
