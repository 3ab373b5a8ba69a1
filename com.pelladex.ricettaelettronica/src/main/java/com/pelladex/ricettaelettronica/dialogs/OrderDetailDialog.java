/*
 * Shows the lines of one order in a table, where each row is a MappedOrderDetail that pairs an
 * order line with its Item. The columns mix line data (item, due date, ordered and remaining
 * quantity), values from the linked prescription (number, PIN, expiry, associated quantity) and
 * stock figures from the Item, and obsolete items are highlighted. A right-click menu copies the
 * selected line's text form to the clipboard. The caller supplies the order, used for the title,
 * and the list that was already mapped, which the table shows as given.
 */
package com.pelladex.ricettaelettronica.dialogs;

import com.pelladex.ricettaelettronica.model.Item;
import com.pelladex.ricettaelettronica.model.Order;
import com.pelladex.ricettaelettronica.model.OrderDetail;
import com.pelladex.ricettaelettronica.model.enums.ObsoletedItem;
import com.pelladex.videosupport.jfacesupport.FakeEditingSupport;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class OrderDetailDialog extends Dialog {
   private final Order order;
   /**
    * The rows keep the order the caller supplied; this list is the viewer's input, with no sorting
    * or filtering.
    */
   private final List<MappedOrderDetail> orderDetail;
   private TableViewer tableData;
   private final DateTimeFormatter dateFormatter;
   private final NumberFormat qtyFormatter;

   public OrderDetailDialog(Shell parentShell, Order order, List<MappedOrderDetail> orderDetail) {
      super(parentShell);

      // Uses the short localized date style, so due and expiry dates follow the default locale.
      dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);
      // Always shows two decimals with thousands grouping, so 1234.5 becomes 1,234.50, with
      // separators taken from the default locale.
      qtyFormatter = new DecimalFormat("#,###.00");
      this.order = order;
      this.orderDetail = orderDetail;
   }

   @Override
   protected Control createDialogArea(Composite parent) {
      Composite container = (Composite) super.createDialogArea(parent);
      container.setLayout(new GridLayout(1, false));

      buildBody(container);

      return container;
   }

   private void buildBody(Composite parent) {
      Composite tableArea = new Composite(parent, SWT.NONE);
      // The table area fills the one-column container and grows with the dialog.
      tableArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
      TableColumnLayout tl = new TableColumnLayout();
      tableArea.setLayout(tl);

      tableData = new TableViewer(tableArea, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);

      tableData.getTable().setHeaderVisible(true);
      tableData.getTable().setLinesVisible(true);
      tableData.setContentProvider(ArrayContentProvider.getInstance());

      buildColumns(tableData);
      layoutColumns(tableData, tl);
      ColumnViewerToolTipSupport.enableFor(tableData);
      tableData.setInput(orderDetail);

      buildListeners(tableData);
   }

   private void buildListeners(TableViewer tableV) {
      final Table table = tableV.getTable();

      final Menu contextMenu = new Menu(table);
      table.setMenu(contextMenu);

      MenuItem copyItem = new MenuItem(contextMenu, SWT.NONE);
      copyItem.setText("Copia");
      copyItem.addListener(SWT.Selection, s -> {
         // Nothing is copied when no row is selected.
         if (tableData.getStructuredSelection().isEmpty())
            return;
         // A new clipboard is made on every copy and disposed once its contents are set.
         Clipboard cb = new Clipboard(Display.getDefault());
         TextTransfer textTransfer = TextTransfer.getInstance();
         // Copies the OrderDetail's toString text, not the cell values shown in the table.
         OrderDetail obj = ((MappedOrderDetail) tableData.getStructuredSelection().getFirstElement()).detail;
         cb.setContents(new Object[] { obj.toString() }, new Transfer[] { textTransfer });
         cb.dispose();
      });
      table.addListener(SWT.MouseDown, new Listener() {
         @Override
         public void handleEvent(Event event) {
            TableItem[] selection = table.getSelection();
            // The menu is shown on a right-button press (button 3), and only while a row is
            // selected.
            if (selection.length == 0)
               return;
            if (event.button == 3) {
               contextMenu.setVisible(true);
            }
         }
      });

   }

   private void buildColumns(TableViewer table) {
      TableViewerColumn col;
      ColumnLabelProvider clp;
      int i = 0;

      col = buildColumn(table, 130, "Articolo", SWT.NONE, i++);
      col.setLabelProvider(clp = new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            MappedOrderDetail ord = (MappedOrderDetail) element;

            return ord.detail.getItemCode();
         }

         @Override
         public Color getBackground(Object element) {
            MappedOrderDetail ord = (MappedOrderDetail) element;
            // Items whose obsoleted value equals ObsoletedItem.S get a dark yellow background in
            // the Articolo column only; other rows keep the default background.
            if (ord.item.getObsoleted().equals(ObsoletedItem.S))
               return table.getTable().getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW);
            else
               return super.getBackground(element);
         }
      });
      // Every column gets a FakeEditingSupport built from the viewer and that column's own label
      // provider.
      col.setEditingSupport(new FakeEditingSupport(table, clp));
      col = buildColumn(table, 250, "Descrizione Articolo", SWT.NONE, i++);
      col.setLabelProvider(clp = new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            MappedOrderDetail ord = (MappedOrderDetail) element;

            return ord.detail.getItemDescription();
         }

      });
      col.setEditingSupport(new FakeEditingSupport(table, clp));
      col = buildColumn(table, 120, "Data Consegna", SWT.NONE, i++);
      col.setLabelProvider(clp = new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            MappedOrderDetail ord = (MappedOrderDetail) element;

            // A line without a due date shows an empty cell.
            return ord.detail.getDueDate() != null ? dateFormatter.format(ord.detail.getDueDate())
                  : "";
         }

      });
      col.setEditingSupport(new FakeEditingSupport(table, clp));
      col = buildColumn(table, 90, "Qt\u00e0 ordinata", SWT.RIGHT, i++);
      col.setLabelProvider(clp = new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            MappedOrderDetail ord = (MappedOrderDetail) element;

            // The ordered quantity is shown with two decimals, so 10 shows as 10.00.
            return qtyFormatter.format(ord.detail.getOrdered());
         }

      });
      col.setEditingSupport(new FakeEditingSupport(table, clp));
      col = buildColumn(table, 90, "Qt\u00e0 residua", SWT.RIGHT, i++);
      col.setLabelProvider(clp = new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            MappedOrderDetail ord = (MappedOrderDetail) element;

            // The remaining quantity is ordered minus shipped: 10 ordered and 4 shipped shows
            // 6.00.
            return qtyFormatter.format(ord.detail.getOrdered().subtract(ord.detail.getShipped()));
         }

      });
      col.setEditingSupport(new FakeEditingSupport(table, clp));

      col = buildColumn(table, 120, "Ricetta", SWT.NONE, i++);
      col.setLabelProvider(clp = new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            MappedOrderDetail ord = (MappedOrderDetail) element;

            // Lines with no linked medicine leave the Ricetta, PIN, expiry and associated-quantity
            // columns empty; each of those columns repeats this null check.
            if (ord.detail.getMedicinale() == null)
               return "";
            // Follows two getMedicinale calls and then getRicetta to reach the prescription
            // number.
            return ord.detail.getMedicinale().getMedicinale().getRicetta().getRicNumero();
         }

      });
      col.setEditingSupport(new FakeEditingSupport(table, clp));
      col = buildColumn(table, 40, "PIN", SWT.NONE, i++);
      col.setLabelProvider(clp = new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            MappedOrderDetail ord = (MappedOrderDetail) element;

            if (ord.detail.getMedicinale() == null)
               return "";
            return ord.detail.getMedicinale().getMedicinale().getRicetta().getRicPin();
         }

      });
      col.setEditingSupport(new FakeEditingSupport(table, clp));
      col = buildColumn(table, 120, "Data Scad.Ric.", SWT.NONE, i++);
      col.setLabelProvider(clp = new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            MappedOrderDetail ord = (MappedOrderDetail) element;

            if (ord.detail.getMedicinale() == null)
               return "";
            // The expiry column shows the medicine's validity date, and stays blank when that date
            // is missing.
            return ord.detail.getMedicinale().getMedicinale().getPresrigaFornDtValidita() != null
                  ? dateFormatter.format(ord.detail.getMedicinale().getMedicinale().getPresrigaFornDtValidita())
                  : "";
         }

      });
      col.setEditingSupport(new FakeEditingSupport(table, clp));
      col = buildColumn(table, 90, "Qt\u00e0 associata", SWT.RIGHT, i++);
      col.setLabelProvider(clp = new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            MappedOrderDetail ord = (MappedOrderDetail) element;

            if (ord.detail.getMedicinale() == null)
               return "";

            // Shown as getQtaRic minus getQtaEva of the linked medicine; values 5 and 2 give 3.00.
            return qtyFormatter
                  .format(ord.detail.getMedicinale().getQtaRic() - ord.detail.getMedicinale().getQtaEva());
         }

      });
      col.setEditingSupport(new FakeEditingSupport(table, clp));

      col = buildColumn(table, 90, "Giacenza", SWT.RIGHT, i++);
      col.setLabelProvider(clp = new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            MappedOrderDetail ord = (MappedOrderDetail) element;

            // The stock figure comes from the Item, not from the order line.
            return qtyFormatter.format(ord.item.getStock());
         }

      });
      col.setEditingSupport(new FakeEditingSupport(table, clp));
      col = buildColumn(table, 90, "Disp.in casa", SWT.RIGHT, i++);
      col.setLabelProvider(clp = new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            MappedOrderDetail ord = (MappedOrderDetail) element;

            // Computed as the Item's getStock minus getCustOrd plus this line's getFreeQty: stock
            // 50, getCustOrd 20 and free quantity 3 give 33.00. The int free quantity is turned
            // into a BigDecimal through its decimal string so it can be added exactly.
            return qtyFormatter.format(
                  ord.item.getStock().subtract(ord.item.getCustOrd()).add(new BigDecimal(Integer.toString(ord.detail.getFreeQty()))));
         }

      });
      col.setEditingSupport(new FakeEditingSupport(table, clp));
      col = buildColumn(table, 90, "Ord.a Fornit.", SWT.RIGHT, i++);
      col.setLabelProvider(clp = new ColumnLabelProvider() {
         @Override
         public String getText(Object element) {
            MappedOrderDetail ord = (MappedOrderDetail) element;

            return qtyFormatter.format(ord.item.getSupplOrd());
         }

      });
      col.setEditingSupport(new FakeEditingSupport(table, clp));
   }

   /**
    * Each column can be resized and dragged to a new position.
    */
   private TableViewerColumn buildColumn(TableViewer table, int width, String caption, int style, int index) {
      TableViewerColumn col = new TableViewerColumn(table, style);
      col.getColumn().setWidth(width);
      col.getColumn().setResizable(true);
      col.getColumn().setMoveable(true);
      col.getColumn().setText(caption);

      return col;
   }

   private void layoutColumns(TableViewer table, TableColumnLayout tl) {
      // Pixel widths become weights, so of the total 1320 the description column always gets 250
      // parts however wide the dialog is.
      for (TableColumn tc : table.getTable().getColumns())
         tl.setColumnData(tc, new ColumnWeightData(tc.getWidth()));
   }
   
   @Override
   protected void configureShell(Shell newShell) {
      super.configureShell(newShell);
      // The title shows the order key as type - year - number.
      newShell.setText("Dettaglio ordine " + order.getKey().getType() + " - " 
                        + order.getKey().getYear() + " - " + order.getKey().getNum());
   }

   @Override
   protected Point getInitialSize() {
      // The dialog opens at 900 by 400 pixels and can be resized; the columns then share the width
      // by weight.
      return new Point(900, 400);
   }

   @Override
   protected boolean isResizable() {
      return true;
   }

   /**
    * Pairs an order line with its Item so the label providers can combine line data with stock
    * figures. The outer dialog reads the private final fields directly.
    */
   public static class MappedOrderDetail {
      private final Item item;
      private final OrderDetail detail;

      public MappedOrderDetail(Item item, OrderDetail detail) {
         this.item = item;
         this.detail = detail;
      }
   }
}
