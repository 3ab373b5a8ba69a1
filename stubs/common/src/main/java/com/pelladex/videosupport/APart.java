/*
 * Stand-in for the maker's UI support library (not available here): the base of parts and handlers,
 * with the busy cursor, the error message box and the column layout kept in preferences.
 */
package com.pelladex.videosupport;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.osgi.service.prefs.Preferences;

public class APart {

	protected void setBusy() {
		setCursor(SWT.CURSOR_WAIT);
	}

	protected void setIdle() {
		setCursor(-1);
	}

	private void setCursor(int cursor) {
		Display display = Display.getCurrent();
		if (display == null) {
			return;
		}
		for (Shell shell : display.getShells()) {
			shell.setCursor(cursor < 0 ? null : display.getSystemCursor(cursor));
		}
	}

	protected void showErrMsg(Throwable e, Shell shell) {
		e.printStackTrace();
		String message = e.getMessage() != null ? e.getMessage() : e.toString();
		MessageDialog.openError(shell, "Errore", message);
	}

	/**
	 * Keeps the width of each column and the column order.
	 */
	protected void storeLayout(ColumnViewer viewer, Preferences prefs) {
		Item[] columns = columns(viewer);
		for (int i = 0; i < columns.length; i++) {
			prefs.putInt("width." + i, columns[i] instanceof TableColumn tc ? tc.getWidth() : ((TreeColumn) columns[i]).getWidth());
		}
		StringBuilder order = new StringBuilder();
		for (int i : columnOrder(viewer)) {
			order.append(order.length() > 0 ? "," : "").append(i);
		}
		prefs.put("order", order.toString());
	}

	protected void restoreLayout(ColumnViewer viewer, Preferences prefs) {
		Item[] columns = columns(viewer);
		for (int i = 0; i < columns.length; i++) {
			int width = prefs.getInt("width." + i, -1);
			if (width <= 0) {
				continue;
			}
			if (columns[i] instanceof TableColumn tc) {
				tc.setWidth(width);
			} else {
				((TreeColumn) columns[i]).setWidth(width);
			}
		}
		String order = prefs.get("order", "");
		if (order.isEmpty() || order.split(",").length != columns.length) {
			return;
		}
		int[] idx = java.util.Arrays.stream(order.split(",")).mapToInt(Integer::parseInt).toArray();
		if (viewer.getControl() instanceof Table table) {
			table.setColumnOrder(idx);
		} else {
			((Tree) viewer.getControl()).setColumnOrder(idx);
		}
	}

	private static Item[] columns(ColumnViewer viewer) {
		return viewer.getControl() instanceof Table table ? table.getColumns() : ((Tree) viewer.getControl()).getColumns();
	}

	private static int[] columnOrder(ColumnViewer viewer) {
		return viewer.getControl() instanceof Table table ? table.getColumnOrder() : ((Tree) viewer.getControl()).getColumnOrder();
	}
}
