/*
 * Stored description of a source file used by coverage: full name, MD5 hash, line counts and
 * metrics. registerResource is the entry point. It looks the file up in ResourceDao by full name
 * and hash and reuses the first stored match. Otherwise it builds a new instance from the file,
 * inserts it and keeps the generated id. Numeric fields start at -1 until they are filled in.
 */
package br.com.welmeren.tds.debug.coverage.model;

import br.com.welmeren.tds.debug.DebugUtil;
import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.dao.ResourceDao;
import br.com.welmeren.tds.workbench.TDSCodec;
import br.com.welmeren.tds.workbench.TdsUtils;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.eclipse.core.resources.IFile;

public class CoverageResource {
	/**
	 * Stays -1 until insertWithoutCommit stores the id returned by the DAO; update sends this id,
	 * so an instance must be inserted or loaded before update is called.
	 */
	private int id = -1;
	private String fullName = "defaultFullName";
	private String resourceName;
	private String hashCode = "";
	private Date compiledAt = null;
	private int totalLineCount = -1;
	private int processCount = -1;
	private int cyclomatic = -1;
	private int validCoverageLineCount = -1;
	private String fileExtension;

	public final int getId() {
		return this.id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getFullName() {
		return fullName;
	}

	public final void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public final String getHashCode() {
		return this.hashCode;
	}

	public final void setHashCode(String hashCode) {
		this.hashCode = hashCode;
	}

	public final Date getCompiledAt() {
		return compiledAt;
	}

	public final void setCompiledAt(Date compiledAt) {
		this.compiledAt = compiledAt;
	}

	public final int getTotalLineCount() {
		return totalLineCount;
	}

	public final void setTotalLineCount(int totalLineCount) {
		this.totalLineCount = totalLineCount;
	}

	public final int getValidCoverageLineCount() {
		return this.validCoverageLineCount;
	}

	public final void setValidCoverageLineCount(int validCoverageLineCount) {
		this.validCoverageLineCount = validCoverageLineCount;
	}

	public final int getProcessCount() {
		return processCount;
	}

	public final void setProcessCount(int processCount) {
		this.processCount = processCount;
	}

	public final int getCyclomatic() {
		return this.cyclomatic;
	}

	public final void setCyclomatic(int cyclomatic) {
		this.cyclomatic = cyclomatic;
	}

	public final String getResourceName() {
		return resourceName;
	}

	public final void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public final String getFileExtension() {
		return fileExtension;
	}

	public final void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	private Date calculateCompiledAt(IFile sourceFile) {
		return null;
	}

	private int calculateProcessCount(IFile sourceFile) {
		return 0;
	}

	public final int calculateCyclomatic(IFile sourceFile) {
		return 1;
	}

	/**
	 * A read failure is printed and yields -1, the same value as the field default, instead of
	 * stopping registration.
	 */
	private int calculateTotalLineCount(IFile sourceFile) {
		int lineCount = -1;
		try {
			lineCount = TdsUtils.getNumberOfLines(sourceFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lineCount;
	}

	/**
	 * If the file cannot be read, the hash becomes the Messages.CoverageResource_2 text instead of
	 * an exception, so both lookup and insert still go ahead.
	 */
	private String calculateHashCode(IFile sourceFile) {
		String hashCode;
		try {
			hashCode = TDSCodec.getMd5(sourceFile);
		} catch (IOException e) {
			hashCode = Messages.CoverageResource_2;
		}
		return hashCode;
	}

	/**
	 * Works from the given file, not from this instance: the receiver's fields are untouched, and
	 * the result is either loaded by the DAO or newly created. A null file returns null without
	 * querying the DAO.
	 */
	public final CoverageResource registerResource(IFile sourceFile) throws ClassNotFoundException {
		CoverageResource coverageResource = null;

		ResourceDao dao = CoverageCore.getInstance().getResourceDao();

		if (sourceFile != null) {
			String resourcePath = DebugUtil.getIFileFullName(sourceFile);
			String hashCode = calculateHashCode(sourceFile);
			List<CoverageResource> resourceList = dao.selectByNameAndHash(resourcePath, hashCode);

			// A file whose current hash matches no stored record with the same full name is
			// inserted as a new record, so an edited file gets its own entry.
			if ((resourceList != null) && (resourceList.size() > 0)) {
				coverageResource = resourceList.get(0);
			} else {
				coverageResource = insertNewResource(sourceFile);
			}
		}

		return coverageResource;
	}

	private CoverageResource insertNewResource(IFile sourceFile) throws ClassNotFoundException {
		String resourcePath = DebugUtil.getIFileFullName(sourceFile);

		CoverageResource coverageResource = new CoverageResource();
		coverageResource.setFullName(resourcePath);
		coverageResource.setResourceName(sourceFile.getName());
		coverageResource.setTotalLineCount(calculateTotalLineCount(sourceFile));
		coverageResource.setValidCoverageLineCount(0); // Começa com zero,
														// depois atualiza esse
														// valor.
		coverageResource.setCyclomatic(calculateCyclomatic(sourceFile));
		coverageResource.setHashCode(calculateHashCode(sourceFile));
		coverageResource.setProcessCount(calculateProcessCount(sourceFile));
		coverageResource.setCompiledAt(calculateCompiledAt(sourceFile));
		coverageResource.setFileExtension(sourceFile.getFileExtension());

		coverageResource.insertWithoutCommit();
		return coverageResource;
	}

	/**
	 * Stores this instance and adopts the id the DAO returns, which later lets update address the
	 * same record.
	 */
	public final void insertWithoutCommit() throws ClassNotFoundException {
		ResourceDao resourceDao = getResourceDao();
		int id = resourceDao.insert(this, false);
		setId(id);
	}

	private ResourceDao getResourceDao() {
		return CoverageCore.getInstance().getResourceDao();
	}

	public final void update() throws IOException {
		ResourceDao resourceDao = getResourceDao();
		resourceDao.update(getId(), this);
	}

}
