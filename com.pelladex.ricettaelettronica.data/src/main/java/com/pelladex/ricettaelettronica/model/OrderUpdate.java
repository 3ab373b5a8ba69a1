/*
 * A quantity change that a recipe refresh imposes on an order line (table RCELE11F): the recipe
 * line, the order line, the quantity held before (sysQty) and the one left (crpQty). The ERP reads
 * the active rows.
 */
package com.pelladex.ricettaelettronica.model;

import com.pelladex.ricettaelettronica.model.converters.BooleanConverter;
import com.pelladex.ricettaelettronica.model.converters.XcondaYearConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

@Entity
@Table(name = "RCELE11F")
public class OrderUpdate {

	/**
	 * The database assigns the id on insert, so it stays 0 until the insert is flushed; no setter
	 * exists.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "RCUPDID")
	private long id;

	/**
	 * Written through BooleanConverter instead of a native boolean column.
	 */
	@Column(name = "RCATTIVO")
	@Convert(converter = BooleanConverter.class)
	private boolean active;

	/**
	 * Together with recipeRowId, this identifies the recipe line that caused the change.
	 */
	@Column(name = "RCNUMERO")
	private String recipeId;

	@Column(name = "RCMEDID")
	private long recipeRowId;

	/**
	 * For example, sysQty 10 with crpQty 6 records an order line reduced from 10 to 6.
	 */
	@Column(name = "RCQTASYS")
	private int sysQty;

	@Column(name = "RCQTACRP")
	private int crpQty;

	/**
	 * The order line is kept as four plain columns rather than an embedded OrderPk, with the same
	 * type, year, number and progressive meaning; the year passes through the converter, so it
	 * holds the calendar year.
	 */
	@Column(name = "RCTIPOR")
	private String type;

	@Column(name = "RCANNOR")
	@Convert(converter = XcondaYearConverter.class)
	private int year;

	@Column(name = "RCNUMOR")
	private int num;

	@Column(name = "RCPROOR")
	private int prg;

	/**
	 * Nothing in this class sets the time; the code that creates the row must fill it.
	 */
	@Column(name = "RCELATIM")
	private LocalDateTime elabTime;

	public long getId() {
		return id;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getRecipeId() {
		return recipeId;
	}

	public void setRecipeId(String recipeId) {
		this.recipeId = recipeId;
	}

	public long getRecipeRowId() {
		return recipeRowId;
	}

	public void setRecipeRowId(long recipeRowId) {
		this.recipeRowId = recipeRowId;
	}

	public int getSysQty() {
		return sysQty;
	}

	public void setSysQty(int sysQty) {
		this.sysQty = sysQty;
	}

	public int getCrpQty() {
		return crpQty;
	}

	public void setCrpQty(int crpQty) {
		this.crpQty = crpQty;
	}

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

	public LocalDateTime getElabTime() {
		return elabTime;
	}

	public void setElabTime(LocalDateTime elabTime) {
		this.elabTime = elabTime;
	}
}
