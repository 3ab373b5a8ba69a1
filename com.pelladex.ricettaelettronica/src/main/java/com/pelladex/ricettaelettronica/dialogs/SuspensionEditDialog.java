/*
 * A dialog with one row per supplied suspension: its description beside a checkbox that starts
 * checked when the order's suspension set contains it. Toggling a box adds or removes that
 * suspension from the order's set at once, so the order is changed in place while the dialog is
 * open. Cancel does not undo these changes; only the caller's reaction to the return code differs.
 */
package com.pelladex.ricettaelettronica.dialogs;

import com.pelladex.ricettaelettronica.model.Order;
import com.pelladex.ricettaelettronica.model.Suspension;

import java.util.LinkedHashSet;
import java.util.List;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SuspensionEditDialog extends TitleAreaDialog {

	private List<Suspension> suspensions;
	private Order order;

	public SuspensionEditDialog(Shell parentShell, Order order, List<Suspension> suspensions) {
		super(parentShell);
		this.order = order;
		this.suspensions = suspensions;
	}

	@Override
	public void create() {
		super.create();
		setTitle("Gestione sospensione ordine");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite content = new Composite(area, SWT.NONE);
		content.setLayout(new GridLayout(2, false));

		createSuspArea(content);

		return area;
	}

	private void createSuspArea(Composite container) {
		// A missing set is replaced so the listeners can add to it. LinkedHashSet keeps the order
		// in which suspensions were checked.
		if (order.getSuspensions() == null) {
			order.setSuspensions(new LinkedHashSet<>());
		}
		for (Suspension s : suspensions) {
			Label label = new Label(container, SWT.NONE);
			label.setText(s.getDescription());
			Button status = new Button(container, SWT.CHECK);
			// contains, add and remove rely on Suspension's equals and hashCode to match list
			// entries against the order's set.
			status.setSelection(order.getSuspensions().contains(s));
			status.addListener(SWT.Selection, event -> {
				if (status.getSelection()) {
					order.getSuspensions().add(s);
				} else {
					order.getSuspensions().remove(s);
				}
			});
		}
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected void okPressed() {
		// Only delegates. The edits are already in the order by the time OK is pressed.
		super.okPressed();
	}

}
