/*
 * Shows a modal, resizable dialog that lists the given AccountAdr entries in a single-selection
 * table and lets the user confirm one of them. createDialogArea calls buildBody, which creates the
 * columns, turns their widths into layout weights, fills one row per list element and hooks a
 * selection listener. That listener keeps selAccount in step with the table. okPressed refuses to
 * close while selAccount is null, and callers read the confirmed row through getSelAccount once
 * open returns.
 */
package com.pelladex.ricettaelettronica.data.inner.dialogs;

import com.pelladex.ricettaelettronica.data.inner.AccountAdr;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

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
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;

public class AccountAdrChooseDialog extends TitleAreaDialog {

	private TableViewer tableData;
	/**
	 * The five zeros pad codes to at least five digits and also set grouping to every five digits
	 * with the locale's separator, so 42 shows as 00042 and 1234567 gets one separator before its
	 * last five digits.
	 */
	private final NumberFormat custFormatter = new DecimalFormat("###,00000");
	/**
	 * Only the selection listener writes this field, and null means no row is selected.
	 */
	private AccountAdr selAccount = null;
	
	private final List<AccountAdr> accounts;
	private final String title;

	public AccountAdrChooseDialog(Shell parentShell, List<AccountAdr> accounts, String title) {
		super(parentShell);
		this.accounts = accounts;
		this.title = title;
	}

	@Override
	public void create() {
		super.create();
		// The title is set after super.create because the title area exists only once the dialog
		// contents have been created.
		this.setTitle(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(1, false));
		area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		buildBody(area);
		
		return area;
	}
	
	private void buildBody(Composite parent) {
		Composite tableArea = new Composite(parent, SWT.NONE);
		GridData gd;
		tableArea.setLayoutData(gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// The table area starts at least 300 pixels high and about 1000 pixels wide, and it grows
		// with the dialog because it grabs extra space both ways.
		gd.minimumHeight = 300;
		gd.widthHint = 1000;
		
		TableColumnLayout tl = new TableColumnLayout();
		// TableColumnLayout sizes the columns from the data that layoutColumns sets, so the table
		// has to be this composite's only child.
		tableArea.setLayout(tl);
		
		// SINGLE allows at most one selected row, which is why the listener can take just the
		// first element.
		tableData = new TableViewer(tableArea, SWT.SINGLE
											 | SWT.BORDER 
											 | SWT.FULL_SELECTION 
											 | SWT.H_SCROLL 
											 | SWT.V_SCROLL);
		tableData.getTable().setHeaderVisible(true);
		tableData.getTable().setLinesVisible(true);
		// The content provider must be set before setInput. ArrayContentProvider makes one row per
		// list element, and an empty list gives an empty table.
		tableData.setContentProvider(ArrayContentProvider.getInstance());
		
		buildColumns(tableData);
		// This call must come after buildColumns because it reads the columns already in the
		// table.
		layoutColumns(tableData, tl);
		
		ColumnViewerToolTipSupport.enableFor(tableData);

		tableData.setInput(accounts);
		
		buildListeners(tableData);
	}
		
	private void buildListeners(TableViewer table) {
		// The listener also fires when the selection is cleared, so a deselected table sets
		// selAccount back to null.
		table.addSelectionChangedListener(s -> {
			if (s.getStructuredSelection().isEmpty()) {
				selAccount = null;
			} else {
				selAccount = (AccountAdr) s.getStructuredSelection().getFirstElement();
			}
		});
	}
	
	private void buildColumns(TableViewer table) {
		TableViewerColumn col;
		
		col = buildColumn(table, 100, "Codice", SWT.NONE);
		col.setLabelProvider(new ColumnLabelProvider(){
			@Override
			public String getText(Object element) {
				AccountAdr acc = (AccountAdr) element;
				// The account code must be a Number, or DecimalFormat.format throws
				// IllegalArgumentException.
				return custFormatter.format(acc.getAccount().getCode());
			}
		});
		
		col = buildColumn(table, 60, "Cod.ind.sped.", SWT.NONE);
		col.setLabelProvider(new ColumnLabelProvider(){
			@Override
			public String getText(Object element) {
				AccountAdr acc = (AccountAdr) element;
				return acc.getIndCode();
			}
		});
		
		col = buildColumn(table, 300, "Ragione sociale",  SWT.NONE);
		col.setLabelProvider(new ColumnLabelProvider(){
			@Override
			public String getText(Object element) {
				AccountAdr acc = (AccountAdr) element;
				return acc.getAccount().getCompanyName();
			}
		});
		
		col = buildColumn(table, 300, "Rag.sociale sped.",  SWT.NONE);
		col.setLabelProvider(new ColumnLabelProvider(){
			@Override
			public String getText(Object element) {
				AccountAdr acc = (AccountAdr) element;
				return acc.getDescr();
			}
		});
		
		col = buildColumn(table, 300, "Località sped.",  SWT.NONE);
		col.setLabelProvider(new ColumnLabelProvider(){
			@Override
			public String getText(Object element) {
				AccountAdr acc = (AccountAdr) element;
				return acc.getLoc();
			}
		});
		
	}
	
	/**
	 * Each column is resizable and movable. Its width is only the starting value, which
	 * layoutColumns then reads as a weight.
	 */
	private TableViewerColumn buildColumn(TableViewer table, int width, String caption, int style) {
		TableViewerColumn col = new TableViewerColumn(table, style);
		col.getColumn().setWidth(width);
		col.getColumn().setResizable(true);
		col.getColumn().setMoveable(true);
		col.getColumn().setText(caption);
		return col;
	}
	
	// column widths become layout weights
	private void layoutColumns(TableViewer table, TableColumnLayout tl) {
		for (TableColumn tc : table.getTable().getColumns()) {
			// With widths 100, 60, 300, 300 and 300 the weights sum to 1060, so Codice gets about
			// 9 percent of the table width and each 300 column about 28 percent.
			tl.setColumnData(tc, new ColumnWeightData(tc.getWidth()));
		}
	}
	
	@Override
	protected boolean isResizable() {
	  return true;
	}
	
	@Override
	protected void okPressed() {
		// When no row is selected, the dialog stays open and shows the message in the title area,
		// so OK closes it only with a choice made.
		if (selAccount == null) {
			setErrorMessage("Selezionare un cliente prima di confermare");
			return;
		}
		super.okPressed();
	}
		
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Passing false for both buttons makes neither of them the default button.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, false);
	    createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}
	
	/**
	 * The field keeps the last selection even when the dialog closes with Cancel, so callers check
	 * that open returned OK before using it.
	 */
	public AccountAdr getSelAccount() {
		return selAccount;
	}
}
