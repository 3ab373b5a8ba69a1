package com.pelladex.ricettaelettronica.data.model.nsis;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Classe Java per anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "AIC")
public class AIC {

    @XmlAttribute(name = "cod", required = true)
    protected String cod;
    @XmlAttribute(name = "lot")
    protected String lot;
    @XmlAttribute(name = "d_scad")
    protected XMLGregorianCalendar dScad;
    @XmlAttribute(name = "val")
    protected BigDecimal val;
    @XmlAttribute(name = "qta", required = true)
    protected int qta;
    @XmlAttribute(name = "t_prod")
    protected String tProd;

    /**
     * Recupera il valore della proprietà cod.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCod() {
        return cod;
    }

    /**
     * Imposta il valore della proprietà cod.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCod(String value) {
        this.cod = value;
    }

    /**
     * Recupera il valore della proprietà lot.
     *
     * @return possible object is {@link String }
     *
     */
    public String getLot() {
        return lot;
    }

    /**
     * Imposta il valore della proprietà lot.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setLot(String value) {
        this.lot = value;
    }

    /**
     * Recupera il valore della proprietà dScad.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getDScad() {
        return dScad;
    }

    /**
     * Imposta il valore della proprietà dScad.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setDScad(XMLGregorianCalendar value) {
        this.dScad = value;
    }

    /**
     * Recupera il valore della proprietà val.
     *
     * @return possible object is {@link BigDecimal }
     *
     */
    public BigDecimal getVal() {
        return val;
    }

    /**
     * Imposta il valore della proprietà val.
     *
     * @param value allowed object is {@link BigDecimal }
     *
     */
    public void setVal(BigDecimal value) {
        this.val = value;
    }

    /**
     * Recupera il valore della proprietà qta.
     *
     */
    public int getQta() {
        return qta;
    }

    /**
     * Imposta il valore della proprietà qta.
     *
     */
    public void setQta(int value) {
        this.qta = value;
    }

    /**
     * Recupera il valore della proprietà tProd.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTProd() {
        return tProd;
    }

    /**
     * Imposta il valore della proprietà tProd.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTProd(String value) {
        this.tProd = value;
    }

}
