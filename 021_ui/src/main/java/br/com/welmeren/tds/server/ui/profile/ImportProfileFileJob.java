/*
 * Parses a chosen log file into profile data, hands the result to the UI plugin, then saves it to
 * the database through a DAO while reporting progress. The codeblock flag given at construction
 * goes to both the parser and the DAO, so both steps use the same mode. Parsing must come first,
 * since registration and saving both consume its result.
 */
package br.com.welmeren.tds.server.ui.profile;

import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.server.ui.profile.dao.ArquivoExecucaoDAO;
import br.com.welmeren.tds.server.ui.profile.parser.FileProcessData;
import br.com.welmeren.tds.server.ui.profile.parser.ProfileFileParser;
import br.com.welmeren.tds.startup.db.DatabaseConnectionFactory;

import java.io.File;
import java.sql.SQLException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;

public class ImportProfileFileJob extends Job {

	private File file;
	private Boolean isImportCodeblock = false;

	public ImportProfileFileJob(final String name, final File f, final boolean isImportCodeblock) {
		super(name);

		this.file = f;
		// Marks the job as started by the user, so Eclipse treats it as user-facing work.
		setUser(true);
		this.isImportCodeblock = isImportCodeblock;
	}

	@Override
	protected IStatus run(final IProgressMonitor monitor) {
		monitor.beginTask("Processando arquivo de log", 3);

		SubMonitor subMonitor = SubMonitor.convert(monitor, 100);
		try {
			subMonitor.worked(10);
			FileProcessData ret = ProfileFileParser.parse(this.file, this.isImportCodeblock);
			subMonitor.worked(30);
			ServerUIActivator.getDefault().addFileLogData(ret);

			// Only the save step's ClassNotFoundException and SQLException become an ERROR status
			// carrying the exception. By then the parsed data has already been added to the
			// plugin, so a failed save leaves it registered in memory.
			try {
				subMonitor.worked(60);
				DatabaseConnectionFactory connFactory = DatabaseConnectionFactory.getInstance();
				new ArquivoExecucaoDAO(connFactory, this.isImportCodeblock).save(ret);
				subMonitor.worked(90);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return new Status(IStatus.ERROR, getClass().getName(), e.getMessage(), e);
			} catch (SQLException e) {
				e.printStackTrace();
				return new Status(IStatus.ERROR, getClass().getName(), e.getMessage(), e);
			}

		} finally {
			// Runs on every exit, including the early error returns, so the monitor is always
			// closed.
			subMonitor.done();
		}

		return Status.OK_STATUS;
	}

}
