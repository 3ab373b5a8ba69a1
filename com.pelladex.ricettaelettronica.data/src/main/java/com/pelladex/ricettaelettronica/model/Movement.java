/*
 * Maps one row of table RCMIN00F to a JPA entity and adds the EclipseLink weaving hooks by hand,
 * so the provider can track changes, lazily fetch attributes and build REST links without runtime
 * bytecode weaving. Each public getter and setter delegates to a matching
 * _persistence_get_/_persistence_set_ method, which first checks the fetch group and then, on set,
 * reports the change to the attached listener before assigning the field. The provider reads and
 * writes fields by name through _persistence_get and _persistence_set, and copies instances with
 * _persistence_shallow_clone followed by _persistence_post_clone. The fields prefixed
 * _persistence_ hold per-instance provider state such as session, cache key, listener and fetch
 * group.
 */
package com.pelladex.ricettaelettronica.model;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.time.LocalDate;
import java.time.LocalTime;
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

/**
 * The named query nsisData returns only rows whose elab flag is 1, sorted on ten columns in order
 * from mitt to cod, so callers get a stable ordering of the unprocessed rows.
 */
@Entity
@Table(name = "RCMIN00F")


@NamedQuery(name="nsisData", query="select a from Movement a where a.elab=1  order by a.mitt, a.tipom, a.dest, a.tipod,  a.DDT, a.tdoc, a.ddoc, a.tipomov, a.tipot, a.cod")


public class Movement implements Cloneable, PersistenceWeaved,
    PersistenceEntity, PersistenceObject, FetchGroupTracker,
    PersistenceWeavedFetchGroups, ChangeTracker,
    PersistenceWeavedChangeTracking, PersistenceWeavedRest {

    /**
     * These fields are read directly only inside this class; every public accessor goes through
     * the fetch-group check and change notification below.
     */
    private String mitt;
    private String tipom;
    private String dest;
    private String tipod;
    private String tipot;
    private String tipomov;
    private String lotto;
    private String DDT;
    private String tdoc;
    private LocalDate ddoc;
    private LocalDate datsca;
    private LocalTime hdoc;
    private String cod;
    private int qta;
    /**
     * Backs the elab = 1 filter in the nsisData query, so flipping it through setElab removes the
     * row from later runs of that query.
     */
    private boolean elab;
    /**
     * The mapped primary key; it is distinct from _persistence_primaryKey, which holds the key
     * object the provider assigns.
     */
    @Id
	private long id;
	static final long serialVersionUID = -2411403104663109692L;
	/**
	 * Set and read through _persistence_setId/_persistence_getId; it is cleared on clone, so a
	 * copy never carries the source's identity object.
	 */
	protected transient Object _persistence_primaryKey;
    protected transient CacheKey _persistence_cacheKey;
    protected transient PropertyChangeListener _persistence_listener;
    @Transient
    protected FetchGroup _persistence_fetchGroup;
    protected transient boolean _persistence_shouldRefreshFetchGroup;
    protected transient Session _persistence_session;
    protected transient List<RelationshipInfo> _persistence_relationshipInfo;
    protected transient Link _persistence_href;
    protected transient ItemLinks _persistence_links;

    /**
     * The no-arg constructor is required by JPA and is also what the copy constructor below chains
     * to.
     */
    public Movement() {
    }

  
    /**
     * All public accessors follow this pattern: delegating to the _persistence_ variant makes a
     * read of an unfetched attribute go through _persistence_checkFetched first.
     */
    public long getId() {
        return _persistence_get_id();
    }

    public void setId(long id) {
        _persistence_set_id(id);
    }

    public String getMitt() {
        return _persistence_get_mitt();
    }

    /**
     * Delegating here means the change listener sees the old value before the field is
     * overwritten; writing the field directly would skip change tracking.
     */
    public void setMitt(String mitt) {
        _persistence_set_mitt(mitt);
    }

    public String getTipom() {
        return _persistence_get_tipom();
    }

    public void setTipom(String tipom) {
        _persistence_set_tipom(tipom);
    }

    public String getDest() {
        return _persistence_get_dest();
    }

    public void setDest(String dest) {
        _persistence_set_dest(dest);
    }

    public String getTipod() {
        return _persistence_get_tipod();
    }

    public void setTipod(String tipod) {
        _persistence_set_tipod(tipod);
    }

    public String getTipomov() {
        return _persistence_get_tipomov();
    }

    public void setTipomov(String tipomov) {
        _persistence_set_tipomov(tipomov);
    }

    public String getDDT() {
        return _persistence_get_DDT();
    }

    public void setDDT(String dDT) {
        _persistence_set_DDT(dDT);
    }

    public String getTdoc() {
        return _persistence_get_tdoc();
    }

    public void setTdoc(String tdoc) {
        _persistence_set_tdoc(tdoc);
    }

    public LocalDate getDdoc() {
        return _persistence_get_ddoc();
    }

    public void setDdoc(LocalDate ddoc) {
        _persistence_set_ddoc(ddoc);
    }

    public LocalTime getHdoc() {
        return _persistence_get_hdoc();
    }

    public void setHdoc(LocalTime hdoc) {
        _persistence_set_hdoc(hdoc);
    }

    public String getCod() {
        return _persistence_get_cod();
    }

    public void setCod(String cod) {
        _persistence_set_cod(cod);
    }

    public int getQta() {
        return _persistence_get_qta();
    }

    public void setQta(int qta) {
        _persistence_set_qta(qta);
    }

    public String getTipot() {
        return _persistence_get_tipot();
    }

    public void setTipot(String tipot) {
        _persistence_set_tipot(tipot);
    }

    /**
     * Boolean getter for the elab column that drives the nsisData query filter.
     */
    public boolean isElab() {
        return _persistence_get_elab();
    }

    public void setElab(boolean elab) {
        _persistence_set_elab(elab);
    }

    public String getLotto() {
        return _persistence_get_lotto();
    }

    public void setLotto(String lotto) {
        _persistence_set_lotto(lotto);
    }

    public LocalDate getDatsca() {
        return _persistence_get_datsca();
    }

    public void setDatsca(LocalDate datsca) {
        _persistence_set_datsca(datsca);
    }
    

    // Members below implement the EclipseLink weaving interfaces.

    public Object _persistence_post_clone() {
        // The clone shares the source's field values, but its listener, fetch group, session and
        // primary key object are cleared so the provider attaches fresh state; the cache key and
        // REST link fields are left as copied.
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    /**
     * A field-by-field shallow copy via Object.clone; the class implements Cloneable, so the copy
     * succeeds instead of raising CloneNotSupportedException.
     */
    public Object _persistence_shallow_clone() {
        try {
            return super.clone();
        }
        catch (Throwable e) {
            // rethrow lets any throwable, checked or not, propagate without this method declaring
            // it.
            throw rethrow(e);
        }

    }

    /**
     * Returns the provider-assigned key object, not the id column value.
     */
    public Object _persistence_getId() {
        return _persistence_primaryKey;
    }

    public void _persistence_setId(Object id) {
        _persistence_primaryKey = id;
    }

    public CacheKey _persistence_getCacheKey() {
        return _persistence_cacheKey;
    }

    public void _persistence_setCacheKey(CacheKey cacheKey) {
        _persistence_cacheKey = cacheKey;
    }

    /**
     * Factory the provider calls to obtain a new blank instance of this entity type.
     */
    public Object _persistence_new(PersistenceObject original) {
        return new Movement(original);
    }

  
    /**
     * Chains to the no-arg constructor, so the resulting instance has default field values (null,
     * 0 or false) whatever is passed in.
     */
    public Movement(PersistenceObject original) {
	this();
    }


    /**
     * Reflective-style read by attribute name; primitive fields come back boxed, for example qta
     * as an Integer, and an unrecognised name returns null.
     */
    public Object _persistence_get(String attribute) {
        // Names are compared by reference with ==, so a caller must pass the same interned string
        // (a literal such as "hdoc"); an equal but separately built string matches no branch.
        if (attribute == "hdoc") {
            return hdoc;
        }
        else if (attribute == "tipod") {
            return tipod;
        }
        else if (attribute == "elab") {
            return elab;
        }
        else if (attribute == "lotto") {
            return lotto;
        }
        else if (attribute == "datsca") {
            return datsca;
        }
        else if (attribute == "dest") {
            return dest;
        }
        else if (attribute == "tipom") {
            return tipom;
        }
        else if (attribute == "mitt") {
            return mitt;
        }
        else if (attribute == "tdoc") {
            return tdoc;
        }
        else if (attribute == "tipot") {
            return tipot;
        }
        else if (attribute == "DDT") {
            return DDT;
        }
        else if (attribute == "cod") {
            return cod;
        }
        else if (attribute == "ddoc") {
            return ddoc;
        }
        else if (attribute == "id") {
            return id;
        }
        else if (attribute == "tipomov") {
            return tipomov;
        }
        else if (attribute == "qta") {
            return qta;
        }

        // Reached only when no branch matched, which also covers a null attribute name.
        return null;
    }

    /**
     * Writes a field by attribute name without the fetch check or change notification that the
     * typed setters perform; an unrecognised name is silently ignored.
     */
    public void _persistence_set(String attribute, Object value) {
        if (attribute == "hdoc") {
            hdoc = (LocalTime)value;
            return;
        }
        else if (attribute == "tipod") {
            tipod = (String)value;
            return;
        }
        else if (attribute == "elab") {
            // Unboxing the cast Boolean means a null value here raises NullPointerException, and a
            // value of another type raises ClassCastException; the same holds for id and qta
            // below.
            elab = (Boolean)value;
            return;
        }
        else if (attribute == "lotto") {
            lotto = (String)value;
            return;
        }
        else if (attribute == "datsca") {
            datsca = (LocalDate)value;
            return;
        }
        else if (attribute == "dest") {
            dest = (String)value;
            return;
        }
        else if (attribute == "tipom") {
            tipom = (String)value;
            return;
        }
        else if (attribute == "mitt") {
            mitt = (String)value;
            return;
        }
        else if (attribute == "tdoc") {
            tdoc = (String)value;
            return;
        }
        else if (attribute == "tipot") {
            tipot = (String)value;
            return;
        }
        else if (attribute == "DDT") {
            DDT = (String)value;
            return;
        }
        else if (attribute == "cod") {
            cod = (String)value;
            return;
        }
        else if (attribute == "ddoc") {
            ddoc = (LocalDate)value;
            return;
        }
        else if (attribute == "id") {
            // The value must be a Long; an Integer such as 5 fails the cast even though it would
            // fit in a long.
            id = (Long)value;
            return;
        }
        else if (attribute == "tipomov") {
            tipomov = (String)value;
            return;
        }
        else if (attribute == "qta") {
            qta = (Integer)value;
            return;
        }

    }

    public LocalTime _persistence_get_hdoc() {
        // If a partial fetch group excludes hdoc, the check hands off to EntityManagerImpl before
        // the field is returned; every typed getter repeats this step for its own attribute.
        _persistence_checkFetched("hdoc");
        return hdoc;
    }

    public void _persistence_set_hdoc(LocalTime hdoc) {
        _persistence_checkFetchedForSet("hdoc");
        // The old value is captured from this.hdoc before the assignment on the next line;
        // swapping the two lines would report the new value as both old and new.
        _persistence_propertyChange("hdoc", this.hdoc, hdoc);
        this.hdoc = hdoc;
    }

    public String _persistence_get_tipod() {
        _persistence_checkFetched("tipod");
        return tipod;
    }

    public void _persistence_set_tipod(String tipod) {
        _persistence_checkFetchedForSet("tipod");
        _persistence_propertyChange("tipod", this.tipod, tipod);
        this.tipod = tipod;
    }

    public boolean _persistence_get_elab() {
        _persistence_checkFetched("elab");
        return elab;
    }

    public void _persistence_set_elab(boolean elab) {
        _persistence_checkFetchedForSet("elab");
        // Wrapping both values in new Boolean objects makes them distinct references, so the
        // listener is notified even when the flag is set to its current value, for example false
        // to false.
        _persistence_propertyChange("elab", new Boolean(this.elab), new Boolean(elab));
        this.elab = elab;
    }

    public String _persistence_get_lotto() {
        _persistence_checkFetched("lotto");
        return lotto;
    }

    public void _persistence_set_lotto(String lotto) {
        _persistence_checkFetchedForSet("lotto");
        _persistence_propertyChange("lotto", this.lotto, lotto);
        this.lotto = lotto;
    }

    public LocalDate _persistence_get_datsca() {
        _persistence_checkFetched("datsca");
        return datsca;
    }

    public void _persistence_set_datsca(LocalDate datsca) {
        _persistence_checkFetchedForSet("datsca");
        _persistence_propertyChange("datsca", this.datsca, datsca);
        this.datsca = datsca;
    }

    public String _persistence_get_dest() {
        _persistence_checkFetched("dest");
        return dest;
    }

    public void _persistence_set_dest(String dest) {
        _persistence_checkFetchedForSet("dest");
        _persistence_propertyChange("dest", this.dest, dest);
        this.dest = dest;
    }

    public String _persistence_get_tipom() {
        _persistence_checkFetched("tipom");
        return tipom;
    }

    public void _persistence_set_tipom(String tipom) {
        _persistence_checkFetchedForSet("tipom");
        _persistence_propertyChange("tipom", this.tipom, tipom);
        this.tipom = tipom;
    }

    public String _persistence_get_mitt() {
        _persistence_checkFetched("mitt");
        return mitt;
    }

    public void _persistence_set_mitt(String mitt) {
        _persistence_checkFetchedForSet("mitt");
        _persistence_propertyChange("mitt", this.mitt, mitt);
        this.mitt = mitt;
    }

    public String _persistence_get_tdoc() {
        _persistence_checkFetched("tdoc");
        return tdoc;
    }

    public void _persistence_set_tdoc(String tdoc) {
        _persistence_checkFetchedForSet("tdoc");
        _persistence_propertyChange("tdoc", this.tdoc, tdoc);
        this.tdoc = tdoc;
    }

    public String _persistence_get_tipot() {
        _persistence_checkFetched("tipot");
        return tipot;
    }

    public void _persistence_set_tipot(String tipot) {
        _persistence_checkFetchedForSet("tipot");
        _persistence_propertyChange("tipot", this.tipot, tipot);
        this.tipot = tipot;
    }

    public String _persistence_get_DDT() {
        _persistence_checkFetched("DDT");
        return DDT;
    }

    public void _persistence_set_DDT(String dDT) {
        _persistence_checkFetchedForSet("DDT");
        _persistence_propertyChange("DDT", this.DDT, dDT);
        this.DDT = dDT;
    }

    public String _persistence_get_cod() {
        _persistence_checkFetched("cod");
        return cod;
    }

    public void _persistence_set_cod(String cod) {
        _persistence_checkFetchedForSet("cod");
        _persistence_propertyChange("cod", this.cod, cod);
        this.cod = cod;
    }

    public LocalDate _persistence_get_ddoc() {
        _persistence_checkFetched("ddoc");
        return ddoc;
    }

    public void _persistence_set_ddoc(LocalDate ddoc) {
        _persistence_checkFetchedForSet("ddoc");
        _persistence_propertyChange("ddoc", this.ddoc, ddoc);
        this.ddoc = ddoc;
    }

    public long _persistence_get_id() {
        _persistence_checkFetched("id");
        return id;
    }

    public void _persistence_set_id(long id) {
        _persistence_checkFetchedForSet("id");
        // As with elab, boxing into two new Long objects means setting id to its current value
        // still fires a change event.
        _persistence_propertyChange("id", new Long(this.id), new Long(id));
        this.id = id;
    }

    public String _persistence_get_tipomov() {
        _persistence_checkFetched("tipomov");
        return tipomov;
    }

    public void _persistence_set_tipomov(String tipomov) {
        _persistence_checkFetchedForSet("tipomov");
        _persistence_propertyChange("tipomov", this.tipomov, tipomov);
        this.tipomov = tipomov;
    }

    public int _persistence_get_qta() {
        _persistence_checkFetched("qta");
        return qta;
    }

    public void _persistence_set_qta(int qta) {
        _persistence_checkFetchedForSet("qta");
        // Boxed into separate Integer objects, so setting qta from 3 to 3 still reaches the
        // listener.
        _persistence_propertyChange("qta", new Integer(this.qta), new Integer(qta));
        this.qta = qta;
    }

    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        _persistence_listener = listener;
    }

    /**
     * With no listener attached, as after a clone or before the provider starts tracking, a change
     * is applied without any event.
     */
    public void _persistence_propertyChange(String property, Object oldValue, Object newValue) {
        if (_persistence_listener != null) {
            // Compares by reference: setting a String field to an equal but different instance
            // fires an event, while passing the very same object does not.
            if (oldValue != newValue) {
                _persistence_listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
            }
        }
    }

    public Session _persistence_getSession() {
        return _persistence_session;
    }

    public void _persistence_setSession(Session session) {
        _persistence_session = session;
    }

    public FetchGroup _persistence_getFetchGroup() {
        return _persistence_fetchGroup;
    }

    public void _persistence_setFetchGroup(FetchGroup fetchGroup) {
        _persistence_fetchGroup = fetchGroup;
    }

    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }

    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
        _persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    public void _persistence_resetFetchGroup() {
        return;
    }

    public boolean _persistence_isAttributeFetched(String attribute) {
        // A null fetch group is treated as "everything loaded", so every attribute counts as
        // fetched; otherwise the attribute must be listed in the group.
        return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    public void _persistence_checkFetched(String attribute) {
        // Only an attribute outside the current fetch group triggers the EntityManagerImpl call;
        // fetched attributes return with no further work.
        if (!_persistence_isAttributeFetched(attribute)) { 
            EntityManagerImpl.processUnfetchedAttribute(this, attribute); 
        } 
    }

    public void _persistence_checkFetchedForSet(String attribute) { 
        // The write-side counterpart, called before the change event so that an unfetched
        // attribute is dealt with before its old value is read for notification.
        if (!_persistence_isAttributeFetched(attribute)) { 
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute); 
        } 
    }

    public List<RelationshipInfo> _persistence_getRelationships() {
        return _persistence_relationshipInfo;
    }

    public void _persistence_setRelationships(List<RelationshipInfo> info) {
        _persistence_relationshipInfo = info;
    }

    public Link _persistence_getHref() {
        return _persistence_href;
    }

    public void _persistence_setHref(Link href) {
        _persistence_href = href;
    }

    public ItemLinks _persistence_getLinks() {
        return _persistence_links;
    }

    public void _persistence_setLinks(ItemLinks links) {
        _persistence_links = links;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the declared RuntimeException return type only lets callers write throw rethrow(e).
        throw (T)t;
    }

}
