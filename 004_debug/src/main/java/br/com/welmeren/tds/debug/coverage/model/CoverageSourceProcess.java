package br.com.welmeren.tds.debug.coverage.model;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.dao.ResourceDao;
import br.com.welmeren.tds.debug.coverage.dao.SessionDao;
import br.com.welmeren.tds.debug.coverage.dao.SourceProcessDao;
import br.com.welmeren.tds.debug.coverage.dao.TraceDao;
import br.com.welmeren.tds.workbench.TdsUtils;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * Classe que representa um processo de execução das linhas de um arquivo fonte
 *
 */
public class CoverageSourceProcess {
	/** id do processo */
	private int id = -1;
	/** id da sessão que possui o processo */
	private int sessionId = -1;
	/** id do recurso (source file) que é responsável pelo processo */
	private int resourceId = -1;
	/** nome (path fonte) do processo */
	private String name = "defaultName"; //$NON-NLS-1$
	/** complexidade ciclomática do processo */
	private int cyclomatic = -1;
	/** porcentagem de cobertura atual do processo */
	private double coveragePercent = 0.0;
	/** linhas não identificadas como válidas pelo internal lexer */
	private int nonSteppableLineCount;

	/**
	 * Retorna a complexidade ciclomática do processo
	 * @return a complexidade ciclomática do processo
	 */
	public final int getCyclomatic() {
		return cyclomatic;
	}

	/**
	 * Define a complexidade ciclomática do processo
	 * @param cyclomatic a complexidade ciclomática do processo
	 */
	public final void setCyclomatic(int cyclomatic) {
		this.cyclomatic = cyclomatic;
	}

	/**
	 * Retorna o nome (path fonte) do processo
	 * @return nome (path fonte) do processo
	 */
	public final String getName() {
		return name;
	}

	/**
	 * define o nome (path fonte) do processo
	 * @param name o nome (path fonte) do processo
	 */
	public final void setName(final String name) {
		this.name = name;
	}

	/**
	 * Retorna o id do recurso (source file) que é responsável pelo processo
	 * @return id do recurso (source file) que é responsável pelo processo
	 */
	public final int getResourceId() {
		return resourceId;
	}

	/**
	 * Define o id do recurso (source file) que é responsável pelo processo
	 * @param resourceId id do recurso (source file) que é responsável pelo processo
	 */
	public final void setResourceId(final int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * Retorna o id da sessão que possui o processo
	 * @return id da sessão que possui o processo
	 */
	public final int getSessionId() {
		return sessionId;
	}

	/**
	 * define o id da sessão que possui o processo
	 * @param sessionId parâmetro id da sessão que possui o processo
	 */
	public final void setSessionId(final int sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Retorna o id do processo
	 * @return id do processo
	 */
	public final int getId() {
		return id;
	}

	/**
	 * define o id do processo
	 * @param id parâmetro id do processo
	 */
	public final void setId(final int id) {
		this.id = id;
	}

	/**
	 * Retorna a porcentagem de cobertura atual do processo
	 * @return porcentagem de cobertura atual do processo
	 */
	public final double getCoveragePercent() {
		return coveragePercent;
	}

	/**
	 * define a porcentagem de cobertura atual do processo
	 * @param coveragePercent parâmetro porcentagem de cobertura
	 */
	public final void setCoveragePercent(final double coveragePercent) {
		this.coveragePercent = coveragePercent;
	}

	/**
	 * define o número de linhas não contabilizadas como lineStepable pelo internal lexer
	 * @param nonSteppableLineCount número de linhas não contabilizadas como lineStepable pelo internal lexer
	 */
	public final void setNonSteppableLineCount(final int nonSteppableLineCount) {
		this.nonSteppableLineCount = nonSteppableLineCount;
	}

	/**
	 * retorna o número de linhas não contabilizadas como lineStepable pelo internal lexer
	 * @return o número de linhas não contabilizadas como lineStepable pelo internal lexer
	 */
	public final int getNonSteppableLineCount() {
		return nonSteppableLineCount;
	}

	/**
	 * deleta o processo e todas suas linhas sem realizar commit
	 * @return resultado da exclusão retornado pelo DAO.
	 * @throws IOException casp ocorra algum erro na operação de banco de dados.
	 */
	public final int deleteWithoutCommit() throws IOException {
		// Each database method opens the default connection itself, so none depends on an earlier
		// call having opened it.
		openDBConnection();
		// Traces go first so no trace is left holding the id of a deleted process. Both deletions
		// stay pending until someone commits.
		deleteTracesWithoutCommit();
		final SourceProcessDao dao = CoverageCore.getInstance().getSourceProcessDao();
		return dao.deleteById(getId());
	}

	/**
	 * Deleta todos as linhas de execução do processo sem dar commit
	 * @return resultado da exclusão retornado pelo DAO.
	 * @throws IOException caso ocorra algum erro de acesso a banco de dados
	 */
	public final int deleteTracesWithoutCommit() throws IOException {
		openDBConnection();
		final TraceDao dao = CoverageCore.getInstance().getTraceDao();
		return dao.deleteAllFromSourceProcess(getId());
	}

	/**
	 * Deleta o processo e todas suas linhas com commit
	 * @return resultado da exclusão retornado pelo DAO.
	 * @throws IOException caso ocorra algum erro de acesso a banco de dados
	 */
	public final int delete() throws IOException {
		openDBConnection();
		// The trace and process deletions are committed together by one commit after both have
		// run.
		final int result = deleteWithoutCommit();
		try {
			CoverageCore.getInstance().commit();
		} catch (final IOException e) {
			throw new IOException(e);
		}
		return result;
	}

	/**
	 * Retorna o número de linhas traceadas neste processo
	 * @return número de linhas traceadas neste processo
	 * @throws IOException caso ocorra algum erro de acesso a banco de dados
	 */
	public final int getNumberOfLinesTraced() throws IOException {
		openDBConnection();
		final TraceDao dao = CoverageCore.getInstance().getTraceDao();
		int numberOfLines = 0;
		// Counts the trace rows of this process. registerTrace adds at most one row per line, so
		// this equals the number of distinct lines it recorded.
		numberOfLines = dao.selectTraceCount(getId());
		return numberOfLines;
	}

	/**
	 * Retorna todas as linhas traceadas deste processo
	 * @return todas as linhas traceadas deste processo
	 * @throws IOException caso ocorra algum erro de acesso a banco de dados
	 */
	public final List<CoverageTrace> getAllTracedLines() throws IOException {
		openDBConnection();
		final TraceDao dao = CoverageCore.getInstance().getTraceDao();
		return dao.selectAllFromSourceProcess(getId());
	}

	/**
	 * Recupera uma sesão do banco de dados pelo id do Source Process
	 * @return a sessão que fica no banco de dados referente ao processo
	 * @throws IOException caso ocorra algum erro de acesso a banco de dados
	 */
	public final CoverageSession getSession() throws IOException {
		openDBConnection();
		final SessionDao dao = CoverageCore.getInstance().getSessionDao();
		return dao.selectPrimaryKey(getSessionId(), CoverageSession.class);
	}
	
	/**
	 * Registra um novo processo sem realizar commit  Este método deve verificar se já existe
	 * um processo referente ao arquivo fonte na sessão se sim retorna o processo e se não cria
	 * um novo processo
	 * @param session sessão que irá acomodar este processo
	 * @param resource arquivo fonte que será traceado
	 * @return O novo processo registrado no banco de dados.
	 * @throws ClassNotFoundException caso haja falta de algum componente do projeto
	 * @throws IOException caso ocorra algum erro de acesso a banco de dados
	 */
	public final CoverageSourceProcess registerSourceProcess(
			final CoverageSession session,
			final CoverageResource resource) throws ClassNotFoundException, IOException {
		openDBConnection();
		final SourceProcessDao dao = CoverageCore.getInstance().getSourceProcessDao();
		// verifica se já existe um processo para este resource na sessão
		CoverageSourceProcess process = dao.selectBySessionAndResource(
				session.getId(),
				resource.getId());

		// Reuses the process already stored for this session and resource, so repeated hits on one
		// file in a session share one process and its traces. A new process is inserted only when
		// none is found, and that insert is left uncommitted. The receiver is not changed; callers
		// must use the returned object.
		if (process == null) {
			process = insertNewSourceProcess(session, resource);
		}
		return process;
	}

	/**
	 * Built from the resource's full name and the two ids. The id stays -1 until
	 * insertWithoutCommit stores the one the DAO returns.
	 */
	private CoverageSourceProcess insertNewSourceProcess(final CoverageSession session,
			final CoverageResource resource) throws ClassNotFoundException {
		final CoverageSourceProcess process = new CoverageSourceProcess();
		process.setName(resource.getFullName());
		process.setResourceId(resource.getId());
		process.setSessionId(session.getId());
		process.insertWithoutCommit();
		return process;
	}

	/**
	 * Insere no banco de dados o processo atual sem realizar commit e define seu id
	 * @throws ClassNotFoundException caso haja falta de algum componente do projeto
	 */
	private void insertWithoutCommit() throws ClassNotFoundException {
		final SourceProcessDao dao = getSourceProcessDao();
		// The false flag keeps the insert uncommitted, as this method promises. The returned id
		// replaces the -1 default.
		final int id = dao.insert(this, false);
		setId(id);
	}

	/**
	 * Retorna um DAO referente ao CoverageSourceProcess
	 * @return um DAO referente ao CoverageSourceProcess
	 */
	private SourceProcessDao getSourceProcessDao() {
		return CoverageCore.getInstance().getSourceProcessDao();
	}

	private ResourceDao getResourceDao() {
		return CoverageCore.getInstance().getResourceDao();
	}

	/**
	 * Abre a conexão com o banco de dados
	 * @throws IOException caso a CoverageCore não possa criar as conexões com o banco de dados
	 */
	private void openDBConnection() throws IOException {
		// Both checked failures from opening the connection become IOException, so callers handle
		// a single type.
		try {
			CoverageCore.getInstance().openDefaultDbConnection();
		} catch (final ClassNotFoundException e) {
			throw new IOException(e);
		} catch (final SQLException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Retorna o resource do banco de dados pelo proprio id
	 * @return o resource do banco de dados pelo proprio id
	 * @throws IOException caso ocorra algum erro no período de acesso ao banco de dados
	 */
	public final CoverageResource getResource() throws IOException {
		openDBConnection();
		final ResourceDao dao = getResourceDao();
		return dao.selectPrimaryKey(getResourceId(), CoverageResource.class);
	}
	
	/**
	 * Retrona o source file pelo nome
	 * 
	 * @return source file pelo nome
	 */
	public final IFile getSourceFile() {
		// The name is resolved as a workspace-relative path, so a process whose name is in another
		// form will not map to its file.
		return TdsUtils.getIFileFromWorkspaceRelativePath(getName());
	}

	/**
	 * Atualiza o processo no banco de dados
	 * @throws IOException caso ocorra algum problema no acesso ao banco de dados
	 */
	public final void update() throws IOException {
		openDBConnection();
		final SourceProcessDao dao = getSourceProcessDao();
		// The row is matched by the current id, so the object must have been inserted or loaded
		// first; otherwise the id is still -1.
		dao.update(getId(), this);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Every field feeds the hash, id and coveragePercent included, so changing one while the
		// object sits in a hash-based collection makes it unfindable. The double is folded as high
		// 32 bits XOR low 32 bits. For 0.0 that gives 0, so the first step yields 31 * 1 + 0 = 31.
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(coveragePercent);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + cyclomatic;
		result = prime * result + id;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + nonSteppableLineCount;
		result = prime * result + resourceId;
		result = prime * result + sessionId;
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final CoverageSourceProcess other = (CoverageSourceProcess) obj;
		// Comparing bit patterns makes NaN equal to NaN and makes 0.0 differ from -0.0, which
		// keeps equals consistent with hashCode.
		if (Double.doubleToLongBits(coveragePercent) != Double
				.doubleToLongBits(other.coveragePercent)) {
			return false;
		}
		if (cyclomatic != other.cyclomatic) {
			return false;
		}
		if (id != other.id) {
			return false;
		}
		// A null name equals only another null name, matching the 0 that hashCode uses for null.
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (nonSteppableLineCount != other.nonSteppableLineCount) {
			return false;
		}
		if (resourceId != other.resourceId) {
			return false;
		}
		if (sessionId != other.sessionId) {
			return false;
		}
		return true;
	}
}
