/*
 * Reloads the selected order by key through IRecipeMgr and opens OrderNotesDialog on its notes.
 * The command is enabled only while the active selection is an Order.
 */
package com.pelladex.ricettaelettronica.handlers;

import com.pelladex.ricettaelettronica.data.IRecipeMgr;
import com.pelladex.ricettaelettronica.dialogs.OrderNotesDialog;
import com.pelladex.ricettaelettronica.model.Order;

import jakarta.inject.Named;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.swt.widgets.Shell;

public class OrderNotesHandler {

	@Execute
	public void execute(Shell shell, @Optional @Named(IServiceConstants.ACTIVE_SELECTION) Order order,
			IRecipeMgr recipeMgr) {
		// load order data
		order = recipeMgr.loadOrder(order.getKey());
		// show dialog
		OrderNotesDialog odd = new OrderNotesDialog(shell, order.getNotes());
		// The return code is ignored, and this handler stores nothing after the dialog closes.
		odd.open();
	}

	@CanExecute
	boolean canExecute(@Optional @Named(IServiceConstants.ACTIVE_SELECTION) Order order) {
		if (order != null) {
			return true;
		}
		return false;
	}

}
