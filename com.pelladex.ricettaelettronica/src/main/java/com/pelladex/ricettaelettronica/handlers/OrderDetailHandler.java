/*
 * For the selected order, reloads it by key through IRecipeMgr and pairs each detail line with the
 * Item found for its item code. It then opens OrderDetailDialog with the reloaded order and those
 * pairs. canExecute enables the command only while the active selection is an Order.
 */
package com.pelladex.ricettaelettronica.handlers;

import com.pelladex.ricettaelettronica.data.IRecipeMgr;
import com.pelladex.ricettaelettronica.dialogs.OrderDetailDialog;
import com.pelladex.ricettaelettronica.model.Item;
import com.pelladex.ricettaelettronica.model.Order;

import jakarta.inject.Named;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.swt.widgets.Shell;

public class OrderDetailHandler {

	@Execute
	public void execute(Shell shell, @Optional @Named(IServiceConstants.ACTIVE_SELECTION) Order order,
			IRecipeMgr recipeMgr) {
		// load order data
		order = recipeMgr.loadOrder(order.getKey());
		// load mapped details
		List<OrderDetailDialog.MappedOrderDetail> detail = order.getDetail().stream().map(od -> {
			// One find call per detail line, so an order with N lines costs N lookups before the
			// dialog appears.
			Item i = recipeMgr.find(Item.class, od.getItemCode());
			return new OrderDetailDialog.MappedOrderDetail(i, od);
		}).collect(Collectors.toList());
		// show dialog
		OrderDetailDialog odd = new OrderDetailDialog(shell, order, detail);
		// The dialog's return code is ignored, and nothing is stored after it closes.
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
