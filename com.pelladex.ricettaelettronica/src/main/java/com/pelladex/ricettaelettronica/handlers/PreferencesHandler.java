/*
 * Opens PreferencesUI on the preferences object from the injected IRecipeMgr. The dialog saves on
 * OK by itself, so open's result is not used here.
 */
package com.pelladex.ricettaelettronica.handlers;

import com.pelladex.ricettaelettronica.data.IRecipeMgr;
import com.pelladex.ricettaelettronica.dialogs.PreferencesUI;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.widgets.Shell;

public class PreferencesHandler {

	@Execute
	public void execute(Shell shell, IRecipeMgr mgr) {
		PreferencesUI prefsUi = new PreferencesUI(shell, mgr.getPreferences());
		prefsUi.open();
	}

}
