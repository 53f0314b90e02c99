/*
 * Bundles what one compile run needs: the active environment name, the ConfigJob whose options
 * most getters forward to, an optional include-list override, and the resource being compiled,
 * which is set through setFile.
 */
package br.com.welmeren.tds.sdk.jobs.compile;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.startup.log.TdsLogging;

/**
 * Classe que empacota os parâmetros para a compilação de um fonte.
 */
public class CompileRunVO {

	private final String activeEnvironment;
	/**
	 * Every forwarding getter dereferences this job, so it must be non-null.
	 */
	private ConfigJob configJob;
	private String[] includeList;
	private IResourceInfo resourceInfo;

	public CompileRunVO(final String activeEnvironment, final ConfigJob configJob) {
		this.activeEnvironment = activeEnvironment;
		this.configJob = configJob;
	}

	public String getActiveEnvironment() {
		return activeEnvironment;
	}

	public boolean isCheckSumValid() {
		return configJob.isCheckSum();
	}

	public boolean isTemplate() {
		return configJob.isTemplate();
	}

	public IAppServerInfo getServer() {
		return configJob.getServer();
	}

	/**
	 * Filled from the job on the first call unless setIncludeList supplied a non-null array; each
	 * entry is followed by ';', so {"a","b"} yields "a;b;" and an empty array yields an empty
	 * string.
	 */
	public String getIncludeList() {
		String result = "";
		if (includeList == null) {

			includeList = configJob.getIncludeList();
		}

		for (String include : includeList) {
			result += include + ';';
		}

		return result;
	}

	/**
	 * Logs any exception from the job and returns null instead.
	 */
	public IAppServerConnector getConnector() {
		try {
			return configJob.getConnector();
		} catch (Exception e) {
			TdsLogging.getDefault().logError(e);
		}

		return null;
	}

	public void setIncludeList(final String[] includeList) {
		this.includeList = includeList;
	}

	public boolean isShowPreCompilerResult() {
		return configJob.isShowPreCompilerResult();
	}

	public boolean isDebugAphInfo() {
		return configJob.isDebugAphInfo();
	}

	public boolean isGradualSending() {
		return configJob.isGradualSending();
	}

	public boolean isLeavePPOFile() {
		return configJob.isLeavePPOFile();
	}

	public IResourceInfo getResourceInfo() {
		return resourceInfo;
	}

	public void setFile(final IResourceInfo resourceInfo) {
		this.resourceInfo = resourceInfo;
	}

}
