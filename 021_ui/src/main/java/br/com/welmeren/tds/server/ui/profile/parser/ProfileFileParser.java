/*
 * Reads a profiler log line by line and builds a FileProcessData holding executions grouped by
 * thread id, SQL statements and a count of non-blank lines. Lines count only between a BEGIN and
 * an END profiler marker. A BEGIN marker opens an Execution for the thread named on it, each CALL
 * line adds a CallFunction to that execution, and each FROM line after it attaches a FromCall to
 * the most recent call. An EXECUTE or PREPARE line opens an SQL record that a later COMMAND line
 * completes. After the whole file is read, processCalls regroups each thread's executions and lets
 * each one resolve its calls.
 */
package br.com.welmeren.tds.server.ui.profile.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Built only inside parse, so the per-parse state in the instance fields starts fresh each time.
 */
public final class ProfileFileParser {
	/**
	 * Set by processBeginProfiler only while it is null and cleared at an END marker, so one
	 * execution covers one BEGIN/END block.
	 */
	private Execution currentExecution = null;
	/**
	 * The latest CALL of the open block; FROM lines attach to it until the next CALL or the END
	 * marker.
	 */
	private CallFunction currentCall = null;
	/**
	 * The leading word boundary keeps the C inside a word like CALL from matching; "C 15" matches.
	 */
	private String regexCountCall = "\\bC\\s*[0-9]+\\b"; //$NON-NLS-1$
	private String regexLine = "LN\\s*[0-9]+"; //$NON-NLS-1$
	/**
	 * A decimal point is required, so "T 1.250" and "T -0.5" match but "T 3" does not.
	 */
	private String regexTime = "T\\s+(-)?[0-9]+\\.[0-9]+"; //$NON-NLS-1$
	private String regexSlowest = "M\\s+(-)?[0-9]+\\.[0-9]+"; //$NON-NLS-1$
	private String regexThread = "THREAD\\s*\\[[0-9]+\\]"; //$NON-NLS-1$
	private String regexMainAdvplProgram = "\\[program:\\s[0-9A-Za-z@\\_]+(\\.)?[0-9A-Za-z\\_]*"; //$NON-NLS-1$
	/**
	 * Group 1 is the caller name after FROM; the two [\w\-]+ parts mean the name needs at least
	 * two word characters.
	 */
	private String regexFrom = "(?:FROM)(?:\\s)+((\\#)?(\\%)?[\\w\\-]+(\\:)?(\\.)?[\\w\\-]+(\\#)?(\\$)?)"; //$NON-NLS-1$
	private String regexCall = "(?:CALL)(?:\\s)+((\\#)?(\\%)?[\\w\\-]+(\\:)?(\\.)?[\\w\\-]+(\\#)?(\\$)?)"; //$NON-NLS-1$

	/**
	 * Accepts upper or lower case and is used only to detect a call line; the name itself is taken
	 * with regexCall, which matches only uppercase CALL.
	 */
	private String regexIsCall = "(CALL|call)(\\s)+((\\#)?(\\%)?[\\w\\-]+)"; //$NON-NLS-1$
	private String regexSource = "\\(\\s*(#)?[0-9A-Za-z\\_]*(\\.)?(\\s)?[0-9A-Za-z\\_]*(#)?\\s*"; //$NON-NLS-1$
	/**
	 * Matches a "|" followed by a drive-letter path and ")", as in "|C:\src\inc.ch)".
	 */
	private String regexInclude = "\\|[0-9A-Za-z]:\\\\[0-9A-Za-z\\\\\\-]*(\\.)?[0-9A-Za-z]*\\)"; //$NON-NLS-1$
	private String regex4GLSource = "4gl source:\\s*[0-9A-Za-z\\_]*(\\.)?(\\s)?[0-9A-Za-z\\_]*\\s*"; //$NON-NLS-1$

	/**
	 * Thread id to executions in the order their blocks appear; processCalls later replaces each
	 * list with a regrouped one.
	 */
	private HashMap<Long, List<Execution>> threads = new HashMap<Long, List<Execution>>();

	private Pattern callFunctionPattern = Pattern.compile(regexCall);
	private Pattern isCallFunctionPattern = Pattern.compile(regexIsCall);
	private Pattern countCallPattern = Pattern.compile(regexCountCall);
	private Pattern timePattern = Pattern.compile(regexTime);
	private Pattern slowestPattern = Pattern.compile(regexSlowest);
	private Pattern fromfunctionPattern = Pattern.compile(regexFrom);
	private Pattern sourcePattern = Pattern.compile(regexSource);
	private Pattern includePattern = Pattern.compile(regexInclude);
	private Pattern linePattern = Pattern.compile(regexLine);
	private Pattern threadPattern = Pattern.compile(regexThread);
	private Pattern mainADVPLProgramPattern = Pattern.compile(regexMainAdvplProgram);
	private Pattern fourglSQLSourcePattern = Pattern.compile(regex4GLSource);
	private Pattern sqlLinePattern  =  Pattern.compile("line=[0-9]*"); //$NON-NLS-1$
	/**
	 * Static, so it is shared by all parser instances; parse sets it before reading and
	 * processCalls reads it.
	 */
	private static boolean isImportCodeblock = false;

	
	private ProfileFileParser() {
	}

	/**
	 * Returns null when the file cannot be opened; the stack trace is printed and nothing is
	 * thrown.
	 */
	public static FileProcessData parse(File file, boolean importCodeblock) {
		
		setImportDoceblock(importCodeblock);
		ProfileFileParser instance = new ProfileFileParser();
		FileProcessData ret = null;
		try (LineNumberReader reader = new LineNumberReader(new BufferedReader(new FileReader(file)))) {
			 ret = instance.parseReader(file.getAbsolutePath(), reader);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	private static void setImportDoceblock(boolean importCodeblock) {
		isImportCodeblock = importCodeblock;	
	}

	private FileProcessData parseReader(String fileName, LineNumberReader reader) {

		String line;
		int countLine = 0;

		FileProcessData returnData = new FileProcessData(fileName);

		try {
			boolean isSqlStatement = false;
			ExecucaoSQL sql = null;
			boolean blockProfiler = false;
			
			while ((line = reader.readLine()) != null) {
				// Blank lines are skipped before counting, so countLine counts only non-blank
				// lines, including those outside profiler blocks.
				if (line.trim().isEmpty()) {
					continue;
				}
				

				countLine++;

				// Checked before the block test so a BEGIN marker is seen anywhere.
				// processBeginProfiler reads the following lines itself, and those lines are not
				// counted.
				if (isBeginProfiler(line)) {
					processBeginProfiler(line, reader);
					blockProfiler = true;
					continue;
				}
			
				if (!blockProfiler) {
					continue;
				}

				// Clearing both references makes the next BEGIN create a new Execution instead of
				// extending this one.
				if (isEndProfiler(line)) {
					currentExecution = null;
					currentCall=null;
					blockProfiler = false;
					continue;
				}

				// A CALL is checked before FROM, so a line holding both is handled as a call.
				if (isCall(line)) {
					processCall(line, reader);
					continue;
				}

				if (isFromMemory(line)) {
					processFromMemory(line, reader);
					continue;
				}

				// There is no continue here: the line also falls through to the COMMAND check. The
				// next log line is read directly for the source and line, and it is not counted.
				if (isExecuteOrPrepare(line)) {
					sql = new ExecucaoSQL();
					sql.setVia(line.trim());
					isSqlStatement = true;
					getSource(sql, reader.readLine());
				}

				// For "NATIVE COMMAND: SELECT 1" the longer prefix is stripped first, giving
				// "SELECT 1". Stripping "COMMAND:" first would leave "NATIVE SELECT 1". An empty
				// command keeps the SQL record waiting for a later COMMAND line.
				if (isCommand(line) && isSqlStatement) {
					String command = line.replace("NATIVE COMMAND:", "").replace("COMMAND:", "").trim(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					if (command.equals("")) { //$NON-NLS-1$
						continue;
					}
					sql.setCommand(command);
					isSqlStatement = false;
					returnData.addSQLExecution(sql);
					sql = null;
					continue;
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Amarração das chamadas
		processCalls();
		// threads now holds the lists regrouped by processCalls.
		returnData.setExecutions(threads);
		returnData.setCountLines(countLine);
		return returnData;
	}

	private boolean isCommand(String line) {
		if (!(line.contains("COMMAND:")||line.contains("NATIVE COMMAND:"))) { //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		return true;
	}

	private boolean isExecuteOrPrepare(String line) {
		if (!(line.trim().equals("EXECUTE") || line.trim().equals("PREPARE"))) { //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		return true;
	}

	/**
	 * FROM lines that come before the first CALL of a block are dropped, because no call exists
	 * yet to attach them to.
	 */
	private void processFromMemory(String line, LineNumberReader reader) {
		if (this.currentCall != null) {
			this.currentCall.getFromCall().add(
					parseFrom(line, reader.getLineNumber()));
		}
	}

	private boolean isFromMemory(String line) {
		// indexOf greater than 0 means FROM at the very start of the line does not count, and
		// lines mentioning Memory are excluded.
		if (line.indexOf("FROM") > 0 && !line.contains("Memory")) { //$NON-NLS-1$ //$NON-NLS-2$
			return true;
		}
		return false;
	}

	private void processCall(String line, LineNumberReader reader) {
		if (this.currentExecution != null) {
			this.currentCall = parseCall(line,reader.getLineNumber());
			this.currentExecution.addCall(this.currentCall);
		}

	}

	private boolean isCall(String line) {
		Matcher mat = isCallFunctionPattern.matcher(line);
		return mat.find();
	}

	private boolean isBeginProfiler(String line) {
		if (!(line.contains("BEGIN 4GL PROFILER") //$NON-NLS-1$
				|| line.contains("BEGIN APP PROFILER") //$NON-NLS-1$
				|| line.contains("BEGIN JOB PROFILER"))) { //$NON-NLS-1$
			return false;
		}
		return true;
	}

	private boolean isEndProfiler(String line) {
		if (!(line.contains("END 4GL PROFILER") //$NON-NLS-1$
				|| line.contains("END APP PROFILER") //$NON-NLS-1$
				|| line.contains("END JOB PROFILER"))) { //$NON-NLS-1$
			return false;
		}
		return true;
	}

	/**
	 * Tries up to two following lines for the program name; if neither matches, the name stays
	 * null. A header without THREAD [n] gives a null thread id, which becomes a key in threads.
	 */
	private void processBeginProfiler(String line, LineNumberReader reader)
			throws IOException {
		String mainProgram = getMainProgram(reader);
		if (mainProgram == null) {
			mainProgram = getMainProgram(reader);
		}

		Long threadid = getThreadId(line);
		if (this.currentExecution == null) {
			this.currentExecution = new Execution(mainProgram, threadid);
			if (!threads.containsKey(threadid)) {
				this.threads.put(threadid, new ArrayList<Execution>());
			}
			List<Execution> lstTMP = threads.get(threadid);
			lstTMP.add(this.currentExecution);
		}
	}

	/**
	 * For "4gl source: prog.4gl line=120" this sets the source file to "prog.4gl" and the line to
	 * 120; each part is set only if found.
	 */
	private void getSource(ExecucaoSQL retorno, String readLine) {
		Matcher source = fourglSQLSourcePattern.matcher(readLine);
		Matcher line = sqlLinePattern.matcher(readLine);
		if (source.find()) {
			retorno.setSourceFile(source.group().replace("4gl source:", "").trim()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (line.find()){
			retorno.setLine(Long.parseLong(line.group().replace("line=", "").trim())); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * "[program: ABC.x" gives "ABC.x"; the line read is consumed even when it does not match.
	 */
	private String getMainProgram(BufferedReader reader) throws IOException {
		String line = reader.readLine();
		if (line == null) {
			return null;
		}
		Matcher mat = mainADVPLProgramPattern.matcher(line);
		if (mat.find()) {
			return mat.group().replace("[program:", "").trim(); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return null;
	}

	/**
	 * "THREAD [1234]" gives 1234; without a match it returns null.
	 */
	private Long getThreadId(String line) {
		Matcher mat = this.threadPattern.matcher(line);
		if (mat.find()) {
			String replaced = mat.group().replace("THREAD", ""); //$NON-NLS-1$ //$NON-NLS-2$
			replaced = replaced.replace("[", ""); //$NON-NLS-1$ //$NON-NLS-2$
			replaced = replaced.replace("]", ""); //$NON-NLS-1$ //$NON-NLS-2$
			return Long.parseLong(replaced.trim());
		}
		return null;
	}

	private FromCall parseFrom(String line, int logLine) {

		String sourceFunction = getFromFunctionName(line);

		// Executing 4GL main program
		String sourceFile = getSourceName(line);

		// Includes File
		String includeSource = getIncludeName(line);

		// Contador de calls
		Long countCall = getCountCall(line);

		// Tempo Total
		BigDecimal totalTime = getTotalTime(line);

		// Tempo Total do mais demorado.
		BigDecimal maxTime = getSlowestTime(line);

		Long lineNumber = getLineNumber(line);

		return new FromCall(sourceFunction, sourceFile, includeSource,
				lineNumber, countCall, totalTime, maxTime, logLine);

	}

	private String getFromFunctionName(String line) {
		Matcher mat = this.fromfunctionPattern.matcher(line);
		if (mat.find()) {
			String group = mat.group(1);
			return group.trim();
		}
		return null;
	}

	/**
	 * Unlike parseFrom, no LN value is read here; lineNumber is the position in the log file.
	 */
	private CallFunction parseCall(String line, int lineNumber) {
		// busca as caracteristicas de um Call

		// Function que será executada
		String function = getCallFunctionName(line);

		// Executing 4GL main program
		String mainSource = getSourceName(line);

		// Includes File
		String includeSource = getIncludeName(line);

		// Contador de calls
		Long countCall = getCountCall(line);

		// Tempo Total
		BigDecimal totalTime = getTotalTime(line);

		// Tempo Total do mais demorado.
		BigDecimal slowestTime = getSlowestTime(line);

		return new CallFunction(function, mainSource, includeSource,
				countCall, totalTime, slowestTime, lineNumber);
	}

	private String getIncludeName(String line) {
		Matcher mat = this.includePattern.matcher(line);
		if (mat.find()) {
			String replaced = mat.group().replace("(", ""); //$NON-NLS-1$ //$NON-NLS-2$
			replaced = replaced.replace(")", ""); //$NON-NLS-1$ //$NON-NLS-2$
			replaced = replaced.replace("|", "").trim(); //$NON-NLS-1$ //$NON-NLS-2$
			return replaced;
		}
		return null;
	}

	/**
	 * Takes the text after the first "(", so "(MAIN.PRW |C:\inc.ch)" gives "MAIN.PRW".
	 */
	private String getSourceName(String line) {
		Matcher mat = this.sourcePattern.matcher(line);
		if (mat.find()) {
			String replaced = mat.group().replace("(", ""); //$NON-NLS-1$ //$NON-NLS-2$
			replaced = replaced.replace(")", "").trim(); //$NON-NLS-1$ //$NON-NLS-2$
			return replaced;
		}
		return null;
	}

	private String getCallFunctionName(String line) {
		Matcher mat = callFunctionPattern.matcher(line);
		if (mat.find()) {
			String group = mat.group(1);
			return group.trim();
		}
		return null;
	}

	/**
	 * Runs in two passes: first every thread's list is regrouped, then every execution resolves
	 * its calls.
	 */
	private void processCalls() {
		for (Long tid : threads.keySet()) {
			List<Execution> execucaoSemRaiz = new ArrayList<Execution>();
			List<Execution> execucaoComRaiz = new ArrayList<Execution>();

			List<Execution> executions = threads.get(tid);
			for (Execution e : executions) {
				// Verifica se o execution tem raiz; os calls das execuções
				// sem raiz são amarrados nas execuções com raiz.
				e.determinaRaiz(isImportCodeblock );

				// determinaRaiz runs on this execution with the import flag before hasRaiz is
				// read.
				if (e.hasRaiz()) {
					execucaoComRaiz.add(e);
				} else {
					execucaoSemRaiz.add(e);
				}
			}

			if ((execucaoComRaiz != null) && (execucaoComRaiz.size() > 0)) {
				// put replaces the value of a key that already exists, which is not a structural
				// change, so iterating keySet stays valid.
				threads.put(tid, execucaoComRaiz);
				for (Execution er : execucaoComRaiz) {
					for (Execution esr : execucaoSemRaiz) {
						// Every rooted execution receives the calls of every unrooted one. With 2
						// rooted and 3 unrooted executions, that is 6 addCall calls, and each
						// unrooted set ends up in both rooted executions.
						er.addCall(esr.getAllCalls());
					}
				}

			} else {
				// With no rooted execution, the list holds every execution of the thread.
				threads.put(tid, execucaoSemRaiz);
			}
		}

		for (Long tid : threads.keySet()) {
			List<Execution> executions = threads.get(tid);
			for (Execution e : executions) {
				e.processCalls();
			}
		}

	}

	/**
	 * "LN 42" gives 42.
	 */
	private Long getLineNumber(String line) {
		Matcher mat = this.linePattern.matcher(line);
		if (mat.find()) {
			return Long.parseLong(mat.group().replace("LN", "").trim());
		}
		return null;
	}

	private BigDecimal getTotalTime(String line) {
		Matcher mat = this.timePattern.matcher(line);
		if (mat.find()) {
			return new BigDecimal(mat.group().replace("T", "").trim());
		}
		return null;
	}

	/**
	 * "M 0.250" gives 0.250, with the same format rules as getTotalTime.
	 */
	private BigDecimal getSlowestTime(String line) {
		Matcher mat = this.slowestPattern.matcher(line);
		if (mat.find()) {
			return new BigDecimal(mat.group().replace("M", "").trim());
		}
		return null;
	}

	private Long getCountCall(String line) {
		Matcher mat = this.countCallPattern.matcher(line);
		Long count = null;
		while (mat.find()) {
			// Example: "C 15" gives 15. The last match on the line is used, since the count
			// follows the function and source names.
			count = Long.parseLong(mat.group().replace("C", "").trim());
		}
		// Returns null when no count is present; FromCall.getCountCall then reports 0.
		return count;
	}

}
