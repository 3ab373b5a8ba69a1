/*
 * Reloads the selected order by key, opens SuspensionEditDialog with the full suspension list, and
 * stores the order's suspensions only when the dialog returns OK. The dialog changes the order
 * returned by loadOrder in place, so after Cancel those changes are not stored. Any exception is
 * shown through showErrMsg. The command is enabled only while the active selection is an Order.
 */
package com.pelladex.ricettaelettronica.handlers;

import com.pelladex.ricettaelettronica.data.IRecipeMgr;
import com.pelladex.ricettaelettronica.dialogs.SuspensionEditDialog;
import com.pelladex.ricettaelettronica.model.Order;
import com.pelladex.videosupport.APart;

import jakarta.inject.Named;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.swt.widgets.Shell;

public class SuspensionDetailHandler extends APart {

	@Execute
	public void execute(Shell shell, @Optional @Named(IServiceConstants.ACTIVE_SELECTION) Order order,
			IRecipeMgr recipeMgr) {
		try {
			// load order data
			order = recipeMgr.loadOrder(order.getKey());
			// show dialog
			SuspensionEditDialog sed = new SuspensionEditDialog(shell, order, recipeMgr.getSuspensionsList());
			// OK is the JFace Window return code for the OK button.
			if (sed.open() == SuspensionEditDialog.OK) {
				recipeMgr.storeOrderSuspensions(order);
			}
		} catch (Exception e) {
			showErrMsg(e, shell);
		}
	}

	@CanExecute
	boolean canExecute(@Optional @Named(IServiceConstants.ACTIVE_SELECTION) Order order) {
		if (order != null) {
			return true;
		}
		return false;
	}

}
