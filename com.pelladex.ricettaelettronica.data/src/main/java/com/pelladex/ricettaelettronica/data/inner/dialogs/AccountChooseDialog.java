/*
 * Shows a modal, resizable dialog titled for choosing a customer, listing the given Account
 * objects in a single-selection table with code, company name, fiscal id and id columns. buildBody
 * builds the columns, converts their widths to layout weights, loads the list as rows and
 * registers a listener that tracks the selected Account in selAccount. okPressed blocks closing
 * until a row is selected, and getSelAccount hands the chosen Account to the caller afterwards.
 */
package com.pelladex.ricettaelettronica.data.inner.dialogs;

import com.pelladex.ricettaelettronica.model.Account;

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

public class AccountChooseDialog extends TitleAreaDialog {

	private TableViewer tableData;
	/**
	 * The pattern pads codes to five digits and groups every five, so a code of 7 displays as
	 * 00007.
	 */
	private final NumberFormat custFormatter = new DecimalFormat("###,00000");
	/**
	 * This field holds the current table selection and is null when nothing is selected.
	 */
	private Account selAccount = null;
	
	private final List<Account> accounts;

	public AccountChooseDialog(Shell parentShell, List<Account> accounts) {
		super(parentShell);
		this.accounts = accounts;
	}

	@Override
	public void create() {
		super.create();
		// The title can only be set once super.create has built the title area.
		this.setTitle("Selezione cliente");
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
		// A 300 pixel minimum height keeps several rows visible. Unlike the address dialog, no
		// width hint is given, so the starting width comes from the columns.
		gd.minimumHeight = 300;
		
		TableColumnLayout tl = new TableColumnLayout();
		// The table below must be the only child of tableArea for TableColumnLayout to size its
		// columns.
		tableArea.setLayout(tl);
		
		// SINGLE selection means the first selected element is the whole selection.
		tableData = new TableViewer(tableArea, SWT.SINGLE
											 | SWT.BORDER 
											 | SWT.FULL_SELECTION 
											 | SWT.H_SCROLL 
											 | SWT.V_SCROLL);
		tableData.getTable().setHeaderVisible(true);
		tableData.getTable().setLinesVisible(true);
		// The provider has to be in place before setInput, and it yields one row per Account in
		// the list.
		tableData.setContentProvider(ArrayContentProvider.getInstance());
		
		buildColumns(tableData);
		// Weights are taken from the widths set in buildColumns, so the two calls keep this order.
		layoutColumns(tableData, tl);
		
		ColumnViewerToolTipSupport.enableFor(tableData);

		tableData.setInput(accounts);
		
		buildListeners(tableData);
	}
		
	private void buildListeners(TableViewer table) {
		// On each selection change the listener copies the selection into selAccount, or sets it
		// to null when the selection is empty.
		table.addSelectionChangedListener(s -> {
			if (s.getStructuredSelection().isEmpty()) {
				selAccount = null;
			} else {
				selAccount = (Account) s.getStructuredSelection().getFirstElement();
			}
		});
	}
	
	private void buildColumns(TableViewer table) {
		TableViewerColumn col;
		
		col = buildColumn(table, 100, "Codice", SWT.NONE);
		col.setLabelProvider(new ColumnLabelProvider(){
			@Override
			public String getText(Object element) {
				Account acc = (Account) element;
				// getCode must return a Number for DecimalFormat to format it, or format throws
				// IllegalArgumentException.
				return custFormatter.format(acc.getCode());
			}
		});
		
		col = buildColumn(table, 250, "Ragione sociale",  SWT.NONE);
		col.setLabelProvider(new ColumnLabelProvider(){
			@Override
			public String getText(Object element) {
				Account acc = (Account) element;
				return acc.getCompanyName();
			}
		});
		
		col = buildColumn(table, 150, "Codice fiscale",  SWT.NONE);
		col.setLabelProvider(new ColumnLabelProvider(){
			@Override
			public String getText(Object element) {
				Account acc = (Account) element;
				return acc.getFiscalId();
			}
		});
		
		col = buildColumn(table, 150, "Codice struttura",  SWT.NONE);
		col.setLabelProvider(new ColumnLabelProvider(){
			@Override
			public String getText(Object element) {
				Account acc = (Account) element;
				return acc.getId();
			}
		});
	}
	
	/**
	 * The width given here becomes the column's relative weight through layoutColumns.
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
			// Widths 100, 250, 150 and 150 sum to 650, so Codice takes about 15 percent of the
			// table, Ragione sociale about 38 percent, and each 150 column about 23 percent.
			tl.setColumnData(tc, new ColumnWeightData(tc.getWidth()));
		}
	}
	
	@Override
	protected boolean isResizable() {
	  return true;
	}
	
	@Override
	protected void okPressed() {
		// Without a selection the error goes to the title area and the dialog stays open.
		if (selAccount == null) {
			setErrorMessage("Selezionare un cliente prima di confermare");
			return;
		}
		super.okPressed();
	}
		
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Both buttons are created with defaultButton set to false, so neither is the default.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, false);
	    createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}
	
	/**
	 * The field is not reset on Cancel, so callers check the return code of open before trusting
	 * it.
	 */
	public Account getSelAccount() {
		return selAccount;
	}
}
