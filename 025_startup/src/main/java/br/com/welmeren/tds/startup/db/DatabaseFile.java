/*
 * Holds a database file path and gives the owner read, write and execute rights on it. The
 * constructor first creates any missing parent folders, then sets those rights on an existing file
 * that lacks any of them and shows a warning if that fails. grantUserFileAccess repeats the file
 * check later but logs the warning instead of showing it.
 */
package br.com.welmeren.tds.startup.db;

import br.com.welmeren.tds.startup.Messages;
import br.com.welmeren.tds.startup.StartupActivator;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

public class DatabaseFile {

	private Path databasePath;
	private TdsLogging log;

	public DatabaseFile(Path path) {
		this(path, TdsLogging.getDefault());
	}

	public DatabaseFile(Path path, TdsLogging log) {
		this.databasePath = path;
		this.log = log;

		createDatabaseDirectoriesIfDoesntExist();
		
		if (databaseExists() && !isDatabaseAccessGranted()) {
			if (!giveFullAccessToFile()) {
				this.log.showWarning(StartupActivator.PLUGIN_ID, String.format(Messages.DatabaseFile_0, databasePath.toString()));
			}
		}
	}
	
	public Path getDatabasePath() {
		return databasePath;
	}
	
	private void createDatabaseDirectoriesIfDoesntExist() {
		// A path with no parent skips this step. Folders created here get owner rights too, and a
		// failure gives the same warning as the file does.
		if (databasePath.getParent() != null && !Files.exists(databasePath.getParent(), LinkOption.NOFOLLOW_LINKS)) {
			try {
				Files.createDirectories(databasePath.getParent());
				if (!giveFullAccessToFile(databasePath.getParent())) {
					this.log.showWarning(StartupActivator.PLUGIN_ID, String.format(Messages.DatabaseFile_0, databasePath.toString()));
				}
			} catch (IOException e) {
				this.log.showError(StartupActivator.PLUGIN_ID, String.format(Messages.DatabaseFile_4, databasePath.getParent()));
				e.printStackTrace();
			}
		}
	}
	
	public boolean databaseExists() {
		return Files.exists(databasePath, LinkOption.NOFOLLOW_LINKS);
	}
	
	private boolean isDatabaseAccessGranted() {
		File file = new File(databasePath.toString());
		
		if (file.canExecute() && file.canRead() && file.canWrite()) {
			return true;
		}
		
		return false;
	}
	
	protected boolean giveFullAccessToFile() {
		return giveFullAccessToFile(databasePath);
	}
	
	protected boolean giveFullAccessToFile(Path path) {
		File file = new File(path.toString());
		
		// The && chain stops at the first setter that returns false, so later rights are not tried
		// after one fails; the second argument limits each right to the owner.
		if (file.setReadable(true, true) && file.setWritable(true, true) && file.setExecutable(true, true)) {
			return true;
		}
		
		return false;
	}
	
	public void grantUserFileAccess() {
		if (databaseExists() && !isDatabaseAccessGranted()) {
			if (!giveFullAccessToFile()) {
				log.logWarning(String.format(Messages.DatabaseFile_0, databasePath.toString()));
			}
		}
	}
}
