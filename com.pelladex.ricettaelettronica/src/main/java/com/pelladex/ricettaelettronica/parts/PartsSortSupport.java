/*
 * Two table sorters keyed by column index: OrderSortSupport sorts Order rows and DocSortSupport
 * sorts MedicinaleDoc rows. The caller passes the clicked column to setColumn and reads
 * getDirection for the header arrow. compare picks the field for the current column, computes an
 * ascending result and negates it when descending. Indexes outside the known range compare as
 * equal.
 */
package com.pelladex.ricettaelettronica.parts;

import com.pelladex.ricettaelettronica.model.MedicinaleDoc;
import com.pelladex.ricettaelettronica.model.Order;

import java.util.Comparator;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

class PartsSortSupport {

	static class OrderSortSupport extends ViewerComparator {

		/**
		 * Index of the column currently sorted, matching the case labels in compare.
		 */
		private int propertyIndex;
		private static final int DESCENDING = 1;
		/**
		 * Holds 1 for descending and 0 for ascending; setColumn switches between them with 1 -
		 * direction.
		 */
		private int direction = DESCENDING;

		public OrderSortSupport() {
			this.propertyIndex = 0;
			direction = DESCENDING;
		}

		public int getDirection() {
			// Maps the internal flag to the SWT constant used for a table's sort arrow.
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		public void setColumn(int column) {
			if (column == this.propertyIndex) {
				// Same column again flips the order. A new sorter starts on column 0 descending,
				// so setColumn(0) gives 1 - 1 = 0, ascending; then setColumn(3) gives column 3,
				// descending; and setColumn(3) again gives ascending.
				direction = 1 - direction;
			} else {
				this.propertyIndex = column;
				direction = DESCENDING;
			}
		}

		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			Order o1 = (Order) e1;
			Order o2 = (Order) e2;
			int rc = 0;

			switch (propertyIndex) {
			case 0:
				rc = o1.getKey().getType().compareTo(o2.getKey().getType());
				break;
			case 1:
				rc = o1.getKey().getYear() - o2.getKey().getYear();
				break;
			case 2:
				rc = o1.getKey().getNum() - o2.getKey().getNum();
				break;
			case 3:
				rc = o1.getDetailedStatus().compareTo(o2.getDetailedStatus());
				break;
			case 4:
				rc = o1.getLockStatus().compareTo(o2.getLockStatus());
				break;
			case 5:
				// Account codes are compared by the sign of their difference, cast to int.
				rc = (int) (o1.getAccount().getCode() - o2.getAccount().getCode());
				break;
			case 6:
				rc = o1.getIndCode().compareTo(o2.getIndCode());
				break;
			case 7:
				rc = o1.getAccount().getCompanyName().compareTo(o2.getAccount().getCompanyName());
				break;
			case 8:
				// A missing vet counts as code 0, so rows without a vet sort with code 0.
				rc = (int)((o1.getVet() != null ? o1.getVet().getCode() : 0) - (o2.getVet() != null ? o2.getVet().getCode() : 0));
				break;
			case 9:
				// A missing vet name counts as the empty string, which sorts before any other name
				// in ascending order.
				rc = (o1.getVet() != null ? o1.getVet().getCompanyName() : "").compareTo((o2.getVet() != null ? o2.getVet().getCompanyName() : ""));
				break;
			case 10:
				rc = o1.getDate().compareTo(o2.getDate());
				break;
			case 11:
				// Only the first suspension from the collection's iterator is compared; a null or
				// empty collection gives the empty string.
				String s1 = o1.getSuspensions() == null || o1.getSuspensions().isEmpty() ? "" : o1.getSuspensions().iterator().next().getDescription();
				String s2 = o2.getSuspensions() == null || o2.getSuspensions().isEmpty() ? "" : o2.getSuspensions().iterator().next().getDescription();
				rc = s1.compareTo(s2);
				break;
			case 12:
				if (o1.getPickStatus() == null && o2.getPickStatus() == null) {
					rc = 0;
				} else if (o1.getPickStatus() == null) {
					// A null pick status sorts after any set status in ascending order and before
					// it once the descending flip is applied.
					rc = 1;
				} else if (o2.getPickStatus() == null) {
					rc = -1;
				} else {
					rc = o1.getPickStatus().compareTo(o2.getPickStatus());
				}
				break;
			case 13:
				// Null notes count as empty text so compareTo never sees null.
				String ns1 = o1.getNotes() != null ? o1.getNotes() : "";
				String ns2 = o2.getNotes() != null ? o2.getNotes() : "";
				rc = ns1.compareTo(ns2);
				break;
			case 14:
				// A missing vett counts as code 0, as with the vet columns.
				rc = (int)((o1.getVett() != null ? o1.getVett().getCode() : 0) - (o2.getVett() != null ? o2.getVett().getCode() : 0));
				break;
			case 15:
				rc = (o1.getVett() != null ? o1.getVett().getCompanyName() : "").compareTo((o2.getVett() != null ? o2.getVett().getCompanyName() : ""));
				break;
			default:
				rc = 0;
			}
			// If descending order, flip the direction
			if (direction == DESCENDING) {
				rc = -rc;
			}
			return rc;
		}

	}

	static class DocSortSupport extends ViewerComparator {

		private int propertyIndex;
		private static final int DESCENDING = 1;
		private int direction = DESCENDING;

		public DocSortSupport() {
			this.propertyIndex = 0;
			direction = DESCENDING;
		}

		public int getDirection() {
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		public void setColumn(int column) {
			if (column == this.propertyIndex) {
				// Same column as last sort; toggle the direction
				direction = 1 - direction;
			} else {
				// New column; do a descending sort
				this.propertyIndex = column;
				direction = DESCENDING;
			}
		}

		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			// Both elements must be MedicinaleDoc instances, and most cases below follow the
			// medicinale and ricetta links without null checks.
			MedicinaleDoc o1 = (MedicinaleDoc) e1;
			MedicinaleDoc o2 = (MedicinaleDoc) e2;
			int rc = 0;

			switch (propertyIndex) {
			case 0:
				rc = o1.getKey().getDate().compareTo(o2.getKey().getDate());
				break;
			case 1:
				rc = o1.getKey().getDocType().compareTo(o2.getKey().getDocType());
				break;
			case 2:
				rc = o1.getKey().getNum() - o2.getKey().getNum();
				break;
			case 3:
				rc = o1.getMedicinale().getRicetta().getRicNumero().compareTo(o2.getMedicinale().getRicetta().getRicNumero());
				break;
			case 4:
				rc = o1.getMedicinale().getRicetta().getRicPin().compareTo(o2.getMedicinale().getRicetta().getRicPin());
				break;
			case 5:
				// Client codes are compared by the sign of their difference, cast to int; case 7
				// does the same for vets.
				rc = (int)(o1.getMedicinale().getRicetta().getCliente().getCode() - o2.getMedicinale().getRicetta().getCliente().getCode());
				break;
			case 6:
				rc = o1.getMedicinale().getRicetta().getCliente().getCompanyName().compareTo(o2.getMedicinale().getRicetta().getCliente().getCompanyName());
				break;
			case 7:
				rc = (int)(o1.getMedicinale().getRicetta().getVeterinario().getCode() - o2.getMedicinale().getRicetta().getVeterinario().getCode());
				break;
			case 8:
				rc = o1.getMedicinale().getRicetta().getVeterinario().getCompanyName().compareTo(o2.getMedicinale().getRicetta().getVeterinario().getCompanyName());
				break;
			case 9:
				rc = o1.getMedicinale().getProdAic().compareTo(o2.getMedicinale().getProdAic());
				break;
			case 10:
				// only substituted AICs have an original one
				rc = Comparator.nullsFirst(Comparator.<String>naturalOrder()).compare(o1.getMedicinale().getProdAicOrig(), o2.getMedicinale().getProdAicOrig());
				break;
			case 11:
				rc = o1.getMedicinale().getProdDenominazione().compareTo(o2.getMedicinale().getProdDenominazione());
				break;
			case 12:
				// Quantities are compared by subtraction, so a larger quantity gives a positive
				// result before the direction flip.
				rc = o1.getQtaEva() - o2.getQtaEva();
				break;
			default:
				rc = 0;
			}
			// If descending order, flip the direction
			if (direction == DESCENDING) {
				rc = -rc;
			}
			return rc;
		}
	}
}
