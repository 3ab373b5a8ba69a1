/*
 * A settings dialog that edits the shared RecipeMgrPreferences object. createDialogArea builds a
 * two-column grid of labelled fields and checkboxes, and setData then copies the current
 * preference values into them. A modify listener on the local server id field calls toggleEnabled,
 * which disables the credential and identifier widgets whenever that field holds text. On OK,
 * checkInput validates the fields. saveData then writes every widget back under a lock on the
 * preferences object, clears the stored tokens and persists. Any validation or save failure keeps
 * the dialog open and shows a message in the title area.
 */
package com.pelladex.ricettaelettronica.dialogs;

import com.pelladex.ricettaelettronica.data.pub.RecipeMgrPreferences;

import java.text.ParseException;
import java.util.Optional;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.service.prefs.BackingStoreException;

public class PreferencesUI extends TitleAreaDialog {

	/**
	 * Shared by every text field: fill the cell with a preferred width of 300 pixels and the
	 * default height.
	 */
	private final GridDataFactory gridDataFactory = GridDataFactory.fillDefaults().hint(300, SWT.DEFAULT);

	/**
	 * The same object the caller passed in. Setters write straight into it, so the caller sees the
	 * new values without any copy step.
	 */
	private final RecipeMgrPreferences preferences;

	/**
	 * The widgets are created in createAuthArea and stay null until createDialogArea runs.
	 * setData, toggleEnabled, checkInput and saveData all depend on that having happened first.
	 */
	private Text clientId;
	private Text clientSecret;
	private Text userId;
	private Text userPassword;
	private Text pharmaId;
	private Text paraPharmaId;
	private Text paraPharmaTypes;
	private Text serverId;
	private Button testEnv;
	private Button enableSpid;
	private Button refreshRecipe;
	private Button serverApplication;

	public PreferencesUI(Shell parentShell, RecipeMgrPreferences preferences) {
		super(parentShell);
		this.preferences = preferences;
	}

	@Override
	public void create() {
		super.create();
		// setTitle comes after super.create() because the title area it writes to is built there.
		setTitle("Preferenze gestione ricetta elettronica");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite content = new Composite(area, SWT.NONE);
		// Each row is a label cell followed by an input cell. Checkbox rows put an empty label in
		// the first cell so the box lands in the second column.
		content.setLayout(new GridLayout(2, false));

		createAuthArea(content);

		// setData has to follow createAuthArea because it writes into the widgets built there.
		setData();

		return area;
	}

	private void createAuthArea(Composite container) {
		Label label = new Label(container, SWT.NONE);
		label.setText("Id client");
		clientId = new Text(container, SWT.BORDER);
		gridDataFactory.applyTo(clientId);

		label = new Label(container, SWT.NONE);
		label.setText("Segreto client");
		clientSecret = new Text(container, SWT.BORDER | SWT.PASSWORD);
		gridDataFactory.applyTo(clientSecret);

		label = new Label(container, SWT.NONE);
		label.setText("Id utente");
		userId = new Text(container, SWT.BORDER);
		gridDataFactory.applyTo(userId);

		label = new Label(container, SWT.NONE);
		label.setText("Password id");
		userPassword = new Text(container, SWT.BORDER | SWT.PASSWORD);
		gridDataFactory.applyTo(userPassword);

		label = new Label(container, SWT.NONE);
		label.setText("Id farmacia");
		pharmaId = new Text(container, SWT.BORDER);
		gridDataFactory.applyTo(pharmaId);

		label = new Label(container, SWT.NONE);
		label.setText("Id parafarmacia");
		paraPharmaId = new Text(container, SWT.BORDER);
		gridDataFactory.applyTo(paraPharmaId);

		label = new Label(container, SWT.NONE);
		label.setText("Tipi registrazione parafarmacia");
		paraPharmaTypes = new Text(container, SWT.BORDER);
		gridDataFactory.applyTo(paraPharmaTypes);
		paraPharmaTypes.setToolTipText("Indicare i tipi registrazine associati alla parafarmacia separati da una , utilizzare 4 per fatture e 6 per DDT (ad es. tipo DDT A = A6 e FT. reg. 2 = 24)");

		label = new Label(container, SWT.NONE);
		label.setText("Id server locale");
		serverId = new Text(container, SWT.BORDER);
		gridDataFactory.applyTo(serverId);
		serverId.setToolTipText("Indicare l'indirizzo ip o il nome del pc locale che funge da server per la comunicazione con il servizio di ricetta elettronica, se indicato i dati di connessione locali saranno ignorati");

		// This label is left blank on purpose to fill the first grid column. The same holds for
		// the three checkbox rows below.
		label = new Label(container, SWT.NONE);
		enableSpid = new Button(container, SWT.CHECK);
		enableSpid.setText("Autenticazione con Spid");

		label = new Label(container, SWT.NONE);
		refreshRecipe = new Button(container, SWT.CHECK);
		refreshRecipe.setText("Aggiorna ricette all'avvio");

		label = new Label(container, SWT.NONE);
		testEnv = new Button(container, SWT.CHECK);
		testEnv.setText("Ambiente di prova");

		label = new Label(container, SWT.NONE);
		serverApplication = new Button(container, SWT.CHECK);
		serverApplication.setText("Attivare funzione server");
		serverApplication.setToolTipText(
				"Attivando questa funzione l'applicazione rimane in ascolto di richieste http sulla porta 8181 per esporre le funzionalità di gestione della ricetta elettronica");

		// enable/disable authentication parameters
		serverId.addModifyListener(e -> toggleEnabled());
	}

	/**
	 * Runs on every text change of serverId and once at the end of setData. For example, typing
	 * "pc01" disables every listed widget, and clearing the field enables them again.
	 * paraPharmaTypes and refreshRecipe are never touched here, which matches checkInput requiring
	 * paraPharmaTypes in both modes.
	 */
	private void toggleEnabled() {
		boolean enabled = serverId.getText().isEmpty();
		clientId.setEnabled(enabled);
		clientSecret.setEnabled(enabled);
		userId.setEnabled(enabled);
		userPassword.setEnabled(enabled);
		enableSpid.setEnabled(enabled);
		testEnv.setEnabled(enabled);
		pharmaId.setEnabled(enabled);
		paraPharmaId.setEnabled(enabled);
		serverApplication.setEnabled(enabled);

	}

	/**
	 * Null preference values become "" because SWT Text.setText rejects null. Setting serverId can
	 * already fire the modify listener. The final toggleEnabled call makes sure the enabled state
	 * matches the loaded server id either way.
	 */
	protected void setData() {
		serverId.setText(Optional.ofNullable(preferences.getServerId()).orElse(""));
		clientId.setText(Optional.ofNullable(preferences.getClientId()).orElse(""));
		clientSecret.setText(Optional.ofNullable(preferences.getClientSecret()).orElse(""));
		userId.setText(Optional.ofNullable(preferences.getUserId()).orElse(""));
		userPassword.setText(Optional.ofNullable(preferences.getUserPassword()).orElse(""));
		pharmaId.setText(Optional.ofNullable(preferences.getPharmaId()).orElse(""));
		paraPharmaId.setText(Optional.ofNullable(preferences.getParaPharmaId()).orElse(""));
		paraPharmaTypes.setText(Optional.ofNullable(preferences.getParaPharmaTypes()).orElse(""));
		enableSpid.setSelection(preferences.isEnableSpid());
		refreshRecipe.setSelection(preferences.isRefreshRecipe());
		serverApplication.setSelection(preferences.isServerApplication());
		testEnv.setSelection(preferences.isTestEnv());
		toggleEnabled();
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	/**
	 * Every field is written, including disabled ones, so credentials typed before a server id was
	 * entered are still saved as shown. Code that also synchronizes on the preferences object sees
	 * either all old or all new values. Both save exceptions propagate to okPressed.
	 */
	private void saveData() throws BackingStoreException, ParseException {
		synchronized (preferences) {
			preferences.setClientId(clientId.getText());
			preferences.setServerId(serverId.getText());
			preferences.setClientSecret(clientSecret.getText());
			preferences.setUserId(userId.getText());
			preferences.setUserPassword(userPassword.getText());
			preferences.setTestEnv(testEnv.getSelection());
			preferences.setEnableSpid(enableSpid.getSelection());
			preferences.setRefreshRecipe(refreshRecipe.getSelection());
			preferences.setServerApplication(serverApplication.getSelection());
			preferences.setPharmaId(pharmaId.getText());
			preferences.setParaPharmaId(paraPharmaId.getText());
			preferences.setParaPharmaTypes(paraPharmaTypes.getText());
			// reset tokens
			preferences.setToken("");
			// The access token becomes an empty string, while the refresh token becomes null.
			// After any successful OK both tokens are cleared, even if no field changed.
			preferences.setRefreshToken(null);
			// If save throws, the setters above have already changed the in-memory object.
			preferences.save();
		}
	}

	@Override
	protected void okPressed() {
		// check dialog data
		if (!checkInput()) {
			return;
		}

		// save object
		try {
			saveData();
		} catch (BackingStoreException | ParseException e) {
			// The exception text is shown as an error in the title area, and the user can correct
			// the fields and retry.
			setMessage(e.getMessage(), IMessageProvider.ERROR);
			return;
		}
		super.okPressed();
	}

	/**
	 * Checks run in the order shown and stop at the first empty field, which gets the message and
	 * the focus. For example, with no server id, a client id of "abc" and an empty secret, the
	 * secret is reported and the method returns false. isEmpty does not trim, so a single space
	 * passes.
	 */
	protected boolean checkInput() {
		// Server mode skips every credential and identifier check.
		boolean serverMode = !serverId.getText().isEmpty();
		if (!serverMode) {
			if (clientId.getText().isEmpty()) {
				setMessage("Occorre indicare il client id");
				clientId.setFocus();
				return false;
			}
			if (clientSecret.getText().isEmpty()) {
				setMessage("Occorre indicare il segreto del client");
				clientSecret.setFocus();
				return false;
			}
			if (userId.getText().isEmpty()) {
				setMessage("Occorre indicare l'id dell'utente");
				userId.setFocus();
				return false;
			}
			if (userPassword.getText().isEmpty()) {
				setMessage("Occorre indicare la password dell'utente");
				userPassword.setFocus();
				return false;
			}
			if (pharmaId.getText().isEmpty()) {
				setMessage("Occorre indicare l'ID farmacia");
				pharmaId.setFocus();
				return false;
			}
			if (paraPharmaId.getText().isEmpty()) {
				setMessage("Occorre indicare l'ID parafarmacia");
				paraPharmaId.setFocus();
				return false;
			}
		}
		// Required in both modes, since toggleEnabled never disables this field.
		if (paraPharmaTypes.getText().isEmpty()) {
			setMessage("Occorre indicare i tipi registrazione associati alla parafarmacia");
			paraPharmaTypes.setFocus();
			return false;
		}
		return true;
	}

}
