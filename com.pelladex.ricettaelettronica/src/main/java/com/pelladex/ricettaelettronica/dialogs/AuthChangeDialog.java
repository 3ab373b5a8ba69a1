/*
 * Asks whether a product substitution on a prescription document needs the veterinarian's
 * authorisation. It shows the customer, the original AIC code with its product name, and the
 * substitute AIC with a description found by looking that code up as an Item through the recipe
 * manager. Its only output is the noauth flag, which is written to the document when OK is
 * pressed; Cancel leaves the document untouched.
 */
package com.pelladex.ricettaelettronica.dialogs;

import com.pelladex.ricettaelettronica.data.IRecipeMgr;
import com.pelladex.ricettaelettronica.model.Item;
import com.pelladex.ricettaelettronica.model.MedicinaleDoc;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class AuthChangeDialog extends Dialog {
   private final MedicinaleDoc doc;
   private final IRecipeMgr mgr;
   private Button noAuth;

   public AuthChangeDialog(Shell parentShell, MedicinaleDoc doc, IRecipeMgr mgr) {
      super(parentShell);

      this.doc = doc;
      this.mgr = mgr;
   }

   @Override
   protected Control createDialogArea(Composite parent) {
      Composite container = (Composite) super.createDialogArea(parent);
      // The grid has three columns, one caption, one code and one description per row; the
      // customer name spans the last two columns and the checkbox spans all three.
      container.setLayout(new GridLayout(3, false));

      buildBody(container);

      container.pack();

      return container;
   }

   private void buildBody(Composite parent) {
      Label l = new Label(parent, SWT.NONE);
      l.setText("Cliente");

      l = new Label(parent, SWT.NONE);
      l.setText(doc.getMedicinale().getRicetta().getCliente().getCompanyName());
      l.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false, 2, 1));

      l = new Label(parent, SWT.NONE);
      l.setText("AIC Originale");

      l = new Label(parent, SWT.NONE);
      l.setText(doc.getMedicinale().getProdAicOrig());

      l = new Label(parent, SWT.NONE);
      l.setText(doc.getMedicinale().getProdDenominazione());

      l = new Label(parent, SWT.NONE);
      l.setText("AIC Sostitutivo");

      l = new Label(parent, SWT.NONE);
      l.setText(doc.getMedicinale().getProdAic());

      l = new Label(parent, SWT.NONE);
      // If no Item matches the substitute code, the description label is left empty.
      Item i = mgr.find(Item.class, doc.getMedicinale().getProdAic());
      l.setText(i != null ? i.getDescription() : "");

      noAuth = new Button(parent, SWT.CHECK);
      noAuth.setText("NON richiedere autorizzazione a veterinario per la sostituzione");
      noAuth.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false, 3, 1));
   }

   @Override
   protected void configureShell(Shell newShell) {
      super.configureShell(newShell);
      newShell.setText("Richiesta sostituzione");
   }

   @Override
   protected boolean isResizable() {
      return true;
   }

   @Override
   protected void okPressed() {
      // A checked box means no authorisation is requested. The value is read before
      // super.okPressed closes the dialog and disposes the button.
      doc.setNoauth(noAuth.getSelection());

      super.okPressed();
   }
}
