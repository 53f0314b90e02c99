/*
 * Coverage session model that saves itself through SessionDao and SourceProcessDao obtained from
 * CoverageCore; each public persistence method opens the default database connection first.
 * Besides insert, update and cascading delete, it computes a coverage percentage for each source
 * process and their average. It can also merge other sessions into itself. It saves itself as a
 * merged session and creates one source process per resource found in the old sessions. It then
 * copies their distinct traced lines, deletes the old sessions and recalculates coverage.
 */
package br.com.welmeren.tds.debug.coverage.model;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.dao.SessionDao;
import br.com.welmeren.tds.debug.coverage.dao.SourceProcessDao;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Classe que representa uma análise de cobertura de código. Essa análise é
 * resultado de execução da aplicação.
 */
public class CoverageSession {

	/**
	 * Stays -1 until insertWithoutCommit stores the id generated by SessionDao; every lookup,
	 * update and delete in this class is keyed by it.
	 */
	private int id = -1;
	private Date startDate;
	private Date endDate;
	private String executionParams = "";
	private boolean merged;
	private String serverName = "";
	private String serverAddress = "";
	private int serverPort = -1;
	private String environmentName = "";
	/**
	 * Mean of the per-process percentages on a percent scale, written by updateCoveragePercentage.
	 */
	private double averageCoverage = 0;

	public final int getId() {
		return this.id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final Date getStartDate() {
		return this.startDate;
	}

	public final void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public final Date getEndDate() {
		return this.endDate;
	}

	public final void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public final String getExecutionParams() {
		return this.executionParams;
	}

	public final void setExecutionParams(String executionParams) {
		this.executionParams = executionParams;
	}

	public final boolean isMerged() {
		return this.merged;
	}

	public final void setMerged(boolean merged) {
		this.merged = merged;
	}

	public final String getServerName() {
		return this.serverName;
	}

	public final void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public final String getServerAddress() {
		return this.serverAddress;
	}

	public final void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public final int getServerPort() {
		return this.serverPort;
	}

	public final void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public final String getEnvironmentName() {
		return this.environmentName;
	}

	public final void setEnvironmentName(String environmentName) {
		this.environmentName = environmentName;
	}

	public final void setAverageCoverage(double averageCoverage) {
		this.averageCoverage = averageCoverage;
	}

	public final double getAverageCoverage() {
		return this.averageCoverage;
	}

	/**
	 * Each source process of the session is deleted before the session row; the return value is
	 * whatever SessionDao.deleteById returns.
	 */
	public final int deleteWithoutCommit() throws IOException {
		openDBConnection();

		SourceProcessDao sourceProcessDao = getSourceProcessDao();
		Collection<CoverageSourceProcess> sourceProcesses = sourceProcessDao.selectBySessionId(getId());

		for (CoverageSourceProcess coverageSourceProcess : sourceProcesses) {
			coverageSourceProcess.deleteWithoutCommit();
		}

		SessionDao sessionDao = getSessionDao();
		return sessionDao.deleteById(getId());
	}

	public final List<CoverageSourceProcess> getAllSourceProcesses() throws IOException {
		openDBConnection();

		SourceProcessDao sourceProcessDao = getSourceProcessDao();
		return sourceProcessDao.selectBySessionId(getId());
	}

	public final int getSourceProcessCount() throws IOException {
		openDBConnection();

		SourceProcessDao sourceProcessDao = getSourceProcessDao();
		return sourceProcessDao.selectCountFromSession(getId());
	}

	public final void insertWithoutCommit() throws ClassNotFoundException, IOException {
		openDBConnection();
		SessionDao sessionDao = getSessionDao();
		int id = sessionDao.insert(this, false);
		this.setId(id);
	}

	public final void update() throws IOException {
		openDBConnection();
		SessionDao sessionDao = getSessionDao();
		sessionDao.update(this.getId(), this);
	}

	/**
	 * A process whose percentage throws is left out of the average, but one that fails only in
	 * update() is still counted because processCount is incremented first. Example: percentages 25
	 * and 75 give an average of 50; no processes give 0.
	 */
	public final void updateCoveragePercentage() throws IOException {
		openDBConnection();

		Collection<CoverageSourceProcess> sourceProcesses = getAllSourceProcesses();

		int processCount = 0;
		double percentageSum = 0;
		double percentage;
		for (CoverageSourceProcess sourceProcess : sourceProcesses) {
			try {
				percentage = calculateCoveragePercentage(sourceProcess);
				processCount++;
				percentageSum += percentage;
				sourceProcess.setCoveragePercent(percentage);
				sourceProcess.update();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		double average = 0;
		if (processCount > 0) {
			average = percentageSum / processCount;
		}
		this.setAverageCoverage(average);
		this.update();
	}

	/**
	 * @param sessionsCollection
	 *            O método adiciona todos os traces das sessões passadas a esta
	 *            sessão.
	 * @throws IOException
	 */
	public final void merge(Collection<CoverageSession> sessionsCollection) throws IOException {
		// Order matters: setMergedData inserts this session first so it has an id for the new
		// source processes, traces are copied before deleteOldSessions removes the old processes
		// they are read from, and coverage is recalculated last over the merged data.
		try {
			openDBConnection();

			setMergedData();
			List<CoverageSourceProcess> allOldSourceProcesses = mergeSourceProcess(sessionsCollection);

			mergeTraces(allOldSourceProcesses);
			deleteOldSessions(sessionsCollection);

			updateCoveragePercentage();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Wraps ClassNotFoundException and SQLException as IOException so callers handle one checked
	 * exception type.
	 */
	private void openDBConnection() throws IOException {
		try {
			CoverageCore.getInstance().openDefaultDbConnection();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		} catch (SQLException e) {
			throw new IOException(e);
		}
	}

	private SessionDao getSessionDao() {
		return CoverageCore.getInstance().getSessionDao();
	}

	private SourceProcessDao getSourceProcessDao() {
		return CoverageCore.getInstance().getSourceProcessDao();
	}

	/**
	 * Keyed by resource id, so when several old sessions hold a process for the same resource only
	 * the last one met survives and supplies the cyclomatic and non-steppable counts. Example:
	 * sessions A and B both with a process for resource 7 give one map entry, taken from B. The
	 * full list of old processes is still returned so that every trace can be copied.
	 */
	private List<CoverageSourceProcess> mergeSourceProcess(Collection<CoverageSession> sessionsCollection) throws IOException {
		Map<Integer, CoverageSourceProcess> exclusiveResourceMap = new HashMap<Integer, CoverageSourceProcess>();
		CoverageSourceProcess sourceProcess;
		List<CoverageSourceProcess> sourceProcessesList;
		List<CoverageSourceProcess> allOldSourceProcesses = new ArrayList<CoverageSourceProcess>();
		for (CoverageSession coverageSession : sessionsCollection) {
			sourceProcessesList = coverageSession.getAllSourceProcesses();
			allOldSourceProcesses.addAll(sourceProcessesList);

			for (CoverageSourceProcess coverageSourceProcess : sourceProcessesList) {
				sourceProcess = coverageSourceProcess;
				exclusiveResourceMap.put(sourceProcess.getResourceId(), coverageSourceProcess);
			}
		}
		createNewSourceProcesses(exclusiveResourceMap);

		return allOldSourceProcesses;
	}

	private void createNewSourceProcesses(Map<Integer, CoverageSourceProcess> exclusiveResourceMap) throws IOException {
		try {
			Set<Integer> keySet = exclusiveResourceMap.keySet();
			CoverageSourceProcess oldSourceProcess;
			CoverageSourceProcess newSourceProcess;
			for (Integer resourceId : keySet) {
				oldSourceProcess = exclusiveResourceMap.get(resourceId);
				CoverageResource resource = oldSourceProcess.getResource();

				// Registered against this session, whose id setMergedData has already set.
				newSourceProcess = new CoverageSourceProcess().registerSourceProcess(this, resource);
				newSourceProcess.setCyclomatic(oldSourceProcess.getCyclomatic());
				newSourceProcess.setNonSteppableLineCount(oldSourceProcess.getNonSteppableLineCount());
				newSourceProcess.update();
			}
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Pairs every old process with the new process for the same resource id, so traces from all
	 * old sessions reach the merged process, not just those of the process kept in the map.
	 */
	private void mergeTraces(List<CoverageSourceProcess> allOldSourceProcesses) throws IOException {
		List<CoverageSourceProcess> newSourceProcesses = getAllSourceProcesses();

		for (CoverageSourceProcess oldSourceProcess : allOldSourceProcesses) {
			for (CoverageSourceProcess newSourceProcess : newSourceProcesses) {
				if (oldSourceProcess.getResourceId() == newSourceProcess.getResourceId()) {
					createTracesForNewSourceProcess(newSourceProcess, oldSourceProcess);
				}
			}
		}
	}

	private void createTracesForNewSourceProcess(CoverageSourceProcess newSourceProcess, CoverageSourceProcess oldSourceProcess) throws IOException {
		List<CoverageTrace> oldTracedLines;
		CoverageTrace trace;
		oldTracedLines = oldSourceProcess.getAllTracedLines();
		for (CoverageTrace oldTrace : oldTracedLines) {
			// Lines already traced on the new process are skipped, so a line covered in several
			// old sessions is stored once. Example: old traces {3, 5} and {5, 9} give new traces
			// 3, 5 and 9. Each copied trace gets the current time, not the original one.
			boolean found = CoverageTrace.traceAlreadyExists(newSourceProcess, oldTrace.getLine());
			if (!found) {
				try {
					trace = new CoverageTrace();
					trace.registerTrace(newSourceProcess, oldTrace.getLine(), new Date());
				} catch (ClassNotFoundException e) {
					throw new IOException(e);
				}
			}
		}
	}

	private void deleteOldSessions(Collection<CoverageSession> sessionsCollection) throws IOException {
		for (CoverageSession oldCoverageSession : sessionsCollection) {
			oldCoverageSession.deleteWithoutCommit();
		}
	}

	/**
	 * Sets the start date to now, marks the session as merged with server name, address and
	 * environment from Messages and port 0, then inserts it to obtain the id used for the rest of
	 * the merge.
	 */
	private void setMergedData() throws ClassNotFoundException, IOException {
		this.setStartDate(new Date());
		this.setMerged(true);
		this.setEnvironmentName(Messages.CoverageSession_4);
		this.setServerAddress(Messages.CoverageSession_5);
		this.setServerName(Messages.CoverageSession_6);
		this.setServerPort(0);
		insertWithoutCommit();
	}

	/**
	 * @param sourceProcess
	 * @return Calcula o percentual de cobertura baseado na quantidade de linhas
	 *         cobertas e não cobertas.
	 * @throws IOException
	 */
	private double calculateCoveragePercentage(CoverageSourceProcess sourceProcess) throws IOException {
		// Divides traced lines by the resource's valid coverage line count; a count of 0 or the -1
		// default yields 0 instead of dividing by zero. Example: 10 traced of 40 valid lines gives
		// 25.0.
		CoverageResource resource = sourceProcess.getResource();
		int lineCount = resource.getValidCoverageLineCount();
		int traceCount = sourceProcess.getNumberOfLinesTraced();

		double percentage = 0;
		if (lineCount > 0) {
			percentage = (100.0 * traceCount) / lineCount;
		}
		return percentage;
	}

}
