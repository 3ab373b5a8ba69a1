/*
 * Shows an information box with the version of the OSGi bundle that contains this class.
 */
package com.pelladex.ricettaelettronica.handlers;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.Version;

public class AboutHandler {

	@Execute
	public void execute(Shell shell) {
		Bundle b = FrameworkUtil.getBundle(getClass());
		Version version = b.getVersion();
		MessageDialog.openInformation(shell, "About", "Ricetta elettronica v. " + version.toString());
	}

}
