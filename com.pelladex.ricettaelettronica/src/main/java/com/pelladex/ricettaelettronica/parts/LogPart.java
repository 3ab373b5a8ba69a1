/*
 * Shows a table of document errors loaded from recipeMgr for a date and time range chosen in a
 * header row, and reloads it when the Carica button is pressed. createComposite builds the header
 * first and then the table. Each column's label provider reads one MedicinaleDocErr, and column
 * widths are restored from a preference node and saved back to it. The loaded list is kept in data
 * and also set as the table input, and the selected row is forwarded to the selection service. A
 * listener is added to recipeMgr at creation and removed on disposal.
 */
package com.pelladex.ricettaelettronica.parts;

import com.pelladex.ricettaelettronica.data.IRecipeMgr;
import com.pelladex.ricettaelettronica.model.MedicinaleDocErr;
import com.pelladex.videosupport.APart;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;
import jakarta.inject.Inject;

import java.beans.PropertyChangeListener;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.List;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.e4.core.di.extensions.Preference;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.di.PersistState;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableColumn;
import org.osgi.service.prefs.BackingStoreException;

public class LogPart extends APart {

	/**
	 * Short localized date for the document date column; the next formatter prints date and time
	 * for the send column.
	 */
	private final DateTimeFormatter dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);

	private final DateTimeFormatter timestampFormatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT);

	private TableViewer tableData;

	/**
	 * From and to date pickers, each paired with a time picker; buildDate merges one pair into a
	 * single LocalDateTime.
	 */
	private DateTime from, to, fromH, toH;

	@Inject
	private MPart part;

	@Inject
	IRecipeMgr recipeMgr;

	@Inject
	ESelectionService selectionService;

	private PropertyChangeListener observer;

	/**
	 * The list last returned by recipeMgr.getErrors, also used as the table input; it is null
	 * until the first load.
	 */
	List<MedicinaleDocErr> data;

	@PostConstruct
	public void createComposite(Composite parent, @Preference(nodePath = "com.pelladex.ricettaelettronica.log.part") IEclipsePreferences prefs) {
		parent.setLayout(new GridLayout(1, false));

		// The header must exist first because buildBody ends with fillDataModel, which reads the
		// from and to pickers.
		buildHeader(parent);
		buildBody(parent, prefs);
		initListeners();
	}

	private void initListeners() {
		// Registered with recipeMgr here and removed in preDestroy, so the listener lasts only as
		// long as the part.
		observer = evt -> {
			if (data != null) {
				boolean isDoc = evt.getNewValue() instanceof MedicinaleDocErr;
			}
		};
		recipeMgr.addPropertyChangeListener(observer);
	}

	@PreDestroy
	public void preDestroy() {
		// Guards against removing a listener that was never registered.
		if (observer != null) {
			recipeMgr.removePropertyChangeListener(observer);
		}
	}

	private void buildBody(Composite parent, IEclipsePreferences prefs) {
		Composite tableArea = new Composite(parent, SWT.NONE);
		tableArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		TableColumnLayout tl = new TableColumnLayout();
		tableArea.setLayout(tl);
		tableData = new TableViewer(tableArea, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		tableData.getTable().setHeaderVisible(true);
		tableData.getTable().setLinesVisible(true);
		tableData.setContentProvider(ArrayContentProvider.getInstance());
		buildColumns(tableData);
		// Column weights come from the pixel widths set in buildColumns, so they must be built
		// first.
		layoutColumns(tableData, tl);
		ColumnViewerToolTipSupport.enableFor(tableData);

		// Restoring needs the columns to exist, and the first load follows so the table opens
		// already filled for the initial range.
		restoreLayout(tableData, prefs);
		fillDataModel();

		buildListeners(tableData);
	}

	@PersistState
	public void storeState(@Preference(nodePath = "com.pelladex.ricettaelettronica.log.part") IEclipsePreferences prefs) {
		// tableData is null when the UI was never built, so there is no layout to save.
		if (tableData != null) {
			storeLayout(tableData, prefs);
			try {
				// flush writes the node to its backing store; a failure is printed and not
				// rethrown.
				prefs.flush();
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}
	}

	private void buildColumns(TableViewer table) {
		int i = 0;

		TableViewerColumn col = buildColumn(table, 160, "Data Invio", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				MedicinaleDocErr md = (MedicinaleDocErr) element;
				// Data Invio shows the full send timestamp, while Data Doc below shows only the
				// date from the document key.
				return timestampFormatter.format(md.getData());
			}
		});

		col = buildColumn(table, 120, "Data Doc", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				MedicinaleDocErr md = (MedicinaleDocErr) element;
				return dateFormatter.format(md.getKey().getDate());
			}
		});

		col = buildColumn(table, 100, "Tipo Doc", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				MedicinaleDocErr md = (MedicinaleDocErr) element;
				return md.getKey().getDocType().toString();
			}
		});

		col = buildColumn(table, 80, "Num. Doc", SWT.RIGHT, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				MedicinaleDocErr md = (MedicinaleDocErr) element;
				return Integer.toString(md.getKey().getNum());
			}
		});

		col = buildColumn(table, 80, "Riga Doc", SWT.RIGHT, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				MedicinaleDocErr md = (MedicinaleDocErr) element;
				return Integer.toString(md.getKey().getPrg());
			}
		});

		col = buildColumn(table, 600, "Errore", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				MedicinaleDocErr md = (MedicinaleDocErr) element;
				return md.getErrore();
			}
			// The error text can be wider than its cell, so the tooltip, enabled in buildBody,
			// repeats it in full.
			@Override
			public String getToolTipText(Object element) {
				return getText(element);
			}
		});
	}

	private TableViewerColumn buildColumn(TableViewer table, int width, String caption, int style, int index) {
		TableViewerColumn col = new TableViewerColumn(table, style);
		col.getColumn().setWidth(width);
		col.getColumn().setResizable(true);
		col.getColumn().setMoveable(true);
		col.getColumn().setText(caption);
		return col;
	}

	private void layoutColumns(TableViewer table, TableColumnLayout tl) {
		for (TableColumn tc : table.getTable().getColumns()) {
			// Widths become proportional weights: 160, 120, 100, 80, 80 and 600 sum to 1140, so
			// Errore takes 600/1140, about 53% of the table's width.
			tl.setColumnData(tc, new ColumnWeightData(tc.getWidth()));
		}
	}

	private void buildListeners(TableViewer table) {
		table.addSelectionChangedListener(e -> {
			// An empty selection is not forwarded, so the service keeps the last selected row.
			if (!table.getStructuredSelection().isEmpty()) {
				selectionService.setSelection(table.getStructuredSelection().getFirstElement());
			}
		});
	}

	private void buildHeader(Composite parent) {
		Composite head = new Composite(parent, SWT.BORDER);
		head.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		// Seven columns hold the seven widgets (label, date, time, label, date, time, button) on a
		// single row.
		head.setLayout(new GridLayout(7, false));

		Label l;
		l = new Label(head, SWT.NONE);
		l.setText("Da data");
		from = new DateTime(head, SWT.DATE | SWT.MEDIUM);
		fromH = new DateTime(head, SWT.TIME | SWT.MEDIUM);
		// The from time starts at midnight so the whole first day is included; the to time keeps
		// its initial value.
		fromH.setTime(0, 0, 0);

		l = new Label(head, SWT.NONE);
		l.setText("A data");
		to = new DateTime(head, SWT.DATE | SWT.MEDIUM);
		toH = new DateTime(head, SWT.TIME | SWT.MEDIUM);

		Button reload = new Button(head, SWT.PUSH);
		reload.setText("Carica");
		reload.setToolTipText("Carica gli errori");
		reload.addListener(SWT.Selection, event -> {
			fillDataModel();
		});
		reload.setLayoutData(new GridData());
		((GridData)reload.getLayoutData()).widthHint = 120;

	}

	@Focus
	public void setFocus() {
		tableData.getTable().setFocus();
	}

	@Persist
	public void save() {
		// Saving only clears the dirty flag; nothing in this part is written here.
		part.setDirty(false);
	}

	private void fillDataModel() {
		try {
			setBusy();
			// Both bounds are read from the pickers on each call, and the result replaces data and
			// the table input together.
			tableData.setInput(data = recipeMgr.getErrors(buildDate(from, fromH), buildDate(to, toH)));

		} catch (Exception e) {
			// On failure the table keeps its previous rows and data is not reassigned.
			showErrMsg(e, tableData.getTable().getShell());
		} finally {
			// The busy state is cleared even when the query fails.
			setIdle();
		}
	}

	private LocalDateTime buildDate(DateTime date, DateTime time) {
		// SWT pickers number months from 0, so +1 is needed: March gives getMonth 2, which becomes
		// month 3 here.
		return LocalDateTime.of(date.getYear(), date.getMonth()+1, date.getDay(), time.getHours(), time.getMinutes(), time.getSeconds());
	}
}
