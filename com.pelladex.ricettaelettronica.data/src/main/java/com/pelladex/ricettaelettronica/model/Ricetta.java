/*
 * Maps one row of table RCELE01F to a JPA entity for EclipseLink, keyed by the string ricNumero.
 * The cliente and veterinario accounts are many-to-one links loaded by outer join. The Medicinale
 * lines are a child collection that cascades with this entity and drops orphans. A few transient
 * fields hold extra values that are never stored. The named query activeRecipe reads the rows
 * back. Equality and hashing use the key alone, so set ricNumero before putting an instance into a
 * hash-based collection.
 */
package com.pelladex.ricettaelettronica.model;

import com.pelladex.ricettaelettronica.data.gson.ExcludeJson;
import com.pelladex.ricettaelettronica.model.enums.StatoRicetta;
import com.pelladex.ricettaelettronica.model.enums.TipoPrescrizione;
import com.pelladex.ricettaelettronica.model.enums.TipoProprietario;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

import org.eclipse.persistence.annotations.JoinFetch;
import org.eclipse.persistence.annotations.JoinFetchType;

/**
 * Each Enumerated field is stored by constant name, so renaming a constant of StatoRicetta or
 * TipoPrescrizione means rows already stored no longer match any constant.
 */
@SuppressWarnings("serial")
@NamedQuery(name = "activeRecipe", query = "select r from Ricetta r where r.newFormat=1 and r.ricTipoCodice in(com.pelladex.ricettaelettronica.model.enums.StatoRicetta.CONFERMATO , "
											+ "com.pelladex.ricettaelettronica.model.enums.StatoRicetta.INFORNITURA) order by r.ricNumero desc")
@Entity
@Table(name = "RCELE01F")
public class Ricetta implements Cloneable {

  /**
   * JoinFetch OUTER makes EclipseLink read cliente in the same query through an outer join,
   * despite the LAZY hint. A row whose RCCLI is null is still returned, with cliente left null.
   * veterinario below is read the same way through RCVET.
   */
  @ExcludeJson
  @ManyToOne(fetch=FetchType.LAZY)
  @JoinColumn(name = "RCCLI")
  @JoinFetch(JoinFetchType.OUTER)
  private Account cliente; 
  
  @ExcludeJson
  @Column(name="RCIND")
  private String indCode;
  
  @ExcludeJson
  @ManyToOne(fetch=FetchType.LAZY)
  @JoinColumn(name="RCVET")
  @JoinFetch(JoinFetchType.OUTER)
  private Account veterinario;
  
  @ExcludeJson
  @Column(name="RCLASTUPD")
  private LocalDate lastUpdate;
  
  /**
   * Primary key and the only field that equals and hashCode read; it must be set before the entity
   * is persisted.
   */
  @Id
  @Column(name = "RCNUMERO")
  private String ricNumero;

  @Column(name = "RCPIN")
  private String ricPin;

  @Column(name = "RCIDDETEN")
  private String detDenominazione;

  @Column(name = "RCDATPRES")
  private LocalDate presDtEmissione;

  @Column(name = "RCAZIENDA")
  private String aziCodice;

  @Column(name = "RCCOGNNOM")
  private String propDenominazione;

  @Column(name = "RCIDFISC")
  private String propIdFiscale;

  @Column(name = "RCDIDFISC")
  private String detIdFiscale;

  @Column(name = "RCVIDFISC")
  private String vetIdFiscale;

  @Column(name = "RCVCOGNNOM")
  private String vetDenominazione;

  @Column(name = "RCDESTP")
  private String presTipoDescrizione;

  @Column(name = "RCTIPOPRES")
  @Enumerated(EnumType.STRING)
  private TipoPrescrizione presTipoCodice;

  @Column(name = "RCVNUMAUTH")
  private String vetAutorizzazione;

  @Column(name = "RCNOTE")
  private String presNote;

  @Column(name = "RCSTRID")
  private String strCodice;

  @Column(name = "RCSTDENOM")
  private String strDenominazione;

  /**
   * mappedBy makes Medicinale.ricetta the owning side, so a line's link to this row is written
   * only if its ricetta field points back to this object. Cascade ALL carries persist, merge and
   * remove down to the lines, and orphanRemoval deletes any line taken out of the list.
   */
  @OneToMany(cascade = CascadeType.ALL, fetch=FetchType.LAZY, mappedBy="ricetta", orphanRemoval=true)
  private List<Medicinale> medicinali;
  
  /**
   * Stored by constant name in RCSTATO; activeRecipe filters on this field, so rows in any state
   * other than its two never appear in that query.
   */
  @Column(name = "RCSTATO")
  @Enumerated(EnumType.STRING)
  private StatoRicetta ricTipoCodice;

  @Column(name = "RCDESSTATO")
  private String ricTipoDescrizione;
  
  /**
   * The Transient fields from here down to newFormat have no column. They come back null on every
   * load, and anything set on them is lost once the entity is stored and read again.
   */
  @Transient
  private String allevIdFiscale;

  @Transient
  private String allevDenominazione;
  
  @Transient
  private TipoProprietario propFlTipo;

  @Transient
  private String vetTelefono;
  
  @Transient
  private String strIdFiscale;

  @Transient
  private String strTelefono;
  
  /**
   * Only rows holding 1 here are returned by activeRecipe. Any other value keeps the row out of
   * that query, including the default 0 of a new instance.
   */
  @ExcludeJson
  @Column(name="RCNEW")
  private int newFormat;

  public Account getCliente() {
		return cliente;
	}

	public void setCliente(Account cliente) {
		this.cliente = cliente;
	}

	public String getIndCode() {
		return indCode;
	}

	public void setIndCode(String indCode) {
		this.indCode = indCode;
	}

	public Account getVeterinario() {
		return veterinario;
	}

	public void setVeterinario(Account veterinario) {
		this.veterinario = veterinario;
	}

	public LocalDate getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(LocalDate lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getRicNumero() {
    return ricNumero;
  }

  public void setRicNumero(String ricNumero) {
    this.ricNumero = ricNumero;
  }

  public String getRicPin() {
    return ricPin;
  }

  public void setRicPin(String ricPin) {
    this.ricPin = ricPin;
  }

  public String getDetDenominazione() {
    return detDenominazione;
  }

  public void setDetDenominazione(String detDenominazione) {
    this.detDenominazione = detDenominazione;
  }

  public LocalDate getPresDtEmissione() {
    return presDtEmissione;
  }

  public void setPresDtEmissione(LocalDate presDtEmissione) {
    this.presDtEmissione = presDtEmissione;
  }

  public String getAziCodice() {
    return aziCodice;
  }

  public void setAziCodice(String aziCodice) {
    this.aziCodice = aziCodice;
  }

  public String getPropDenominazione() {
    return propDenominazione;
  }

  public void setPropDenominazione(String propDenominazione) {
    this.propDenominazione = propDenominazione;
  }

  public String getPropIdFiscale() {
    return propIdFiscale;
  }

  public void setPropIdFiscale(String propIdFiscale) {
    this.propIdFiscale = propIdFiscale;
  }

  public String getDetIdFiscale() {
    return detIdFiscale;
  }

  public void setDetIdFiscale(String detIdFiscale) {
    this.detIdFiscale = detIdFiscale;
  }

  public String getVetIdFiscale() {
    return vetIdFiscale;
  }

  public void setVetIdFiscale(String vetIdFiscale) {
    this.vetIdFiscale = vetIdFiscale;
  }

  public String getVetDenominazione() {
    return vetDenominazione;
  }

  public void setVetDenominazione(String vetDenominazione) {
    this.vetDenominazione = vetDenominazione;
  }

  public String getPresTipoDescrizione() {
    return presTipoDescrizione;
  }

  public void setPresTipoDescrizione(String presTipoDescrizione) {
    this.presTipoDescrizione = presTipoDescrizione;
  }

  public TipoPrescrizione getPresTipoCodice() {
    return presTipoCodice;
  }

  public void setPresTipoCodice(TipoPrescrizione presTipoCodice) {
    this.presTipoCodice = presTipoCodice;
  }

  public String getVetAutorizzazione() {
    return vetAutorizzazione;
  }

  public void setVetAutorizzazione(String vetAutorizzazione) {
    this.vetAutorizzazione = vetAutorizzazione;
  }

  public String getPresNote() {
    return presNote;
  }

  public void setPresNote(String presNote) {
    this.presNote = presNote;
  }

  public String getStrCodice() {
    return strCodice;
  }

  public void setStrCodice(String strCodice) {
    this.strCodice = strCodice;
  }

  public String getStrDenominazione() {
    return strDenominazione;
  }

  public void setStrDenominazione(String strDenominazione) {
    this.strDenominazione = strDenominazione;
  }

  public List<Medicinale> getMedicinali() {
    return medicinali;
  }

  /**
   * Replaces the list reference, not its content. Each Medicinale in the new list needs its
   * ricetta field set to this entity for the link to be stored, because that side owns the
   * relationship.
   */
  public void setMedicinali(List<Medicinale> medicinali) {
    this.medicinali = medicinali;
  }

  public StatoRicetta getRicTipoCodice() {
    return ricTipoCodice;
  }

  public void setRicTipoCodice(StatoRicetta ricTipoCodice) {
    this.ricTipoCodice = ricTipoCodice;
  }

  public String getRicTipoDescrizione() {
    return ricTipoDescrizione;
  }

  public void setRicTipoDescrizione(String ricTipoDescrizione) {
    this.ricTipoDescrizione = ricTipoDescrizione;
  }

  public String getAllevIdFiscale() {
		return allevIdFiscale;
	}

	public void setAllevIdFiscale(String allevIdFiscale) {
		this.allevIdFiscale = allevIdFiscale;
	}

	public String getAllevDenominazione() {
		return allevDenominazione;
	}

	public void setAllevDenominazione(String allevDenominazione) {
		this.allevDenominazione = allevDenominazione;
	}

	public TipoProprietario getPropFlTipo() {
		return propFlTipo;
	}

	public void setPropFlTipo(TipoProprietario propFlTipo) {
		this.propFlTipo = propFlTipo;
	}

	public String getVetTelefono() {
		return vetTelefono;
	}

	public void setVetTelefono(String vetTelefono) {
		this.vetTelefono = vetTelefono;
	}

	public String getStrIdFiscale() {
		return strIdFiscale;
	}

	public void setStrIdFiscale(String strIdFiscale) {
		this.strIdFiscale = strIdFiscale;
	}

	public String getStrTelefono() {
		return strTelefono;
	}

	public void setStrTelefono(String strTelefono) {
		this.strTelefono = strTelefono;
	}

	

	/**
	 * Hashes only ricNumero. An instance whose key is still null hashes to 31, since Objects.hash
	 * of one null element gives 31*1+0. Changing the key after the instance is in a HashSet or
	 * HashMap leaves it under the old bucket, where lookups no longer find it.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(ricNumero);
	}

	/**
	 * Two instances are equal when their ricNumero values match, so two distinct new instances
	 * whose keys are both null count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means an instance of a subclass never equals a Ricetta with the
		// same key.
		if (getClass() != obj.getClass())
			return false;
		Ricetta other = (Ricetta) obj;
		return Objects.equals(ricNumero, other.ricNumero);
	}

	/**
	 * Builds the text from every field except newFormat. Concatenating medicinali, cliente and
	 * veterinario calls their own toString, which reads lazily loaded data while the entity is
	 * still attached.
	 */
	@Override
	public String toString() {
		return "WSRicettaResponse [cliente=" + cliente + ", indCode=" + indCode + ", veterinario=" + veterinario
				+ ", lastUpdate=" + lastUpdate + ", ricNumero=" + ricNumero + ", ricPin=" + ricPin
				+ ", detDenominazione=" + detDenominazione + ", presDtEmissione=" + presDtEmissione + ", aziCodice="
				+ aziCodice + ", propDenominazione=" + propDenominazione + ", propIdFiscale=" + propIdFiscale
				+ ", detIdFiscale=" + detIdFiscale + ", vetIdFiscale=" + vetIdFiscale + ", vetDenominazione="
				+ vetDenominazione + ", presTipoDescrizione=" + presTipoDescrizione + ", presTipoCodice="
				+ presTipoCodice + ", vetAutorizzazione=" + vetAutorizzazione + ", presNote=" + presNote
				+ ", strCodice=" + strCodice + ", strDenominazione=" + strDenominazione + ", medicinali=" + medicinali
				+ ", ricTipoCodice=" + ricTipoCodice + ", ricTipoDescrizione=" + ricTipoDescrizione
				+ ", allevIdFiscale=" + allevIdFiscale + ", allevDenominazione=" + allevDenominazione + ", propFlTipo="
				+ propFlTipo + ", vetTelefono=" + vetTelefono + ", strIdFiscale=" + strIdFiscale + ", strTelefono="
				+ strTelefono + "]";
	}


	public int getNewFormat() {
		return newFormat;
	}

	/**
	 * Setting any value other than 1 removes the row from the activeRecipe results once the change
	 * is stored.
	 */
	public void setNewFormat(int newFormat) {
		this.newFormat = newFormat;
	}

}
