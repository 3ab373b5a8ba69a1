/*
 * Lets the user search customer accounts by company name or code and pick one, which getSelAccount
 * returns after the dialog closes. Pressing Enter in the search field asks the recipe manager for
 * matching accounts, with the text in upper case, and shows them in a four-column table. Selecting
 * a row stores the account and at once tries to confirm, so one click closes the dialog.
 * Confirming with nothing selected shows an error and keeps the dialog open.
 */
package com.pelladex.ricettaelettronica.dialogs;

import com.pelladex.ricettaelettronica.data.IRecipeMgr;
import com.pelladex.ricettaelettronica.model.Account;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class AccountSearchDialog extends TitleAreaDialog {
   private final IRecipeMgr recipeMgr;
   private TableViewer tableData;
   private final NumberFormat custFormatter;
   /**
    * Null until a row is selected, and reset to null whenever the table selection becomes empty;
    * okPressed will not close the dialog while it is null.
    */
   private Account selAccount;

   public AccountSearchDialog(Shell parentShell, IRecipeMgr recipeMgr) {
      super(parentShell);

      // The pattern keeps at least five integer digits, so code 42 is shown as 00042.
      custFormatter = new DecimalFormat("###,00000");
      selAccount = null;
      this.recipeMgr = recipeMgr;
   }

   @Override
   public void create() {
      super.create();
      setTitle("Ricerca cliente");
   }

   @Override
   protected Control createDialogArea(Composite parent) {
      Composite area = (Composite) super.createDialogArea(parent);
      area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
      Label l = new Label(area, SWT.NONE);
      l.setText("Cerca");
      final Text t = new Text(area, SWT.BORDER);
      t.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
      t.setMessage("Inserire la ragione sociale o il codice del cliente da cercare");
      t.addTraverseListener(e -> {
            // Only the Enter key starts a search, and the query always reaches searchAccount in
            // upper case.
            if (e.character == '\r') {
               tableData.setInput(recipeMgr.searchAccount(t.getText().toUpperCase()));
            }
         }
      );
      
      // The results table is added to parent rather than to the search area, so it is a sibling of
      // that area.
      buildBody(parent);
      
      return area;
   }

   private void buildBody(Composite parent) {
      Composite tableArea = new Composite(parent, SWT.NONE);

      GridData gd;
      // The table spans two grid columns and grows in both directions; the 300 pixel minimum
      // height keeps the list usable when the dialog is small.
      tableArea.setLayoutData(gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
      gd.minimumHeight = 300;

      TableColumnLayout tl = new TableColumnLayout();
      tableArea.setLayout(tl);

      tableData = new TableViewer(tableArea, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);

      tableData.getTable().setHeaderVisible(true);
      tableData.getTable().setLinesVisible(true);
      tableData.setContentProvider(ArrayContentProvider.getInstance());
      
      buildColumns(tableData);
      layoutColumns(tableData, tl);
      
      ColumnViewerToolTipSupport.enableFor(tableData);
      
      // The table starts empty, and rows appear only after the first search.
      tableData.setInput(null);
      
      buildListeners(tableData);
   }

   private void buildListeners(TableViewer table) {
      table.addSelectionChangedListener(s -> {
         if (s.getStructuredSelection().isEmpty()) {
            selAccount = null;
            return;
         }
         // The table allows a single selection, so the first element is the only one; calling
         // okPressed here makes a click on a row confirm and close the dialog.
         selAccount = (Account) s.getStructuredSelection().getFirstElement();
         okPressed();
      });
   }

   private void buildColumns(TableViewer table) {
      TableViewerColumn col = buildColumn(table, 100, "Codice", SWT.NONE);
      col.setLabelProvider(new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            Account acc = (Account) element;
            return custFormatter.format(acc.getCode());
         }
      });
      col = buildColumn(table, 250, "Ragione sociale", SWT.NONE);
      col.setLabelProvider(new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            Account acc = (Account) element;
            return acc.getCompanyName();
         }
      });
      col = buildColumn(table, 150, "Codice fiscale", SWT.NONE);
      col.setLabelProvider(new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            Account acc = (Account) element;
            return acc.getFiscalId();
         }
      });
      col = buildColumn(table, 150, "Codice struttura", SWT.NONE);
      col.setLabelProvider(new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            Account acc = (Account) element;
            return acc.getId();
         }
      });
   }

   private TableViewerColumn buildColumn(TableViewer table, int width, String caption, int style) {
      TableViewerColumn col = new TableViewerColumn(table, style);
      col.getColumn().setWidth(width);
      col.getColumn().setResizable(true);
      col.getColumn().setMoveable(true);
      col.getColumn().setText(caption);

      return col;
   }

   private void layoutColumns(TableViewer table, TableColumnLayout tl) {
      // Each column's pixel width becomes its weight, so extra space is shared in proportion: with
      // widths 100, 250, 150 and 150, the company name column gets 250 of every 650 units.
      for (TableColumn tc : table.getTable().getColumns())
         tl.setColumnData(tc, new ColumnWeightData(tc.getWidth()));
   }

   @Override
   protected boolean isResizable() {
      return true;
   }

   @Override
   protected void okPressed() {
      // Without a selected row the dialog stays open and shows the error in the title area.
      if (selAccount == null) {
         setErrorMessage("Selezionare un cliente prima di confermare");
         return;
      }
      super.okPressed();
   }

   @Override
   protected void createButtonsForButtonBar(Composite parent) {
      // Both buttons are created with the default-button flag set to false.
      createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, false);
      createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
   }

   public Account getSelAccount() {
      return selAccount;
   }
}
