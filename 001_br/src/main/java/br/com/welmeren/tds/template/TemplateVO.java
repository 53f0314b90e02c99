/*
 * Holds the inputs for applying a template: a server connector, environments, a template file
 * path, empFils entries and a directory string. isValid checks that each of them is present.
 */
package br.com.welmeren.tds.template;

import br.com.welmeren.tds.server.connector.IAppServerConnector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateVO {
	
	private IAppServerConnector server;
	private List<String> environments = new ArrayList<String>();
	private String templateFile;
	private List<String> empFils = new ArrayList<String>();
	private String protheusDirectory;
	
	
	/**
	 * Returns false at the first missing input: no server, no environments, a template path that
	 * is null, empty or not an existing local file, no empFils, or a null or empty directory
	 * string. Later checks are skipped, so the disk is checked only when server and environments
	 * are set.
	 */
	public boolean isValid(){
		boolean bRet = true;
		
		if (bRet){
			if (this.server == null){
				bRet = false;
			}
		}

		if (bRet){
			if (this.environments.size() == 0){
				bRet = false;
			}
		}
	
		if (bRet){
			if (this.templateFile == null || 
				this.templateFile.isEmpty()|| 
				(new File(this.templateFile).exists() == false)
			){
				bRet = false;
			}
		}
	
		if (bRet){
			if (this.empFils.size() == 0){
				bRet = false;
			}
		}
		
		if (bRet){
			if (this.protheusDirectory == null || this.protheusDirectory.isEmpty()){
				bRet = false;
			}
		}

		return bRet;
	}
	
	public IAppServerConnector getServer() {
		return server;
	}

	public void setServer(IAppServerConnector server) {
		this.server = server;
	}

	public List<String> getEnvironments() {
		return environments;
	}

	public void setEnvironments(List<String> environments) {
		this.environments = environments;
	}
	
	public void addEnvironments(String env) {
		// Duplicates are dropped by String equals, which is case-sensitive, so "ENV" and "env"
		// both stay. setEnvironments and setEmpFils store their lists as given, without removing
		// duplicates.
		if ( ! this.environments.contains(env)){
			this.environments.add(env);
		}
	}

	public String getTemplateFile() {
		return templateFile;
	}

	public void setTemplateFile(String templateFile) {
		this.templateFile = templateFile;
	}

	public List<String> getEmpFils() {
		return empFils;
	}

	public void setEmpFils(List<String> empFils) {
		this.empFils = empFils;
	}
	
	public void addEmpFils(String empFil) {
		if ( ! this.empFils.contains(empFil)){
			this.empFils.add(empFil);
		}
	}

	public String getProtheusDirectory() {
		return protheusDirectory;
	}

	public void setProtheusDirectory(String protheusDirectory) {
		this.protheusDirectory = protheusDirectory;
	}

	
}
