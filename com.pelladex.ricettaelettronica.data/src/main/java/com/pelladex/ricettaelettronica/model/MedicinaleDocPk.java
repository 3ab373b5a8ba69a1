/*
 * Key of a shipping document line that supplies a recipe medicine (RCELE09F, and of its send
 * error in RCELE10F): document date, the two document type codes, number, line and document type.
 */
package com.pelladex.ricettaelettronica.model;

import com.pelladex.common.db.converters.XcondaLocalDateConverter;
import com.pelladex.ricettaelettronica.model.converters.DocumentTypeConverter;
import com.pelladex.ricettaelettronica.model.enums.DocumentType;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Objects;

/**
 * Marked Serializable because JPA requires embedded id classes to be serializable; no
 * serialVersionUID is declared, so the warning is suppressed.
 */
@SuppressWarnings("serial")
@Embeddable
public class MedicinaleDocPk implements Serializable {

	/**
	 * Kept as a LocalDate in Java, while XcondaLocalDateConverter maps it to and from the numeric
	 * date column.
	 */
	@Column(name = "RCDTDOC")
	@Convert(converter = XcondaLocalDateConverter.class)
	private LocalDate date;

	@Column(name = "RCT1DOC")
	private String type1;

	@Column(name = "RCT2DOC")
	private String type2;

	@Column(name = "RCNRDOC")
	private int num;

	@Column(name = "RCPRDOC")
	private int prg;

	/**
	 * Written and read through DocumentTypeConverter, not by the enum's name or ordinal.
	 */
	@Column(name = "RCTPDOC")
	@Convert(converter = DocumentTypeConverter.class)
	private DocumentType docType;

	public LocalDate getDate() {
		return date;
	}

	public void setDate(LocalDate date) {
		this.date = date;
	}

	public String getType1() {
		return type1;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public String getType2() {
		return type2;
	}

	public void setType2(String type2) {
		this.type2 = type2;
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

	public DocumentType getDocType() {
		return docType;
	}

	public void setDocType(DocumentType docType) {
		this.docType = docType;
	}

	@Override
	public int hashCode() {
		// Hashes all six key fields, the same ones equals compares, so equal keys give equal
		// hashes in maps and in the persistence context.
		return Objects.hash(date, type1, type2, num, prg, docType);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		MedicinaleDocPk other = (MedicinaleDocPk) obj;
		// Date and type codes are compared by value and allow nulls; docType uses == because enum
		// constants are single instances.
		return Objects.equals(date, other.date) && Objects.equals(type1, other.type1) && Objects.equals(type2, other.type2)
				&& num == other.num && prg == other.prg && docType == other.docType;
	}

	@Override
	public String toString() {
		// The two type codes are joined without a space: date 2026-12-18, type1 "B", type2 "F",
		// num 12, prg 3 gives "2026-12-18 BF 12/3" followed by docType.
		return date + " " + type1 + type2 + " " + num + "/" + prg + " " + docType;
	}
}
