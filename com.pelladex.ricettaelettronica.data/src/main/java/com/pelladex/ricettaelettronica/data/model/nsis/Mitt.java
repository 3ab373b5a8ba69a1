package com.pelladex.ricettaelettronica.data.model.nsis;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Classe Java per anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "idMitt",
    "dest"
})
@XmlRootElement(name = "mitt")
public class Mitt {

    @XmlElement(name = "id_mitt", required = true)
    protected String idMitt;
    @XmlElement(required = true)
    protected List<Dest> dest;
    @XmlAttribute(name = "tipo_m", required = true)
    protected String tipoM;

    /**
     * Recupera il valore della proprietà idMitt.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIdMitt() {
        return idMitt;
    }

    /**
     * Imposta il valore della proprietà idMitt.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIdMitt(String value) {
        this.idMitt = value;
    }

    /**
     * Gets the value of the dest property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the dest property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getDest().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link Dest }
     *
     */
    public List<Dest> getDest() {
        if (dest == null) {
            dest = new ArrayList<>();
        }
        return this.dest;
    }

    /**
     * Recupera il valore della proprietà tipoM.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTipoM() {
        return tipoM;
    }

    /**
     * Imposta il valore della proprietà tipoM.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTipoM(String value) {
        this.tipoM = value;
    }

}
