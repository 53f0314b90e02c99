/*
 * Holds one group of string attributes from a test result, keyed by attribute name, together with
 * a display label and an optional id by which WELMERENItensResults picks the group. The fixed
 * getters each read one name from the same map and return null when it is absent; getStatus and
 * the folder helpers are built on them.
 */
package br.com.welmeren.tds.debug.ui.test;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WELMERENAttributeResult {

	/**
	 * Maps attribute name to value; names are case-sensitive, so ErrorInfo and errorinfo are
	 * separate entries.
	 */
	private Map<String, String> atributos = new HashMap();
	
	private String grupo = null;
	
	/**
	 * Stays null with the no-argument constructor, but the id lookups in WELMERENItensResults call
	 * getId().equals, so entries stored there need an id.
	 */
	private String id = null;
	
	public WELMERENAttributeResult(){
		
	}

	public WELMERENAttributeResult(String id){
		
		this.id = id;
	}
	
	/**
	 * Adding a name that is already present replaces its earlier value.
	 */
	public void addAtributo(String name, String valor) {
		this.atributos.put(name, valor);
	}

	public String getValorByName(String name) {
		return this.atributos.get(name);
	}

	 /**
	  * Copies the keys into an array sized to the map and sorts them in String order, which is
	  * case-sensitive: "DebugTrace" comes before "computerName" because uppercase letters sort
	  * first.
	  */
	 public String[] getListNamesAtributos(){
		int cont = 0;
		String []names = new String[atributos.size()];
		Iterator iterator = atributos.keySet().iterator();
		
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			names[cont++] = key;
		}       
		
		Arrays.sort(names);
		
		return(names);
	 }
	
	/**
	 * The live map is returned, so callers that add or remove entries change this group.
	 */
	public Map<String, String> getAtributosMap() {
		return atributos;
	}
	
	public String getId(){
		return(this.id);
	}
	
	public String getAtributo_computerName() {
		String key = "computerName";
		return this.atributos.get(key);
	}
	public String getAtributo_duration() {
		String key = "duration";
		return this.atributos.get(key);
	}
	public String getAtributo_endTime() {
		String key = "endTime";
		return this.atributos.get(key);
	}
	public String getAtributo_executionId() {
		String key = "executionId";
		return this.atributos.get(key);
	}
	public String getAtributo_ErrorInfo() {
		String key = "ErrorInfo";
		return this.atributos.get(key);
	}
	public String getAtributo_outcome() {
		String key = "outcome";
		return this.atributos.get(key);
	}
	public String getStatus(){
		String nome = getAtributo_outcome();
		return(nome);
	}
	public String getAtributo_startTime() {
		String key = "startTime";
		return this.atributos.get(key);
	}
	public String getAtributo_testId() {
		String key = "testId";
		return this.atributos.get(key);
	}
	public String getAtributo_testListId() {
		String key = "testListId";
		return this.atributos.get(key);
	}
	public String getAtributo_testName() {
		String key = "testName";
		return this.atributos.get(key);
	}
	public String getAtributo_path() {
		String key = "path";
		return this.atributos.get(key);
	}
	public String getAtributo_testType() {
		String key = "testType";
		return this.atributos.get(key);
	}
	public String getAtributo_userDeploymentRoot() {
		String key = "userDeploymentRoot";
		return this.atributos.get(key);
	}
	public String getAtributo_runDeploymentRoot() {
		String key = "runDeploymentRoot";
		return this.atributos.get(key);
	}
	public String getAtributo_DebugTrace() {
		String key = "DebugTrace";
		return this.atributos.get(key);
	}
	public String getAtributo_UnitTestResult() {
		String key = "UnitTestResult";
		return this.atributos.get(key);
	}
	public String getAtributo_StackTrace() {
		String key = "StackTrace";
		return this.atributos.get(key);
	}
	public String getGrupo() {
		return grupo;
	}
	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}
	public String getNomePastaTeste(){
		
		return getAtributo_runDeploymentRoot();
	}
	public String getNomePastaExeucao(){
		
		return getAtributo_userDeploymentRoot();
	}	
	/**
	 * Joins the user root, the separator and the run root; a missing part becomes the text null,
	 * so with only runDeploymentRoot "r1" on a '/' system the result is "null/r1".
	 */
	public String getNomePastaTesteFull(){
		
		return getAtributo_userDeploymentRoot()+File.separator+getAtributo_runDeploymentRoot();
	}	
}
