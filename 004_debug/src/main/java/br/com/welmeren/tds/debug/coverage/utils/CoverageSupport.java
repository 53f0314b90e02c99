package br.com.welmeren.tds.debug.coverage.utils;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.dao.SessionDao;
import br.com.welmeren.tds.debug.coverage.model.CoverageResource;
import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;

/**
 * Database-backed lookups of coverage sessions, plus mapping of source processes to their
 * resources and workspace files.
 */
public class CoverageSupport {
	
	/**
	 * Returns the list of all session stored in database.
	 * 
	 * @return list of all session stored in database.
	 * @throws IOException database exception
	 */
	public final List<CoverageSession> getAllSessions() throws IOException {
		// The default connection is opened before every lookup, and the tables a fresh database lacks are
		// made; driver and SQL failures reach the caller as IOException.
		openDbConnection();
		CoverageCore.getInstance().createAllTables();
		SessionDao sessionDao = CoverageCore.getInstance().getSessionDao();
		return sessionDao.selectAll(CoverageSession.class);
	}

		/**
	 * Returns a session of coverage test stored in database by id.
	 * 
	 * @param sessionId - id of session
	 * @return session of coverage test stored in database by id or null.
	 * @throws IOException database exception
	 */
	public final CoverageSession getSession(int sessionId) throws IOException {
		openDbConnection();
		SessionDao sessionDao = CoverageCore.getInstance().getSessionDao();
		return sessionDao.selectPrimaryKey(sessionId, CoverageSession.class);
	}


	/**
	 * Returns a list of {@link CoverageResource} to which each 
	 * {@link CoverageSourceProcess} is associate.
	 * 
	 * @param sourceProcessList - list of sources process
	 * @return list of resources to which each source process is associate
	 * @throws IOException database exception
	 */
	public final List<CoverageResource> getCoverageResources(List<CoverageSourceProcess> sourceProcessList) throws IOException{
		CoverageResource resource;
		List<CoverageResource> resourceList;
		
		resourceList = new ArrayList<CoverageResource>();
		// No database access happens here. Order is kept, one entry per source process, and null
		// resources are added as they are.
		for(CoverageSourceProcess sourceProcess : sourceProcessList){
			resource = sourceProcess.getResource();
			resourceList.add(resource);
		}
		return resourceList;
	}
	
	/**
	 * Opens the database.
	 * @throws IOException database exception
	 */
	private void openDbConnection() throws IOException {
		try {
			// Both driver-loading and SQL failures are wrapped with their cause, so callers handle
			// a single exception type.
			CoverageCore.getInstance().openDefaultDbConnection();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		} catch (SQLException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Returns the IFile associate to source process.
	 * 
	 * @param sourceProcess - source process
	 * @return IFile associate to source process
	 * @throws IOException database exception
	 */
	public final IFile getSourceFile(CoverageSourceProcess sourceProcess) throws IOException{
		IFile file;
		CoverageResource resource;
		Path path;
		
		file = null;
		resource = sourceProcess.getResource();
		// Without a resource the result is null. The full name is taken as a path relative to the
		// workspace root, and getFile returns a handle without checking that the file exists.
		if(resource != null){
			path = new Path(resource.getFullName());
			file = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
		}
		return file;
	}
	    
}
