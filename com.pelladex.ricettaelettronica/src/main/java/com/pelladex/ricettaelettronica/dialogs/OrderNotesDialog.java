/*
 * Shows an order's notes in a read-only, scrollable, multi-line text box that fills a resizable
 * dialog opening at 500 by 400 pixels. The notes string is fixed at construction and only
 * displayed; the dialog gives back nothing beyond the standard OK or Cancel result.
 */
package com.pelladex.ricettaelettronica.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class OrderNotesDialog extends Dialog {
   final private String notes;

   public OrderNotesDialog(Shell parentShell, String notes) {
      super(parentShell);

      this.notes = notes;
   }

   @Override
   protected Control createDialogArea(Composite parent) {
      Composite container = (Composite) super.createDialogArea(parent);
      container.setLayout(new GridLayout(1, false));

      buildBody(container);

      return container;
   }

   private void buildBody(Composite parent) {
      // READ_ONLY lets the user select and copy the notes without changing them, and both scroll
      // bars handle long or wide text.
      Text t = new Text(parent, SWT.READ_ONLY | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
      t.setText(notes);
      
      t.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));      
   }

   @Override
   protected void configureShell(Shell newShell) {
      super.configureShell(newShell);

      newShell.setText("Note ordine");
   }

   @Override
   protected Point getInitialSize() {
      return new Point(500, 400);
   }

   @Override
   protected boolean isResizable() {
      return true;
   }
}
