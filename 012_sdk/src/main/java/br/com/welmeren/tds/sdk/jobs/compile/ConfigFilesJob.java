/*
 * ConfigJob that keeps the file list as a plain field; getFileList returns whatever setFileList
 * last stored, or null if nothing was set.
 */
package br.com.welmeren.tds.sdk.jobs.compile;

import br.com.welmeren.tds.server.connector.IUserCredencial;

import java.util.List;

public class ConfigFilesJob extends ConfigJob {
	private List<IResourceInfo> fileList; // Lista de files (sem ser resources) para executar a compilacao

	public ConfigFilesJob() {
	}

	public ConfigFilesJob(final IUserCredencial credencial) {
		super(credencial);
	}

	@Override
	public List<IResourceInfo> getFileList() {
		return fileList;
	}

	@Override
	public void setFileList(final List<IResourceInfo> fileList) {
		this.fileList = fileList;
	}

}
