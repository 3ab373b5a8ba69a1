/*
 * JPA entity for rows of table RCELE08F, each linking a composite key to one Medicinale with a
 * requested and an evaded quantity. The named query recipePerOrder fetches rows by key parts, and
 * equality and hashing rest only on that key.
 */
package com.pelladex.ricettaelettronica.model;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

/**
 * Returns rows whose key parts type, year, num and prg all equal the bound parameters, so all four
 * must be set before running it.
 */
@NamedQuery(name = "recipePerOrder", query = "select m from MedicinaleOrder m where m.key.type=:type and m.key.year=:year and m.key.num=:num and m.key.prg=:prg")
@Entity
@Table(name = "RCELE08F")
public class MedicinaleOrder {

	@EmbeddedId
	private MedicinaleOrderPk key;
	
	@Column(name="RCQTARIC", precision=11, scale=2)
	private int qtaRic;

	@Column(name="RCQTAEVA", precision=11, scale=2)
	private int qtaEva;

	/**
	 * Many rows may point to the same Medicinale through column RCMEDID.
	 */
	@ManyToOne
	@JoinColumn(name = "RCMEDID")
	private Medicinale medicinale;

	public MedicinaleOrder() {

	}

	public MedicinaleOrderPk getKey() {
		return key;
	}

	public void setKey(MedicinaleOrderPk key) {
		this.key = key;
	}

	public int getQtaRic() {
		return qtaRic;
	}

	public void setQtaRic(int qtaRic) {
		this.qtaRic = qtaRic;
	}

	public int getQtaEva() {
		return qtaEva;
	}

	public void setQtaEva(int qtaEva) {
		this.qtaEva = qtaEva;
	}

	public Medicinale getMedicinale() {
		return medicinale;
	}

	public void setMedicinale(Medicinale medicinale) {
		this.medicinale = medicinale;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null key yields 31 * 1 + 0 = 31, matching equals, which treats two null keys as equal.
		result = prime * result + ((this.key == null) ? 0 : this.key.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class check means a subclass instance never equals a plain MedicinaleOrder.
		if (this.getClass() != obj.getClass())
			return false;
		MedicinaleOrder other = (MedicinaleOrder) obj;
		if (this.key == null) {
			if (other.key != null)
				return false;
		} else if (!this.key.equals(other.key))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// The medicinale is left out of the text, and a null key drops the key part entirely.
		return "MedicinaleOrder [" + (key != null ? "key=" + key + ", " : "") + "qtaRic=" + qtaRic + ", qtaEva=" + qtaEva
				+ "]";
	}
	
	
	
}
