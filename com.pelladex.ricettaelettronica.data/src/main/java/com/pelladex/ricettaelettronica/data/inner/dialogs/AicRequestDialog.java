/*
 * Asks the user for a replacement AIC and quantity for a Medicinale whose own AIC cannot be used.
 * configureShell picks the window title from the three flags, and buildBody shows the product's
 * AIC, name and package beside a text field and a quantity spinner. okPressed copies both inputs
 * into fields that getAic and getQty return after the dialog has closed.
 */
package com.pelladex.ricettaelettronica.data.inner.dialogs;

import com.pelladex.ricettaelettronica.model.Medicinale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class AicRequestDialog extends Dialog {

	private final Medicinale medicinale;
	private Text tAic;
	private Spinner sQty;
	
	/**
	 * These flags are checked in order inex, obsolete, then noStock, and only the first true one
	 * sets the window title.
	 */
	private final boolean inex;
	private final boolean obsolete;
	private final boolean noStock;
	
	/**
	 * These fields stay null and 0 unless OK is pressed.
	 */
	private String aic = null;
	private int qty = 0;
	
	public AicRequestDialog(Shell parentShell, Medicinale medicinale, 
							boolean inex, boolean obsolete, boolean noStock) {
		super(parentShell);
		this.medicinale = medicinale;
		this.inex = inex;
		this.obsolete = obsolete;
		this.noStock = noStock;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		// A two-column grid puts each caption label on the left and its value or input on the
		// right.
		container.setLayout(new GridLayout(2, false));
		
		buildBody(container);
		
		return container;
	}
	
	private void buildBody(Composite parent) {
		Label l;
		
		l = new Label(parent, SWT.NONE);
		l.setText("AIC non trovato:");
		l = new Label(parent, SWT.BORDER);
		// Any null product field shows up as the text null in this line.
		l.setText(medicinale.getProdAic() + " - " + medicinale.getProdDenominazione() + " - " + medicinale.getProdConfezione());
		l.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false));
		
		l = new Label(parent, SWT.NONE);
		l.setText("Indicare AIC sostitutivo:");
		tAic = new Text(parent, SWT.BORDER);
		// The field accepts at most 15 characters, but the text is not checked in any other way,
		// so an empty string can be returned.
		tAic.setTextLimit(15);
		tAic.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		
		l = new Label(parent, SWT.NONE);
		l.setText("Quantità AIC sostitutivo:");
		sQty = new Spinner(parent, SWT.BORDER);
		// The spinner starts at the prescription line's quantity, with a range from 1 to
		// Integer.MAX_VALUE, no decimals and steps of 1. A starting quantity below 1 is raised to
		// 1.
		sQty.setValues(medicinale.getPresrigaQuantitativo(), 1, Integer.MAX_VALUE, 0, 1, 1);
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// When all three flags are false, no title is set.
		if (inex) {
			newShell.setText("AIC non presente a sistema");
		} else if (obsolete) {
			newShell.setText("AIC in esaurimento a sistema");
		} else if (noStock) {
			newShell.setText("AIC con giacenza non sufficiente a sistema");
		}
	}
	
	@Override
	protected boolean isResizable() {
	  return true;
	}
	
	
	@Override
	protected void okPressed() {
		// The widgets are read before super.okPressed, because closing the dialog disposes them
		// and later reads would fail.
		aic = tAic.getText();
		qty = sQty.getSelection();
		super.okPressed();
	}
	
	public String getAic() {
		return aic;
	}
	
	public int getQty() {
		return qty;
	}
}
