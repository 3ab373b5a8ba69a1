/*
 * Stand-in for the maker's UI support library (not available here): a read-only cell editor, so the
 * text of a cell can be selected and copied while nothing is ever written back.
 */
package com.pelladex.videosupport.jfacesupport;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class FakeEditingSupport extends EditingSupport {

	private final ColumnLabelProvider labelProvider;

	public FakeEditingSupport(ColumnViewer viewer, ColumnLabelProvider labelProvider) {
		super(viewer);
		this.labelProvider = labelProvider;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return new TextCellEditor((Composite) getViewer().getControl(), SWT.READ_ONLY);
	}

	@Override
	protected boolean canEdit(Object element) {
		return true;
	}

	@Override
	protected Object getValue(Object element) {
		String text = labelProvider.getText(element);
		return text != null ? text : "";
	}

	@Override
	protected void setValue(Object element, Object value) {
		// read only
	}
}
