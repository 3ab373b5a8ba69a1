/*
 * Holds a famAic code, a famDenominazione and an Integer quantitativo as a plain mutable value.
 * Equality and hashing cover all three fields, with null matching only null. toString prints just
 * the fields that are set.
 */
package com.pelladex.ricettaelettronica.model;

public class Premiscela {
	private String famAic;
	private String famDenominazione;
	private Integer quantitativo;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Fields are folded in a fixed order with factor 31, and a null field adds 0. Equal
		// objects therefore always hash alike.
		result = prime * result + ((famAic == null) ? 0 : famAic.hashCode());
		result = prime * result + ((famDenominazione == null) ? 0 : famDenominazione.hashCode());
		result = prime * result + ((quantitativo == null) ? 0 : quantitativo.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Premiscela other = (Premiscela) obj;
		if (famAic == null) {
			if (other.famAic != null)
				return false;
		} else if (!famAic.equals(other.famAic))
			return false;
		if (famDenominazione == null) {
			if (other.famDenominazione != null)
				return false;
		} else if (!famDenominazione.equals(other.famDenominazione))
			return false;
		if (quantitativo == null) {
			if (other.quantitativo != null)
				return false;
		} else if (!quantitativo.equals(other.quantitativo))
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Premiscela [");
		// Null fields are skipped, so an instance with no fields set prints "Premiscela []".
		// Because only the first two entries carry separators, one without quantitativo ends in ",
		// ]".
		if (famAic != null)
			builder.append("famAic=").append(famAic).append(", ");
		if (famDenominazione != null)
			builder.append("famDenominazione=").append(famDenominazione).append(", ");
		if (quantitativo != null)
			builder.append("quantitativo=").append(quantitativo);
		builder.append("]");
		return builder.toString();
	}

	public String getFamAic() {
		return famAic;
	}

	public void setFamAic(String famAic) {
		this.famAic = famAic;
	}

	public String getFamDenominazione() {
		return famDenominazione;
	}

	public void setFamDenominazione(String famDenominazione) {
		this.famDenominazione = famDenominazione;
	}

	public Integer getQuantitativo() {
		return quantitativo;
	}

	public void setQuantitativo(Integer quantitativo) {
		this.quantitativo = quantitativo;
	}

}
