/*
 * The last send error of a document line (table RCELE10F), keyed like the document line itself.
 */
package com.pelladex.ricettaelettronica.model;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

/**
 * Finds the rows whose error time falls between :from and :to, both ends included because JPQL
 * between is inclusive, oldest first.
 */
@NamedQuery(name = "listErrors", query = "select e from MedicinaleDocErr e where e.data between :from and :to order by e.data")
@Entity
@Table(name = "RCELE10F")
public class MedicinaleDocErr {

	/**
	 * Using the same key as the document line allows at most one error row for each line.
	 */
	@EmbeddedId
	private MedicinaleDocPk key;

	@Column(name = "RCERRTIM")
	private LocalDateTime data;

	/**
	 * The length of 160 is only schema metadata: JPA does not cut a longer message, so the caller
	 * must keep it short.
	 */
	@Column(name = "RCERRMSG", length = 160)
	private String errore;

	public MedicinaleDocPk getKey() {
		return key;
	}

	public void setKey(MedicinaleDocPk key) {
		this.key = key;
	}

	public LocalDateTime getData() {
		return data;
	}

	public void setData(LocalDateTime data) {
		this.data = data;
	}

	public String getErrore() {
		return errore;
	}

	public void setErrore(String errore) {
		this.errore = errore;
	}
}
