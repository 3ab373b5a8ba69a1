/*
 * Asks for a directory, then writes each Mitt returned by IRecipeMgr.getNsisData to its own XML
 * file there using JAXB. The busy state is set only after a directory is chosen. The finally block
 * resets it on every path, including the early return after cancel. Any exception is shown through
 * showErrMsg; files written before the failure remain.
 */
package com.pelladex.ricettaelettronica.handlers;

import com.pelladex.ricettaelettronica.data.IRecipeMgr;
import com.pelladex.ricettaelettronica.data.model.nsis.Mitt;
import com.pelladex.videosupport.APart;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.Marshaller;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

public class SaveNsisHandler extends APart {

	@Execute
	public void execute(Shell shell, IRecipeMgr provider) {
		try {
			// get target directory
			DirectoryDialog fileD = new DirectoryDialog(shell, SWT.SAVE);
			fileD.setText("Indicare la directory dove salvare il file");
			String dir = fileD.open();
			if (dir == null)
				return;

			// set busy
			setBusy();

			// get nsis data
			List<Mitt> mitts = provider.getNsisData();
			// setup marshaller
			JAXBContext jc = JAXBContext.newInstance(Mitt.class);
			Marshaller marshaller = jc.createMarshaller();
			// Both formats use the default time zone and locale.
			DateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy");
			DateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

			// produce files
			for (Mitt mitt : mitts) {
				Path p = Paths.get(dir);
				// generate filename
				Calendar now = Calendar.getInstance();
				// Uses the first movement of the first destination. An empty destination or
				// movement list throws IndexOutOfBoundsException, which is reported by the catch
				// below. The name is the dd_MM_yyyy first date, the yyyyMMdd_HHmmss current time
				// and the sender id, joined by underscores, with .xml appended. now is read again
				// on each pass, so files from one run can carry different timestamps.
				Calendar firstDate = mitt.getDest().get(0).getMOV().get(0).getDTr().toGregorianCalendar();
				// the sender in the name: senders with the same first date get files of their own
				p = p.resolve(dateFormat.format(firstDate.getTime()) + "_" + timestampFormat.format(now.getTime()) + "_" + mitt.getIdMitt() + ".xml");
				marshaller.marshal(mitt, p.toFile());
			}

		} catch (Exception e) {
			showErrMsg(e, shell);
		} finally {
			setIdle();
		}
	}

}
