/*
 * Maps one row of table ORDIN07F as a JPA entity, identified by the embedded OrderPk, and declares
 * four native queries keyed on order type, year and number. Callers attach a MedicinaleOrder
 * through setMedicinale after loading, because that link is never persisted. getFreeQty and
 * toString then read through it. Equality and hashing use the key alone, so two instances with the
 * same key are equal whatever their other columns hold.
 */
package com.pelladex.ricettaelettronica.model;

import com.pelladex.common.db.converters.XcondaLocalDateConverter;
import com.pelladex.ricettaelettronica.model.enums.OrderClosed;
import com.pelladex.ricettaelettronica.model.enums.OrderStatus;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

@SuppressWarnings("serial")
@Entity(name = "OrderDetail")
@Table(name = "ORDIN07F")
@NamedNativeQueries({
		// All four queries keep only rows with ostato 0, and every query except checkOrderGift
		// also requires osalsn 'N'. checkOrderGift reads tgesst for one row by joining ocdivr to
		// tabel0if.keytab. listOrderDetail returns key columns for otprig 2 to 4, limited to
		// articles whose afamig is in tabel0ff with tmatric neither 'N' nor 'A'. listOrderNotes
		// returns odesar of otprig 9 rows. listAllOrder is listOrderDetail without the article
		// filter.
		@NamedNativeQuery(name = "checkOrderGift", query = "SELECT tgesst FROM ordin07f as a " + //
				"inner join tabel0if as b on a.ocdivr=b.keytab "
				+ "WHERE otipor=?type and oanno=?year and onumor=?num and oprog=?prg  and ostato=0"),
		@NamedNativeQuery(name = "listOrderDetail", query = "SELECT otipor, oanno, onumor, oprog FROM ordin07f as a "
				+ "WHERE otipor=?type and oanno=?year and onumor=?num  and ostato=0 and osalsn='N' and otprig between 2 and 4 "
				+ "and ocdart in(select acdart from artic01f where afamig in(select keytab from tabel0ff where "
				+ "tmatric<>'N' and tmatric<>'A')) order by otipor, oanno, onumor, oprog"),
		@NamedNativeQuery(name = "listOrderNotes", query = "SELECT odesar FROM ordin07f as a "
				+ "WHERE otipor=?type and oanno=?year and onumor=?num  and ostato=0 and osalsn='N' and otprig=9 "
				+ "order by otipor, oanno, onumor, oprog"),
		@NamedNativeQuery(name = "listAllOrder", query = "SELECT otipor, oanno, onumor, oprog FROM ordin07f as a "
				+ "WHERE otipor=?type and oanno=?year and onumor=?num  and ostato=0 and osalsn='N' and otprig between 2 and 4  "
				+ "order by otipor, oanno, onumor, oprog") })
public class OrderDetail {
	@EmbeddedId
	private OrderPk key;
	@Column(name = "OCDART")
	private String itemCode;
	@Column(name = "ODESAR")
	private String itemDescription;
	@Column(name = "ODATCS")
	@Convert(converter = XcondaLocalDateConverter.class)
	private LocalDate dueDate;
	// Ordered and shipped quantities are stored with two decimals, but getFreeQty truncates their
	// difference to an int.
	@Column(name = "OQTORD", precision = 11, scale = 2)
	private BigDecimal ordered;
	@Column(name = "OQTCON", precision = 11, scale = 2)
	private BigDecimal shipped;
	@Enumerated(EnumType.STRING)
	@Column(name = "OSALSN")
	private OrderClosed orderClosed;
	// The named queries select only rows where this column is 0.
	@Column(name = "OSTATO")
	private byte status;
	// The named queries treat values 2 to 4 as detail rows and 9 as note rows.
	@Column(name = "OTPRIG")
	private byte rowType;

	// Not mapped to a column; it stays null until setMedicinale is called, and getFreeQty then
	// makes no deduction.
	@Transient
	private MedicinaleOrder medicinale = null;
	@Column(name = "OARTUR")
	@Enumerated(EnumType.STRING)
	private OrderStatus orderStatus;

	public OrderPk getKey() {
		return key;
	}

	public void setKey(OrderPk key) {
		this.key = key;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public LocalDate getDueDate() {
		return dueDate;
	}

	public void setDueDate(LocalDate dueDate) {
		this.dueDate = dueDate;
	}

	public BigDecimal getOrdered() {
		return ordered;
	}

	public void setOrdered(BigDecimal ordered) {
		this.ordered = ordered;
	}

	public BigDecimal getShipped() {
		return shipped;
	}

	public void setShipped(BigDecimal shipped) {
		this.shipped = shipped;
	}

	public OrderClosed getOrderClosed() {
		return orderClosed;
	}

	public void setOrderClosed(OrderClosed orderClosed) {
		this.orderClosed = orderClosed;
	}

	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public byte getRowType() {
		return rowType;
	}

	public void setRowType(byte rowType) {
		this.rowType = rowType;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the key contributes, matching equals; a null key yields 31.
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OrderDetail other = (OrderDetail) obj;
		// Two null keys count as equal, so unsaved instances without keys all compare equal.
		if (key == null) {
			if (other.key != null)
				return false;
		} else if (!key.equals(other.key))
			return false;
		return true;
	}

	public MedicinaleOrder getMedicinale() {
		return this.medicinale;
	}

	public void setMedicinale(MedicinaleOrder medicinale) {
		this.medicinale = medicinale;
	}

	// Open quantity is ordered minus shipped, truncated toward zero by intValue. When a
	// MedicinaleOrder is attached, its getQtaRic minus getQtaEva is subtracted as well. For
	// example, ordered 10.50 and shipped 3 give 7.50, then 7; with qtaRic 5 and qtaEva 2 the
	// result is 7 - 3 = 4. A null ordered or shipped value throws NullPointerException.
	public int getFreeQty() {
		if (this.medicinale == null) {
			return this.getOrdered().subtract(this.getShipped()).intValue();
		} else
			return this.getOrdered().subtract(this.getShipped()).intValue()
					- (this.getMedicinale().getQtaRic() - this.getMedicinale().getQtaEva());
	}

	public OrderStatus getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(OrderStatus orderStatus) {
		this.orderStatus = orderStatus;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Dettaglio [");
		// Each field is printed only when non-null, so absent columns leave no label behind.
		if (key != null) {
			builder.append("Chiave=");
			builder.append(key);
			builder.append(", ");
		}
		if (itemCode != null) {
			builder.append("Codice=");
			builder.append(itemCode);
			builder.append(", ");
		}
		if (itemDescription != null) {
			builder.append("descrizione=");
			builder.append(itemDescription);
			builder.append(", ");
		}
		if (dueDate != null) {
			builder.append("data scad.=");
			// Uses the short localized style of the JVM's default locale, so the printed date
			// differs between environments.
			builder.append(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(dueDate));
			builder.append(", ");
		}
		if (ordered != null) {
			builder.append("Ordinato=");
			builder.append(ordered);
			builder.append(", ");
		}
		if (shipped != null) {
			builder.append("Spedito=");
			builder.append(shipped);
			builder.append(", ");
		}
		// Follows medicinale, then getMedicinale, then getRicetta to getRicNumero; a null anywhere
		// past medicinale throws. This is the last entry, so it has no trailing separator.
		if (this.medicinale != null) {
			builder.append("ricetta=");
			builder.append(this.medicinale.getMedicinale().getRicetta().getRicNumero());
		}
		builder.append("]");
		return builder.toString();
	}
}
