/*
 * Maps a stock item row from ARTIC01F, with stock and order quantities joined from ARTIC02E on the
 * same key, and derives available stock from them. The public getters and setters never touch
 * fields directly: they go through the _persistence_get_/_persistence_set_ pairs, which check the
 * attribute against the current fetch group and report changes to the registered listener before
 * writing. The persistence layer can also read and write fields by name through _persistence_get
 * and _persistence_set, which skip both steps. Session, cache key, primary key and REST link state
 * live in transient fields, and equality rests on the code alone.
 */
package com.pelladex.ricettaelettronica.model;

import com.pelladex.ricettaelettronica.model.converters.RecipeTypeConverter;
import com.pelladex.ricettaelettronica.model.enums.ObsoletedItem;
import com.pelladex.ricettaelettronica.model.enums.RecipeType;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.PrimaryKeyJoinColumn;
import jakarta.persistence.SecondaryTable;
import jakarta.persistence.SecondaryTables;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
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
 * Columns with no table attribute come from ARTIC01F, while the five quantity columns come from
 * ARTIC02E, whose row is matched by its own ACDART against this entity's key. The named native
 * query returns zero through coalesce when no stode00f row matches the item and the warehouse
 * filter.
 */
@Table(name = "ARTIC01F")
@SecondaryTables({
			@SecondaryTable(name = "ARTIC02E", 
											pkJoinColumns = @PrimaryKeyJoinColumn(name = "ACDART"))
})
@NamedNativeQuery(
		name = "itemExclAvail",
		query = "select coalesce(sum(stdini+stdent-stdusc), 0) from stode00f where stdart =? and stddep in(select keytab from tabel0ef where tescfa='S')")
@Entity
public class Item implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker,
		PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest
{
	// Primary key, and the only field used by equals and hashCode, so it should not change while
	// the item sits in a hash-based collection.
	@Id
	@Column(name = "ACDART")
	private String code;

	@Column(name = "ADESCR")
	private String description;

	@Column(name = "ASTATO")
	private byte status;
	
	// Stored as the enum constant's name, so renaming a constant changes what is written and which
	// stored values can be read back.
	@Enumerated(EnumType.STRING)
	@Column(name = "AESAUR")
	private ObsoletedItem obsoleted;
	
	// Translated between the column value and RecipeType by RecipeTypeConverter in both
	// directions.
	@Column(name = "ADISEG")
	@Convert(converter = RecipeTypeConverter.class)
	private RecipeType recipeType;
	
	@Column( table = "ARTIC02E", name = "AQTINI")
	private BigDecimal stockIni; 
	
	@Column( table = "ARTIC02E", name = "AQTENT")
	private BigDecimal stockIn; 
	
	@Column( table = "ARTIC02E", name = "AQTUSC")
	private BigDecimal stockOut;
	
	@Column( table = "ARTIC02E", name = "AQTIMP")
	private BigDecimal custOrd;
	
	@Column( table = "ARTIC02E", name = "AQTORD")
	private BigDecimal supplOrd;

	// Not mapped to any column and starts at zero, so getStock works before anything sets it, and
	// the value is lost whenever the item is reloaded.
	@Transient
	private BigDecimal excludedStock = BigDecimal.ZERO;

	/**
	 * The entity fetch group field.
	 */
	@Transient
	protected FetchGroup _persistence_fetchGroup;
	
	/**
	 * Temporary state field used by the fetch group.
	 */
	protected transient boolean _persistence_shouldRefreshFetchGroup;

	/**
	 * Temporary RS field.
	 */
	protected transient List<org.eclipse.persistence.internal.jpa.rs.weaving.RelationshipInfo> _persistence_relationshipInfo; 

	/**
	 * Temporary RS field.
	 */
	protected transient org.eclipse.persistence.internal.jpa.rs.metadata.model.Link _persistence_href;

	/**
	 * Temporary RS field.
	 */
	protected transient org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks _persistence_links;
	
	/**
	 * Serial version UID.
	 */
	static final long serialVersionUID = 4813977326929620777L;
	
	/**
	 * The entity primary key.
	 */
	protected transient Object _persistence_primaryKey;
	
	/**
	 * The entity cache key.
	 */
	protected transient CacheKey _persistence_cacheKey;
	
	/**
	 * The entity property change listener.
	 */
	protected transient PropertyChangeListener _persistence_listener;
	
	/**
	 * The entity session field.
	 */
	protected transient Session _persistence_session;
	
	// No-argument constructor required by JPA; _persistence_new uses it to create empty instances.
	public Item() {
		super();
	}

	public String getCode() {
		return _persistence_get_code();
	}

	public void setCode(String code) {
		_persistence_set_code(code);
	}

	public String getDescription() {
		return _persistence_get_description();
	}

	public void setDescription(String description) {
		_persistence_set_description(description);
	}

	public byte getStatus() {
		return _persistence_get_status();
	}

	public void setStatus(byte status) {
		_persistence_set_status(status);
	}
	
	// Hashes only the code: a code of "A" gives 31 + "A".hashCode(), and a null code gives 31.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_persistence_get_code() == null) ? 0 : _persistence_get_code().hashCode());
		return result;
	}

	// Two items are equal when both codes are null or both are equal strings; the exact-class
	// check means an instance of a subclass never equals an Item.
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Item other = (Item) obj;
		if (_persistence_get_code() == null) {
			if (other._persistence_get_code() != null)
				return false;
		} else if (!_persistence_get_code().equals(other._persistence_get_code()))
			return false;
		return true;
	}

	// Leaves out the code or description part when that value is null, but always prints status,
	// which is a primitive.
	@Override
	public String toString() {
		return "Item [" + (_persistence_get_code() != null ? "code=" + _persistence_get_code() + ", " : "")
				+ (_persistence_get_description() != null ? "description=" + _persistence_get_description() + ", " : "")
				+ "status=" + _persistence_get_status() + "]";
	}

	public RecipeType getRecipeType() {
		return _persistence_get_recipeType();
	}

	public void setRecipeType(RecipeType recipeType) {
		_persistence_set_recipeType(recipeType);
	}

	public BigDecimal getStockIni() {
		return _persistence_get_stockIni();
	}

	public void setStockIni(BigDecimal stockIni) {
		_persistence_set_stockIni(stockIni);
	}

	public BigDecimal getStockIn() {
		return _persistence_get_stockIn();
	}

	public void setStockIn(BigDecimal stockIn) {
		_persistence_set_stockIn(stockIn);
	}

	public BigDecimal getStockOut() {
		return _persistence_get_stockOut();
	}

	public void setStockOut(BigDecimal stockOut) {
		_persistence_set_stockOut(stockOut);
	}

	public BigDecimal getCustOrd() {
		return _persistence_get_custOrd();
	}

	public void setCustOrd(BigDecimal custOrd) {
		_persistence_set_custOrd(custOrd);
	}

	public BigDecimal getSupplOrd() {
		return _persistence_get_supplOrd();
	}

	public void setSupplOrd(BigDecimal supplOrd) {
		_persistence_set_supplOrd(supplOrd);
	}

	/**
	 * Available stock: initial plus incoming minus outgoing, less the excluded stock.
	 */
	public BigDecimal getStock() {
		return getStockIni().add(getStockIn()).subtract(getStockOut()).subtract(getExcludedStock());
	}

	public ObsoletedItem getObsoleted() {
		return _persistence_get_obsoleted();
	}

	public void setObsoleted(ObsoletedItem obsoleted) {
		_persistence_set_obsoleted(obsoleted);
	}

	// Plain field access with no fetch or change tracking, since the field is not persistent.
	public BigDecimal getExcludedStock() {
		return excludedStock;
	}

	public void setExcludedStock(BigDecimal excludedStock) {
		this.excludedStock = excludedStock;
	}
	
	// Runs on a shallow copy. It clears the listener, fetch group, session and primary key that
	// super.clone copied, so the copy does not report its changes to, or share load state with,
	// the original's tracking.
	public Object _persistence_post_clone() {
		this._persistence_setPropertyChangeListener(null);
		this._persistence_setFetchGroup(null);
		this._persistence_setSession(null);
		this._persistence_setId(null);

		return this;
	}

	// Object.clone copies every field, transient ones included. Because Item implements Cloneable,
	// the catch block is not reached by Object.clone.
	public Object _persistence_shallow_clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
            // Rethrowing through sneakyThrow lets a checked exception leave the method without a
            // throws clause, and the throw statement shows the method ends here.
            throw Item.<RuntimeException>sneakyThrow(e);
		}
	}

	public Object _persistence_getId() {
		return _persistence_primaryKey;
	}

	public void _persistence_setId(Object id) {
		_persistence_primaryKey = id;
	}

	public org.eclipse.persistence.internal.identitymaps.CacheKey _persistence_getCacheKey() {
		return _persistence_cacheKey;
	}

	public void _persistence_setCacheKey(org.eclipse.persistence.internal.identitymaps.CacheKey cacheKey) {
		_persistence_cacheKey = cacheKey;
	}	
	
	// The factory argument is ignored; every call returns a fresh, unloaded Item.
	public Object _persistence_new(PersistenceObject factory){return new Item();}
	
    // Returns the raw field for the named attribute without fetch checks or listener calls, and
    // null for any name it does not match. Names are compared with ==, so a match needs the very
    // same String instance, not just equal text. Status comes back boxed as a Byte.
    public Object _persistence_get(String attribute) {
        if (attribute == "stockOut") {
            return this.stockOut;
        }
        if (attribute == "stockIn") {
            return this.stockIn;
        }
        if (attribute == "code") {
            return this.code;
        }
        if (attribute == "recipeType") {
            return this.recipeType;
        }
        if (attribute == "custOrd") {
            return this.custOrd;
        }
        if (attribute == "stockIni") {
            return this.stockIni;
        }
        if (attribute == "description") {
            return this.description;
        }
        if (attribute == "obsoleted") {
            return this.obsoleted;
        }
        if (attribute == "supplOrd") {
            return this.supplOrd;
        }
        if (attribute == "status") {
            return this.status;
        }
        return null;
    }

    // Writes the raw field for the named attribute without fetch checks or change events, and does
    // nothing for an unknown name. A value of the wrong type throws ClassCastException.
    public void _persistence_set(String attribute, Object value) {
        if (attribute == "stockOut") {
            this.stockOut = ((BigDecimal) value);
            return;
        }
        if (attribute == "stockIn") {
            this.stockIn = ((BigDecimal) value);
            return;
        }
        if (attribute == "code") {
            this.code = ((String) value);
            return;
        }
        if (attribute == "recipeType") {
            this.recipeType = ((RecipeType) value);
            return;
        }
        if (attribute == "custOrd") {
            this.custOrd = ((BigDecimal) value);
            return;
        }
        if (attribute == "stockIni") {
            this.stockIni = ((BigDecimal) value);
            return;
        }
        if (attribute == "description") {
            this.description = ((String) value);
            return;
        }
        if (attribute == "obsoleted") {
            this.obsoleted = ((ObsoletedItem) value);
            return;
        }
        if (attribute == "supplOrd") {
            this.supplOrd = ((BigDecimal) value);
            return;
        }
        if (attribute == "status") {
            // Unboxing means a null value for status throws NullPointerException instead of
            // storing zero.
            this.status = ((Byte) value);
            return;
        }
    }
	
	// Every accessor pair below follows the same order. The getter checks the fetch group before
	// reading. The setter checks it before firing the change event so the old value given to the
	// listener is the loaded one, and it assigns the field only after the event.
	public BigDecimal _persistence_get_stockOut() {
        _persistence_checkFetched("stockOut");
        return this.stockOut;
    }
    public void _persistence_set_stockOut(BigDecimal stockOut) {
        _persistence_checkFetchedForSet("stockOut");
        _persistence_propertyChange("stockOut", this.stockOut, stockOut);
        this.stockOut = stockOut;
    }

	public BigDecimal _persistence_get_stockIn() {
        _persistence_checkFetched("stockIn");
        return this.stockIn;
    }
    public void _persistence_set_stockIn(BigDecimal stockIn) {
        _persistence_checkFetchedForSet("stockIn");
        _persistence_propertyChange("stockIn", this.stockIn, stockIn);
        this.stockIn = stockIn;
    }

	public String _persistence_get_code() {
        _persistence_checkFetched("code");
        return this.code;
    }
    public void _persistence_set_code(String code) {
        _persistence_checkFetchedForSet("code");
        _persistence_propertyChange("code", this.code, code);
        this.code = code;
    }

	public RecipeType _persistence_get_recipeType() {
        _persistence_checkFetched("recipeType");
        return this.recipeType;
    }
    public void _persistence_set_recipeType(RecipeType recipeType) {
        _persistence_checkFetchedForSet("recipeType");
        _persistence_propertyChange("recipeType", this.recipeType, recipeType);
        this.recipeType = recipeType;
    }

	public BigDecimal _persistence_get_custOrd() {
        _persistence_checkFetched("custOrd");
        return this.custOrd;
    }
    public void _persistence_set_custOrd(BigDecimal custOrd) {
        _persistence_checkFetchedForSet("custOrd");
        _persistence_propertyChange("custOrd", this.custOrd, custOrd);
        this.custOrd = custOrd;
    }

	public BigDecimal _persistence_get_stockIni() {
        _persistence_checkFetched("stockIni");
        return this.stockIni;
    }
    public void _persistence_set_stockIni(BigDecimal stockIni) {
        _persistence_checkFetchedForSet("stockIni");
        _persistence_propertyChange("stockIni", this.stockIni, stockIni);
        this.stockIni = stockIni;
    }

	public String _persistence_get_description() {
        _persistence_checkFetched("description");
        return this.description;
    }
    public void _persistence_set_description(String description) {
        _persistence_checkFetchedForSet("description");
        _persistence_propertyChange("description", this.description, description);
        this.description = description;
    }

	public ObsoletedItem _persistence_get_obsoleted() {
        _persistence_checkFetched("obsoleted");
        return this.obsoleted;
    }
    public void _persistence_set_obsoleted(ObsoletedItem obsoleted) {
        _persistence_checkFetchedForSet("obsoleted");
        _persistence_propertyChange("obsoleted", this.obsoleted, obsoleted);
        this.obsoleted = obsoleted;
    }

	public BigDecimal _persistence_get_supplOrd() {
        _persistence_checkFetched("supplOrd");
        return this.supplOrd;
    }
    public void _persistence_set_supplOrd(BigDecimal supplOrd) {
        _persistence_checkFetchedForSet("supplOrd");
        _persistence_propertyChange("supplOrd", this.supplOrd, supplOrd);
        this.supplOrd = supplOrd;
    }

	public byte _persistence_get_status() {
        _persistence_checkFetched("status");
        return this.status;
    }
    public void _persistence_set_status(byte status) {
        _persistence_checkFetchedForSet("status");
        // Each new Byte is a new object, so the reference check in _persistence_propertyChange
        // always sees two different values. Setting status therefore fires an event whenever a
        // listener is present, even if the value is the same.
        _persistence_propertyChange("status", new Byte(this.status), new Byte(status));
        this.status = status;
    }
	
    /**
     * Access the property change listener for the object.
     */
    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    /**
     * Set the property change listener.
     */
    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        _persistence_listener = listener;
    }

    /**
     * Trigger a property change event for the attribute.
     */
    public void _persistence_propertyChange(String name, Object oldValue, Object newValue) {
        // Without a listener, changes are not reported at all.
        if (_persistence_listener != null) {
            // Compares references, not equals: setting an equal but separate BigDecimal or String
            // still fires an event, and setting the same instance does not.
            if (oldValue != newValue) {
                _persistence_listener.propertyChange(new PropertyChangeEvent(this, name, oldValue, newValue));
            }
        }
    }

    /**
     * Access the session.
     */
    public Session _persistence_getSession() {
        return _persistence_session;
    }

    /**
     * Set the session.
     */
    public void _persistence_setSession(Session session) {
        _persistence_session = session;
    }
    
    /**
     * Access the fetch group for the object.
     */
    public FetchGroup _persistence_getFetchGroup() {
        return _persistence_fetchGroup;
    }

    /**
     * Set the fetch group.
     */
    public void _persistence_setFetchGroup(FetchGroup fetchGroup) {
        this._persistence_fetchGroup = fetchGroup;
    }
    
    /**
     * Return if the fetch group should be refreshed.
     */
    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }

    /**
     * Set if the fetch group should be refreshed.
     */
    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefresh) {
        this._persistence_shouldRefreshFetchGroup = shouldRefresh;
    }

    public void _persistence_resetFetchGroup() {
        return;
    }

    /**
     * Return if the attribute has been fetched.
     */
    public boolean _persistence_isAttributeFetched(String attribute) {
        // A null fetch group means the whole object was loaded, so every attribute counts as
        // fetched; otherwise only the attributes the group contains do.
        return (_persistence_fetchGroup == null) || _persistence_fetchGroup.containsAttributeInternal(attribute);
    }
    
    // Calls EntityManagerImpl.processUnfetchedAttribute only when the attribute is outside the
    // current fetch group; otherwise it does nothing and the caller reads the field directly.
    public void _persistence_checkFetched(String attribute) {
        if (! _persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttribute(this, attribute);
        }
    }

    // Same test as _persistence_checkFetched, but used before a write and handed to the library's
    // set-specific handler.
    public void _persistence_checkFetchedForSet(String attribute) {
        if (! _persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
        }
    }
/* (non-Javadoc)
 * @see org.eclipse.persistence.internal.jpa.rs.weaving.PersistenceWeavedRest#_persistence_getRelationships()
 */
@Override
public List<RelationshipInfo> _persistence_getRelationships() {
	return _persistence_relationshipInfo;
}
/* (non-Javadoc)
 * @see org.eclipse.persistence.internal.jpa.rs.weaving.PersistenceWeavedRest#_persistence_setRelationships(java.util.List)
 */
@Override
public void _persistence_setRelationships(List<RelationshipInfo> relationships) {
	_persistence_relationshipInfo = relationships;
}
/* (non-Javadoc)
 * @see org.eclipse.persistence.internal.jpa.rs.weaving.PersistenceWeavedRest#_persistence_getHref()
 */
@Override
public Link _persistence_getHref() {
	return _persistence_href;
}
/* (non-Javadoc)
 * @see org.eclipse.persistence.internal.jpa.rs.weaving.PersistenceWeavedRest#_persistence_setHref(org.eclipse.persistence.internal.jpa.rs.metadata.model.Link)
 */
@Override
public void _persistence_setHref(Link href) {
	_persistence_href = href;
}
/* (non-Javadoc)
 * @see org.eclipse.persistence.internal.jpa.rs.weaving.PersistenceWeavedRest#_persistence_getLinks()
 */
@Override
public ItemLinks _persistence_getLinks() {
	return _persistence_links;
}

/* (non-Javadoc)
 * @see org.eclipse.persistence.internal.jpa.rs.weaving.PersistenceWeavedRest#_persistence_setLinks(org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks)
 */
@Override
public void _persistence_setLinks(ItemLinks _persistence_links) {
	this._persistence_links = _persistence_links;
}

	/**
	 * Rethrows the given throwable without wrapping it, even if it is checked.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
