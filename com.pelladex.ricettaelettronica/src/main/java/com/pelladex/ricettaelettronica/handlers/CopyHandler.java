package com.pelladex.ricettaelettronica.handlers;

import jakarta.inject.Named;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

public class CopyHandler {

	@Execute
	public void execute(Display display, @Optional @Named(IServiceConstants.ACTIVE_SELECTION) Object obj) {
		// The injected display is not used; the default display is used instead. The clipboard is
		// disposed once its contents are set.
		Clipboard cb = new Clipboard(Display.getDefault());
		TextTransfer textTransfer = TextTransfer.getInstance();
		cb.setContents(new Object[] { obj.toString() }, new Transfer[] { textTransfer });
		cb.dispose();
	}

	/**
	 * Copy is only enabled when there is a selection, so execute can call toString on it.
	 */
	@CanExecute
	boolean canExecute(@Optional @Named(IServiceConstants.ACTIVE_SELECTION) Object obj) {
		if (obj != null) {
			return true;
		}
		return false;
	}

}
