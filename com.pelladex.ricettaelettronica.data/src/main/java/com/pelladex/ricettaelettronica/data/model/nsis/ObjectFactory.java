package com.pelladex.ricettaelettronica.data.model.nsis;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface in this package.
 * <p>An ObjectFactory allows Java programmers to get a new instance of a content interface or Java element interface.
 * <ul>
 * <li>One kind of factory method creates a new instance of an associated content interface implementation class.</li>
 * <li>The other creates a new instance of an associated Java element interface implementation class, with its value property set by a parameter to the factory method. These factory methods have a name that starts with 'create' and ends with the name of the schema type.</li>
 * </ul>
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName DEST_ID_DEST_QNAME = new QName("", "id_dest");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived content interface
     * classes
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link MOV }
     *
     * @return MOV
     */
    public MOV createMOV() {
        return new MOV();
    }

    /**
     * Create an instance of {@link MOV.IdComm }
     *
     * @return MOV.IdComm
     */
    public MOV.IdComm createMOVIdComm() {
        return new MOV.IdComm();
    }

    /**
     * Create an instance of {@link MOV.IdIntFatt }
     *
     * @return MOV.IdIntFatt
     */
    public MOV.IdIntFatt createMOVIdIntFatt() {
        return new MOV.IdIntFatt();
    }


    /**
     * Create an instance of {@link AIC }
     *
     * @return AIC
     */
    public AIC createAIC() {
        return new AIC();
    }


    /**
     * Create an instance of {@link Dataroot }
     *
     * @return Dataroot
     */
    public Dataroot createDataroot() {
        return new Dataroot();
    }

    /**
     * Create an instance of {@link Mitt }
     *
     * @return Mitt
     */
    public Mitt createMitt() {
        return new Mitt();
    }

    /**
     * Create an instance of {@link Dest }
     *
     * @return Dest
     */
    public Dest createDest() {
        return new Dest();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     * @return the element
     */
    @XmlElementDecl(namespace = "", name = "id_dest", scope = Dest.class)
    public JAXBElement<String> createDestIdDest(String value) {
        return new JAXBElement<>(DEST_ID_DEST_QNAME, String.class, Dest.class, value);
    }

}
