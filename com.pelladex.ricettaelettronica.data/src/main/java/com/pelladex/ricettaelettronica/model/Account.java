/*
 * JPA entity for a customer or veterinarian of the ERP (table ANACL00F). The address rows of
 * table INDCL00F are read through the native queries below, each row being account code, address
 * code, description and place. Equality and hashing rest on the code alone.
 */
package com.pelladex.ricettaelettronica.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

@NamedQueries({
		@NamedQuery(name = "accountByCode", query = "select a from Account a where a.code=:code"),
		@NamedQuery(name = "accountByCompanyName", query = "select a from Account a where upper(a.companyName) like upper(:companyName) order by a.companyName"),
		@NamedQuery(name = "accountByFiscalId", query = "select a from Account a where a.fiscalId=:id"),
		@NamedQuery(name = "accountById", query = "select a from Account a where a.id=:id"),
		@NamedQuery(name = "accountBySecId", query = "select a from Account a where a.secId=:id") })
@NamedNativeQueries({
		// addresses whose own id is the given one (facility code)
		@NamedNativeQuery(name = "accountAdByIdr", query = "select iccodcl, iccdind, icdesc, icloca from indcl00f where icident=?id order by iccodcl, iccdind"),
		// addresses whose fiscal id is the given one
		@NamedNativeQuery(name = "accountAdByIdr2", query = "select iccodcl, iccdind, icdesc, icloca from indcl00f where iccofis=?id order by iccodcl, iccdind"),
		// the alternative addresses of one account
		@NamedNativeQuery(name = "accountAdr", query = "select iccodcl, iccdind, icdesc, icloca from indcl00f where iccodcl=?id") })
@Entity
@Table(name = "ANACL00F")
public class Account {

	@Id
	@Column(name = "ACCODCL")
	private long code;

	@Column(name = "ACRAGSO")
	private String companyName;

	@Column(name = "ACCOFIS")
	private String fiscalId;

	@Column(name = "ACIDENT")
	private String id;

	@Column(name = "ACIDSEC")
	private String secId;

	@Transient
	private boolean altAdr;

	public long getCode() {
		return code;
	}

	public void setCode(long code) {
		this.code = code;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getFiscalId() {
		return fiscalId;
	}

	public void setFiscalId(String fiscalId) {
		this.fiscalId = fiscalId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSecId() {
		return secId;
	}

	public void setSecId(String secId) {
		this.secId = secId;
	}

	public boolean isAltAdr() {
		return altAdr;
	}

	public void setAltAdr(boolean altAdr) {
		this.altAdr = altAdr;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(code);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return code == ((Account) obj).code;
	}

	@Override
	public String toString() {
		return code + " " + companyName;
	}
}
