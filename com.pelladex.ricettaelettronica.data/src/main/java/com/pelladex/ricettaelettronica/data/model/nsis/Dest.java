package com.pelladex.ricettaelettronica.data.model.nsis;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementRef;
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
    "idDest",
    "mov"
})
@XmlRootElement(name = "dest")
public class Dest {

    @XmlElementRef(name = "id_dest", type = JAXBElement.class, required = false)
    protected JAXBElement<String> idDest;
    @XmlElement(name = "MOV", required = true)
    protected List<MOV> mov;
    @XmlAttribute(name = "tipo_d", required = true)
    protected String tipoD;

    /**
     * Recupera il valore della proprietà idDest.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public JAXBElement<String> getIdDest() {
        return idDest;
    }

    /**
     * Imposta il valore della proprietà idDest.
     *
     * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     */
    public void setIdDest(JAXBElement<String> value) {
        this.idDest = value;
    }

    /**
     * Gets the value of the mov property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the mov property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMOV().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link MOV }
     *
     */
    public List<MOV> getMOV() {
        if (mov == null) {
            mov = new ArrayList<>();
        }
        return this.mov;
    }

    /**
     * Recupera il valore della proprietà tipoD.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTipoD() {
        return tipoD;
    }

    /**
     * Imposta il valore della proprietà tipoD.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTipoD(String value) {
        this.tipoD = value;
    }

}
