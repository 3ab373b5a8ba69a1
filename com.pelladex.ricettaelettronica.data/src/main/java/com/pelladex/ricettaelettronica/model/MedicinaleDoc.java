/*
 * Maps one row of the RCELE09F table: the quantity dispatched for one medicine within one
 * document, identified by the embedded MedicinaleDocPk key, with send and error flags, a send
 * time, up to ten numeric ids and a reference to an order by type, year, number and progressive.
 * Public getters and setters never touch fields directly but go through the _persistence_get_ and
 * _persistence_set_ pairs, which first check that the attribute is in the loaded fetch group and,
 * on set, report old and new value to any attached PropertyChangeListener before assigning. The
 * other _persistence_ members hold per-instance EclipseLink state (primary key, cache key,
 * session, fetch group, listener, REST links), and _persistence_post_clone clears part of it on
 * copies. The named queries pick rows still to be sent, rows waiting for a given medicine and
 * order, and a native row set from magpa00f keyed by positional parameters.
 */
package com.pelladex.ricettaelettronica.model;

import com.pelladex.ricettaelettronica.model.converters.BooleanConverter;
import com.pelladex.ricettaelettronica.model.converters.XcondaYearConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.List;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.identitymaps.CacheKey;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.Link;
import org.eclipse.persistence.internal.jpa.rs.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.internal.jpa.rs.weaving.RelationshipInfo;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;

// ------------------------------------------------------------------------------------------------
/**
 * The persistent class for the RCELE09F database table.
 * Quantità evasa per singolo medicinale in ogni documento medico
 */
// ------------------------------------------------------------------------------------------------
@Entity
@Table(name = "RCELE09F")
@NamedQueries({
		// Returns every row never sent or flagged in error, so a row with inviato true and errore
		// true is returned again; ordering by date, then the two types, number, progressive and
		// document type keeps the processing order stable between runs. The next query,
		// listWaitingDocs, needs all five parameters bound and returns only unsent rows.
		@NamedQuery(name = "listDocsToSend", query = "select m from MedicinaleDoc m where m.inviato=false or m.errore=true order by m.key.date, m.key.type1 , m.key.type2, m.key.num, m.key.prg, m.key.docType"),
		@NamedQuery(name = "listWaitingDocs", query = "select m from MedicinaleDoc m where m.inviato=false and m.medicinale=:medicinale and m.type=:type and m.year=:year and m.num=:num and m.prg=:prg")})
@NamedNativeQuery(name = "listMagpa", query = "select mppart, mpgtin, mpdasc, mpqta from magpa00f where mpdtmo=?dat and mpt1mo=?tipo1 and mpt2mo=?tipo2 and mpnrmo=?num and mpmomo=?tipo3 and mpprre=?prg and mpstat=0 and mptpop='S' and mpsegn='+' and mppart<>'' and mptpmv<>2")
public class MedicinaleDoc implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject,
		FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking,
		PersistenceWeavedRest {
	// ------------------------------------------------------------------------
	@EmbeddedId
	private MedicinaleDocPk key;
	// ------------------------------------------------------------------------
	@Column(name = "RCQTAEVA", precision = 11, scale = 2)
	private int qtaEva;
	// ------------------------------------------------------------------------
	@JoinColumn(name = "RCMEDID")
	@ManyToOne
	private Medicinale medicinale;
	// ------------------------------------------------------------------------
	@Column(name = "RCINVMIN")
	@Convert(converter = BooleanConverter.class)
	private boolean inviato;
	// ------------------------------------------------------------------------
	@Column(name = "RCERRINV")
	@Convert(converter = BooleanConverter.class)
	private boolean errore;
	// ------------------------------------------------------------------------
	@Column(name = "RCINVTIM")
	private LocalDateTime dataInvio;
	// ------------------------------------------------------------------------
	/**
	 * Id associati al documento, valorizzati in ordine da addId
	 */
	@Column(name = "RCFID1")
	private long id1;
	// addId treats zero as a free slot, so a zero in any of id1 to id10 means that slot can still
	// be taken by the next addId call.
	@Column(name = "RCFID2")
	private long id2;
	@Column(name = "RCFID3")
	private long id3;
	@Column(name = "RCFID4")
	private long id4;
	@Column(name = "RCFID5")
	private long id5;
	@Column(name = "RCFID6")
	private long id6;
	@Column(name = "RCFID7")
	private long id7;
	@Column(name = "RCFID8")
	private long id8;
	@Column(name = "RCFID9")
	private long id9;
	@Column(name = "RCFID10")
	private long id10;
	// ------------------------------------------------------------------------
	@Column(name = "RCTIPOR")
	private String type;
	// The value passes through XcondaYearConverter on every read and write, so the int held here
	// is whatever that converter produces, not necessarily the raw column content.
	@Column(name = "RCANNOR")
	@Convert(converter = XcondaYearConverter.class)
	private int year;
	// type, year, num and prg together form the order reference that listWaitingDocs matches
	// against its parameters.
	@Column(name = "RCNUMOR")
	private int num;
	@Column(name = "RCPROOR")
	private int prg;
	// -----------------------------------------------------------------------------
	@Transient
	private boolean 		noauth = false;

	// ------------------------------------------------------------------------
	static final long serialVersionUID = 8549550364641675835L;
	// ------------------------------------------------------------------------

	// ------------------------------------------------------------------------
	public MedicinaleDoc() {
	}
	// ------------------------------------------------------------------------
	/**
	 * Memorizza l'id nel primo dei dieci campi id ancora a zero
	 * @param id
	 */
	public void addId(final long id) {
		// ------------------------------------------------------------------------
		if (this._persistence_get_id1() == 0) {
			// Slots are tested in fixed order id1 to id10 and only the first one still at zero is
			// written, through its tracked setter, so exactly one change event is raised per call.
			// Example: id1 = 5, id2 = 0, id3 = 9, so addId(7) writes id2 = 7 and leaves id3
			// untouched.
			this._persistence_set_id1(id);
		} else if (this._persistence_get_id2() == 0) {
			this._persistence_set_id2(id);
		} else if (this._persistence_get_id3() == 0) {
			this._persistence_set_id3(id);
		} else if (this._persistence_get_id4() == 0) {
			this._persistence_set_id4(id);
		} else if (this._persistence_get_id5() == 0) {
			this._persistence_set_id5(id);
		} else if (this._persistence_get_id6() == 0) {
			this._persistence_set_id6(id);
		} else if (this._persistence_get_id7() == 0) {
			this._persistence_set_id7(id);
		} else if (this._persistence_get_id8() == 0) {
			this._persistence_set_id8(id);
		} else if (this._persistence_get_id9() == 0) {
			this._persistence_set_id9(id);
		} else if (this._persistence_get_id10() == 0) {
			// When all ten slots are already non-zero no branch runs and the id is dropped without
			// any error; passing 0 writes 0, which leaves the same slot free for the next call.
			this._persistence_set_id10(id);
		}
		// ------------------------------------------------------------------------
	}
	// ------------------------------------------------------------------------
	/**
	 * @return int
	 */
	@Override
	public int hashCode() {
		// ------------------------------------------------------------------------
		final int prime = 31;
		int result = 1;
		// Only the key counts, matching equals: a null key gives 31 * 1 + 0 = 31, a key with hash
		// h gives 31 + h. Replacing the key while the entity sits in a HashSet or serves as a map
		// key leaves it in the wrong bucket.
		result = prime * result + ((this._persistence_get_key() == null) ? 0 : this._persistence_get_key().hashCode());
		return result;
		// ------------------------------------------------------------------------
	}
	// ------------------------------------------------------------------------
	/**
	 * @param obj
	 * @return boolean
	 */
	@Override
	public boolean equals(final Object obj) {
		// ------------------------------------------------------------------------
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// getClass instead of instanceof means an instance of any subclass is never equal to a
		// MedicinaleDoc, even with the same key.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final MedicinaleDoc other = (MedicinaleDoc) obj;
		// Two instances with null keys are equal, so several keyless entities put in a set keep
		// only one of them; reading the other's key goes through its fetch check.
		if (this._persistence_get_key() == null) {
			if (other._persistence_get_key() != null) {
				return false;
			}
		} else if (!this._persistence_get_key().equals(other._persistence_get_key())) {
			return false;
		}
		return true;
		// ------------------------------------------------------------------------
		
	}
	// ------------------------------------------------------------------------
	/**
	 * @return String
	 */
	@Override
	public String toString() {
		// ------------------------------------------------------------------------
		return 	"MedicinaleDoc ["
				+ (this._persistence_get_key() != null 		? "Chiave="+this._persistence_get_key()+", " : "")
				+ "qta Evasa="+this._persistence_get_qtaEva()+", "
				+ (this._persistence_get_medicinale() != null 	? "medicinale="+this._persistence_get_medicinale()+", " : "")
				+ "inviato="+this._persistence_get_inviato()+", errore="+this._persistence_get_errore()+", "
				+ (this._persistence_get_dataInvio() != null 	? "dataInvio="+DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(this._persistence_get_dataInvio()) : "")
				+"]";
		// ------------------------------------------------------------------------
	}

	// ------------------------------------------------------------------------
	// --- metodi getter/setter
	// ------------------------------------------------------------------------

	// ------------------------------------------------------------------------
	/**
	 * @return boolean
	 */
	public boolean isErrore() {
		// Like every public accessor below, this reads through the matching _persistence_ method
		// so an attribute outside the loaded fetch group is handled before its value is returned.
		return this._persistence_get_errore();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param errore
	 */
	public void setErrore(final boolean errore) {
		// Setters report the old and new value to the attached listener before storing, which is
		// how EclipseLink learns the entity changed; writing the field any other way would bypass
		// that.
		this._persistence_set_errore(errore);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return MedicinaleDocPk
	 */
	public MedicinaleDocPk getKey() {
		return this._persistence_get_key();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param key
	 */
	public void setKey(final MedicinaleDocPk key) {
		// Replacing the key changes the result of equals and hashCode, since both depend on it
		// alone.
		this._persistence_set_key(key);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return int
	 */
	public int getQtaEva() {
		return this._persistence_get_qtaEva();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param qtaEva
	 */
	public void setQtaEva(final int qtaEva) {
		this._persistence_set_qtaEva(qtaEva);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return Medicinale
	 */
	public Medicinale getMedicinale() {
		// Returns the many-to-one target joined on RCMEDID; null when no medicine is linked.
		return this._persistence_get_medicinale();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param medicinale
	 */
	public void setMedicinale(final Medicinale medicinale) {
		this._persistence_set_medicinale(medicinale);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return boolean
	 */
	public boolean isInviato() {
		return this._persistence_get_inviato();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param inviato
	 */
	public void setInviato(final boolean inviato) {
		// Both named JPQL queries filter on inviato: setting it true drops the row from
		// listWaitingDocs and from listDocsToSend unless errore is also true.
		this._persistence_set_inviato(inviato);
	}
	// ------------------------------------------------------------------------
	/**
	 * @return LocalDateTime
	 */
	public LocalDateTime getDataInvio() {
		return this._persistence_get_dataInvio();
	}
	// ------------------------------------------------------------------------
	/**
	 * @param dataInvio
	 */
	public void setDataInvio(final LocalDateTime dataInvio) {
		// The full date and time is stored, while toString prints only the date part in the
		// default locale's SHORT style.
		this._persistence_set_dataInvio(dataInvio);
	}
	// ------------------------------------------------------------------------
	/**
	 * @return long
	 */
	public long getId1() {
		return this._persistence_get_id1();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param id1
	 */
	public void setId1(final long id1) {
		this._persistence_set_id1(id1);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return long
	 */
	public long getId2() {
		return this._persistence_get_id2();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param id2
	 */
	public void setId2(final long id2) {
		this._persistence_set_id2(id2);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return long
	 */
	public long getId3() {
		return this._persistence_get_id3();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param id3
	 */
	public void setId3(final long id3) {
		this._persistence_set_id3(id3);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return long
	 */
	public long getId4() {
		return this._persistence_get_id4();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param id4
	 */
	public void setId4(final long id4) {
		this._persistence_set_id4(id4);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return long
	 */
	public long getId5() {
		return this._persistence_get_id5();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param id5
	 */
	public void setId5(final long id5) {
		this._persistence_set_id5(id5);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return long
	 */
	public long getId6() {
		return this._persistence_get_id6();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param id6
	 */
	public void setId6(final long id6) {
		this._persistence_set_id6(id6);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return long
	 */
	public long getId7() {
		return this._persistence_get_id7();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param id7
	 */
	public void setId7(final long id7) {
		this._persistence_set_id7(id7);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return long
	 */
	public long getId8() {
		return this._persistence_get_id8();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param id8
	 */
	public void setId8(final long id8) {
		this._persistence_set_id8(id8);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return long
	 */
	public long getId9() {
		return this._persistence_get_id9();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param id9
	 */
	public void setId9(final long id9) {
		this._persistence_set_id9(id9);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return long
	 */
	public long getId10() {
		return this._persistence_get_id10();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param id10
	 */
	public void setId10(final long id10) {
		this._persistence_set_id10(id10);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return String
	 */
	public String getType() {
		return this._persistence_get_type();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param type
	 */
	public void setType(final String type) {
		this._persistence_set_type(type);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return int
	 */
	public int getYear() {
		return this._persistence_get_year();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param year
	 */
	public void setYear(final int year) {
		// The int set here is later written through XcondaYearConverter, not stored as is.
		this._persistence_set_year(year);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return int
	 */
	public int getNum() {
		return this._persistence_get_num();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param num
	 */
	public void setNum(final int num) {
		this._persistence_set_num(num);
	}

	// ------------------------------------------------------------------------
	/**
	 * @return int
	 */
	public int getPrg() {
		return this._persistence_get_prg();
	}

	// ------------------------------------------------------------------------
	/**
	 * @param prg
	 */
	public void setPrg(final int prg) {
		this._persistence_set_prg(prg);
	}
	// --------------------------------------------------------------------------
	/**
	 * @return boolean
	 */
	public boolean isNoauth() {
		// noauth is marked @Transient and read directly, with no fetch check or change event, so
		// it is never persisted and starts as false on every new or loaded instance.
		return noauth;
	}
	// --------------------------------------------------------------------------
	/**
	 * @param noauth
	 */
	public void setNoauth(final boolean noauth) {
		this.noauth = noauth;
	}

	// ------------------------------------------------------------------------

	/** Clean-up of a copy made by _persistence_shallow_clone. */
	public Object _persistence_post_clone() {
		// Clears listener, fetch group, session and cached primary key so a copy from
		// _persistence_shallow_clone is not tied to the original's tracking; cache key, refresh
		// flag and REST fields keep their copied values. Returns the same instance, not a new one.
		this._persistence_listener = null;
		this._persistence_fetchGroup = null;
		this._persistence_session = null;
		this._persistence_primaryKey = null;
		return this;
	}

	@Override
	public Object _persistence_shallow_clone() {
		try {
			// Object.clone copies every field shallowly, so key and medicinale references are
			// shared with the original. Any Throwable leaves through rethrow unwrapped, the
			// checked CloneNotSupportedException included.
			return super.clone();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**  Implementation of org.eclipse.persistence.internal.descriptors.PersistenceEntity. */
	protected transient Object _persistence_primaryKey;
	@Override
	public Object _persistence_getId() {
		// This primary key object is held separately from the key field and is only what
		// EclipseLink stored with _persistence_setId; it is null on a fresh instance and after
		// _persistence_post_clone.
		return this._persistence_primaryKey;
	}

	@Override
	public void _persistence_setId(Object id) {
		this._persistence_primaryKey = id;
	}

	/** Implementation of org.eclipse.persistence.internal.descriptors.PersistenceEntity. */
	protected transient CacheKey _persistence_cacheKey;
	@Override
	public CacheKey _persistence_getCacheKey() {
		// The cache key slot is set and read by EclipseLink only; nothing else in this class uses
		// it.
		return _persistence_cacheKey;
	}

	@Override
	public void _persistence_setCacheKey(CacheKey cacheKey) {
		this._persistence_cacheKey = cacheKey;
	}

	/** Implementation of org.eclipse.persistence.internal.descriptors.PersistenceObject. */
	public Object _persistence_new(PersistenceObject parent) {
		// The parent argument is ignored; a fresh instance from the no-arg constructor is
		// returned, every field at its default.
		return new MedicinaleDoc();
	}

	@Override
	public Object _persistence_get(String attributeName) {
		// Names are compared with ==, so only a String identical to these literals matches, such
		// as another literal or an interned String; an equal but distinct String falls through to
		// null. Fields are read directly, skipping the fetch check, and primitives come back
		// boxed.
		if (attributeName == "prg") {
			return this.prg;
		}
		if (attributeName == "year") {
			return this.year;
		}
		if (attributeName == "num") {
			return this.num;
		}
		if (attributeName == "errore") {
			return this.errore;
		}
		if (attributeName == "id10") {
			return this.id10;
		}
		if (attributeName == "type") {
			return this.type;
		}
		if (attributeName == "qtaEva") {
			return this.qtaEva;
		}
		if (attributeName == "dataInvio") {
			return this.dataInvio;
		}
		if (attributeName == "id2") {
			return this.id2;
		}
		if (attributeName == "inviato") {
			return this.inviato;
		}
		if (attributeName == "id1") {
			return this.id1;
		}
		if (attributeName == "id4") {
			return this.id4;
		}
		if (attributeName == "id3") {
			return this.id3;
		}
		if (attributeName == "id6") {
			return this.id6;
		}
		if (attributeName == "id5") {
			return this.id5;
		}
		if (attributeName == "id8") {
			return this.id8;
		}
		if (attributeName == "medicinale") {
			return this.medicinale;
		}
		if (attributeName == "id7") {
			return this.id7;
		}
		if (attributeName == "key") {
			return this.key;
		}
		if (attributeName == "id9") {
			return this.id9;
		}
		// Any name not listed, including noauth and the _persistence_ fields, returns null.
		return null;
	}

	@Override
	public void _persistence_set(String attributeName, Object value) {
		// Same identity rule on names as _persistence_get. The value is cast to the field's
		// wrapper type and unboxed, so null for a primitive field throws NullPointerException and
		// a wrong type throws ClassCastException; no fetch check or change event happens here.
		if (attributeName == "prg") {
			this.prg = (Integer)value;
			return;
		}
		if (attributeName == "year") {
			this.year = (Integer)value;
			return;
		}
		if (attributeName == "num") {
			this.num = (Integer)value;
			return;
		}
		if (attributeName == "errore") {
			this.errore = (Boolean)value;
			return;
		}
		if (attributeName == "id10") {
			this.id10 = (Long)value;
			return;
		}
		if (attributeName == "type") {
			this.type = (String)value;
			return;
		}
		if (attributeName == "qtaEva") {
			this.qtaEva = (Integer)value;
			return;
		}
		if (attributeName == "dataInvio") {
			this.dataInvio = (LocalDateTime)value;
			return;
		}
		if (attributeName == "id2") {
			this.id2 = (Long)value;
			return;
		}
		if (attributeName == "inviato") {
			this.inviato = (Boolean)value;
			return;
		}
		if (attributeName == "id1") {
			this.id1 = (Long)value;
			return;
		}
		if (attributeName == "id4") {
			this.id4 = (Long)value;
			return;
		}
		if (attributeName == "id3") {
			this.id3 = (Long)value;
			return;
		}
		if (attributeName == "id6") {
			this.id6 = (Long)value;
			return;
		}
		if (attributeName == "id5") {
			this.id5 = (Long)value;
			return;
		}
		if (attributeName == "id8") {
			this.id8 = (Long)value;
			return;
		}
		if (attributeName == "medicinale") {
			this.medicinale = (Medicinale)value;
			return;
		}
		if (attributeName == "id7") {
			this.id7 = (Long)value;
			return;
		}
		if (attributeName == "key") {
			this.key = (MedicinaleDocPk)value;
			return;
		}
		// This is the last branch: a name matching none of them leaves the entity unchanged
		// without any error.
		if (attributeName == "id9") {
			this.id9 = (Long)value;
			return;
		}
	}

	public int _persistence_get_prg() {
		// Called by every public getter: when prg is outside the current fetch group,
		// EntityManagerImpl is handed the unfetched attribute before the field is read.
		this._persistence_checkFetched("prg");
		return this.prg;
	}
	public void _persistence_set_prg(int prg) {
		this._persistence_checkFetchedForSet("prg");
		// The event is built from the current field value before the assignment on the next line;
		// swapping the two would report the new value as the old one. Each Integer is a new
		// object, so the reference test in _persistence_propertyChange always passes and a
		// listener hears about every call, even when prg is set to its current value.
		this._persistence_propertyChange("prg", new Integer(this.prg), new Integer(prg));
		this.prg = prg;
	}

	public int _persistence_get_year() {
		this._persistence_checkFetched("year");
		return this.year;
	}
	public void _persistence_set_year(int year) {
		this._persistence_checkFetchedForSet("year");
		this._persistence_propertyChange("year", new Integer(this.year), new Integer(year));
		this.year = year;
	}

	public int _persistence_get_num() {
		this._persistence_checkFetched("num");
		return this.num;
	}
	public void _persistence_set_num(int num) {
		this._persistence_checkFetchedForSet("num");
		this._persistence_propertyChange("num", new Integer(this.num), new Integer(num));
		this.num = num;
	}

	public boolean _persistence_get_errore() {
		this._persistence_checkFetched("errore");
		return this.errore;
	}
	public void _persistence_set_errore(boolean errore) {
		this._persistence_checkFetchedForSet("errore");
		// Same pattern as the integer setters: two distinct Boolean objects always differ by
		// reference, so an event is sent on every call while a listener is attached.
		this._persistence_propertyChange("errore", new Boolean(this.errore), new Boolean(errore));
		this.errore = errore;
	}

	public long _persistence_get_id10() {
		this._persistence_checkFetched("id10");
		return this.id10;
	}
	public void _persistence_set_id10(long id10) {
		this._persistence_checkFetchedForSet("id10");
		this._persistence_propertyChange("id10", new Long(this.id10), new Long(id10));
		this.id10 = id10;
	}

	public String _persistence_get_type() {
		this._persistence_checkFetched("type");
		return this.type;
	}
	public void _persistence_set_type(String type) {
		this._persistence_checkFetchedForSet("type");
		// For String and object fields the raw references are passed, so setting the very same
		// instance again sends no event, while an equal but distinct String still does.
		this._persistence_propertyChange("type", this.type, type);
		this.type = type;
	}

	public int _persistence_get_qtaEva() {
		this._persistence_checkFetched("qtaEva");
		return this.qtaEva;
	}
	public void _persistence_set_qtaEva(int qtaEva) {
		this._persistence_checkFetchedForSet("qtaEva");
		this._persistence_propertyChange("qtaEva", new Integer(this.qtaEva), new Integer(qtaEva));
		this.qtaEva = qtaEva;
	}

	public LocalDateTime _persistence_get_dataInvio() {
		this._persistence_checkFetched("dataInvio");
		return this.dataInvio;
	}
	public void _persistence_set_dataInvio(LocalDateTime dataInvio) {
		this._persistence_checkFetchedForSet("dataInvio");
		// A null old or new value is passed as is; setting null over null sends no event because
		// the two references are equal.
		this._persistence_propertyChange("dataInvio", this.dataInvio, dataInvio);
		this.dataInvio = dataInvio;
	}

	public long _persistence_get_id2() {
		this._persistence_checkFetched("id2");
		return this.id2;
	}
	public void _persistence_set_id2(long id2) {
		this._persistence_checkFetchedForSet("id2");
		this._persistence_propertyChange("id2", new Long(this.id2), new Long(id2));
		this.id2 = id2;
	}

	public boolean _persistence_get_inviato() {
		this._persistence_checkFetched("inviato");
		return this.inviato;
	}
	public void _persistence_set_inviato(boolean inviato) {
		this._persistence_checkFetchedForSet("inviato");
		this._persistence_propertyChange("inviato", new Boolean(this.inviato), new Boolean(inviato));
		this.inviato = inviato;
	}

	public long _persistence_get_id1() {
		this._persistence_checkFetched("id1");
		return this.id1;
	}
	public void _persistence_set_id1(long id1) {
		this._persistence_checkFetchedForSet("id1");
		this._persistence_propertyChange("id1", new Long(this.id1), new Long(id1));
		this.id1 = id1;
	}

	public long _persistence_get_id4() {
		this._persistence_checkFetched("id4");
		return this.id4;
	}
	public void _persistence_set_id4(long id4) {
		this._persistence_checkFetchedForSet("id4");
		this._persistence_propertyChange("id4", new Long(this.id4), new Long(id4));
		this.id4 = id4;
	}

	public long _persistence_get_id3() {
		this._persistence_checkFetched("id3");
		return this.id3;
	}
	public void _persistence_set_id3(long id3) {
		this._persistence_checkFetchedForSet("id3");
		this._persistence_propertyChange("id3", new Long(this.id3), new Long(id3));
		this.id3 = id3;
	}

	public long _persistence_get_id6() {
		this._persistence_checkFetched("id6");
		return this.id6;
	}
	public void _persistence_set_id6(long id6) {
		this._persistence_checkFetchedForSet("id6");
		this._persistence_propertyChange("id6", new Long(this.id6), new Long(id6));
		this.id6 = id6;
	}

	public long _persistence_get_id5() {
		this._persistence_checkFetched("id5");
		return this.id5;
	}
	public void _persistence_set_id5(long id5) {
		this._persistence_checkFetchedForSet("id5");
		this._persistence_propertyChange("id5", new Long(this.id5), new Long(id5));
		this.id5 = id5;
	}

	public long _persistence_get_id8() {
		this._persistence_checkFetched("id8");
		return this.id8;
	}
	public void _persistence_set_id8(long id8) {
		this._persistence_checkFetchedForSet("id8");
		this._persistence_propertyChange("id8", new Long(this.id8), new Long(id8));
		this.id8 = id8;
	}

	public Medicinale _persistence_get_medicinale() {
		this._persistence_checkFetched("medicinale");
		return this.medicinale;
	}
	public void _persistence_set_medicinale(Medicinale medicinale) {
		this._persistence_checkFetchedForSet("medicinale");
		// The event carries the previous and new Medicinale references; replacing one entity with
		// an equal but different instance still counts as a change.
		this._persistence_propertyChange("medicinale", this.medicinale, medicinale);
		this.medicinale = medicinale;
	}

	public long _persistence_get_id7() {
		this._persistence_checkFetched("id7");
		return this.id7;
	}
	public void _persistence_set_id7(long id7) {
		this._persistence_checkFetchedForSet("id7");
		this._persistence_propertyChange("id7", new Long(this.id7), new Long(id7));
		this.id7 = id7;
	}

	public MedicinaleDocPk _persistence_get_key() {
		this._persistence_checkFetched("key");
		return this.key;
	}
	public void _persistence_set_key(MedicinaleDocPk key) {
		this._persistence_checkFetchedForSet("key");
		// Because the key is the embedded id, the event reports an identity change; equals and
		// hashCode follow the new key immediately.
		this._persistence_propertyChange("key", this.key, key);
		this.key = key;
	}

	public long _persistence_get_id9() {
		this._persistence_checkFetched("id9");
		return this.id9;
	}
	public void _persistence_set_id9(long id9) {
		this._persistence_checkFetchedForSet("id9");
		this._persistence_propertyChange("id9", new Long(this.id9), new Long(id9));
		this.id9 = id9;
	}

	/**  Implementation of org.eclipse.persistence.descriptors.changetracking.ChangeTracker. */
	protected transient PropertyChangeListener _persistence_listener;
	@Override
	public PropertyChangeListener _persistence_getPropertyChangeListener() {
		// Null unless EclipseLink has attached a listener; _persistence_post_clone also resets it
		// to null.
		return _persistence_listener;
	}

	@Override
	public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
		this._persistence_listener = listener;
	}

	public void _persistence_propertyChange(String name, Object oldValue, Object newValue) {
		// With no listener nothing is reported, so changes made to an untracked instance are never
		// recorded as events.
		if (this._persistence_listener != null) {
			// References are compared, not values; see the boxing notes on the setters for when
			// this lets an unchanged value through.
			if (oldValue != newValue) {
				this._persistence_listener.propertyChange(new PropertyChangeEvent(this, name, oldValue, newValue));
			}
		}
	}

	/** Implementation of org.eclipse.persistence.queries.FetchGroupTracker. */
	protected transient Session _persistence_session;
	// Session and fetch group are plain holders written by EclipseLink; the fetch group uses
	// @Transient rather than the transient keyword, so Object.clone still copies it until
	// _persistence_post_clone clears it.
	public Session _persistence_getSession() { return this._persistence_session; }
	public void _persistence_setSession(Session session) { this._persistence_session = session; }
	@Transient
	protected FetchGroup _persistence_fetchGroup;
	public FetchGroup _persistence_getFetchGroup() { return this._persistence_fetchGroup; }
	public void _persistence_setFetchGroup(FetchGroup fetchGroup) { this._persistence_fetchGroup = fetchGroup; }
	protected transient boolean _persistence_shouldRefreshFetchGroup;
	// Refresh flag kept for EclipseLink; nothing in this class reads it.
	public boolean _persistence_shouldRefreshFetchGroup() { return this._persistence_shouldRefreshFetchGroup; }
	public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) { this._persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup; }

	// Does nothing: the fetch group stays until _persistence_setFetchGroup or
	// _persistence_post_clone changes it.
	public void _persistence_resetFetchGroup() {
	}

	public boolean _persistence_isAttributeFetched(String attribute) {
		// A null fetch group means the whole entity was loaded, so every attribute counts as
		// fetched; otherwise membership is decided by containsAttributeInternal.
		return this._persistence_fetchGroup == null || this._persistence_fetchGroup.containsAttributeInternal(attribute);
	}

	public void _persistence_checkFetched(String attribute) {
		if (!_persistence_isAttributeFetched(attribute)) {
			// Only unfetched attributes are passed on, so a fully loaded entity pays just the null
			// test on each access.
			EntityManagerImpl.processUnfetchedAttribute((FetchGroupTracker)this, attribute);
		}
	}

	public void _persistence_checkFetchedForSet(String attribute) {
		if (!_persistence_isAttributeFetched(attribute)) {
			// Same test as _persistence_checkFetched, but hands off to
			// processUnfetchedAttributeForSet, the entry point used by every setter before its
			// change event.
			EntityManagerImpl.processUnfetchedAttributeForSet((FetchGroupTracker)this, attribute);
		}
	}

	/** Implementation of org.eclipse.persistence.internal.jpa.rs.weaving.PersistenceWeavedRest. */
	protected transient List<RelationshipInfo> _persistence_relationshipInfo;
	// Relationship info, href and links are plain holders for EclipseLink REST support, read and
	// written with no fetch check or change event.
	public List<RelationshipInfo> _persistence_getRelationships() { return this._persistence_relationshipInfo; }
	public void _persistence_setRelationships(List<RelationshipInfo> relationshipInfo) { this._persistence_relationshipInfo = relationshipInfo; }

	protected transient Link _persistence_href;
	public Link _persistence_getHref() { return this._persistence_href; }
	public void _persistence_setHref(Link href) { this._persistence_href = href; }
	protected transient ItemLinks _persistence_links;
	public ItemLinks _persistence_getLinks() { return this._persistence_links; }
	public void _persistence_setLinks(ItemLinks links) { this._persistence_links = links; }

	// Rethrows any throwable without wrapping it or declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, so the unchecked cast lets any
		// Throwable, checked or not, escape without a throws clause. The method never returns
		// normally; its return type only lets callers write throw rethrow(e) so their branch ends
		// in a throw statement.
		throw (T) thrown;
	}

}
