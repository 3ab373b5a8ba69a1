/*
 * Key of a recipe-to-order-line link (RCELE08F): the order line's type,
 * year, number and progressive. The year is held as a calendar year and stored as a system year.
 */
package com.pelladex.ricettaelettronica.model;

import com.pelladex.ricettaelettronica.model.converters.XcondaYearConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

/**
 * Serializable because JPA requires it of embedded id classes.
 */
@SuppressWarnings("serial")
@Embeddable
public class MedicinaleOrderPk implements Serializable {

	@Column(name = "RCTIPOR")
	private String type;

	/**
	 * Callers set and compare the calendar year (for example 2026); only the converter deals with
	 * the stored form, so a stored value must not be put here.
	 */
	@Column(name = "RCANNOR")
	@Convert(converter = XcondaYearConverter.class)
	private int year;

	@Column(name = "RCNUMOR")
	private int num;

	@Column(name = "RCPROOR")
	private int prg;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getPrg() {
		return prg;
	}

	public void setPrg(int prg) {
		this.prg = prg;
	}

	@Override
	public int hashCode() {
		// Hashes the four fields that equals compares, so the two methods stay consistent.
		return Objects.hash(type, year, num, prg);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		MedicinaleOrderPk other = (MedicinaleOrderPk) obj;
		// The type is compared null-safely, and the three numbers are compared directly.
		return Objects.equals(type, other.type) && year == other.year && num == other.num && prg == other.prg;
	}

	@Override
	public String toString() {
		// A progressive of 0 is left out: type "OV", year 2026, num 15, prg 0 gives "OV/2026/15",
		// while prg 2 gives "OV/2026/15/2".
		return type + "/" + year + "/" + num + (prg != 0 ? "/" + prg : "");
	}
}
