package com.pelladex.ricettaelettronica.data.model.nsis;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Classe Java per anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "idComm",
    "idIntFatt",
    "tDoc",
    "ddt",
    "dTr",
    "hTr",
    "aic"
})
@XmlRootElement(name = "MOV")
public class MOV {

    @XmlElement(name = "id_comm")
    protected MOV.IdComm idComm;
    @XmlElement(name = "id_int_fatt")
    protected MOV.IdIntFatt idIntFatt;
    @XmlElement(name = "t_doc", required = true)
    protected String tDoc;
    @XmlElement(name = "DDT")
    protected String ddt;
    @XmlElement(name = "d_tr", required = true)
    protected XMLGregorianCalendar dTr;
    @XmlElement(name = "h_tr")
    protected XMLGregorianCalendar hTr;
    @XmlElement(name = "AIC", required = true)
    protected List<AIC> aic;
    @XmlAttribute(name = "tipo_tr", required = true)
    protected String tipoTr;
    @XmlAttribute(name = "tipo_mov", required = true)
    protected String tipoMov;

    /**
     * Recupera il valore della proprietà idComm.
     *
     * @return possible object is {@link MOV.IdComm }
     *
     */
    public MOV.IdComm getIdComm() {
        return idComm;
    }

    /**
     * Imposta il valore della proprietà idComm.
     *
     * @param value allowed object is {@link MOV.IdComm }
     *
     */
    public void setIdComm(MOV.IdComm value) {
        this.idComm = value;
    }

    /**
     * Recupera il valore della proprietà idIntFatt.
     *
     * @return possible object is {@link MOV.IdIntFatt }
     *
     */
    public MOV.IdIntFatt getIdIntFatt() {
        return idIntFatt;
    }

    /**
     * Imposta il valore della proprietà idIntFatt.
     *
     * @param value allowed object is {@link MOV.IdIntFatt }
     *
     */
    public void setIdIntFatt(MOV.IdIntFatt value) {
        this.idIntFatt = value;
    }

    /**
     * Recupera il valore della proprietà tDoc.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTDoc() {
        return tDoc;
    }

    /**
     * Imposta il valore della proprietà tDoc.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTDoc(String value) {
        this.tDoc = value;
    }

    /**
     * Recupera il valore della proprietà ddt.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDDT() {
        return ddt;
    }

    /**
     * Imposta il valore della proprietà ddt.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDDT(String value) {
        this.ddt = value;
    }

    /**
     * Recupera il valore della proprietà dTr.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getDTr() {
        return dTr;
    }

    /**
     * Imposta il valore della proprietà dTr.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setDTr(XMLGregorianCalendar value) {
        this.dTr = value;
    }

    /**
     * Recupera il valore della proprietà hTr.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getHTr() {
        return hTr;
    }

    /**
     * Imposta il valore della proprietà hTr.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setHTr(XMLGregorianCalendar value) {
        this.hTr = value;
    }

    /**
     * Gets the value of the aic property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the aic property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAIC().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link AIC }
     *
     */
    public List<AIC> getAIC() {
        if (aic == null) {
            aic = new ArrayList<>();
        }
        return this.aic;
    }

    /**
     * Recupera il valore della proprietà tipoTr.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTipoTr() {
        return tipoTr;
    }

    /**
     * Imposta il valore della proprietà tipoTr.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTipoTr(String value) {
        this.tipoTr = value;
    }

    /**
     * Recupera il valore della proprietà tipoMov.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTipoMov() {
        return tipoMov;
    }

    /**
     * Imposta il valore della proprietà tipoMov.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTipoMov(String value) {
        this.tipoMov = value;
    }

    /**
     * <p>Classe Java per anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class IdComm {

        @XmlValue
        protected String value;
        @XmlAttribute(name = "tipo_comm", required = true)
        protected String tipoComm;

        /**
         * Recupera il valore della proprietà value.
         *
         * @return possible object is {@link String }
         *
         */
        public String getValue() {
            return value;
        }

        /**
         * Imposta il valore della proprietà value.
         *
         * @param value allowed object is {@link String }
         *
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Recupera il valore della proprietà tipoComm.
         *
         * @return possible object is {@link String }
         *
         */
        public String getTipoComm() {
            return tipoComm;
        }

        /**
         * Imposta il valore della proprietà tipoComm.
         *
         * @param value allowed object is {@link String }
         *
         */
        public void setTipoComm(String value) {
            this.tipoComm = value;
        }

    }


    /**
     * <p>Classe Java per anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class IdIntFatt {

        @XmlValue
        protected String value;
        @XmlAttribute(name = "tipo_i_f", required = true)
        protected String tipoIF;

        /**
         * Recupera il valore della proprietà value.
         *
         * @return possible object is {@link String }
         *
         */
        public String getValue() {
            return value;
        }

        /**
         * Imposta il valore della proprietà value.
         *
         * @param value allowed object is {@link String }
         *
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Recupera il valore della proprietà tipoIF.
         *
         * @return possible object is {@link String }
         *
         */
        public String getTipoIF() {
            return tipoIF;
        }

        /**
         * Imposta il valore della proprietà tipoIF.
         *
         * @param value allowed object is {@link String }
         *
         */
        public void setTipoIF(String value) {
            this.tipoIF = value;
        }

    }

}
