/*
 * Tree content provider: top-level rows come from an array or collection input, each Medicinale
 * expands into its MedicinaleOrd entries, and each MedicinaleOrder reports its Medicinale as
 * parent.
 */
package com.pelladex.ricettaelettronica.parts;

import com.pelladex.ricettaelettronica.model.Medicinale;
import com.pelladex.ricettaelettronica.model.MedicinaleOrder;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;

class PartsContentProviderSupport {

	static class RecipeContentProvider implements ITreeContentProvider {

		@Override
		public Object[] getElements(Object inputElement) {
			return ArrayContentProvider.getInstance().getElements(inputElement);
		}

		@Override
		public Object[] getChildren(Object parentElement) {
			if (parentElement instanceof Medicinale) {
				return ArrayContentProvider.getInstance().getElements(((Medicinale) parentElement).getMedicinaleOrd());
			}
			// Any other element, including a MedicinaleOrder, is a leaf.
			return null;
		}

		@Override
		public Object getParent(Object element) {
			if (element instanceof MedicinaleOrder) {
				return ((MedicinaleOrder) element).getMedicinale();
			}
			return null;
		}

		@Override
		public boolean hasChildren(Object element) {
			// True for every Medicinale, even one whose order list is empty.
			return element instanceof Medicinale;
		}
	}
}
