/*
 * Maps a customer order header to table ORDIN01F, with extra columns and two account links read
 * from ORDIN04F through the shared four-column key, and declares the native SQL queries that list
 * open orders and collect picking states. Besides the persisted columns it holds caller-supplied
 * order lines, suspensions, notes and a picking status, and derives a detailed status and a lock
 * status from the lines and suspensions. All persisted fields are read and written through the
 * _persistence_ accessors, which check fetch groups, fire change events for EclipseLink change
 * tracking and route the lazy account links through value holders. Call setSuspensions before
 * setDetail: only setDetail recomputes the derived statuses, and that recomputation reads the
 * suspensions already held.
 */
package com.pelladex.ricettaelettronica.model;

import com.pelladex.common.db.converters.XcondaLocalDateConverter;
import com.pelladex.ricettaelettronica.model.enums.OrderClosed;
import com.pelladex.ricettaelettronica.model.enums.OrderDtlStatus;
import com.pelladex.ricettaelettronica.model.enums.OrderPickStatus;
import com.pelladex.ricettaelettronica.model.enums.OrderStatus;
import com.pelladex.ricettaelettronica.model.enums.OrderType;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.PrimaryKeyJoinColumn;
import jakarta.persistence.SecondaryTable;
import jakarta.persistence.SecondaryTables;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.List;
import java.util.Set;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.jpa.rs.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedLazy;
import org.eclipse.persistence.queries.FetchGroupTracker;

/**
 * Every listing query returns only the three key columns otipor, oanno and onumor, sorted on them,
 * so callers get key tuples and must load each Order separately.
 */
@NamedNativeQueries({
	// Open orders of one customer: binds the customer code to ?customer and keeps only rows with
	// oclifo 'C', ostato 0, osalsn 'N' and omagaz '1'.
	@NamedNativeQuery(
			name = "listOrdersCust",			
			query = "SELECT a.otipor, a.oanno, a.onumor FROM ordin01f as a "
					+ "WHERE a.ocodcl=?customer and a.oclifo='C' and a.ostato=0 and a.osalsn='N' and a.omagaz='1' order by a.otipor, a.oanno, a.onumor"
	),
	@NamedNativeQuery(
			name = "listOrdersVet",			
			query = "SELECT a.otipor, a.oanno, a.onumor FROM ordin01f as a "
					+ "WHERE a.oclifo='C' and a.ostato=0 and a.osalsn='N' and a.omagaz='1' and a.otipor in("
							+ "select b.otipor from ordin04f as b where a.oanno=b.oanno and a.onumor=b.onumor and b.ovett1=?vet)"
					+ " order by a.otipor, a.oanno, a.onumor"
	),
	@NamedNativeQuery(
			name = "listOrdersCustVet",			
			query = "SELECT a.otipor, a.oanno, a.onumor FROM ordin01f as a "
					+ "WHERE a.ocodcl=?customer and a.oclifo='C' and a.ostato=0 and a.osalsn='N' and a.omagaz='1' and a.otipor in("
							+ "select b.otipor from ordin04f as b where a.oanno=b.oanno and a.onumor=b.onumor and b.ovett1=?vet)"
					+ " order by a.otipor, a.oanno, a.onumor"
	),
	@NamedNativeQuery(
			name = "listOrders",			
			query = "SELECT a.otipor, a.oanno, a.onumor FROM ordin07f as a "
					+ "WHERE a.oclifo='C' and a.ostato=0 and a.osalsn='N' and a.otprig between 2 and 4 "
					+ "and (a.ocdart in(select acdart from artic01f where afamig in(select keytab from tabel0ff where tmatric<>'N' and tmatric<>'A')) "					
					+ "or a.otipor in(select orstipo from orsos00f where orsanno=oanno and orsnume=onumor and orsstat='B' "
							+ "and orscode in(select ttipso from TBSOS00F where tricsn<>''))) and a.otipor in(select b.otipor from ordin01f as b where a.oanno=b.oanno and a.onumor=b.onumor "
									+ "and b.omagaz='1' and b.ostato=0 and b.osalsn='N') "
					+ "group by a.otipor, a.oanno, a.onumor order by a.otipor, a.oanno, a.onumor"
	),
	@NamedNativeQuery(
			name = "getPickingStatus",
			query = "SELECT prosta FROM proor01f as a WHERE protio=?type and proano=?year and pronuo=?num and prosta not in('B', 'S') group by prosta"
			)
})
@Entity
@Table(name = "ORDIN01F")
@SecondaryTables(
        {
            // ORDIN04F joins on all four key columns, so a header row without a matching ORDIN04F
            // row has no source for vet and vett.
            @SecondaryTable(name = "ORDIN04F",
                pkJoinColumns = {
                                 @PrimaryKeyJoinColumn(name = "OTIPOR", referencedColumnName = "OTIPOR"),
                                 @PrimaryKeyJoinColumn(name = "OANNO", referencedColumnName = "OANNO"),
                                 @PrimaryKeyJoinColumn(name = "ONUMOR", referencedColumnName = "ONUMOR"),
                                 @PrimaryKeyJoinColumn(name = "OPROG", referencedColumnName = "OPROG")
                                })   
})
public class Order implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker,
		PersistenceWeavedFetchGroups, PersistenceWeavedLazy, ChangeTracker, PersistenceWeavedChangeTracking,
		PersistenceWeavedRest {

	// Composite key; it is the only input of equals and hashCode.
	@EmbeddedId	
	private OrderPk key;
	
	// The column value passes through XcondaLocalDateConverter on read and write, so the database
	// form is whatever that converter produces.
	@Column(name="ODATOR")
	@Convert(converter = XcondaLocalDateConverter.class)
	private LocalDate date;
	
	@Enumerated(EnumType.STRING)
	@Column(name="OCLIFO")
	private OrderType type;
	
	@Enumerated(EnumType.STRING)
	@Column(name="OSALSN")
	private OrderClosed orderClosed;
	
	// The listing queries select only rows where this column is 0.
	@Column(name="OSTATO")
	private byte status;
	
	// The listing queries select only rows where this column is '1'.
	@Column(name="OMAGAZ")
	private String wharehouse;
	
	@Column(name="OCDIND")
	private String indCode;	
	
	// Lazy link through OCODCL; reads go through _persistence_get_account, which resolves the
	// value holder on first use.
	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="OCODCL")
	private Account account;

	@Enumerated(EnumType.STRING)
	@Column(name="ORDINT")
	private OrderStatus orderStatus;
	
	// Not persisted: this and the transient fields below are set by callers and are lost when the
	// entity is reloaded.
	@Transient
	private Set<Suspension> suspensions;
	
	@Transient
	private List<OrderDetail> detail;

	@Transient
	private String notes;
	
	@Transient	
	private OrderPickStatus pickStatus;
	
	// Lazy link read from the secondary table ORDIN04F, column OVETT1, the same column the vet
	// queries filter on.
	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="OVETT1", table="ORDIN04F" )
    private Account vet;
	
	// Starts at UNDEFINIED and stays there until setDetail triggers computeDtlStatus.
	@Transient	
	private OrderDtlStatus detailedStatus = OrderDtlStatus.UNDEFINIED;
	
	@Transient
	private OrderDtlStatus lockStatus = OrderDtlStatus.UNDEFINIED;
	
	// Second lazy account link from ORDIN04F, column OVETT, with the same value-holder handling as
	// vet.
	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="OVETT", table="ORDIN04F" )
    private Account vett;	
	
	// The public accessors delegate to the _persistence_ methods, so each read or write passes the
	// fetch-group check and, for writes, fires a change event.
	public OrderPk getKey() {
		return _persistence_get_key();
	}

	public void setKey(OrderPk key) {
		_persistence_set_key(key);
	}

	public LocalDate getDate() {
		return _persistence_get_date();
	}

	public void setDate(LocalDate date) {
		_persistence_set_date(date);
	}

	public OrderType getType() {
		return _persistence_get_type();
	}

	public void setType(OrderType type) {
		_persistence_set_type(type);
	}

	public OrderClosed getOrderClosed() {
		return _persistence_get_orderClosed();
	}

	public void setOrderClosed(OrderClosed orderClosed) {
		_persistence_set_orderClosed(orderClosed);
	}

	public byte getStatus() {
		return _persistence_get_status();
	}

	public void setStatus(byte status) {
		_persistence_set_status(status);
	}

	public Account getAccount() {
		return _persistence_get_account();
	}

	public void setAccount(Account account) {
		_persistence_set_account(account);
	}

	// Hashes the key alone, matching equals; an order without a key hashes to 31 * 1 + 0 = 31.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_persistence_get_key() == null) ? 0 : _persistence_get_key().hashCode());
		return result;
	}

	// Orders are equal when their keys are equal; two orders of the same class with null keys
	// count as equal.
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// getClass rather than instanceof, so an instance of a subclass never equals a plain
		// Order.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Order other = (Order) obj;
		if (_persistence_get_key() == null) {
			if (other._persistence_get_key() != null) {
				return false;
			}
		} else if (!_persistence_get_key().equals(other._persistence_get_key())) {
			return false;
		}
		return true;
	}

	// Reading the account and vet names here goes through the lazy accessors and can load those
	// accounts from the database.
	@Override
	public String toString() {
		// Each part is added only when its value is present; the date is formatted in the short
		// localized style of the default locale, and when vet is null the text ends with ", ]".
		return "Ordine [" + (_persistence_get_key() != null ? "Chiave=" + _persistence_get_key() + ", " : "")
				+ (_persistence_get_date() != null
						? "data=" + DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(_persistence_get_date()) + ", "
						: "")
				+ (_persistence_get_account() != null
						? "Cliente=" + _persistence_get_account().getCompanyName() + ", " : "")
				+ (suspensions != null ? "suspensions=" + suspensions + ", " : "")
				+ (pickStatus != null ? "Stato picking=" + pickStatus + ", " : "")
				+ (_persistence_get_vet() != null ? "veterinario=" + _persistence_get_vet().getCompanyName() : "") + "]";
	}

	// Returns the held set itself, so changes to it are seen by the next computeDtlStatus run.
	public Set<Suspension> getSuspensions() {
		return suspensions;
	}

	public void setSuspensions(Set<Suspension> suspensions) {
		this.suspensions = suspensions;
	}

	public List<OrderDetail> getDetail() {
		return detail;
	}

	public String getNotes() {
		return notes;
	}

	// Replacing the lines always recomputes both derived statuses, using the suspensions held at
	// this moment.
	public void setDetail(List<OrderDetail> detail) {
		this.detail = detail;
		computeDtlStatus();
	}

	public OrderStatus getOrderStatus() {
		return _persistence_get_orderStatus();
	}

	public void setOrderStatus(OrderStatus orderStatus) {
		_persistence_set_orderStatus(orderStatus);
	}

	public Account getVet() {
		return _persistence_get_vet();
	}

	public void setVet(Account vet) {
		_persistence_set_vet(vet);
	}

	public Account getVett() {
		return _persistence_get_vett();
	}

	public void setVett(Account vett) {
		_persistence_set_vett(vett);
	}

	/**
	 * Get the current picking status.
	 *  
	 * @return The picking status for the order.
	 */
	public OrderPickStatus getPickStatus() {
		return pickStatus;
	}	
	
	// Keeps only the highest value in the enum's declared order: with the held status at the
	// second constant, passing the first is ignored and passing the third replaces it. A null
	// argument is stored only while nothing is held; once a status is held, compareTo throws
	// NullPointerException on null.
	public void setPickStatus(OrderPickStatus pickStatus) {
		if((this.pickStatus==null) || (this.pickStatus.compareTo(pickStatus)<0)) {
			this.pickStatus = pickStatus;
		}
		
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getIndCode() {
		return _persistence_get_indCode();
	}

	public void setIndCode(String indCode) {
		_persistence_set_indCode(indCode);
	}

	/**
	 * The detailed status of the order.
	 * @return A value from the {@link OrderDtlStatus} enumeration.
	 */
	public OrderDtlStatus getDetailedStatus() {
		return detailedStatus;
	}

	/** 
	 * Set the detailed status of the order allowing only increments on value changes: previous value set for the detailed status have to be lower
	 * (see the definition of the {@link OrderDtlStatus}) or the proposed value will be discarded.  
	 * @param detailedStatus A status detail to be set.
	 */
	protected void setDetailedStatus(OrderDtlStatus detailedStatus) {
		// Raises only; a null argument while a status is held makes compareTo throw
		// NullPointerException.
		if(this.detailedStatus==null || this.detailedStatus.compareTo(detailedStatus)<0) {
			this.detailedStatus = detailedStatus;
		}		
	}

	/**
	 * The locked status of the order. See {@link OrderDtlStatus}.
	 * @return The lock status of the order.
	 */
	public OrderDtlStatus getLockStatus() {
		return lockStatus;
	}

	/** 
	 * Set the lock status of the order allowing only increments on value changes: previous value set for the lock status have to be lower
	 * (see the definition of the {@link OrderDtlStatus}) or the proposed value will be discarded.  
	 * @param lockStatus A status detail to be set.
	 */
	protected void setLockStatus(OrderDtlStatus lockStatus) {
		// Same one-way rule as setDetailedStatus, applied to lockStatus.
		if(this.lockStatus==null || this.lockStatus.compareTo(lockStatus)<0) {
			this.lockStatus = lockStatus;
		}				
	}

	// Recomputes detailed and lock status from the order lines and the suspensions.
	private void computeDtlStatus() {				
		// Both are cleared first because the setters only raise a value; without this a status
		// from an earlier detail list could never go back down.
		detailedStatus = null;
		lockStatus = null;
		
		// NO_DRUG is the floor: with no lines it is the result, and each line can only lift the
		// status above it.
		setDetailedStatus(OrderDtlStatus.NO_DRUG);
		// The outcome is the highest of NO_DRUG and the per-line values in the enum's declared
		// order, so line order does not matter; lines with free quantity 0 and 3 (no medicinale)
		// yield whichever of NO_DRUG, FULFILLED_RECIPE and NO_RECIPE is declared last.
		if(getDetail()!=null && getDetail().size()>0) {
			getDetail().forEach(od -> {
				// A line with no free quantity left counts as covered by a recipe; otherwise a
				// line with a medicinale counts as partial, one without as no recipe.
				if(od.getFreeQty()==0) {
					setDetailedStatus(OrderDtlStatus.FULFILLED_RECIPE);				
				} else {
					if(od.getMedicinale()!=null) {
						setDetailedStatus(OrderDtlStatus.PARTIAL_RECIPE);
					} else {
						setDetailedStatus(OrderDtlStatus.NO_RECIPE);
					}
				}
			});
		}
		
		// NO_WAIT is the floor for the lock status, and only RECIPE_WAIT, ORDER_WAIT and
		// RECIPE_EXPIRED suspensions can raise it; other types and null types are skipped.
		setLockStatus(OrderDtlStatus.NO_WAIT);
		if(getSuspensions()!=null && getSuspensions().size()>0) {			
			getSuspensions().stream().filter(s -> s.getType()!=null).forEach(s -> {
				switch (s.getType()) {
				case RECIPE_WAIT:
					setLockStatus(OrderDtlStatus.WAIT_RECIPE);
					break;
				case ORDER_WAIT:
					setLockStatus(OrderDtlStatus.WAIT_DRUG_ORDER);
					break;
				case RECIPE_EXPIRED:
					setLockStatus(OrderDtlStatus.RECIPE_EXPIRED);
					break;
				default:
					break;
				}
			});
		}
	}

	// Run on a copy after the shallow clone: each lazy value holder is cloned so the copy does not
	// share loading state with the source object.
	public Object _persistence_post_clone(){
	        		    	
	    if (_persistence_vet_vh != null) {
	        _persistence_vet_vh = (org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface)_persistence_vet_vh.clone();
	    }
	    
	    if (_persistence_vett_vh != null) {
	        _persistence_vett_vh = (org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface)_persistence_vett_vh.clone();
	    }
	    
	    if (_persistence_account_vh != null) {
	        _persistence_account_vh = (org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface)_persistence_account_vh.clone();
	    }	    	   
	    
	    // Clearing listener, fetch group, session and cached primary key leaves the copy detached
	    // from the tracking of the source object.
	    _persistence_listener = null;
	    _persistence_fetchGroup = null;
	    _persistence_session = null;
	    _persistence_primaryKey = null;
		
	    return this;
	}

	// Field-by-field copy through Object.clone; the class implements Cloneable, so the catch
	// branch is not reached in practice.
	public Object _persistence_shallow_clone() {
	    	try {
	    		return super.clone();
	    	} catch (CloneNotSupportedException e) { throw new InternalError(); }
	}

	// Cached primary-key value for EclipseLink; it is reset to null in clones.
	transient protected Object _persistence_primaryKey;

	public Object _persistence_getId() {
	    	return _persistence_primaryKey;
	}

	public void _persistence_setId(Object id) {
	    	_persistence_primaryKey = id;
	}

	// Cache entry the persistence layer attaches to this instance; stored and returned unchanged.
	transient protected org.eclipse.persistence.internal.identitymaps.CacheKey _persistence_cacheKey;

	public org.eclipse.persistence.internal.identitymaps.CacheKey _persistence_getCacheKey() {
	    	return _persistence_cacheKey;
	}

	public void _persistence_setCacheKey(org.eclipse.persistence.internal.identitymaps.CacheKey cacheKey) {
	    	_persistence_cacheKey = cacheKey;
	}

	static final long serialVersionUID = -3763152239398441844L;

	// Returns a fresh empty Order; the argument is not read.
	public Object _persistence_new(org.eclipse.persistence.internal.descriptors.PersistenceObject quasiInstance) {
	    	return new Order();
	}

	// Name-based read of raw fields that skips the fetch-group check and the value holders, so a
	// lazy link not yet resolved reads as null; unknown names also return null.
	public Object _persistence_get(java.lang.String attributeName){
		    	if (attributeName == "date"){
				return date;
			}
		    	if (attributeName == "vet"){
				return vet;
			}
		    	if (attributeName == "indCode"){
				return indCode;
			}
		    	if (attributeName == "vett"){
				return vett;
			}
		    	if (attributeName == "orderStatus"){
				return orderStatus;
			}
		    	if (attributeName == "orderClosed"){
				return orderClosed;
			}
		    	if (attributeName == "type"){
				return type;
			}
		    	if (attributeName == "wharehouse"){
				return wharehouse;
			}
		    	if (attributeName == "key"){
				return key;
			}
		    	if (attributeName == "account"){
				return account;
			}
		    	if (attributeName == "status"){
				return status;
			}
		    	return null;
	}

	// Name-based write of raw fields with no change event; unknown names are ignored and the value
	// must match the field type or the cast fails.
	public void _persistence_set(java.lang.String attributeName, Object value){
		    	if (attributeName == "date"){
				date = (java.time.LocalDate)value;
				return;
			}
		    	if (attributeName == "vet"){
				vet = (com.pelladex.ricettaelettronica.model.Account)value;
				return;
			}
		    	if (attributeName == "indCode"){
				indCode = (java.lang.String)value;
				return;
			}
		    	if (attributeName == "vett"){
				vett = (com.pelladex.ricettaelettronica.model.Account)value;
				return;
			}
		    	if (attributeName == "orderStatus"){
				orderStatus = (com.pelladex.ricettaelettronica.model.enums.OrderStatus)value;
				return;
			}
		    	if (attributeName == "orderClosed"){
				orderClosed = (com.pelladex.ricettaelettronica.model.enums.OrderClosed)value;
				return;
			}
		    	if (attributeName == "type"){
				type = (com.pelladex.ricettaelettronica.model.enums.OrderType)value;
				return;
			}
		    	if (attributeName == "wharehouse"){
				wharehouse = (java.lang.String)value;
				return;
			}
		    	if (attributeName == "key"){
				key = (com.pelladex.ricettaelettronica.model.OrderPk)value;
				return;
			}
		    	if (attributeName == "account"){
				account = (com.pelladex.ricettaelettronica.model.Account)value;
				return;
			}
		    	if (attributeName == "status"){
				// Unboxes a Byte; a null value throws NullPointerException and any other boxed
				// type throws ClassCastException.
				status = ((Byte)value).byteValue();
				return;
			}
	}

	// The fetch check runs before the read so an attribute left out of the fetch group is handled
	// by EntityManagerImpl before the field is returned.
	public java.time.LocalDate _persistence_get_date() {
	    	_persistence_checkFetched("date");
	    	return date;
	}

	// The change event is sent with the old value before the field changes, so a listener sees
	// both values.
	public void _persistence_set_date(java.time.LocalDate date) {
	    	_persistence_checkFetchedForSet("date");
	    	_persistence_propertyChange("date", this.date, date);
	    	this.date = date;
	}

	// Value holder behind vet; it owns the lazy state of the link, and the vet field is only a
	// cached copy kept in step by the accessors.
	@Transient
	protected org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface _persistence_vet_vh;

	// Creates the holder on first use from the current field value and flags it as newly created,
	// so _persistence_get_vet_vh knows the field still has to be pushed into it.
	protected void _persistence_initialize_vet_vh() {
	    	if (_persistence_vet_vh == null){
			_persistence_vet_vh = new org.eclipse.persistence.indirection.ValueHolder(vet);
			_persistence_vet_vh.setIsNewlyWeavedValueHolder(true);
		}
	}

	// When the holder is coordinated with the field or newly created, the current field value is
	// written back through the setter if it differs by reference, so EclipseLink receives a holder
	// holding the latest value.
	public org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface _persistence_get_vet_vh() {
	    	_persistence_initialize_vet_vh();
	    	if (_persistence_vet_vh.isCoordinatedWithProperty() || _persistence_vet_vh.isNewlyWeavedValueHolder()) {
			com.pelladex.ricettaelettronica.model.Account vet = _persistence_get_vet();
			if (vet != _persistence_vet_vh.getValue()) {
				_persistence_set_vet(vet);
			}
		}
	    	return _persistence_vet_vh;
	}

	// Installing a holder: if it is already instantiated its value is copied into the field
	// through the setter, which fires a change event; otherwise the field is cleared so the next
	// read goes through the holder and loads the link.
	public void _persistence_set_vet_vh(org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface valueHolder) {
	    	_persistence_vet_vh = valueHolder;
		if (_persistence_vet_vh.isInstantiated()){
			com.pelladex.ricettaelettronica.model.Account vet = _persistence_get_vet();
			com.pelladex.ricettaelettronica.model.Account originalValue = (com.pelladex.ricettaelettronica.model.Account)_persistence_vet_vh.getValue();
			if (vet != originalValue) {
				_persistence_set_vet(originalValue);
			}
		} else {
	    			this.vet = null;
	    		}
	}

	// Every read goes through the holder and refreshes the field, so the first access after
	// loading is what resolves the lazy link.
	public com.pelladex.ricettaelettronica.model.Account _persistence_get_vet() {
	    	_persistence_checkFetched("vet");
	    	_persistence_initialize_vet_vh();
			this.vet = (com.pelladex.ricettaelettronica.model.Account)_persistence_vet_vh.getValue();
	    	return vet;
	}

	public void _persistence_set_vet(com.pelladex.ricettaelettronica.model.Account vet) {
	    	_persistence_checkFetchedForSet("vet");
	    	_persistence_initialize_vet_vh();
				// The field is refreshed from the holder first so the change event carries the
				// loaded old value rather than a stale or null field.
				this.vet = (com.pelladex.ricettaelettronica.model.Account)_persistence_vet_vh.getValue();
	    	_persistence_propertyChange("vet", this.vet, vet);
	    	this.vet = vet;
			// Holder and field are updated together, so later reads through either return the new
			// account.
			_persistence_vet_vh.setValue(vet);
	}

	public java.lang.String _persistence_get_indCode() {
	    	_persistence_checkFetched("indCode");
	    	return indCode;
	}

	public void _persistence_set_indCode(java.lang.String indCode) {
	    	_persistence_checkFetchedForSet("indCode");
	    	_persistence_propertyChange("indCode", this.indCode, indCode);
	    	this.indCode = indCode;
	}

	// Value holder behind vett, handled the same way as the vet holder.
	@Transient
	protected org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface _persistence_vett_vh;

	protected void _persistence_initialize_vett_vh() {
	    	if (_persistence_vett_vh == null){
			_persistence_vett_vh = new org.eclipse.persistence.indirection.ValueHolder(vett);
			_persistence_vett_vh.setIsNewlyWeavedValueHolder(true);
		}
	}

	public org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface _persistence_get_vett_vh() {
	    	_persistence_initialize_vett_vh();
	    	if (_persistence_vett_vh.isCoordinatedWithProperty() || _persistence_vett_vh.isNewlyWeavedValueHolder()) {
			com.pelladex.ricettaelettronica.model.Account vett = _persistence_get_vett();
			if (vett != _persistence_vett_vh.getValue()) {
				_persistence_set_vett(vett);
			}
		}
	    	return _persistence_vett_vh;
	}

	public void _persistence_set_vett_vh(org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface valueHolder) {
	    	_persistence_vett_vh = valueHolder;
		if (_persistence_vett_vh.isInstantiated()){
			com.pelladex.ricettaelettronica.model.Account vett = _persistence_get_vett();
			com.pelladex.ricettaelettronica.model.Account originalValue = (com.pelladex.ricettaelettronica.model.Account)_persistence_vett_vh.getValue();
			if (vett != originalValue) {
				_persistence_set_vett(originalValue);
			}
		} else {
	    			this.vett = null;
	    		}
	}

	// Read of vett through its holder; the first access resolves the lazy link.
	public com.pelladex.ricettaelettronica.model.Account _persistence_get_vett() {
	    	_persistence_checkFetched("vett");
	    	_persistence_initialize_vett_vh();
			this.vett = (com.pelladex.ricettaelettronica.model.Account)_persistence_vett_vh.getValue();
	    	return vett;
	}

	// Same order of steps as _persistence_set_vet: refresh from the holder, fire the event, then
	// update field and holder.
	public void _persistence_set_vett(com.pelladex.ricettaelettronica.model.Account vett) {
	    	_persistence_checkFetchedForSet("vett");
	    	_persistence_initialize_vett_vh();
				this.vett = (com.pelladex.ricettaelettronica.model.Account)_persistence_vett_vh.getValue();
	    	_persistence_propertyChange("vett", this.vett, vett);
	    	this.vett = vett;
			_persistence_vett_vh.setValue(vett);
	}

	public com.pelladex.ricettaelettronica.model.enums.OrderStatus _persistence_get_orderStatus() {
	    	_persistence_checkFetched("orderStatus");
	    	return orderStatus;
	}

	public void _persistence_set_orderStatus(com.pelladex.ricettaelettronica.model.enums.OrderStatus orderStatus) {
	    	_persistence_checkFetchedForSet("orderStatus");
	    	_persistence_propertyChange("orderStatus", this.orderStatus, orderStatus);
	    	this.orderStatus = orderStatus;
	}

	public com.pelladex.ricettaelettronica.model.enums.OrderClosed _persistence_get_orderClosed() {
	    	_persistence_checkFetched("orderClosed");
	    	return orderClosed;
	}

	public void _persistence_set_orderClosed(com.pelladex.ricettaelettronica.model.enums.OrderClosed orderClosed) {
	    	_persistence_checkFetchedForSet("orderClosed");
	    	_persistence_propertyChange("orderClosed", this.orderClosed, orderClosed);
	    	this.orderClosed = orderClosed;
	}

	public com.pelladex.ricettaelettronica.model.enums.OrderType _persistence_get_type() {
	    	_persistence_checkFetched("type");
	    	return type;
	}

	public void _persistence_set_type(com.pelladex.ricettaelettronica.model.enums.OrderType type) {
	    	_persistence_checkFetchedForSet("type");
	    	_persistence_propertyChange("type", this.type, type);
	    	this.type = type;
	}

	public java.lang.String _persistence_get_wharehouse() {
	    	_persistence_checkFetched("wharehouse");
	    	return wharehouse;
	}

	public void _persistence_set_wharehouse(java.lang.String wharehouse) {
	    	_persistence_checkFetchedForSet("wharehouse");
	    	_persistence_propertyChange("wharehouse", this.wharehouse, wharehouse);
	    	this.wharehouse = wharehouse;
	}

	public com.pelladex.ricettaelettronica.model.OrderPk _persistence_get_key() {
	    	_persistence_checkFetched("key");
	    	return key;
	}

	public void _persistence_set_key(com.pelladex.ricettaelettronica.model.OrderPk key) {
	    	_persistence_checkFetchedForSet("key");
	    	_persistence_propertyChange("key", this.key, key);
	    	this.key = key;
	}

	// Value holder behind account, handled the same way as the vet holder; getAccount and toString
	// reach it through _persistence_get_account.
	@Transient
	protected org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface _persistence_account_vh;

	protected void _persistence_initialize_account_vh() {
	    	if (_persistence_account_vh == null){
			_persistence_account_vh = new org.eclipse.persistence.indirection.ValueHolder(account);
			_persistence_account_vh.setIsNewlyWeavedValueHolder(true);
		}
	}

	public org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface _persistence_get_account_vh() {
	    	_persistence_initialize_account_vh();
	    	if (_persistence_account_vh.isCoordinatedWithProperty() || _persistence_account_vh.isNewlyWeavedValueHolder()) {
			com.pelladex.ricettaelettronica.model.Account account = _persistence_get_account();
			if (account != _persistence_account_vh.getValue()) {
				_persistence_set_account(account);
			}
		}
	    	return _persistence_account_vh;
	}

	public void _persistence_set_account_vh(org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface valueHolder) {
	    	_persistence_account_vh = valueHolder;
		if (_persistence_account_vh.isInstantiated()){
			com.pelladex.ricettaelettronica.model.Account account = _persistence_get_account();
			com.pelladex.ricettaelettronica.model.Account originalValue = (com.pelladex.ricettaelettronica.model.Account)_persistence_account_vh.getValue();
			if (account != originalValue) {
				_persistence_set_account(originalValue);
			}
		} else {
	    			this.account = null;
	    		}
	}

	public com.pelladex.ricettaelettronica.model.Account _persistence_get_account() {
	    	_persistence_checkFetched("account");
	    	_persistence_initialize_account_vh();
			this.account = (com.pelladex.ricettaelettronica.model.Account)_persistence_account_vh.getValue();
	    	return account;
	}

	public void _persistence_set_account(com.pelladex.ricettaelettronica.model.Account account) {
	    	_persistence_checkFetchedForSet("account");
	    	_persistence_initialize_account_vh();
				this.account = (com.pelladex.ricettaelettronica.model.Account)_persistence_account_vh.getValue();
	    	_persistence_propertyChange("account", this.account, account);
	    	this.account = account;
			_persistence_account_vh.setValue(account);
	}

	public byte _persistence_get_status() {
	    	_persistence_checkFetched("status");
	    	return status;
	}

	// Status is a primitive, so both values are boxed for the change event.
	public void _persistence_set_status(byte status) {
	    	_persistence_checkFetchedForSet("status");
	    	// The boxed values are new objects, so the reference test in
	    	// _persistence_propertyChange always sees them as different and fires an event on
	    	// every call while a listener is set, even when the status does not change.
	    	_persistence_propertyChange("status", new Byte(this.status), new Byte(status));
	    	this.status = status;
	}

	public java.beans.PropertyChangeListener _persistence_getPropertyChangeListener() {
		return _persistence_listener;
	}

	public void _persistence_setPropertyChangeListener(java.beans.PropertyChangeListener listener) {
		_persistence_listener = listener;
	}

	// Set by EclipseLink change tracking; while it is null the setters fire no events. It is
	// cleared in clones.
	protected transient java.beans.PropertyChangeListener _persistence_listener;

	// Builds a PropertyChangeEvent with this order as source and passes it to the listener.
	public void _persistence_propertyChange(String property, Object oldValue, Object newValue) {
		// Values are compared by reference, so an equal but distinct object still counts as a
		// change.
		if ((_persistence_listener != null) && (oldValue != newValue)) {
			_persistence_listener.propertyChange(new java.beans.PropertyChangeEvent(this, property, oldValue, newValue));
		}
	}

	// Session this instance is bound to, cleared in clones so a copy is not tied to it.
	protected transient org.eclipse.persistence.sessions.Session _persistence_session;

	public org.eclipse.persistence.sessions.Session _persistence_getSession() {
		return _persistence_session;
	}

	public void _persistence_setSession(org.eclipse.persistence.sessions.Session session) {
		_persistence_session = session;
	}

	public org.eclipse.persistence.queries.FetchGroup _persistence_getFetchGroup() {
		return _persistence_fetchGroup;
	}

	public void _persistence_setFetchGroup(org.eclipse.persistence.queries.FetchGroup fetchGroup) {
		_persistence_fetchGroup = fetchGroup;
	}

	// Flag stored for EclipseLink and returned unchanged; nothing in this class reads it.
	protected transient boolean _persistence_shouldRefreshFetchGroup;

	@Transient
	protected org.eclipse.persistence.queries.FetchGroup _persistence_fetchGroup;

	public boolean _persistence_shouldRefreshFetchGroup() {
		return _persistence_shouldRefreshFetchGroup;
	}

	public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefresh) {
		this._persistence_shouldRefreshFetchGroup = shouldRefresh;
	}

	public void _persistence_resetFetchGroup() {
	}

	// A null fetch group means the whole entity was loaded, so every attribute counts as fetched.
	public boolean _persistence_isAttributeFetched(java.lang.String attributeName) {
		return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attributeName);
	}

	// Used by every _persistence_get_ method; for an attribute outside the fetch group it passes
	// the entity and the name to EntityManagerImpl.processUnfetchedAttribute before the field is
	// read.
	public void _persistence_checkFetched(java.lang.String attributeName) {
		if (!_persistence_isAttributeFetched(attributeName)) {
			org.eclipse.persistence.internal.jpa.EntityManagerImpl.processUnfetchedAttribute(this, attributeName);
		}
	}

	// Counterpart used by every setter, through processUnfetchedAttributeForSet, before the field
	// is changed.
	public void _persistence_checkFetchedForSet(java.lang.String attributeName) {
		if (!_persistence_isAttributeFetched(attributeName)) {
			org.eclipse.persistence.internal.jpa.EntityManagerImpl.processUnfetchedAttributeForSet(this, attributeName);
				}
	}

	// Relationship data for EclipseLink's REST support; held and returned as given.
	protected transient java.util.List<org.eclipse.persistence.internal.jpa.rs.weaving.RelationshipInfo> _persistence_relationshipInfo;

	public java.util.List<org.eclipse.persistence.internal.jpa.rs.weaving.RelationshipInfo> _persistence_getRelationships() {
	    	return _persistence_relationshipInfo;
	}

	public void _persistence_setRelationships(java.util.List<org.eclipse.persistence.internal.jpa.rs.weaving.RelationshipInfo> relationshipInfo) {
	    	_persistence_relationshipInfo = relationshipInfo;
	}

	// Link objects used by EclipseLink's REST support; stored and returned unchanged.
	transient protected org.eclipse.persistence.internal.jpa.rs.metadata.model.Link _persistence_href;

	public org.eclipse.persistence.internal.jpa.rs.metadata.model.Link _persistence_getHref() {
	    	return _persistence_href;
	}

	public void _persistence_setHref(org.eclipse.persistence.internal.jpa.rs.metadata.model.Link href) {
	    	_persistence_href = href;
	}

	transient protected org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks _persistence_links;

	public org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks _persistence_getLinks() {
	    	return _persistence_links;
	}

	public void _persistence_setLinks(org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks links) {
	    	_persistence_links = links;
	}
}
