/*
 * Builds a workbench part that lists the documents returned by the recipe manager's getDocsToSend
 * in a checkbox table and lets the user either send the checked ones or close them without
 * sending. createComposite builds the header of buttons and radio options first, then the table,
 * which loads its rows at once, then hooks a manager listener that preDestroy removes. Every load
 * goes through fillDataModel, which reads the radio buttons, stores the list in data and checks
 * every row. The Invia and Chiudi actions act on the checked rows, then reload the table.
 */
package com.pelladex.ricettaelettronica.parts;

import com.pelladex.ricettaelettronica.data.IRecipeMgr;
import com.pelladex.ricettaelettronica.dialogs.AuthChangeDialog;
import com.pelladex.ricettaelettronica.model.MedicinaleDoc;
import com.pelladex.videosupport.APart;
import com.pelladex.videosupport.jfacesupport.FakeEditingSupport;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;
import jakarta.inject.Inject;

import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.e4.core.di.extensions.Preference;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.di.PersistState;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.EMenuService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TableColumn;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Visualizza i documenti non ancora spediti
 *
 */
public class DocPart extends APart {

	@Inject
	EMenuService menuService;

	/**
	 * Pattern with five minimum integer digits and a grouping size of five, used for client and
	 * vet codes: 42 becomes "00042", 123456 becomes "1" plus the locale's grouping separator plus
	 * "23456".
	 */
	private final NumberFormat custFormatter = new DecimalFormat("###,00000");
	private final DateTimeFormatter dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);

	/**
	 * Created in buildBody; the button handlers and storeState use it, and storeState skips its
	 * work while it is still null.
	 */
	private CheckboxTableViewer tableData;

	/**
	 * Shared by the viewer and by every column header listener, which changes its column and reads
	 * its direction.
	 */
	private PartsSortSupport.DocSortSupport comparator;

	/**
	 * Radio buttons in one group, so at most one is selected. fillDataModel reads only the
	 * stupefacenti and parafarmacia ones; with Invio normale selected both flags passed to the
	 * manager are false.
	 */
	private Button includeNormal;
	private Button includeStupe;
	private Button includePet;

	@Inject
	private MPart part;

	@Inject
	IRecipeMgr recipeMgr;

	@Inject
	ESelectionService selectionService;

	/**
	 * Kept so preDestroy can remove the same instance from the manager.
	 */
	private PropertyChangeListener observer;
	/**
	 * Last list loaded by fillDataModel; it stays null until the first load succeeds.
	 */
	List<MedicinaleDoc> data;

	@PostConstruct
	public void createComposite(Composite parent,
			@Preference(nodePath = "com.pelladex.ricettaelettronica.docs.part") IEclipsePreferences prefs) {
		parent.setLayout(new GridLayout(1, false));
		// The header must exist before the body, because buildBody calls fillDataModel, which
		// reads the radio buttons created here.
		buildHeader(parent);
		buildBody(parent, prefs);
		initListeners();

	}

	/**
	 * Registers a property change listener on the recipe manager; the listener returns at once
	 * while no data has been loaded.
	 */
	private void initListeners() {
		observer = evt -> {
			if (data == null) {
				return;
			}
			boolean needUpdate = evt.getNewValue() instanceof MedicinaleDoc;
		};
		recipeMgr.addPropertyChangeListener(observer);
	}

	@PreDestroy
	public void preDestroy() {
		// The check covers the case where createComposite never reached initListeners.
		if (observer != null) {
			recipeMgr.removePropertyChangeListener(observer);
		}
	}

	private void buildBody(Composite parent, IEclipsePreferences prefs) {
		final Composite tableArea = new Composite(parent, SWT.NONE);
		tableArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		final TableColumnLayout tl = new TableColumnLayout();
		tableArea.setLayout(tl);

		// The table is single-selection, but the row checkboxes are independent of the selection,
		// and send and close use only the checked rows.
		tableData = CheckboxTableViewer.newCheckList(tableArea,
				SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		tableData.getTable().setHeaderVisible(true);
		tableData.getTable().setLinesVisible(true);
		tableData.setContentProvider(ArrayContentProvider.getInstance());
		buildColumns(tableData);
		// Must run after buildColumns, because it reads the columns already added to the table.
		layoutColumns(tableData, tl);
		// Installs the comparator and keeps it in the field in one step, so the header listeners
		// share the instance the viewer sorts with.
		tableData.setComparator(comparator = new PartsSortSupport.DocSortSupport());
		ColumnViewerToolTipSupport.enableFor(tableData);

		restoreLayout(tableData, prefs);
		// Loads the rows only after the columns and comparator are in place, so the first display
		// is already formatted and sorted.
		fillDataModel();

		buildListeners(tableData);
		// Right-clicks on the table open the menu contributed under this id.
		menuService.registerContextMenu(tableData.getControl(), "com.pelladex.ricettaelettronica.popupmenu.docs");
	}

	/**
	 * Runs only once the table exists; a flush failure is printed and not rethrown, so saving the
	 * state never fails the workbench.
	 */
	@PersistState
	public void storeState(
			@Preference(nodePath = "com.pelladex.ricettaelettronica.docs.part") IEclipsePreferences prefs) {
		if (tableData != null) {
			storeLayout(tableData, prefs);
			try {
				prefs.flush();
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}
	}

	private void buildColumns(TableViewer table) {
		int i = 0; // garantisco il corretto numero della colonna al selectionAdapter
		TableViewerColumn col = buildColumn(table, 100, "Data Doc", SWT.NONE, i++);
		ColumnLabelProvider clp = null;
		// clp also gets the label provider so the same instance can be passed to the column's
		// editing support below.
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				return dateFormatter.format(md.getKey().getDate());
			}

			@Override
			public Color getBackground(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				// An error flag takes precedence: a document that failed to send shows red even
				// when its prescription is for narcotics.
				if (md.isErrore()) {
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_RED);
				}
				// Only the two narcotic prescription types get cyan; any other type keeps the
				// default background.
				switch (md.getMedicinale().getRicetta().getPresTipoCodice()) {
				case APPSTUPEF_STRUTT:
				case APPSTUPEF_PROPRIA:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_CYAN);
				default:
					return super.getBackground(element);
				}
			}

			@Override
			public String getToolTipText(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				// Only rows flagged with an error get a tooltip, the message shown by
				// ColumnViewerToolTipSupport.
				if (md.isErrore()) {
					return "Attenzione rilevato errore durante l'invio al ministero";
				}
				return super.getToolTipText(element);
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 100, "Tipo Doc", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				return md.getKey().getDocType().toString();
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 80, "Num. Doc", SWT.RIGHT, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				return Integer.toString(md.getKey().getNum());
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 150, "Ricetta", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				return md.getMedicinale().getRicetta().getRicNumero();
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 50, "PIN", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				return md.getMedicinale().getRicetta().getRicPin();
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 90, "Cliente", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				// Client code formatted with custFormatter, so it is zero-padded to at least five
				// digits.
				return custFormatter.format(md.getMedicinale().getRicetta().getCliente().getCode());
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 200, "Rag.Sociale", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				return md.getMedicinale().getRicetta().getCliente().getCompanyName();
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 90, "Veterinario", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				// Vet code uses the same zero-padded format as the client column.
				return custFormatter.format(md.getMedicinale().getRicetta().getVeterinario().getCode());
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 200, "Rag.Sociale", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				return md.getMedicinale().getRicetta().getVeterinario().getCompanyName();
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 120, "AIC", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				return md.getMedicinale().getProdAic();
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 120, "AIC originale", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				return md.getMedicinale().getProdAicOrig();
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 220, "Denominazione", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				return md.getMedicinale().getProdDenominazione();
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 100, "Qtà spedita", SWT.RIGHT, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				final MedicinaleDoc md = (MedicinaleDoc) element;
				return Integer.toString(md.getQtaEva());
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

	}

	/**
	 * Each column is resizable and movable, and its header click sorts by the given index. Because
	 * columns can be reordered, the sort uses the creation index, not the current position.
	 */
	private TableViewerColumn buildColumn(TableViewer table, int width, String caption, int style, int index) {
		TableViewerColumn col = new TableViewerColumn(table, style);
		col.getColumn().setWidth(width);
		col.getColumn().setResizable(true);
		col.getColumn().setMoveable(true);
		col.getColumn().setText(caption);
		col.getColumn().addSelectionListener(getSelectionAdapter(col.getColumn(), index));
		return col;
	}

	/**
	 * Returns a header listener that sorts by the given column index.
	 */
	private SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		final SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The comparator is updated before its direction is read, so the arrow shown on
				// the header matches the order refresh applies.
				comparator.setColumn(index);
				final int dir = comparator.getDirection();
				tableData.getTable().setSortDirection(dir);
				tableData.getTable().setSortColumn(column);
				// refresh reapplies the comparator to the current rows without reloading them from
				// the manager.
				tableData.refresh();
			}
		};
		return selectionAdapter;
	}

	/**
	 * Each column's initial pixel width becomes its weight, so a 200 wide column gets twice the
	 * share of free space of a 100 wide one when the area is resized.
	 */
	private void layoutColumns(TableViewer table, TableColumnLayout tl) {
		for (TableColumn tc : table.getTable().getColumns()) {
			tl.setColumnData(tc, new ColumnWeightData(tc.getWidth()));
		}
	}

	private void buildListeners(TableViewer table) {
		table.addSelectionChangedListener(e -> {
			// An empty selection is not forwarded, so the selection service keeps the last
			// document that was selected.
			if (!table.getStructuredSelection().isEmpty()) {
				selectionService.setSelection(table.getStructuredSelection().getFirstElement());
			}
		});
	}

	private void buildHeader(Composite parent) {
		final Composite head = new Composite(parent, SWT.BORDER);
		head.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		// Four cells: three push buttons and the radio group.
		head.setLayout(new GridLayout(4, false));

		Button reload = new Button(head, SWT.PUSH);
		reload.setText("Aggiorna");
		reload.setToolTipText("Aggiorna i documenti da inviare al ministero");
		// Only this button reloads; changing a radio option has no effect until the next reload,
		// send or close.
		reload.addListener(SWT.Selection, event -> fillDataModel());
		GridData gd;
		reload.setLayoutData(gd = new GridData());
		gd.widthHint = 120;

		Button send = new Button(head, SWT.PUSH);
		send.setText("Invia");
		send.setToolTipText("Invia i documenti al ministero");
		send.addListener(SWT.Selection, event -> send());
		send.setLayoutData(gd = new GridData());
		gd.widthHint = 120;

		Button close = new Button(head, SWT.PUSH);
		close.setText("Chiudi");
		close.setToolTipText("Chiude i documenti senza inviarli");
		close.addListener(SWT.Selection, event -> close());
		close.setLayoutData(gd = new GridData());
		gd.widthHint = 120;

		Group radio = new Group(head, SWT.NONE);
		radio.setLayout(new RowLayout(SWT.HORIZONTAL));
		includeNormal = new Button(radio, SWT.RADIO);
		includeNormal.setText("Invio normale");
		// Normal sending is the default, so the first load asks for neither narcotics nor
		// parafarmacia.
		includeNormal.setSelection(true);
		includeStupe = new Button(radio, SWT.RADIO);
		includeStupe.setText("Invio stupefacenti");
		includePet = new Button(radio, SWT.RADIO);
		includePet.setText("Invio parafarmacia");

	}

	/**
	 * Asks for confirmation, then sends the checked documents through the recipe manager. Any
	 * exception is shown to the user and busy state is always cleared.
	 */
	private void send() {
		if (!MessageDialog.openQuestion(tableData.getTable().getShell(), "Conferma",
				"Procedere all'invio dei documenti al ministero?")) {
			return;
		}
		try {
			// getCheckedElements returns Object[]; copying into a typed array lets the loop and
			// sendDocs work with MedicinaleDoc.
			MedicinaleDoc[] lista = Arrays.asList(tableData.getCheckedElements()).toArray(new MedicinaleDoc[0]);
			for (MedicinaleDoc doc : lista) {
				// A non-empty original AIC means the product was changed, so a dialog is opened
				// for each such document before the send. A null or empty value opens nothing.
				if (doc.getMedicinale().getProdAicOrig() != null && !doc.getMedicinale().getProdAicOrig().isEmpty()) {
					// Ho un cambio di AIC devo segnalirlo
					new AuthChangeDialog(tableData.getTable().getShell(), doc, recipeMgr).open();
				}
			}
			setBusy();
			// With no checked rows it warns and returns; the finally block still calls setIdle.
			if (lista.length == 0) {
				MessageDialog.openWarning(tableData.getTable().getShell(), "Attenzione",
						"Non sono stati selezionati elementi da inviare");
				return;
			}
			// A false result means the manager reported errors; the user is told to read the log,
			// while true shows a success message.
			if (!recipeMgr.sendDocs(Arrays.asList(lista))) {
				MessageDialog.openWarning(tableData.getTable().getShell(), "Attenzione",
						"Sono stati rilevati errori durante l'invio al ministero, verificare il log");
			} else {
				MessageDialog.openInformation(tableData.getTable().getShell(), "Conferma",
						"Documenti inviati correttamente");
			}
			// Reloads so the list reflects the documents left after the send, and checks every row
			// again.
			fillDataModel();
		} catch (Exception e) {
			showErrMsg(e, tableData.getTable().getShell());
		} finally {
			setIdle();
		}

	}

	/**
	 * Closes the checked documents without sending them, after two separate confirmations;
	 * declining either one stops before any work.
	 */
	private void close() {
		if (!MessageDialog.openQuestion(tableData.getTable().getShell(), "ATTENZIONE",
				"Questa procedura chiude i documenti SENZA inviarli al ministero, siete sicuri di procedere?")) {
			return;
		}
		if (!MessageDialog.openQuestion(tableData.getTable().getShell(), "Conferma",
				"Richiesta ulteriore conferma:\nQuesta procedura chiude i documenti SENZA inviarli al ministero, siete sicuri di procedere?")) {
			return;
		}
		try {
			setBusy();
			// Same typed copy of the checked rows as in send, but no AIC change dialog is opened
			// here.
			MedicinaleDoc[] lista = Arrays.asList(tableData.getCheckedElements()).toArray(new MedicinaleDoc[0]);

			if (lista.length == 0) {
				MessageDialog.openWarning(tableData.getTable().getShell(), "Attenzione",
						"Non sono stati selezionati elementi da inviare");
				return;
			}
			// closeDocs reports failure the same way sendDocs does, with false meaning errors were
			// logged.
			if (!recipeMgr.closeDocs(Arrays.asList(lista))) {
				MessageDialog.openWarning(tableData.getTable().getShell(), "Attenzione",
						"Sono stati rilevati errori durante la chiusura del documento, verificare il log");
			} else {
				MessageDialog.openInformation(tableData.getTable().getShell(), "Conferma",
						"Documenti chiusi correttamente");
			}
			// Reload after closing so the closed documents drop out of the list, if the manager no
			// longer returns them.
			fillDataModel();
		} catch (Exception e) {
			showErrMsg(e, tableData.getTable().getShell());
		} finally {
			setIdle();
		}

	}

	@Focus
	public void setFocus() {
		// Gives keyboard focus to the table when the part is activated.
		tableData.getTable().setFocus();
	}

	/**
	 * Salvo il contenuto della mia partView mettendo il flag dirty a false
	 */
	@Persist
	public void save() {
		// Only clears the dirty flag; nothing is written anywhere.
		part.setDirty(false);
	}

	/**
	 * Asks the manager for the documents to send, filtered by the selected radio option, and shows
	 * them. Exceptions are shown to the user, and busy state is cleared in every case.
	 */
	private void fillDataModel() {
		try {
			setBusy();
			// Stores the list in data and sets it as input in one step, so data always matches the
			// rows shown.
			tableData.setInput(data = recipeMgr.getDocsToSend(includeStupe.getSelection(), includePet.getSelection()));
			// Every loaded row starts checked, so send and close act on all of them unless the
			// user unchecks some.
			tableData.setAllChecked(true);
		} catch (Exception e) {
			showErrMsg(e, tableData.getTable().getShell());
		} finally {
			setIdle();
		}
	}
}
