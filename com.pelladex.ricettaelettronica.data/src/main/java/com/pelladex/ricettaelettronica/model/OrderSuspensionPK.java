/*
 * Key of a suspension set on an order (ORSOS00F): order type, year, number and suspension code.
 * The year is held as a calendar year and stored as a system year.
 */
package com.pelladex.ricettaelettronica.model;

import com.pelladex.ricettaelettronica.model.converters.XcondaYearConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

@SuppressWarnings("serial")
@Embeddable
public class OrderSuspensionPK implements Serializable {

	@Column(name = "ORSTIPO")
	private String type;

	@Column(name = "ORSANNO")
	@Convert(converter = XcondaYearConverter.class)
	private int year;

	@Column(name = "ORSNUME")
	private int num;

	@Column(name = "ORSCODE")
	private String suscode;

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

	public String getSuscode() {
		return suscode;
	}

	public void setSuscode(String suscode) {
		this.suscode = suscode;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, year, num, suscode);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		OrderSuspensionPK other = (OrderSuspensionPK) obj;
		return Objects.equals(type, other.type) && year == other.year && num == other.num && Objects.equals(suscode, other.suscode);
	}
}
