package com.pelladex.ricettaelettronica.data.model.nsis;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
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
    "mitt"
})
@XmlRootElement(name = "dataroot")
public class Dataroot {

    @XmlElement(required = true)
    protected List<Mitt> mitt;

    /**
     * Gets the value of the mitt property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the mitt property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMitt().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link Mitt }
     *
     */
    public List<Mitt> getMitt() {
        if (mitt == null) {
            mitt = new ArrayList<>();
        }
        return this.mitt;
    }

}
