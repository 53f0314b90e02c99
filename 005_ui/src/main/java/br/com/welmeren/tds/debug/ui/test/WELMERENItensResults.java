/*
 * Represents one test result of a server: a few values given at construction or by setters, plus a
 * list of WELMERENAttributeResult groups that the getAtributo lookups select by id. Status,
 * duration and computer name come from the ResultSummary or UnitTestResult group. Debug trace,
 * error message and stack trace come from the Output or ErrorInfo group, with fixed fallbacks for
 * most missing groups or values. Several of these getters store what they read in the matching
 * field, so earlier calls and setters decide later results. The owning WELMERENServerResults sets
 * parent when it stores the item under KEY_RESULT.
 */
package br.com.welmeren.tds.debug.ui.test;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WELMERENItensResults implements Serializable{

	private String TestName, DllName, ExecuteDate, Status;

	private String extension = null;

	private String message = null;

	private String extensionResult = null;

	private String debugTrace = null;

	private String errorMessage = null;

	private String stackTrace = null;
	
	private String horaExec = null;
	
	private String nomeParent = null;
	
	private WELMERENServerResults parent = null;
	
	/**
	 * Image URLs in the order they were added; getImgTtem reads the first.
	 */
	private List<String> imagens = new ArrayList();
	
	private String idObjeto = null;
	
	private String nomeItem = null;		
	
	private String node = null;		
	
	private String duration = null;		
	
	private String computerName = null;		
	
	private String startTime = null;		
	
	private String endTime = null;		
	
	private String valorItem = null;		
	
	private String imgTtem = null;	
	
	/**
	 * addItem reads this key when the item is stored, so changing it afterwards leaves the item
	 * filed under its old key.
	 */
	public String KEY_RESULT = null;

	public String KEY_SERVIDOR = null;
	
	private List<WELMERENAttributeResult> listaAtributos = new ArrayList();
	
	/**
	 * nomeResult becomes KEY_RESULT, the key that WELMERENServerResults.addItem files this item
	 * under; nomeParent fills both nomeParent and KEY_SERVIDOR.
	 */
	public WELMERENItensResults(String nomeParent, String nomeResult, String testName, String dllName,
			String executeDate,String executeHora, String status) {
		
		super();
		
		this.TestName = testName;
		this.DllName = dllName;
		this.ExecuteDate = executeDate;
		this.Status = status;
		this.horaExec = executeHora;
		this.nomeParent = nomeParent;
		this.KEY_SERVIDOR = nomeParent;
		this.KEY_RESULT = nomeResult;
		
		// The creation time in milliseconds as text, so two items built in the same millisecond
		// get the same id.
		this.idObjeto = String.valueOf(new Date().getTime());
		// The item starts named after the DLL; addCampo and setNomeItem replace that name.
		this.nomeItem = dllName;
	}

	

	public String getTestName() {
		return this.TestName;
	}

	public void setTestName(String testName) {
		this.TestName = testName;
	}

	public String getDllName() {
		return this.DllName;
	}

	public void setDllName(String dllName) {
		this.DllName = dllName;
	}

	public String getExecuteDate() {
		return this.ExecuteDate;
	}

	public void setExecuteDate(String executeDate) {
		this.ExecuteDate = executeDate;
	}

	/**
	 * The outcome attribute of the ResultSummary group takes precedence over the status given to
	 * the constructor and is copied into Status. With no outcome it returns "Failed". With no
	 * ResultSummary group, or with a group that has a null id ahead of it in the list, the lookup
	 * throws NullPointerException, which is caught, printed and also gives "Failed".
	 */
	public String getStatus() {
		try {
			if (getAtributoResultSummary().getAtributo_outcome() == null) {
				return "Failed";
			}
			return (this.Status = getAtributoResultSummary().getAtributo_outcome());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ("Failed");
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public String getExtension() {
		return this.extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getExtensionResult() {
		return this.extensionResult;
	}

	public void setExtensionResult(String extensionResult) {
		this.extensionResult = extensionResult;
	}

	/**
	 * Reads DebugTrace from the Output group once and keeps it; a missing value is kept as "" so
	 * later calls skip the lookup. If there is no Output group, the lookup throws before anything
	 * is stored, so "" is returned and the next call tries again.
	 */
	public String getDebugTrace() {
		if(debugTrace==null){
			try {
				this.debugTrace = getAtributoOutput().getAtributo_DebugTrace();
				if (this.debugTrace == null) {
					this.debugTrace = "";
					return ("");
				}
				return (this.debugTrace);
			}catch (Exception e) {
				e.printStackTrace();
				return("");
			}
		}
		return(debugTrace);
		}

	public void setDebugTrace(String debugTrace) {
		this.debugTrace = debugTrace;
	}

	/**
	 * Reads StackTrace from the ErrorInfo group and caches it. Unlike getDebugTrace, a failed
	 * lookup also caches "", so after a failure the group is not read again until setStackTrace
	 * resets the field.
	 */
	public String getStackTrace() {
		if(stackTrace==null){
			try {
				stackTrace = getAtributoErrorInfo().getAtributo_StackTrace();
				if (stackTrace == null) {
					stackTrace = "";
					return ("");
				}
				return (stackTrace);
			}catch (Exception e) {
				e.printStackTrace();
			}
			stackTrace = "";
			return(stackTrace);
		}
		
		return(stackTrace);
	}

	public void setStackTrace(String stackTrace) {
		this.stackTrace = stackTrace;
	}

	public WELMERENServerResults getParent() {
		return parent;
	}

	public void setParent(WELMERENServerResults parent) {
		this.parent = parent;
	}

	public String getHoraExec() {
		return horaExec;
	}

	public void setHoraExec(String horaExec) {
		this.horaExec = horaExec;
	}

	public String getNomeParent() {
		return nomeParent;
	}

	public void setNomeParent(String nomeParent) {
		this.nomeParent = nomeParent;
	}

	/**
	 * Overwrites the item name that RunTeste prints, as well as storing the value.
	 */
	public void addCampo(String key, String value) {
		this.nomeItem = key;
		this.valorItem = value;
	}

	public String getIdObjeto() {
		return idObjeto;
	}

	public void setIdObjeto(String idObjeto) {
		this.idObjeto = idObjeto;
	}

	public String getNomeItem() {
		return nomeItem;
	}

	public void setNomeItem(String nomeItem) {
		this.nomeItem = nomeItem;
	}

	public String getValorItem() {
		return valorItem;
	}

	public void setValorItem(String valorItem) {
		this.valorItem = valorItem;
	}

	 
	/**
	 * When at least one image was added, the first URL is copied into imgTtem and returned,
	 * overriding any value from setImgTtem; with no images, the field is returned as set.
	 */
	public String getImgTtem() {
		try{
			if(imagens.size()>0){
			this.imgTtem = imagens.get(0);
			if(imgTtem==null){
				imgTtem = null;
				return(null);
			}
			
			return(imgTtem);
			}
		}catch (Exception e) {
			imgTtem = null;
			return(null);
		}
		
		return(this.imgTtem);
	}

	public void setImgTtem(String imgTtem) {
		this.imgTtem = imgTtem;
	}

	public void addImagens(String url){
		this.imagens.add(url);
	}
	
	public List<String> getListImagens() {
		return this.imagens;
	}

	public List<WELMERENAttributeResult> getListaAtributos() {
		return listaAtributos;
	}

	public void setListaAtributos(List<WELMERENAttributeResult> listaAtributos) {
		this.listaAtributos = listaAtributos;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}
	
	public void addAtributos(WELMERENAttributeResult a){
		this.listaAtributos.add(a);
	}

	/**
	 * When the UnitTestResult group has a duration, that value is stored and returned. When the
	 * group has none, the field is returned as it stands, which is null unless setDuration or an
	 * earlier call filled it. With no UnitTestResult group the lookup throws, and "00:00:00" is
	 * stored and returned.
	 */
	public	String getDuration() {
		
			try{
			if(getAtributoUnitTestResult().getAtributo_duration()!=null){
			this.duration = getAtributoUnitTestResult().getAtributo_duration();
			
			if(this.duration==null){
				this.duration="00:00:00";
				return("00:00:00");
			}
			
			return(duration);
			}
		}catch (Exception e) {
			this.duration="00:00:00";
			return("00:00:00");		
		}
		return(duration);
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Caches the computerName of the UnitTestResult group on the first call, storing "SEM NOME"
	 * when the value is missing. A missing group makes the lookup throw, and "SEM NOME" is then
	 * returned without being stored, so the next call looks again.
	 */
	public String getComputerName() {
		
		
		try {
		if(computerName==null){
			this.computerName = getAtributoUnitTestResult().getAtributo_computerName();
			if(this.computerName==null){
				this.computerName="SEM NOME";
				return("SEM NOME");
			}
			
			return(this.computerName);
		}
		return(this.computerName);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return "SEM NOME";
	}

	public void setComputerName(String computerName) {
		this.computerName = computerName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Takes the ErrorInfo attribute of the Output group, not of the ErrorInfo group that
	 * getStackTrace reads. The first value found is cached, a missing value caches "", and a
	 * missing Output group returns "" without caching anything.
	 */
	public String getErrorMessage() {
		
		if(errorMessage==null){
			
			try{
				errorMessage = getAtributoOutput().getAtributo_ErrorInfo();
				if(errorMessage==null){
					errorMessage="";
					return("");
				}
				errorMessage = getAtributoOutput().getAtributo_ErrorInfo();
			}catch (Exception e) {
				e.printStackTrace();
				return("");
			}
			
		}	
		
		return(errorMessage);
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	
	
	/**
	 * Every lookup below scans in list order and returns the first entry with the id, or null.
	 */
	public WELMERENAttributeResult getAtributoTestRun(){
		WELMERENAttributeResult a = null;
		for(int i = 0;i<listaAtributos.size();i++){
			a = listaAtributos.get(i);
			if(a.getId().equals("TestRun")){return a;}
		}
	return(null);}

	public WELMERENAttributeResult getAtributoTestSettings(){
		WELMERENAttributeResult a = null;
		for(int i = 0;i<listaAtributos.size();i++){
			a = listaAtributos.get(i);
			if(a.getId().equals("TestSettings")){return a;}
		}
	return(null);}
	
	public WELMERENAttributeResult getAtributoResultFile(){
		WELMERENAttributeResult a = null;
		for(int i = 0;i<listaAtributos.size();i++){
			a = listaAtributos.get(i);
			if(a.getId().equals("ResultFile")){return a;}
		}
	return(null);}
	
	public WELMERENAttributeResult getAtributoAgentRule(){
			WELMERENAttributeResult a = null;
			for(int i = 0;i<listaAtributos.size();i++){
				a = listaAtributos.get(i);
				if(a.getId().equals("AgentRule")){return a;}
			}
		return(null);}
	
	public WELMERENAttributeResult getAtributoResultSummary(){
		WELMERENAttributeResult a = null;
		for(int i = 0;i<listaAtributos.size();i++){
			a = listaAtributos.get(i);
			if(a.getId().equals("ResultSummary")){return a;}
		}
	return(null);}
	
	public WELMERENAttributeResult getAtributoUnitTest(){
		WELMERENAttributeResult a = null;
		for(int i = 0;i<listaAtributos.size();i++){
			a = listaAtributos.get(i);
			// This lookup also prints every id it inspects to standard output.
			System.out.println("id: "+a.getId());
			if(a.getId().equals("UnitTest")){return a;}
		}
	return(null);}

	public WELMERENAttributeResult getAtributoUnitTestResult(){
		WELMERENAttributeResult a = null;
		for(int i = 0;i<listaAtributos.size();i++){
			a = listaAtributos.get(i);
			if(a.getId().equals("UnitTestResult")){return a;}
		}
	return(null);}
	
	public WELMERENAttributeResult getAtributoResult(){
		WELMERENAttributeResult a = null;
		for(int i = 0;i<listaAtributos.size();i++){
			a = listaAtributos.get(i);
			if(a.getId().equals("Results")){return a;}
		}
	return(null);}
	
	public WELMERENAttributeResult getAtributoOutput(){
		WELMERENAttributeResult a = null;
		for(int i = 0;i<listaAtributos.size();i++){
			a = listaAtributos.get(i);
			if(a.getId().equals("Output")){return a;}
		}
	return(null);}
	
	
	public WELMERENAttributeResult getAtributoErrorInfo(){
		WELMERENAttributeResult a = null;
		for(int i = 0;i<listaAtributos.size();i++){
			a = listaAtributos.get(i);
			if(a.getId().equals("ErrorInfo")){return a;}
		}
	return(null);}
	
	public WELMERENAttributeResult getAtributoDeployment(){
		WELMERENAttributeResult a = null;
		for(int i = 0;i<listaAtributos.size();i++){
			a = listaAtributos.get(i);
			if(a.getId().equals("Deployment")){return a;}
		}		
	return(null);}
}
