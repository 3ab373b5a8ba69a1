/*
 * After a confirmation box, runs IRecipeMgr.refreshRecipes in a background Job. It passes a
 * broadcast object that forwards each message to the job's progress monitor and to the console.
 * Error messages also raise a warning box, and the final result raises a completion or error box.
 * Both boxes go through UISynchronize.asyncExec because the job body runs off the UI thread.
 */
package com.pelladex.ricettaelettronica.handlers;

import com.pelladex.common.utils.IMessagesBroadcast;
import com.pelladex.ricettaelettronica.data.IRecipeMgr;
import com.pelladex.videosupport.APart;

import org.eclipse.core.runtime.ICoreRunnable;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class RefreshHandler extends APart {

	@Execute
	public void execute(UISynchronize sync, Shell shell, IRecipeMgr recipeMgr) {
		// This box blocks until dismissed and offers no way to cancel, so the job is always
		// created and scheduled afterwards.
		MessageDialog.openInformation(shell, "Attenzione",
				"Questa operazione aggiornerà lo stato delle ricette a sistema "
						+ "partendo da quanto presente sul sito del ministero");

		// perform the job
		Job job = Job.create("Sincronizzazione ricette", (ICoreRunnable) monitor -> {
			monitor.beginTask("Avvio sincronizzazione ricette", 100);
			// This sub-monitor, created with one unit of work, is what refreshRecipes receives
			// through getSubMonitor.
			SubMonitor subMonitor = SubMonitor.convert(monitor, 1);

			boolean result = recipeMgr.refreshRecipes(new IMessagesBroadcast() {

				@Override
				public void postInfo(String message) {
					monitor.subTask(message);
					System.out.println(message);
				}

				@Override
				public void postWarning(String message) {
					monitor.subTask("Attenzione! " + message);
					System.out.println(message);
				}

				@Override
				public void postError(String message) {
					monitor.subTask("Errore! " + message);
					System.err.println(message);
					// Each error opens its own warning box, so several errors produce several
					// boxes queued on the UI thread.
					sync.asyncExec(() -> MessageDialog.openWarning(shell, "Attenzione", message));
				}

				@Override
				public SubMonitor getSubMonitor() {
					return subMonitor;
				}

			});
			// Runs only after refreshRecipes has returned, so the final box follows any error
			// warnings already queued.
			sync.asyncExec(() -> {
				if (result) {
					MessageDialog.openInformation(shell, "Aggiornamento completato",
							"Aggiornamento completato correttamente");
				} else {
					MessageDialog.openError(shell, "Aggiornamento in errore", "Aggiornamento completato con errore");
				}
			});
		});

		// schedule returns at once, and execute finishes before the refresh does.
		job.schedule();
	}

}
