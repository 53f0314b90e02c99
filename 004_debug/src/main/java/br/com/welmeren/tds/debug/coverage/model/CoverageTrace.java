package br.com.welmeren.tds.debug.coverage.model;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.dao.TraceDao;
import br.com.welmeren.tds.io.DebugHelper;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Representa o rastro de execução de uma linha de um processo
 *
 */
public class CoverageTrace {
	/** id do trace */
	private int id = -1;
	/** id do processo ao qual o trace pertence */
	private int sourceProcessId = -1;
	/** data de execução do trace */
	private Date executionDate;
	/** número da linha referente ao trace */
	private int line = -1;
	/** indica se o trace está completo e pode ser usado no cálculo da cobertura */
	private boolean complete = true;

	/**
	 * Retorna o id referente ao trace
	 * @return id referente ao trace
	 */
	public final int getId() {
		return id;
	}

	/**
	 * Define o id referente ao trace
	 * @param id o id referente ao trace
	 */
	public final void setId(final int id) {
		this.id = id;
	}

	/**
	 * Retorna o id do processo ao qual o trace pertence
	 * @return id do processo ao qual o trace pertence
	 */
	public final int getSourceProcessId() {
		return sourceProcessId;
	}

	/**
	 * Define o id do processo ao qual o trace pertence
	 * @param sourceProcessId o id do processo ao qual o trace pertence
	 */
	public final void setSourceProcessId(final int sourceProcessId) {
		this.sourceProcessId = sourceProcessId;
	}

	/**
	 * Retorna a data de execução do trace
	 * @return data de execução do trace
	 */
	public final Date getExecutionDate() {
		return executionDate;
	}

	/**
	 * Define a data de execução do trace 
	 * @param executionDate a data de execução do trace 
	 */
	public final void setExecutionDate(final Date executionDate) {
		this.executionDate = executionDate;
	}

	/**
	 * Retorna o número da linha do trace
	 * @return número da linha do trace
	 */
	public final int getLine() {
		return line;
	}

	/**
	 * Define o número da linha do trace
	 * @param line o número da linha do trace
	 */
	public final void setLine(final int line) {
		this.line = line;
	}

	/**
	 * Retorna um valor booleano que representa se o trace está completo ou não
	 * @return valor booleano que representa se o trace está completo ou não
	 */
	public final boolean isComplete() {
		return complete;
	}

	/**
	 * Define um valor booleano que representa se o trace está completo ou não
	 * @param complete valor booleano que representa se o trace está completo ou não
	 */
	public final void setComplete(final boolean complete) {
		this.complete = complete;
	}

	private TraceDao getTraceDao() {
		return CoverageCore.getInstance().getTraceDao();
	}

	/**
	 * Registra um novo trace
	 * @param process processo ao qual será relacionado o trace
	 * @param sourceLine numero da linha refrente ao trace
	 * @param registrationDate data de registro do trace
	 * @throws ClassNotFoundException se ocorrer algum problema de acesso à classes
	 */
	public final void registerTrace(
			final CoverageSourceProcess process,
			final int sourceLine,
			final Date registrationDate) throws ClassNotFoundException {

		// At most one trace per process and line is inserted. Later executions of the same line
		// are not stored, so the first registration date is the one kept.
		if (!traceAlreadyExists(process, sourceLine)) {
			DebugHelper.log("Registrando TRACE: " + process.getName()
					+ " - " + sourceLine);
			// The receiver is left untouched; a new object is filled and inserted instead.
			final CoverageTrace trace = new CoverageTrace();
			trace.setExecutionDate(registrationDate);
			trace.setLine(sourceLine);
			trace.setSourceProcessId(process.getId());
			trace.setComplete(true);
			final TraceDao dao = getTraceDao();
			// No connection is opened here, and the insert is not committed. The caller must
			// already have a connection open, as CoverageSourceProcess.registerSourceProcess does
			// before any trace is registered.
			final int id = dao.insert(trace, false);
			trace.setId(id);
		}
	}

	/**
	 * valida se um trace já existe para o processo de dada linha
	 *
	 * @param process processo alvo a ser verificado
	 * @param line linha em questão
	 * @return true se existir pelo menos um trace
	 */
	public static final boolean traceAlreadyExists(
			final CoverageSourceProcess process,
			final int line) {
		final TraceDao dao = CoverageCore.getInstance().getTraceDao();
		final List<CoverageTrace> traceList = dao.selectBySourceProcessAndLine(process.getId(), line);
		// A null result and an empty list both count as no trace.
		return ((traceList != null) && !traceList.isEmpty());
	}

	/**
	 * Deleta o trace atual sem realizar commit
	 * @throws IOException caso ocorra algum erro de acesso a banco de dados
	 */
	public void deleteWithoutCommit() throws IOException {
		final TraceDao dao = getTraceDao();
		// Deletes by this object's id, which is -1 unless it was set from the database.
		dao.deleteById(getId());
	}
}
