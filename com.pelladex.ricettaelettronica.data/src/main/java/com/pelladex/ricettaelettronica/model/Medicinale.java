/*
 * Maps one row of table RCELE07F to a prescribed-medicine line that belongs to a Ricetta, and also
 * holds display and web-service data that is not stored. Mapped fields are read and written
 * through the _persistence_get_ and _persistence_set_ methods. Those methods first check the
 * EclipseLink fetch group and then report each change to a registered PropertyChangeListener, and
 * the public getters and setters of mapped fields only delegate to them. @Transient fields are
 * read and written directly instead. equals and hashCode use only the RCMEDID key, and getFreeQty
 * works out the quantity not yet ordered from the lazily loaded MedicinaleOrder list.
 */
package com.pelladex.ricettaelettronica.model;

import com.pelladex.ricettaelettronica.data.gson.ExcludeJson;
import com.pelladex.ricettaelettronica.model.enums.RecipeType;
import com.pelladex.ricettaelettronica.model.enums.TipoMedicinale;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.jpa.rs.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.queries.FetchGroupTracker;

/**
 * The persistent class for the RCELE07F database table.
 * 
 */
@Entity
@Table(name="RCELE07F")
public class Medicinale implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject,
        FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking,
        PersistenceWeavedRest {

    /**
     * Owning side of the many-to-one link to the parent prescription, stored in column RCNUMERO;
     * it is read and written through _persistence_get_ricetta and _persistence_set_ricetta, so a
     * new parent is reported to the change listener.
     */
    @JoinColumn( name = "RCNUMERO")
    @ManyToOne
	@ExcludeJson
	private Ricetta ricetta;

    /**
     * Held only in memory: it is absent from _persistence_get and _persistence_set, has no fetch
     * check and raises no change event when set.
     */
    @Transient
    @ExcludeJson
    private Item item;
    
	/**
	 * Primary key and the only value that equals and hashCode look at; a new instance holds 0
	 * until a key is assigned.
	 */
	@Id
	@Column(name="RCMEDID")
	private long presrigaNumero;
	
	/**
	 * Prescribed quantity; getFreeQty subtracts the quantities of the attached orders from this
	 * value.
	 */
	@Column(name="RCMQTA")
	private int presrigaQuantitativo;
	
	@Column(name="RCMNOTE")
	private String presrigaNote;
	
	@Column(name="RCMPOSOL")
	private String presrigaPosologia;
		
	@Column(name="RCMDURATA")
	private int presrigaDurataTrattamento;
	
    /**
     * Stored as the enum constant's name rather than its ordinal, so renaming a TipoMedicinale
     * constant stops existing rows with the old name from mapping back.
     */
    @Column(name="RCMTIPMED")
    @Enumerated(EnumType.STRING)
    private TipoMedicinale presrigaFlTipoMedicinale;
	
	@Column(name="RCMFAMAIC")
	private String prodFamigliaAic;
	
	@Column(name="RCMAIC")
	private String prodAic;
	
	/**
	 * Starts as an empty string instead of null, so toString prints it unless it is explicitly set
	 * to null.
	 */
	@Column(name="RCMAICOR")
	@ExcludeJson
	private String prodAicOrig = "";
	
	@Column(name="RCMDENOM")
	private String prodDenominazione;
	
	@Column(name="RCMCONFEZ")
	private String prodConfezione;
		
	@Column(name="RCMUM")
	private String presrigaUnitaMisura;
	
	@Column(name="RCMDENOMB")
	private String mangDenominazione;
	
	/**
	 * Inverse side of the relation owned by MedicinaleOrder.medicinale. Cascade ALL carries
	 * persist, merge, remove, refresh and detach of this entity over to its orders, and with LAZY
	 * fetching the list may be loaded only on first access.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch=FetchType.LAZY, mappedBy="medicinale")
	@ExcludeJson
	private List <MedicinaleOrder> medicinaleOrd;
	
	@Transient
	private String galDescrizione;

	/**
	 * Column RCDUE, mapped to a LocalDate and tracked like the other persistent fields.
	 */
	@Column(name="RCDUE")
	private LocalDate presrigaFornDtValidita;

	@Transient
	private String mangCodice;
	@Transient
	private String prodFamigliaDenominazione;
	@Transient
	private boolean prodFlAntimicrobico;
	/**
	 * Kept as an enum in memory only; it has no column, so it must be set again after each load.
	 */
	@Transient
	private RecipeType presrigaModalita;
	@Transient
	private String presrigaFlRipetibile;
	@Transient
	private String presrigaFlDeroga;
	@Transient
	private boolean presrigaFlOrmonale;
	@Transient
	private boolean presrigaFlVaccino;
    /**
     * Web-service responses attached to the line for display; toString prints them but they are
     * never written to the table.
     */
    @Transient
    private List<WSStoricoFornitureResponse> forniture;
    @Transient
    private List<WSPremiscelaResponse>premiscele;
	
	/**
	 * Both accessors go through the tracked methods, so assigning a parent runs the fetch check
	 * and fires a "ricetta" change event when a listener is registered.
	 */
	public Ricetta getRicetta ( ) { return _persistence_get_ricetta(); }
	public void setRicetta( Ricetta ricetta) { _persistence_set_ricetta( ricetta ); }

    /**
     * Plain field access: item is transient, so no fetch check or change event applies.
     */
    public Item getItem() {
        return item;
    }
    public void setItem(Item item) {
        this.item = item;
    }
	/**
	 * Reading the key runs the fetch-group check for "presrigaNumero" like any other mapped
	 * attribute.
	 */
	public long getPresrigaNumero() {
		return _persistence_get_presrigaNumero();
	}

	public void setPresrigaNumero(long presrigaNumero) {
		_persistence_set_presrigaNumero( presrigaNumero);
	}

	public int getPresrigaQuantitativo() {
		return _persistence_get_presrigaQuantitativo();
	}

	/**
	 * The tracked setter boxes the old and new values into distinct Integer objects, so a change
	 * event fires even when the same number is set again.
	 */
	public void setPresrigaQuantitativo(int presrigaQuantitativo) {
		_persistence_set_presrigaQuantitativo( presrigaQuantitativo );
	}

	public String getPresrigaNote() {
		return _persistence_get_presrigaNote();
	}

	public void setPresrigaNote(String presrigaNote) {
		_persistence_set_presrigaNote( presrigaNote );
	}

	public String getPresrigaPosologia() {
		return _persistence_get_presrigaPosologia();
	}

	public void setPresrigaPosologia(String presrigaPosologia) {
		_persistence_set_presrigaPosologia( presrigaPosologia );
	}

	public int getPresrigaDurataTrattamento() {
		return _persistence_get_presrigaDurataTrattamento();
	}

	public void setPresrigaDurataTrattamento(int presrigaDurataTrattamento) {
		_persistence_set_presrigaDurataTrattamento( presrigaDurataTrattamento);
	}

	public TipoMedicinale getPresrigaFlTipoMedicinale() {
		return _persistence_get_presrigaFlTipoMedicinale();
	}

	public void setPresrigaFlTipoMedicinale(TipoMedicinale presrigaFlTipoMedicinale) {
		_persistence_set_presrigaFlTipoMedicinale( presrigaFlTipoMedicinale);
	}

	public String getProdFamigliaAic() {
		return _persistence_get_prodFamigliaAic();
	}

	public void setProdFamigliaAic(String prodFamigliaAic) {
		_persistence_set_prodFamigliaAic( prodFamigliaAic );
	}

	public String getProdAic() {
		return _persistence_get_prodAic();
	}

	public void setProdAic(String prodAic) {
		_persistence_set_prodAic( prodAic );
	}

	public String getProdAicOrig() {
		return _persistence_get_prodAicOrig();
	}

	public void setProdAicOrig(String prodAicOrig) {
		_persistence_set_prodAicOrig( prodAicOrig );
	}

	public String getProdDenominazione() {
		return _persistence_get_prodDenominazione();
	}

	public void setProdDenominazione(String prodDenominazione) {
		_persistence_set_prodDenominazione( prodDenominazione );
	}

	public String getProdConfezione() {
		return _persistence_get_prodConfezione();
	}

	public void setProdConfezione(String prodConfezione) {
		_persistence_set_prodConfezione( prodConfezione);
	}

	public String getPresrigaUnitaMisura() {
		return _persistence_get_presrigaUnitaMisura();
	}

	public void setPresrigaUnitaMisura(String presrigaUnitaMisura) {
		_persistence_set_presrigaUnitaMisura(presrigaUnitaMisura);
	}

	public String getMangDenominazione() {
		return _persistence_get_mangDenominazione();
	}

	public void setMangDenominazione(String mangDenominazione) {
		_persistence_set_mangDenominazione( mangDenominazione);
	}

	/**
	 * Returns the entity's own list field, not a copy; adding or removing orders in it directly
	 * changes what getFreeQty sums.
	 */
	public List<MedicinaleOrder> getMedicinaleOrd() {
		return _persistence_get_medicinaleOrd();
	}

	public void setMedicinaleOrd(List<MedicinaleOrder> medicinaleOrd) {
		_persistence_set_medicinaleOrd( medicinaleOrd );
	}

	/**
	 * Transient value: it is not loaded from the table and is null until set by the caller.
	 */
	public String getGalDescrizione() {
		return galDescrizione;
	}

	public void setGalDescrizione(String galDescrizione) {
		this.galDescrizione = galDescrizione;
	}

	public LocalDate getPresrigaFornDtValidita() {
		return _persistence_get_presrigaFornDtValidita();
	}

	public void setPresrigaFornDtValidita(LocalDate presrigaFornDtValidita) {
		_persistence_set_presrigaFornDtValidita( presrigaFornDtValidita );
	}

	public String getMangCodice() {
		return mangCodice;
	}

	public void setMangCodice(String mangCodice) {
		this.mangCodice = mangCodice;
	}

	public String getProdFamigliaDenominazione() {
		return prodFamigliaDenominazione;
	}

	public void setProdFamigliaDenominazione(String prodFamigliaDenominazione) {
		this.prodFamigliaDenominazione = prodFamigliaDenominazione;
	}

	/**
	 * Primitive transient flag: it defaults to false after every load, because it has no column.
	 */
	public boolean isProdFlAntimicrobico() {
		return prodFlAntimicrobico;
	}

	public void setProdFlAntimicrobico(boolean prodFlAntimicrobico) {
		this.prodFlAntimicrobico = prodFlAntimicrobico;
	}

	public RecipeType getPresrigaModalita() {
		return presrigaModalita;
	}

	public void setPresrigaModalita(RecipeType presrigaModalita) {
		this.presrigaModalita = presrigaModalita;
	}

	public String getPresrigaFlRipetibile() {
		return presrigaFlRipetibile;
	}

	public void setPresrigaFlRipetibile(String presrigaFlRipetibile) {
		this.presrigaFlRipetibile = presrigaFlRipetibile;
	}

	public String getPresrigaFlDeroga() {
		return presrigaFlDeroga;
	}

	public void setPresrigaFlDeroga(String presrigaFlDeroga) {
		this.presrigaFlDeroga = presrigaFlDeroga;
	}

	public boolean isPresrigaFlOrmonale() {
		return presrigaFlOrmonale;
	}

	public void setPresrigaFlOrmonale(boolean presrigaFlOrmonale) {
		this.presrigaFlOrmonale = presrigaFlOrmonale;
	}

	public boolean isPresrigaFlVaccino() {
		return presrigaFlVaccino;
	}

	public void setPresrigaFlVaccino(boolean presrigaFlVaccino) {
		this.presrigaFlVaccino = presrigaFlVaccino;
	}
	
	public List<WSStoricoFornitureResponse> getForniture() {
		return forniture;
	}
	public void setForniture(List<WSStoricoFornitureResponse> forniture) {
		this.forniture = forniture;
	}
	
	public List<WSPremiscelaResponse> getPremiscele() {
		return premiscele;
	}

	public void setPremiscele(List<WSPremiscelaResponse> premiscele) {
		this.premiscele = premiscele;
	}

	static final long serialVersionUID = -5778383236570357052L;

	/**
	 * Hash taken from the key alone, matching equals; changing the key while the instance sits in
	 * a HashSet or is a HashMap key leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		return Objects.hash( _persistence_get_presrigaNumero() );
	}

	/**
	 * Two instances are equal when they have the same runtime class and the same RCMEDID, whatever
	 * their other fields hold. So two unsaved instances that both still hold key 0 compare equal,
	 * and the getClass test means a subclass instance never equals a plain Medicinale.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if(obj==null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Medicinale other = (Medicinale) obj;
		if ( _persistence_get_presrigaNumero() == other._persistence_get_presrigaNumero())
			return true;
		return false;
	}

	/**
	 * Lists each non-null field and always includes the primitive ones. Mapped fields are read
	 * through the tracked getters, so each one runs its fetch check, and printing medicinaleOrd
	 * renders every order in the list.
	 */
	@Override
	public String  toString() {
		return "Medicinale ["
				+ ( extraObject != null ? "extraObject=" + extraObject + ", " : "")
                + ( item != null ? "item=" + item + ", " : "")
				+ "presrigaNumero=" + _persistence_get_presrigaNumero() + ", presrigaQuantitativo=" + _persistence_get_presrigaQuantitativo() + ", "
				+ ( _persistence_get_presrigaNote() != null ? "presrigaNote=" + _persistence_get_presrigaNote() + ", " : "")
				+ ( _persistence_get_presrigaPosologia() != null ? "presrigaPosologia=" + _persistence_get_presrigaPosologia() + ", " : "")
				+ "presrigaDurataTrattamento=" + _persistence_get_presrigaDurataTrattamento() + ", "
				+ ( _persistence_get_presrigaFlTipoMedicinale() != null ? "presrigaFlTipoMedicinale=" + _persistence_get_presrigaFlTipoMedicinale() + ", " : "")
				+ ( _persistence_get_prodFamigliaAic() != null ? "prodFamigliaAic=" + _persistence_get_prodFamigliaAic() + ", " : "")
				+ ( _persistence_get_prodAic() != null ? "prodAic=" + _persistence_get_prodAic() + ", " : "")
				+ ( _persistence_get_prodAicOrig() != null ? "prodAicOrig=" + _persistence_get_prodAicOrig() + ", " : "")
				+ ( _persistence_get_prodDenominazione() != null ? "prodDenominazione=" + _persistence_get_prodDenominazione() + ", " : "")
				+ ( _persistence_get_prodConfezione() != null ? "prodConfezione=" + _persistence_get_prodConfezione() + ", " : "")
				+ ( _persistence_get_presrigaUnitaMisura() != null ? "presrigaUnitaMisura=" + _persistence_get_presrigaUnitaMisura() + ", " : "")
				+ ( _persistence_get_mangDenominazione() != null ? "mangDenominazione=" + _persistence_get_mangDenominazione() + ", " : "")
				+ ( _persistence_get_medicinaleOrd() != null ? "medicinaleOrd=" + _persistence_get_medicinaleOrd() + ", " : "")
				+ ( galDescrizione != null ? "galDescrizione=" + galDescrizione + ", " : "")
				+ ( _persistence_get_presrigaFornDtValidita() != null ? "presrigaFornDtValidita=" + _persistence_get_presrigaFornDtValidita() + ", " : "")
				+ ( mangCodice != null ? "mangCodice=" + mangCodice + ", " : "")
				+ ( prodFamigliaDenominazione != null ? "prodFamigliaDenominazione=" + prodFamigliaDenominazione + ", " : "")
				+ "prodFlAntimicrobico=" + prodFlAntimicrobico + ", "
				+ ( presrigaModalita != null ? "presrigaModalita=" + presrigaModalita + ", " : "")
				+ ( presrigaFlRipetibile != null ? "presrigaFlRipetibile=" + presrigaFlRipetibile + ", " : "")
				+ ( presrigaFlDeroga != null ? "presrigaFlDeroga=" + presrigaFlDeroga + ", " : "")
				+ "presrigaFlOrmonale=" + presrigaFlOrmonale + ", presrigaFlVaccino=" + presrigaFlVaccino + ", "
                + ( forniture != null ? "forniture=" + forniture + ", " : "")
                + ( premiscele != null ? "premiscele=" + premiscele : "")
				+ "]";
	}
	// Prescribed quantity minus the quantities already ordered
	public int getFreeQty ( ) {
	    int qty = 0;
        // A null list means no orders are attached, so the whole prescribed quantity counts as
        // free.
        if ( getMedicinaleOrd () == null ) {
            qty = getPresrigaQuantitativo ();
        }
        else
        {
            // Sums getQtaRic over all orders, and an empty list reduces to 0. Example: a quantity
            // of 10 with orders of 3 and 4 gives a sum of 7 and a result of 10 - 7 = 3. Orders
            // totalling 12 give -2, because nothing limits the result at zero.
            qty = getMedicinaleOrd().stream().mapToInt( mo -> mo.getQtaRic()).reduce( 0, ( a,b ) -> a + b);
            qty = getPresrigaQuantitativo() - qty;
        }
		return qty;	
	}

    /**
     * In-memory text printed first by toString when non-null; not part of the generic attribute
     * access.
     */
    @Transient
    private String extraObject;

    public String getExtraObject ( ) {  return extraObject;   }
    public void setExtraObject ( String extraObject ) { this.extraObject = extraObject; }


    // Persistence ...
    public Object _persistence_post_clone() {
        // Clears the listener, fetch group, session and stored primary key on the copy so that it
        // neither reports changes to nor shares fetch state with the tracking of the instance it
        // was copied from; returns the same object for chaining.
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }

    /**
     * Shallow copy through Object.clone, allowed because the class implements Cloneable;
     * references such as ricetta, medicinaleOrd and the transient lists are shared with the
     * source. Any throwable is passed on unchanged through rethrow.
     */
    public Object _persistence_shallow_clone() {
        try {
            return super.clone();
        } catch (Throwable throwable) {
            throw rethrow (throwable);
        }
    }

    /**
     * Key object kept by the persistence layer; it is separate from presrigaNumero and is not
     * updated by that field's setter.
     */
    protected transient java.lang.Object _persistence_primaryKey;

    public java.lang.Object _persistence_getId() {
        return this._persistence_primaryKey;
    }

    public void _persistence_setId(java.lang.Object id) {
        this._persistence_primaryKey = id;
    }

    /**
     * Identity-map cache entry set and read by EclipseLink; transient, so Java serialization drops
     * it.
     */
    protected transient org.eclipse.persistence.internal.identitymaps.CacheKey _persistence_cacheKey;

    public org.eclipse.persistence.internal.identitymaps.CacheKey _persistence_getCacheKey() {
        return this._persistence_cacheKey;
    }

    public void _persistence_setCacheKey(org.eclipse.persistence.internal.identitymaps.CacheKey cacheKey) {
        this._persistence_cacheKey = cacheKey;
    }

    /**
     * Supplies a fresh empty instance on request; the argument is not used.
     */
    public java.lang.Object _persistence_new(org.eclipse.persistence.internal.descriptors.PersistenceObject persistenceObject) {
        return new Medicinale();
    }

    /**
     * Generic read by attribute name for the mapped fields only. Each name is compared with ==
     * against a literal, primitives come back boxed, and any other name, including transient
     * fields, yields null. The field is read directly, without the fetch check.
     */
    public java.lang.Object _persistence_get(java.lang.String attribute) {
        if(attribute == "mangDenominazione") {
            return this.mangDenominazione;
        }
        if(attribute == "prodFamigliaAic") {
            return this.prodFamigliaAic;
        }
        if(attribute == "presrigaFornDtValidita") {
            return this.presrigaFornDtValidita;
        }
        if(attribute == "presrigaPosologia") {
            return this.presrigaPosologia;
        }
        if(attribute == "prodDenominazione") {
            return this.prodDenominazione;
        }
        if(attribute == "presrigaQuantitativo") {
            return this.presrigaQuantitativo;
        }
        if(attribute == "presrigaNote") {
            return this.presrigaNote;
        }
        if(attribute == "prodAic") {
            return this.prodAic;
        }
        if(attribute == "prodConfezione") {
            return this.prodConfezione;
        }
        if(attribute == "medicinaleOrd") {
            return this.medicinaleOrd;
        }
        if(attribute == "presrigaUnitaMisura") {
            return this.presrigaUnitaMisura;
        }
        if(attribute == "presrigaNumero") {
            return this.presrigaNumero;
        }
        if(attribute == "presrigaFlTipoMedicinale") {
            return this.presrigaFlTipoMedicinale;
        }
        if(attribute == "prodAicOrig") {
            return this.prodAicOrig;
        }
        if(attribute == "presrigaDurataTrattamento") {
            return this.presrigaDurataTrattamento;
        }
        if(attribute == "ricetta") {
            return this.ricetta;
        }
        return null;
    }

    /**
     * Generic write counterpart of _persistence_get, also without fetch check or change event.
     * Each value is cast to the field's type, so a value of the wrong type throws
     * ClassCastException and null for an int or long field throws NullPointerException on
     * unboxing. Names not listed are ignored.
     */
    public void _persistence_set(java.lang.String attribute, java.lang.Object value) {
        if(attribute == "mangDenominazione") {
            this.mangDenominazione = (java.lang.String)value;
            return;
        }
        if(attribute == "prodFamigliaAic") {
            this.prodFamigliaAic = (java.lang.String)value;
            return;
        }
        if(attribute == "presrigaFornDtValidita") {
            this.presrigaFornDtValidita = (java.time.LocalDate)value;
            return;
        }
        if(attribute == "presrigaPosologia") {
            this.presrigaPosologia = (java.lang.String)value;
            return;
        }
        if(attribute == "prodDenominazione") {
            this.prodDenominazione = (java.lang.String)value;
            return;
        }
        if(attribute == "presrigaQuantitativo") {
            this.presrigaQuantitativo = (java.lang.Integer)value;
            return;
        }
        if(attribute == "presrigaNote") {
            this.presrigaNote = (java.lang.String)value;
            return;
        }
        if(attribute == "prodAic") {
            this.prodAic = (java.lang.String)value;
            return;
        }
        if(attribute == "prodConfezione") {
            this.prodConfezione = (java.lang.String)value;
            return;
        }
        if(attribute == "medicinaleOrd") {
            this.medicinaleOrd = (java.util.List)value;
            return;
        }
        if(attribute == "presrigaUnitaMisura") {
            this.presrigaUnitaMisura = (java.lang.String)value;
            return;
        }
        if(attribute == "presrigaNumero") {
            this.presrigaNumero = (java.lang.Long)value;
            return;
        }
        if(attribute == "presrigaFlTipoMedicinale") {
            this.presrigaFlTipoMedicinale = (com.pelladex.ricettaelettronica.model.enums.TipoMedicinale)value;
            return;
        }
        if(attribute == "prodAicOrig") {
            this.prodAicOrig = (java.lang.String)value;
            return;
        }
        if(attribute == "presrigaDurataTrattamento") {
            this.presrigaDurataTrattamento = (java.lang.Integer)value;
            return;
        }
        if(attribute == "ricetta") {
            this.ricetta = (com.pelladex.ricettaelettronica.model.Ricetta)value;
            return;
        }
    }

    /**
     * Each tracked getter follows this pattern: ensure the attribute is fetched, then return the
     * field.
     */
    public java.lang.String _persistence_get_mangDenominazione() {
        	_persistence_checkFetched("mangDenominazione");
        	return this.mangDenominazione;
    }

    /**
     * Each tracked setter checks the fetch state for a write, reports the old and new value to the
     * listener, then assigns; the event goes out before the field changes.
     */
    public void _persistence_set_mangDenominazione(java.lang.String mangDenominazione) {
        	_persistence_checkFetchedForSet("mangDenominazione");
        	_persistence_propertyChange("mangDenominazione", this.mangDenominazione, mangDenominazione);
        	this.mangDenominazione = mangDenominazione;
    }

    public java.lang.String _persistence_get_prodFamigliaAic() {
        	_persistence_checkFetched("prodFamigliaAic");
        	return this.prodFamigliaAic;
    }

    public void _persistence_set_prodFamigliaAic(java.lang.String prodFamigliaAic) {
        	_persistence_checkFetchedForSet("prodFamigliaAic");
        	_persistence_propertyChange("prodFamigliaAic", this.prodFamigliaAic, prodFamigliaAic);
        	this.prodFamigliaAic = prodFamigliaAic;
    }

    public java.time.LocalDate _persistence_get_presrigaFornDtValidita() {
        	_persistence_checkFetched("presrigaFornDtValidita");
        	return this.presrigaFornDtValidita;
    }

    public void _persistence_set_presrigaFornDtValidita(java.time.LocalDate presrigaFornDtValidita) {
        	_persistence_checkFetchedForSet("presrigaFornDtValidita");
        	_persistence_propertyChange("presrigaFornDtValidita", this.presrigaFornDtValidita, presrigaFornDtValidita);
        	this.presrigaFornDtValidita = presrigaFornDtValidita;
    }

    public java.lang.String _persistence_get_presrigaPosologia() {
        	_persistence_checkFetched("presrigaPosologia");
        	return this.presrigaPosologia;
    }

    public void _persistence_set_presrigaPosologia(java.lang.String presrigaPosologia) {
        	_persistence_checkFetchedForSet("presrigaPosologia");
        	_persistence_propertyChange("presrigaPosologia", this.presrigaPosologia, presrigaPosologia);
        	this.presrigaPosologia = presrigaPosologia;
    }

    public java.lang.String _persistence_get_prodDenominazione() {
        	_persistence_checkFetched("prodDenominazione");
        	return this.prodDenominazione;
    }

    public void _persistence_set_prodDenominazione(java.lang.String prodDenominazione) {
        	_persistence_checkFetchedForSet("prodDenominazione");
        	_persistence_propertyChange("prodDenominazione", this.prodDenominazione, prodDenominazione);
        	this.prodDenominazione = prodDenominazione;
    }

    public int _persistence_get_presrigaQuantitativo() {
        	_persistence_checkFetched("presrigaQuantitativo");
        	return this.presrigaQuantitativo;
    }

    public void _persistence_set_presrigaQuantitativo(int presrigaQuantitativo) {
        	_persistence_checkFetchedForSet("presrigaQuantitativo");
        	// Boxing with new Integer always creates two distinct objects, so the reference test
        	// in _persistence_propertyChange passes even for equal values.
        	_persistence_propertyChange("presrigaQuantitativo", new Integer(this.presrigaQuantitativo), new Integer(presrigaQuantitativo));
        	this.presrigaQuantitativo = presrigaQuantitativo;
    }

    public java.lang.String _persistence_get_presrigaNote() {
        	_persistence_checkFetched("presrigaNote");
        	return this.presrigaNote;
    }

    public void _persistence_set_presrigaNote(java.lang.String presrigaNote) {
        	_persistence_checkFetchedForSet("presrigaNote");
        	_persistence_propertyChange("presrigaNote", this.presrigaNote, presrigaNote);
        	this.presrigaNote = presrigaNote;
    }

    public java.lang.String _persistence_get_prodAic() {
        	_persistence_checkFetched("prodAic");
        	return this.prodAic;
    }

    public void _persistence_set_prodAic(java.lang.String prodAic) {
        	_persistence_checkFetchedForSet("prodAic");
        	_persistence_propertyChange("prodAic", this.prodAic, prodAic);
        	this.prodAic = prodAic;
    }

    public java.lang.String _persistence_get_prodConfezione() {
        	_persistence_checkFetched("prodConfezione");
        	return this.prodConfezione;
    }

    public void _persistence_set_prodConfezione(java.lang.String prodConfezione) {
        	_persistence_checkFetchedForSet("prodConfezione");
        	_persistence_propertyChange("prodConfezione", this.prodConfezione, prodConfezione);
        	this.prodConfezione = prodConfezione;
    }

    /**
     * Raw List type; this is the same field that getMedicinaleOrd returns with its generic type.
     */
    public java.util.List _persistence_get_medicinaleOrd() {
        	_persistence_checkFetched("medicinaleOrd");
        	return this.medicinaleOrd;
    }

    public void _persistence_set_medicinaleOrd(java.util.List medicinaleOrd) {
        	_persistence_checkFetchedForSet("medicinaleOrd");
        	_persistence_propertyChange("medicinaleOrd", this.medicinaleOrd, medicinaleOrd);
        	this.medicinaleOrd = medicinaleOrd;
    }

    public java.lang.String _persistence_get_presrigaUnitaMisura() {
        	_persistence_checkFetched("presrigaUnitaMisura");
        	return this.presrigaUnitaMisura;
    }

    public void _persistence_set_presrigaUnitaMisura(java.lang.String presrigaUnitaMisura) {
        	_persistence_checkFetchedForSet("presrigaUnitaMisura");
        	_persistence_propertyChange("presrigaUnitaMisura", this.presrigaUnitaMisura, presrigaUnitaMisura);
        	this.presrigaUnitaMisura = presrigaUnitaMisura;
    }

    public long _persistence_get_presrigaNumero() {
        	_persistence_checkFetched("presrigaNumero");
        	return this.presrigaNumero;
    }

    public void _persistence_set_presrigaNumero(long presrigaNumero) {
        	_persistence_checkFetchedForSet("presrigaNumero");
        	// Changing the key fires an event like any other field, and equals and hashCode follow
        	// the new value at once.
        	_persistence_propertyChange("presrigaNumero", new Long(this.presrigaNumero), new Long(presrigaNumero));
        	this.presrigaNumero = presrigaNumero;
    }

    public com.pelladex.ricettaelettronica.model.enums.TipoMedicinale _persistence_get_presrigaFlTipoMedicinale() {
        	_persistence_checkFetched("presrigaFlTipoMedicinale");
        	return this.presrigaFlTipoMedicinale;
    }

    public void _persistence_set_presrigaFlTipoMedicinale(com.pelladex.ricettaelettronica.model.enums.TipoMedicinale presrigaFlTipoMedicinale) {
        	_persistence_checkFetchedForSet("presrigaFlTipoMedicinale");
        	_persistence_propertyChange("presrigaFlTipoMedicinale", this.presrigaFlTipoMedicinale, presrigaFlTipoMedicinale);
        	this.presrigaFlTipoMedicinale = presrigaFlTipoMedicinale;
    }

    public java.lang.String _persistence_get_prodAicOrig() {
        	_persistence_checkFetched("prodAicOrig");
        	return this.prodAicOrig;
    }

    public void _persistence_set_prodAicOrig(java.lang.String prodAicOrig) {
        	_persistence_checkFetchedForSet("prodAicOrig");
        	_persistence_propertyChange("prodAicOrig", this.prodAicOrig, prodAicOrig);
        	this.prodAicOrig = prodAicOrig;
    }

    public int _persistence_get_presrigaDurataTrattamento() {
        	_persistence_checkFetched("presrigaDurataTrattamento");
        	return this.presrigaDurataTrattamento;
    }

    public void _persistence_set_presrigaDurataTrattamento(int presrigaDurataTrattamento) {
        	_persistence_checkFetchedForSet("presrigaDurataTrattamento");
        	_persistence_propertyChange("presrigaDurataTrattamento", new Integer(this.presrigaDurataTrattamento), new Integer(presrigaDurataTrattamento));
        	this.presrigaDurataTrattamento = presrigaDurataTrattamento;
    }

    public com.pelladex.ricettaelettronica.model.Ricetta _persistence_get_ricetta() {
        	_persistence_checkFetched("ricetta");
        	return this.ricetta;
    }

    public void _persistence_set_ricetta(com.pelladex.ricettaelettronica.model.Ricetta ricetta) {
        	_persistence_checkFetchedForSet("ricetta");
        	_persistence_propertyChange("ricetta", this.ricetta, ricetta);
        	this.ricetta = ricetta;
    }

    /**
     * Listener used for change tracking; while it is null, _persistence_propertyChange does
     * nothing.
     */
    protected transient java.beans.PropertyChangeListener _persistence_listener;

    public java.beans.PropertyChangeListener _persistence_getPropertyChangeListener() {
        return this._persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        this._persistence_listener = listener;
    }

    /**
     * Fires only when a listener is present and the old and new values differ by reference. The
     * same String instance is skipped, while equal but distinct strings, and every boxed primitive
     * pair, produce an event.
     */
    public void _persistence_propertyChange(java.lang.String attribute, java.lang.Object oldValue, java.lang.Object newValue) {
        if(this._persistence_listener != null) {
            if(oldValue != newValue) {
                this._persistence_listener.propertyChange(new java.beans.PropertyChangeEvent(this, attribute, oldValue, newValue));
            }
        }
    }

    /**
     * Session the entity is attached to; transient and cleared on clone.
     */
    protected transient org.eclipse.persistence.sessions.Session _persistence_session;

    public org.eclipse.persistence.sessions.Session _persistence_getSession() {
        return this._persistence_session;
    }

    public void _persistence_setSession(org.eclipse.persistence.sessions.Session session) {
        this._persistence_session = session;
    }

    @Transient
    protected org.eclipse.persistence.queries.FetchGroup _persistence_fetchGroup;

    public org.eclipse.persistence.queries.FetchGroup _persistence_getFetchGroup() {
        return this._persistence_fetchGroup;
    }

    public void _persistence_setFetchGroup(org.eclipse.persistence.queries.FetchGroup fetchGroup) {
        this._persistence_fetchGroup = fetchGroup;
    }

    /**
     * Flag stored for EclipseLink; this class only holds and returns it.
     */
    protected transient boolean _persistence_shouldRefreshFetchGroup;

    public boolean _persistence_shouldRefreshFetchGroup() {
        return this._persistence_shouldRefreshFetchGroup;
    }

    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
        this._persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    /**
     * Resetting the fetch group has no effect in this class.
     */
    public void _persistence_resetFetchGroup() {
    }

    /**
     * A null fetch group means the entity was fully loaded, so every attribute counts as fetched;
     * otherwise only the group's attributes do.
     */
    public boolean _persistence_isAttributeFetched(java.lang.String attribute) {
        return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    /**
     * When the attribute is outside the fetch group, this entity and the attribute name are handed
     * to EntityManagerImpl.processUnfetchedAttribute before the field is read.
     */
    public void _persistence_checkFetched(java.lang.String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            org.eclipse.persistence.internal.jpa.EntityManagerImpl.processUnfetchedAttribute((org.eclipse.persistence.queries.FetchGroupTracker) this, attribute);
        }
    }

    /**
     * Same check before a write, using the set variant of the EntityManagerImpl call.
     */
    public void _persistence_checkFetchedForSet(java.lang.String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            org.eclipse.persistence.internal.jpa.EntityManagerImpl.processUnfetchedAttributeForSet((org.eclipse.persistence.queries.FetchGroupTracker) this, attribute);
        }
    }

    /**
     * This field and the href and links fields below are held for EclipseLink's REST interfaces;
     * this class only stores and returns them.
     */
    protected transient java.util.List<org.eclipse.persistence.internal.jpa.rs.weaving.RelationshipInfo> _persistence_relationshipInfo;

    public java.util.List<org.eclipse.persistence.internal.jpa.rs.weaving.RelationshipInfo> _persistence_getRelationships() {
        return this._persistence_relationshipInfo;
    }

    public void _persistence_setRelationships(java.util.List<org.eclipse.persistence.internal.jpa.rs.weaving.RelationshipInfo> relationshipInfo) {
        this._persistence_relationshipInfo = relationshipInfo;
    }

    protected transient org.eclipse.persistence.internal.jpa.rs.metadata.model.Link _persistence_href;

    public org.eclipse.persistence.internal.jpa.rs.metadata.model.Link _persistence_getHref() {
        return this._persistence_href;
    }

    public void _persistence_setHref(org.eclipse.persistence.internal.jpa.rs.metadata.model.Link href) {
        this._persistence_href = href;
    }

    protected transient org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks _persistence_links;

    public org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks _persistence_getLinks() {
        return this._persistence_links;
    }

    public void _persistence_setLinks(org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks links) {
        this._persistence_links = links;
    }

    /**
     * Because of type erasure the cast to T is not checked at run time, so any Throwable, checked
     * or not, leaves a method that does not declare it. The method never returns normally, and its
     * RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable throwable) throws T {
        throw (T)throwable;
    }

}
