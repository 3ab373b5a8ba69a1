/*
 * Provides a workbench view for looking up an electronic veterinary prescription and tying its
 * medicines to customer orders. The header takes a customer, a vet and a recipe id and PIN, and
 * recipeMgr is asked for the recipe. The recipe's medicines fill a checkbox tree above, and the
 * customer's orders fill a checkbox table below; the unchecked medicines are dropped before
 * storing. Order actions either create a new order, add to the highlighted order, or join the
 * checked orders. Each action then reloads both viewers through fillDataModel and may offer to
 * send a mail, with or without locking the orders. The shared selection fields drive the header
 * labels, the enabled buttons and the order query, and initHead must run after they change.
 */
package com.pelladex.ricettaelettronica.parts;

import com.pelladex.ricettaelettronica.data.IRecipeMgr;
import com.pelladex.ricettaelettronica.dialogs.AccountSearchDialog;
import com.pelladex.ricettaelettronica.model.Account;
import com.pelladex.ricettaelettronica.model.Medicinale;
import com.pelladex.ricettaelettronica.model.MedicinaleOrder;
import com.pelladex.ricettaelettronica.model.Order;
import com.pelladex.ricettaelettronica.model.Ricetta;
import com.pelladex.ricettaelettronica.model.Suspension;
import com.pelladex.ricettaelettronica.model.enums.ObsoletedItem;
import com.pelladex.ricettaelettronica.model.enums.SuspensionType;
import com.pelladex.ricettaelettronica.model.enums.TipoPrescrizione;
import com.pelladex.videosupport.APart;
import com.pelladex.videosupport.jfacesupport.FakeEditingSupport;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;
import jakarta.inject.Inject;

import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.security.auth.login.AccountNotFoundException;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.e4.core.di.extensions.Preference;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.di.PersistState;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.EMenuService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeColumn;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Every action handler runs on the UI thread and wraps recipeMgr calls in setBusy/setIdle, so a
 * failing call still restores the idle state in its finally block.
 */
public class OrderPart extends APart {

	/**
	 * Pads account codes to at least five digits and groups every five: code 42 prints as 00042,
	 * and 123456 prints as 1, a locale grouping separator, then 23456.
	 */
	private final NumberFormat custFormatter = new DecimalFormat("###,00000");
	private final DateTimeFormatter dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);

	/**
	 * The selected customer, delivery-address code, vet and recipe form the state shared by the
	 * header, the order query in fillDataModel and the order actions; selInd is "" when a customer
	 * is chosen by hand and null when none is chosen.
	 */
	private Account selCustomer;
	private String selInd;
	private Account selVet;
	private Ricetta selRecipe;

	private Label custCode;
	private Label custCompanyName;

	private Label vetCode;
	private Label vetCompanyName;

	private Text recipeId;
	private Text recipePin;
	private Label recipeDate;
	private Label recipeProp;
	private Label recipeVet;
	private Label recipeDet;
	private Label recipeStr;

	/**
	 * The lower checkbox table lists orders, and its checked rows are the targets of joinToOrder;
	 * the upper tree lists the recipe's medicines, and its unchecked rows are removed by
	 * excludeMeds.
	 */
	private CheckboxTableViewer tableData;
	private CheckboxTreeViewer treeRecipe;

	private PartsSortSupport.OrderSortSupport comparator;

	private Button bNewOrder;
	private Button bAddToOrder;
	private Button bJoinOrder;
	private Button bSendMail;
	private Button bSendMailNoLock;

	// recipe id (13 digits) and PIN (4 digits) entered together in the id field
	private final Pattern integratedRecipeNo = Pattern.compile("^.*(\\d{13}).*(\\d{4}).*$");

	@Inject
	private MPart part;

	@Inject
	IRecipeMgr recipeMgr;
	@Inject
	ESelectionService selectionService;
	@Inject
	EMenuService menuService;
	private PropertyChangeListener observer;

	/**
	 * Orders currently shown in the table, replaced on every fillDataModel; the change observer
	 * only acts on orders in this set and does nothing while it is still null.
	 */
	Set<Order> data;

	/**
	 * The header must be built first, because buildBody registers sort listeners that use
	 * comparator, and the recipe tree's saved layout is restored only after both viewers exist.
	 */
	@PostConstruct
	public void createComposite(Composite parent, @Preference(nodePath = "com.pelladex.ricettaelettronica.orders.part") IEclipsePreferences prefs,
																								@Preference(nodePath = "com.pelladex.ricettaelettronica.orders1.part") IEclipsePreferences prefs1) {
		parent.setLayout(new GridLayout(1, false));

		buildHeader(parent);
		buildRecipeHead(parent);

		SashForm sash = new SashForm(parent, SWT.VERTICAL);
		sash.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		sash.setLayout(new GridLayout(1, false));

		buildRecipeBody(sash);
		buildBody(sash, prefs);
		restoreLayout(treeRecipe, prefs1);

		// Gives the recipe tree 30% and the order table 70% of the vertical split.
		sash.setWeights(new int[] { 300, 700 });

		// Registered last so that tableData exists before the observer can refresh it.
		initListeners();

	}

	/**
	 * Saves the column layouts of both viewers into their own preference nodes and flushes each
	 * node at once; a flush failure is only printed, so the part still closes.
	 */
	@PersistState
	public void storeState(@Preference(nodePath = "com.pelladex.ricettaelettronica.orders.part") IEclipsePreferences prefs,
			@Preference(nodePath = "com.pelladex.ricettaelettronica.orders1.part") IEclipsePreferences prefs1) {
		// The null checks skip any viewer that was never built.
		if (tableData != null) {
			storeLayout(tableData, prefs);
			try {
				prefs.flush();
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}
		if (treeRecipe != null) {
			storeLayout(treeRecipe, prefs1);
			try {
				prefs1.flush();
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Listens to every property change fired by recipeMgr and refreshes the table row of a changed
	 * order, but only when that order is already shown; other objects and orders outside the
	 * current list are ignored.
	 */
	private void initListeners() {
		observer = evt -> {
			Object obj = evt.getNewValue();
			if (null == data)
				return;
			// Because data is a set that already contains this order, the add keeps the existing
			// element, and the refresh redraws its row from the order's current getters.
			if ((obj instanceof Order) && data.contains(obj)) {
				data.add((Order) obj);
				tableData.refresh(obj);
			}
		};
		recipeMgr.addPropertyChangeListener(observer);

	}

	/**
	 * Unregisters the observer so that recipeMgr no longer calls into the viewer after the part is
	 * disposed; it is null only if createComposite never reached initListeners.
	 */
	@PreDestroy
	public void preDestroy() {
		if (null != observer)
			recipeMgr.removePropertyChangeListener(observer);
	}

	/**
	 * Builds a strip of five equal-width labels (date, vet, owner, holder and facility) that
	 * initHead fills from the selected recipe and clears otherwise.
	 */
	private void buildRecipeHead(Composite parent) {
		GridDataFactory gdf = GridDataFactory.fillDefaults().align(SWT.FILL, SWT.TOP).grab(true, false);
		Composite recipeHead = new Composite(parent, SWT.BORDER);
		recipeHead.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		recipeHead.setLayout(new GridLayout(5, true));

		recipeDate = new Label(recipeHead, SWT.BORDER);
		recipeVet = new Label(recipeHead, SWT.BORDER);
		recipeProp = new Label(recipeHead, SWT.BORDER);
		recipeDet = new Label(recipeHead, SWT.BORDER);
		recipeStr = new Label(recipeHead, SWT.BORDER);

		gdf.applyTo(recipeDate);
		gdf.applyTo(recipeVet);
		gdf.applyTo(recipeProp);
		gdf.applyTo(recipeDet);
		gdf.applyTo(recipeStr);
	}

	/**
	 * The height hint of 200 sets the tree's preferred size, while the sash weights decide its
	 * actual share.
	 */
	private void buildRecipeBody(Composite parent) {

		Composite tableArea = new Composite(parent, SWT.NONE);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		tableArea.setLayoutData(gd);
		gd.heightHint = 200;
		TreeColumnLayout tl = new TreeColumnLayout();
		tableArea.setLayout(tl);

		treeRecipe = new CheckboxTreeViewer(tableArea,
				SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		treeRecipe.getTree().setHeaderVisible(true);
		treeRecipe.getTree().setLinesVisible(true);
		// The tree shows Medicinale rows, and its content provider yields MedicinaleOrder children
		// under them; every label provider below tests for these two types, and MedicinaleOrder
		// child rows are left blank in columns that describe the medicine.
		treeRecipe.setContentProvider(new PartsContentProviderSupport.RecipeContentProvider());

		ColumnViewerToolTipSupport.enableFor(treeRecipe);

		buildRecipeColumns(treeRecipe);
		layoutColumns(treeRecipe, tl);

	}

	/**
	 * Defines the recipe tree's columns; unlike the order table, these headers have no sort
	 * listener.
	 */
	private void buildRecipeColumns(TreeViewer table) {
		int i = 0;

		TreeViewerColumn col = buildColumn(table, 70, "Tipo", SWT.NONE, i++);
		ColumnLabelProvider clp = null;
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				// For a MedicinaleOrder child row the column stays blank; any other element is
				// cast to Medicinale.
				if (element instanceof MedicinaleOrder) {
					return "";
				}
				Medicinale med = (Medicinale) element;
				return med.getPresrigaFlTipoMedicinale().toString();
			}
		});

		col = buildColumn(table, 120, "AIC", SWT.NONE, i++);
		// clp keeps the label provider so that each column's editing support below is built with
		// the same provider that renders the column.
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof MedicinaleOrder) {
					return "";
				}
				Medicinale med = (Medicinale) element;
				return med.getProdAic();
			}

			@Override
			public Color getBackground(Object element) {
				// Red marks an AIC with no item in the system, and dark yellow marks one whose
				// item is flagged obsolete; the tooltip repeats these two cases in words.
				if ((element instanceof Medicinale med)) {
					if (null == med.getItem())
						return treeRecipe.getTree().getDisplay().getSystemColor(SWT.COLOR_RED);
					if (med.getItem().getObsoleted().equals(ObsoletedItem.S))
						return treeRecipe.getTree().getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW);
				}
				return super.getBackground(element);
			}

			@Override
			public Color getForeground(Object element) {
				if ((element instanceof Medicinale med)) {
					// Rows whose recipe has either of the two APPSTUPEF prescription types are
					// drawn in blue.
					if (med.getRicetta().getPresTipoCodice() == TipoPrescrizione.APPSTUPEF_PROPRIA
							|| med.getRicetta().getPresTipoCodice() == TipoPrescrizione.APPSTUPEF_STRUTT)
						return treeRecipe.getTree().getDisplay().getSystemColor(SWT.COLOR_BLUE);
				}
				return super.getForeground(element);
			}

			@Override
			public String getToolTipText(Object element) {
				if ((element instanceof Medicinale med)) {
					if (null == med.getItem())
						return "Codice AIC non codificato a sistema, verrà escluso dalla gestione";
					if (med.getItem().getObsoleted().equals(ObsoletedItem.S))
						return "Articolo obsoleto";
				}
				return super.getToolTipText(element);
			}

		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 120, "Denominazione", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof MedicinaleOrder) {
					return "";
				}
				Medicinale med = (Medicinale) element;
				return med.getProdDenominazione();
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 220, "Confez.", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof MedicinaleOrder) {
					return "";
				}
				Medicinale med = (Medicinale) element;
				return med.getProdConfezione();
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 90, "Ordine", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				// Medicine rows show the gift status reported by recipeMgr.checkGift: YES and
				// PARTIAL get a label, and any other result leaves the cell blank. Order child
				// rows show their order key instead.
				if ((element instanceof Medicinale med)) {
					switch (recipeMgr.checkGift(med)) {
					case YES:
						return "SOLO OMAGGI";
					case PARTIAL:
						return "CON OMAGGI";
					default:
						return "";
					}
				}
				if (element instanceof MedicinaleOrder mo) {
					return mo.getKey().toString();
				}
				return "";
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 100, "Qtà", SWT.RIGHT, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof MedicinaleOrder mo) {
					return Integer.toString(mo.getQtaRic());
				}
				Medicinale med = (Medicinale) element;
				return Integer.toString(med.getPresrigaQuantitativo());
			}

			@Override
			public Color getBackground(Object element) {
				// Colours each medicine by how much of it is still unassigned: a free quantity of
				// 0 or less is green, a free quantity of at least the prescribed amount is red,
				// and anything between is yellow. For example, 10 prescribed with 4 free is
				// yellow.
				if ((element instanceof Medicinale med)) {
					if (med.getFreeQty() <= 0) {
						return treeRecipe.getTree().getDisplay().getSystemColor(SWT.COLOR_GREEN);
					}
					if (med.getFreeQty() >= med.getPresrigaQuantitativo()) {
						return treeRecipe.getTree().getDisplay().getSystemColor(SWT.COLOR_RED);
					}
					return treeRecipe.getTree().getDisplay().getSystemColor(SWT.COLOR_YELLOW);
				}
				return super.getBackground(element);
			}

		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 30, "UM", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof MedicinaleOrder) {
					return "";
				}
				Medicinale med = (Medicinale) element;
				return med.getPresrigaUnitaMisura();
			}
		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 100, "Data Limite Somm.", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if ((element instanceof Medicinale med)) {
					return dateFormatter.format(med.getPresrigaFornDtValidita());
				}
				return "";
			}

			@Override
			public Color getBackground(Object element) {
				if ((element instanceof Medicinale med)) {
					// A negative compareTo means the supply deadline is before today, which is
					// red. A deadline of today is yellow only when nothing has been assigned yet,
					// meaning the free quantity is still at least the prescribed quantity.
					int i = med.getPresrigaFornDtValidita().compareTo(LocalDate.now());
					if (i < 0) {
						return treeRecipe.getTree().getDisplay().getSystemColor(SWT.COLOR_RED);
					}
					if (i == 0 && med.getFreeQty() >= med.getPresrigaQuantitativo()) {
						return treeRecipe.getTree().getDisplay().getSystemColor(SWT.COLOR_YELLOW);
					}
				}
				return super.getBackground(element);
			}

		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 130, "Posologia", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof MedicinaleOrder) {
					return "";
				}
				Medicinale med = (Medicinale) element;
				return med.getPresrigaPosologia();
			}

		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

		col = buildColumn(table, 230, "Note", SWT.NONE, i++);
		col.setLabelProvider(clp = new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof MedicinaleOrder) {
					return "";
				}
				Medicinale med = (Medicinale) element;
				return med.getPresrigaNote();
			}

			@Override
			public String getToolTipText(Object element) {
				// The tooltip repeats the full note text, which the column may cut off.
				return getText(element);
			}

		});
		col.setEditingSupport(new FakeEditingSupport(table, clp));

	}

	private void buildBody(Composite parent, IEclipsePreferences prefs) {
		Composite tableArea = new Composite(parent, SWT.NONE);
		tableArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		TableColumnLayout tl = new TableColumnLayout();
		tableArea.setLayout(tl);

		tableData = CheckboxTableViewer.newCheckList(tableArea,
				SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		tableData.getTable().setHeaderVisible(true);
		tableData.getTable().setLinesVisible(true);
		// The order set is passed as input, and ArrayContentProvider turns it into rows. Rows are
		// ordered by the comparator, not by the set's insertion order.
		tableData.setContentProvider(ArrayContentProvider.getInstance());

		buildColumns(tableData);
		layoutColumns(tableData, tl);

		comparator = new PartsSortSupport.OrderSortSupport();

		tableData.setComparator(comparator);
		ColumnViewerToolTipSupport.enableFor(tableData);

		// The saved layout is applied after the columns are created, so the stored widths and
		// order can override the defaults set in buildColumns.
		restoreLayout(tableData, prefs);
		buildListeners(tableData);

		// The context menu comes from the application model under this id; its commands receive
		// the order published by buildListeners.
		menuService.registerContextMenu(tableData.getControl(), "com.pelladex.ricettaelettronica.popupmenu.orders");


	}

	/**
	 * Defines the order table's columns in a fixed sequence; each column's index is passed to the
	 * comparator through buildColumn, so adding or reordering columns shifts the sort keys.
	 */
	private void buildColumns(TableViewer table) {
		int i = 0;

		TableViewerColumn col = buildColumn(table, 30, "T.O.", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				return ord.getKey().getType();
			}
		});

		col = buildColumn(table, 50, "Anno", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				return Integer.toString(ord.getKey().getYear());
			}
		});

		col = buildColumn(table, 50, "Num.", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				return Integer.toString(ord.getKey().getNum());
			}
		});

		col = buildColumn(table, 60, "Stato Ricetta", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				return ord.getDetailedStatus().getDescr();
			}

			@Override
			public Color getBackground(Object element) {
				Order ord = (Order) element;
				// Maps each detailed status to a colour; UNDEFINIED is kept with that spelling
				// because it names the enum constant, and statuses not listed fall back to the
				// default background.
				switch (ord.getDetailedStatus()) {
				case UNDEFINIED:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY);
				case NO_DRUG, NO_WAIT:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_GRAY);
				case NO_RECIPE:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW);
				case FULFILLED_RECIPE:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_GREEN);
				case PARTIAL_RECIPE:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_YELLOW);
				case WAIT_RECIPE:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_MAGENTA);
				case WAIT_DRUG_ORDER:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_CYAN);
				case RECIPE_EXPIRED:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_RED);
				default:
					return super.getBackground(element);
				}
			}

			@Override
			public String getToolTipText(Object element) {
				return getText(element);
			}

		});

		col = buildColumn(table, 60, "Stato Sospensione", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				return ord.getLockStatus().getDescr();
			}

			@Override
			public Color getBackground(Object element) {
				Order ord = (Order) element;
				// Uses the same status-to-colour mapping as the recipe status column, applied here
				// to the order's lock status.
				switch (ord.getLockStatus()) {
				case UNDEFINIED:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY);
				case NO_DRUG, NO_WAIT:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_GRAY);
				case NO_RECIPE:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW);
				case FULFILLED_RECIPE:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_GREEN);
				case PARTIAL_RECIPE:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_YELLOW);
				case WAIT_RECIPE:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_MAGENTA);
				case WAIT_DRUG_ORDER:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_CYAN);
				case RECIPE_EXPIRED:
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_RED);
				default:
					return super.getBackground(element);
				}
			}

			@Override
			public String getToolTipText(Object element) {
				return getText(element);
			}

		});

		col = buildColumn(table, 90, "Cliente", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				return custFormatter.format(ord.getAccount().getCode());
			}
		});

		col = buildColumn(table, 40, "Ind.Sp.", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				return ord.getIndCode();
			}
		});

		col = buildColumn(table, 250, "Rag.Sociale", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				return ord.getAccount().getCompanyName();
			}
		});

		col = buildColumn(table, 90, "Vet.", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				return ord.getVet() != null ? custFormatter.format(ord.getVet().getCode()) : "";
			}

			@Override
			public Color getBackground(Object element) {
				Order ord = (Order) element;
				// When a vet is selected in the header, every order whose vet differs from it
				// turns red, including orders with no vet; with no vet selected, no row is marked.
				if (null != selVet && !selVet.equals(ord.getVet()))
					return tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_RED);
				return super.getBackground(element);
			}
		});

		col = buildColumn(table, 250, "Rag.Sociale Vet.", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				return ord.getVet() != null ? ord.getVet().getCompanyName() : "";
			}
		});

		col = buildColumn(table, 120, "Data Ord.", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				return dateFormatter.format(ord.getDate());
			}

		});

		col = buildColumn(table, 150, "Motivo sospensione", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				if (null == ord.getSuspensions() || ord.getSuspensions().isEmpty())
					return "";
				// Joins the suspensions as "code - description" entries separated by commas; the
				// reduce starts from "" and skips the separator for the first entry, so two
				// suspensions print as "A - x, B - y".
				return ord.getSuspensions().stream().map(s -> s.getCode() + " - " + s.getDescription())
						.reduce("", (a, b) -> a.isEmpty() ? b : a + ", " + b);

			}

			@Override
			public Color getBackground(Object element) {
				Order ord = (Order) element;
				if (null == ord.getSuspensions() || ord.getSuspensions().isEmpty())
					return super.getBackground(element);
				Color bck = null;
				// An expired-recipe suspension turns the cell red and stops the loop; any other
				// suspension with a type turns it yellow, while later entries can still upgrade it
				// to red.
				for (Suspension s : ord.getSuspensions()) {
					if (s.getType() == SuspensionType.RECIPE_EXPIRED) {
						bck = tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_RED);
						break;
					}
					if (s.getType() != null)
						bck = tableData.getTable().getDisplay().getSystemColor(SWT.COLOR_YELLOW);

				}
				return bck != null ? bck : super.getBackground(element);

			}

			@Override
			public String getToolTipText(Object element) {
				return getText(element);
			}

		});

		col = buildColumn(table, 120, "stato Proposta", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				if (ord.getPickStatus() == null)
					return "";
				return ord.getPickStatus().toString();
			}

		});

		col = buildColumn(table, 120, "Note", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				return ord.getNotes() != null ? ord.getNotes() : "";
			}
		});

		col = buildColumn(table, 90, "Vettore", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				return ord.getVett() != null ? custFormatter.format(ord.getVett().getCode()) : "";
			}
		});

		col = buildColumn(table, 250, "Rag.Sociale Vettore", SWT.NONE, i++);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Order ord = (Order) element;
				return ord.getVett() != null ? ord.getVett().getCompanyName() : "";
			}
		});

	}

	/**
	 * Creates a resizable, movable column and attaches a header listener that sorts the table by
	 * this column's index.
	 */
	private TableViewerColumn buildColumn(TableViewer table, final int width, String caption, int style, int index) {
		TableViewerColumn col = new TableViewerColumn(table, style);
		col.getColumn().setWidth(width);
		col.getColumn().setResizable(true);
		col.getColumn().setMoveable(true);
		col.getColumn().setText(caption);

		col.getColumn().addSelectionListener(getSelectionAdapter(col.getColumn(), index));
		return col;
	}

	private TreeViewerColumn buildColumn(TreeViewer table, final int width, String caption, int style, int index) {
		TreeViewerColumn col = new TreeViewerColumn(table, style);
		col.getColumn().setWidth(width);
		col.getColumn().setResizable(true);
		col.getColumn().setMoveable(true);
		col.getColumn().setText(caption);

		return col;
	}

	/**
	 * On a header click, the comparator is told the column index, and the direction it then
	 * reports is copied to the table header, so the arrow shown always matches the comparator's
	 * state before the rows are re-sorted.
	 */
	private SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				comparator.setColumn(index);
				int dir = comparator.getDirection();
				tableData.getTable().setSortDirection(dir);
				tableData.getTable().setSortColumn(column);
				tableData.refresh();
			}
		};
		return selectionAdapter;
	}

	/**
	 * Turns each column's starting pixel width into a layout weight, so resizing the area keeps
	 * the same proportions; a 70 and a 120 column stay at a 7 to 12 ratio.
	 */
	private void layoutColumns(TableViewer table, TableColumnLayout tl) {
		for (TableColumn tc : table.getTable().getColumns()) {
			tl.setColumnData(tc, new ColumnWeightData(tc.getWidth()));
		}
	}

	private void layoutColumns(TreeViewer table, TreeColumnLayout tl) {
		for (TreeColumn tc : table.getTree().getColumns()) {
			tl.setColumnData(tc, new ColumnWeightData(tc.getWidth()));
		}
	}

	/**
	 * Publishes the first selected order to the workbench selection service; empty selections are
	 * ignored, so the last published order stays current.
	 */
	private void buildListeners(TableViewer table) {
		table.addSelectionChangedListener(e -> {
			if (!table.getStructuredSelection().isEmpty())
				selectionService.setSelection(table.getStructuredSelection().getFirstElement());
		});
	}

	/**
	 * The header uses a nine-column grid, so the order in which widgets are created decides their
	 * cells: customer row, id field spanning two cells, search button, and the action box spanning
	 * two rows, followed by the vet row beneath.
	 */
	private void buildHeader(Composite parent) {
		Composite head = new Composite(parent, SWT.NONE);
		head.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		head.setLayout(new GridLayout(9, false));

		Label l = new Label(head, SWT.NONE);
		l.setText("Cliente");

		custCode = new Label(head, SWT.BORDER);
		GridData gd = new GridData();
		gd.widthHint = 120;
		custCode.setLayoutData(gd);
		custCompanyName = new Label(head, SWT.BORDER);
		gd = new GridData();
		gd.widthHint = 350;
		custCompanyName.setLayoutData(gd);

		Button bSearch = new Button(head, SWT.PUSH);
		bSearch.setToolTipText("Ricerca il cliente");
		bSearch.setText("⌕");
		bSearch.addListener(SWT.Selection, s -> {
			// The current recipe is dropped first, so that initHead below disables the recipe
			// buttons while the customer changes.
			cleanRecipe();
			AccountSearchDialog as = new AccountSearchDialog(parent.getShell(), recipeMgr);
			if (as.open() == Window.OK) {
				selCustomer = recipeMgr.initAccount(as.getSelAccount());
				// selInd is set to "" rather than null on OK, because initHead calls isEmpty on it
				// whenever a customer is set; on cancel both fields become null together.
				selInd = "";
			} else {
				selCustomer = null;
				selInd = null;
			}
			initHead();
		});

		l = new Label(head, SWT.NONE);
		l.setText("Id ricetta");

		recipeId = new Text(head, SWT.BORDER | SWT.MULTI);
		recipeId.setMessage("Inserire l'id della ricetta da cercare");
		// Splits a combined id and PIN, typed or scanned into this multi-line field, into the two
		// fields. For example, "1234567890123 5678" puts 5678 into the PIN and leaves
		// 1234567890123 as the id.
		recipeId.addModifyListener(event -> {
			String txt = null;
			// Inputs shorter than 14 characters cannot contain 13 plus 4 digits and are left as
			// typed; this check also stops the setText call below from recursing, since it
			// re-fires this listener with a 13-character id.
			if ((txt = recipeId.getText()).length() < 14)
				return;

			// Line breaks are removed because .* does not match them, and a scanned code split
			// across lines would otherwise never match.
			Matcher matcher = integratedRecipeNo.matcher(txt.replace("\n", "").replace("\r", ""));
			if (matcher.matches()) {
				recipePin.setText(matcher.group(2));
				recipeId.setText(matcher.group(1));
			}
		});
		gd = new GridData();
		gd.widthHint = 200;
		gd.horizontalSpan = 2;
		recipeId.setLayoutData(gd);

		Button bSearchOrders = new Button(head, SWT.PUSH);
		bSearchOrders.setText("Cerca ordini");
		bSearchOrders.setToolTipText("Aggiorna l'elenco degli ordini contenenti farmaco");
		// Reloads the recipe tree and the order list for the current customer without searching
		// for a recipe again.
		bSearchOrders.setLayoutData(gd = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		gd.widthHint = 120;
		bSearchOrders.addListener(SWT.Selection, s -> {
			fillDataModel();
		});

		// The action buttons sit in a three-column box that spans two header rows; the empty label
		// after the second button fills the third cell, so the remaining buttons start a new row.
		Composite recipeCmp = new Composite(head, SWT.BORDER);
		recipeCmp.setLayout(new GridLayout(3, true));
		recipeCmp.setLayoutData(gd = new GridData(SWT.FILL, SWT.FILL, false, true, 1, 2));
		gd.widthHint = 360;

		l = new Label(head, SWT.NONE);
		l.setText("Veterinario");

		vetCode = new Label(head, SWT.BORDER);
		gd = new GridData();
		gd.widthHint = 120;
		vetCode.setLayoutData(gd);
		vetCompanyName = new Label(head, SWT.BORDER);
		gd = new GridData();
		gd.widthHint = 350;
		vetCompanyName.setLayoutData(gd);

		Button bSearchV = new Button(head, SWT.PUSH);
		bSearchV.setToolTipText("Ricerca il veterinario");
		bSearchV.setText("⌕");
		bSearchV.addListener(SWT.Selection, s -> {
			cleanRecipe();
			AccountSearchDialog as = new AccountSearchDialog(parent.getShell(), recipeMgr);
			if (as.open() == Window.OK) {
				// Unlike the customer, the chosen vet is stored as the dialog returned it, without
				// going through initAccount.
				selVet = as.getSelAccount();
			} else {
				selVet = null;
			}
			initHead();
		});

		l = new Label(head, SWT.NONE);
		l.setText("Pin ricetta");

		recipePin = new Text(head, SWT.BORDER);
		recipePin.setMessage("PIN");
		recipePin.setTextLimit(5);

		gd = new GridData();
		gd.widthHint = 75;
		recipePin.setLayoutData(gd);

		// When ticked, this box is passed to getRecipe as alwaysAIC when the recipe is searched.
		Button bAlwaysAIC = new Button(head, SWT.CHECK);
		bAlwaysAIC.setText("Conferma AIC");
		bAlwaysAIC.setToolTipText("Richiedere sempre fonferma degli AIC presenti in ricetta");

		Button bSearchRecipe = new Button(head, SWT.PUSH);
		bSearchRecipe.setText("Cerca ricetta");
		bSearchRecipe.setToolTipText("Cliccare per cercare la ricetta elettronica");
		bSearchRecipe.setLayoutData(gd = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		gd.widthHint = 120;
		bSearchRecipe.addListener(SWT.Selection, s -> {
			searchRecipe(bAlwaysAIC.getSelection());
		});

		bNewOrder = new Button(recipeCmp, SWT.PUSH);
		bNewOrder.setText("Crea ordine");
		bNewOrder.setToolTipText("Inserisce tutti i medicinali in un nuovo ordine");
		bNewOrder.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		// All five action buttons start disabled; initHead enables them only while a recipe is
		// selected.
		bNewOrder.setEnabled(false);
		bNewOrder.addListener(SWT.Selection, s -> {
			buildNewOrder();
		});

		bAddToOrder = new Button(recipeCmp, SWT.PUSH);
		bAddToOrder.setText("Aggiungi a ordine");
		bAddToOrder.setToolTipText("Inserisce tutti i medicinali in un ordine esistente");
		bAddToOrder.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		bAddToOrder.setEnabled(false);
		bAddToOrder.addListener(SWT.Selection, s -> {
			addToOrder();
		});

		l = new Label(recipeCmp, SWT.NONE);

		bJoinOrder = new Button(recipeCmp, SWT.PUSH);
		bJoinOrder.setText("Associa ad ordine");
		bJoinOrder.setToolTipText("Associa i medicinali ad uno o più ordini");
		bJoinOrder.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		bJoinOrder.setEnabled(false);
		bJoinOrder.addListener(SWT.Selection, s -> {
			joinToOrder();
		});

		bSendMail = new Button(recipeCmp, SWT.PUSH);
		bSendMail.setText("Invia mail");
		bSendMail.setToolTipText("invia mail al commerciale di riferimento");
		bSendMail.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		bSendMail.setEnabled(false);
		bSendMail.addListener(SWT.Selection, s -> {
			sendMail(true);
		});

		bSendMailNoLock = new Button(recipeCmp, SWT.PUSH);
		bSendMailNoLock.setText("Mail NO blocco");
		bSendMailNoLock.setToolTipText("invia mail al commerciale di riferimento senza bloccare gli ordini");
		bSendMailNoLock.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		bSendMailNoLock.setEnabled(false);
		bSendMailNoLock.addListener(SWT.Selection, s -> {
			sendMail(false);
		});

	}

	/**
	 * Joins the recipe to every checked order, corrects its vet, reloads the viewers and clears
	 * the order checks. If any medicine still has free quantity, it offers to create a new order
	 * for the rest; otherwise it offers the mail prompt.
	 */
	private void joinToOrder() {
		Object[] orders = tableData.getCheckedElements();
		// Unchecked medicines are removed from the recipe before the checked orders are tested, so
		// they are gone even when the warning below ends the method.
		excludeMeds();
		if (null == orders || orders.length == 0) {
			MessageDialog.openWarning(bJoinOrder.getShell(), "Attenzione",
					"Occorre spuntare gli ordini a cui associare gli articoli presenti in ricetta");
			return;
		}
		try {
			setBusy();
			selRecipe = recipeMgr.joinRecipe(selRecipe,
					Arrays.stream(orders).map(o -> (Order) o).collect(Collectors.toList()).toArray(new Order[0]));
			recipeMgr.fixVet(selRecipe, selVet);
			fillDataModel();
			tableData.setCheckedElements(new Object[0]);

		} catch (Exception e) {
			showErrMsg(e, bNewOrder.getShell());

		} finally {
			setIdle();
			// This follow-up runs in finally, so it also runs after a failed join, using whatever
			// recipe selRecipe holds at that point.
			if (selRecipe.getMedicinali().stream().anyMatch(m -> m.getFreeQty() > 0)) {
				if (MessageDialog.openQuestion(bSendMail.getShell(), "Conferma creazione ordine",
						"Non tutti i farmaci sono stati associati ad un ordine.\nSi desidera creare un nuovo ordine per i farmaci non associati?"))
					buildNewOrder();
			} else {
				autoSendMail();
			}
		}
	}

	/**
	 * The first button mails with locking, the second mails without locking, and "No" or closing
	 * the dialog matches neither case, so nothing is sent.
	 */
	private void autoSendMail() {
		MessageDialog md = new MessageDialog(bSendMail.getShell(), "Conferma invio mail", null,
				"Si desidera inviare una mail al commerciale?", MessageDialog.QUESTION,
				new String[] { "Si", "Si NO blocco", "No" }, 0);
		switch (md.open()) {
		case 0 -> sendMail(true);
		case 1 -> sendMail(false);
		}

	}

	/**
	 * Mails the current recipe, locking the orders when lock is true, then reloads the table so
	 * that any status changes are shown; errors are shown in a dialog and the busy state is always
	 * cleared.
	 */
	private void sendMail(boolean lock) {
		try {
			setBusy();
			this.recipeMgr.sendMail(selRecipe, lock);
			fillDataModel();
		} catch (Exception e) {
			showErrMsg(e, bSendMail.getShell());
		} finally {
			setIdle();
		}

	}

	/**
	 * Removes every medicine whose tree checkbox is cleared from the recipe's medicine list. The
	 * unchecked ones are collected first and then removed through an iterator, because removing
	 * while looping with for-each would throw ConcurrentModificationException; with nothing
	 * unchecked, the list is not touched.
	 */
	private void excludeMeds() {
		List<Medicinale> meds = new ArrayList<>();
		for (Medicinale m : selRecipe.getMedicinali()) {
			if (!treeRecipe.getChecked(m))
				meds.add(m);
		}
		if (meds.isEmpty())
			return;
		Iterator<Medicinale> i = selRecipe.getMedicinali().iterator();
		while (i.hasNext()) {
			if (meds.contains(i.next()))
				i.remove();
		}
	}

	/**
	 * Adds the recipe to the single highlighted order, not the checked ones, after removing
	 * unchecked medicines, then corrects the vet and reloads; with no highlighted row it only
	 * warns.
	 */
	private void addToOrder() {
		StructuredSelection ss = (StructuredSelection) tableData.getSelection();
		if (ss.isEmpty()) {
			MessageDialog.openWarning(bAddToOrder.getShell(), "Attenzione",
					"Selezionare l'ordine a cui aggiungere i farmaci");
			return;
		}
		try {
			setBusy();
			excludeMeds();
			selRecipe = recipeMgr.storeRecipe(selRecipe, (Order) ss.getFirstElement());
			recipeMgr.fixVet(selRecipe, selVet);
			fillDataModel();

		} catch (Exception e) {
			showErrMsg(e, bNewOrder.getShell());
		} finally {
			setIdle();
		}

	}

	/**
	 * Stores the recipe with a null order where addToOrder passes the chosen one. The stored flag
	 * ensures the mail prompt appears only after the store and reload have both succeeded, after
	 * the busy state is cleared.
	 */
	private void buildNewOrder() {
		boolean stored = false;
		try {
			setBusy();
			excludeMeds();
			selRecipe = recipeMgr.storeRecipe(selRecipe, null);
			fillDataModel();
			stored = true;

		} catch (Exception e) {
			showErrMsg(e, bNewOrder.getShell());
		} finally {
			setIdle();
			// The mail prompt follows once the recipe is stored.
			if (stored)
				autoSendMail();
		}
	}

	/**
	 * Clears only the recipe and its tree; the customer, vet and order table are kept.
	 */
	private void cleanRecipe() {
		selRecipe = null;
		treeRecipe.setInput(null);
	}

	/**
	 * Both the id and the PIN must be non-empty, and the empty one gets the focus. A recipe that
	 * is not found leaves the earlier state as it was; a recipe that is found replaces the
	 * customer, address code and vet with its own, then refreshes the header before the lists.
	 */
	private void searchRecipe(boolean alwaysAIC) {
		if (recipeId.getText().isEmpty()) {
			MessageDialog.openError(recipeId.getShell(), "Errore", "Occorre indicare l'id della ricetta da ricercare");
			recipeId.setFocus();
			return;
		}
		if (recipePin.getText().isEmpty()) {
			MessageDialog.openError(recipePin.getShell(), "Errore", "Occorre indicare il PIN della ricetta da ricercare");
			recipePin.setFocus();
			return;
		}
		try {
			Ricetta ricetta = null;
			try {
				ricetta = recipeMgr.getRecipe(recipeId.getText(), recipePin.getText(), alwaysAIC);
			} catch (AccountNotFoundException e) {
				AccountSearchDialog as = new AccountSearchDialog(recipePin.getShell(), recipeMgr);
				if (as.open() == Window.OK) {
					ricetta = recipeMgr.getRecipe(recipeId.getText(), recipePin.getText(), as.getSelAccount());
				} else {
					ricetta = recipeMgr.getRecipe(recipeId.getText(), recipePin.getText(), null, true);
				}
			}

			if (ricetta == null) {
				MessageDialog.openConfirm(recipePin.getShell(), "Attenzione", "La ricetta indicata non è stata trovata");
				return;
			}
			selRecipe = ricetta;
			selCustomer = recipeMgr.initAccount(ricetta.getCliente());
			selInd = ricetta.getIndCode();
			selVet = ricetta.getVeterinario();
			initHead();
			fillDataModel();
		} catch (Exception e) {
			showErrMsg(e, recipeId.getShell());
			e.printStackTrace();
		}

	}

	/**
	 * Redraws the header from the selection fields. For example, customer code 42 with address
	 * code A1 shows "00042 > A1", and an empty address code shows only "00042".
	 */
	private void initHead() {
		if (selCustomer != null) {
			custCode.setText(this.custFormatter.format(selCustomer.getCode())
					+ (selInd.isEmpty() ? "" : " > " + selInd));
			custCompanyName.setText(selCustomer.getCompanyName());
			custCompanyName
					.setBackground(custCompanyName.getShell().getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			// Customers with an alternative address get a "+ Ind.Sped." prefix and a dark-yellow
			// background; others get the plain name on the normal widget background.
			if (selCustomer.isAltAdr()) {
				custCompanyName.setText("+ Ind.Sped. " + selCustomer.getCompanyName());
				custCompanyName.setBackground(custCompanyName.getShell().getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW));
			} else {
				custCompanyName.setText(selCustomer.getCompanyName());
				custCompanyName.setBackground(
						custCompanyName.getShell().getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			}
		} else {
			custCode.setText("");
			custCompanyName.setText("");
			custCompanyName
					.setBackground(custCompanyName.getShell().getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		}
		if (selVet != null) {
			vetCode.setText(this.custFormatter.format(selVet.getCode()));
			vetCompanyName.setText(selVet.getCompanyName());
		} else {
			vetCode.setText("");
			vetCompanyName.setText("");
		}

		// The recipe strip is cleared first, so a recipe without a value for one field leaves that
		// label empty rather than showing the previous recipe's text.
		this.recipeDate.setText("");
		this.recipeVet.setText("");
		this.recipeProp.setText("");
		this.recipeDet.setText("");
		this.recipeStr.setText("");

		if (this.selRecipe != null) {
			this.recipeDate.setText(Optional.ofNullable(this.selRecipe.getPresDtEmissione())
					.map(d -> "Data Prescr: " + DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(d))
					.orElse(""));
			this.recipeVet.setText(
					Optional.ofNullable(this.selRecipe.getVetDenominazione()).map(t -> "Vet: " + t).orElse(""));
			this.recipeProp.setText(
					Optional.ofNullable(this.selRecipe.getPropDenominazione()).map(t -> "Prop: " + t).orElse(""));
			this.recipeDet.setText(
					Optional.ofNullable(this.selRecipe.getDetDenominazione()).map(t -> "Deten: " + t).orElse(""));
			this.recipeStr.setText(
					Optional.ofNullable(this.selRecipe.getStrDenominazione()).map(t -> "Strutt: " + t).orElse(""));
		}

		// The action buttons follow the recipe alone: a recipe can be acted on even when no
		// customer is selected.
		bNewOrder.setEnabled(selRecipe != null);
		bAddToOrder.setEnabled(selRecipe != null);
		bJoinOrder.setEnabled(selRecipe != null);
		bSendMail.setEnabled(selRecipe != null);
		bSendMailNoLock.setEnabled(selRecipe != null);
	}

	@Focus
	public void setFocus() {
		tableData.getTable().setFocus();
	}

	/**
	 * Nothing is written on save; only the part's dirty flag is cleared.
	 */
	@Persist
	public void save() {
		part.setDirty(false);
	}

	/**
	 * Rebuilds both viewers from the current state. Every medicine and its order rows start
	 * checked, and all orders returned for the customer and address code start checked too, so a
	 * join made right after a reload targets every order listed.
	 */
	private void fillDataModel() {
		if (selRecipe != null) {
			treeRecipe.setInput(selRecipe.getMedicinali());
			for (Medicinale medicinale : selRecipe.getMedicinali()) {
				treeRecipe.setSubtreeChecked(medicinale, true);
			}
		} else
			treeRecipe.setInput(null);
		try {
			setBusy();
			// The new set is assigned to data before becoming the input, so the observer compares
			// later changes against the orders actually shown.
			tableData.setInput(
					data = new LinkedHashSet<>(recipeMgr.getOrdersList(selCustomer, selInd, null)));
			tableData.setCheckedElements(data.toArray());
		} finally {
			setIdle();
		}
		
	}

}
