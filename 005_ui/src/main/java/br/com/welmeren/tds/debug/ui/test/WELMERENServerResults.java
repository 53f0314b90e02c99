/*
 * Keeps the result items of one server in a map keyed by each item's KEY_RESULT, plus a list of
 * URL paths from which files and folders to delete are chosen. parseUrl expands each URL into its
 * prefix paths. A prefix is kept when it contains a Deployment group's runDeploymentRoot, or the
 * server name preceded by a separator and followed by an underscore. getListaArquivosDelete
 * compares against the first item that has a Deployment group and lists files before folders for
 * each URL, while the getListaArquivosDeleteALL forms compare against every such item. listaURL
 * starts empty, so those lists stay empty until setListaURL supplies paths.
 */
package br.com.welmeren.tds.debug.ui.test;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class WELMERENServerResults implements Serializable{

	private String ServerName;

	public String KEY = null;

	/**
	 * Items keyed by KEY_RESULT; as a HashMap, its iteration order is the keys' hash order.
	 */
	private Map<String, WELMERENItensResults> listResults = new HashMap();
	
	private String idObjeto = null;
	
	private List<String> listaURL = new ArrayList();
	
	public WELMERENServerResults(String key, String serverName) {
		
		super();
		
		idObjeto = String.valueOf(new Date().getTime());
		this.ServerName = serverName;
		this.KEY = key;
	}

	public String getServerName() {
		return this.ServerName;
	}
	
	public void setServerName(String serverName) {
		this.ServerName = serverName;
	}

	public Map<String, WELMERENItensResults> getResults() {
		return this.listResults;
	}
	
	/**
	 * Returns a new list on each call; removing from it leaves the map unchanged, but the items
	 * themselves are shared.
	 */
	public List<WELMERENItensResults> getListResults() {
		List<WELMERENItensResults> lis = new ArrayList();
		Iterator iterator = listResults.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			WELMERENItensResults r = listResults.get(key);
			lis.add(r);
		}
		return lis;
	}

	/**
	 * Returns the first item, in map order, that has a Deployment group, or null.
	 */
	public WELMERENItensResults findResultsByKy(String nome) {
		WELMERENItensResults r = null;
		List<WELMERENItensResults> lis = new ArrayList();
		Iterator iterator = listResults.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			r = listResults.get(key);
			if(r.getAtributoDeployment()!=null){
				return r;
			}
		}
		return null;
	}
	
	public WELMERENItensResults getItem(String key) {
		return (WELMERENItensResults) this.listResults.get(key);
	}

	/**
	 * A key already present is replaced by the new item. parent is set before the item is stored,
	 * so each stored item points back to this server. A null KEY_RESULT is accepted as a HashMap
	 * key, so all such items share one slot.
	 */
	public void addItem(WELMERENItensResults item) {
		if (this.listResults.get(item.KEY_RESULT) != null) {
			this.listResults.remove(item.KEY_RESULT);
		}
		item.setParent(this);
		this.listResults.put(item.KEY_RESULT, item);
	}

	public WELMERENItensResults getWELMERENItensResultsByKy(String key) {
		return (WELMERENItensResults) this.listResults.get(key);
	}

	public void remover(String key) {
		this.listResults.remove(key);
	}

	public List<String> getListaURL() {
		return listaURL;
	}

	public void setListaURL(List<String> listaURL) {
		this.listaURL = listaURL;
	}

	public String nomeMaquinaPrimeiraResult(){
		
		String nome = null;
		
		return(nome);
	}
	
	public List<String> getListaArquivosDelete(){
		List<String> rl = new ArrayList();
		
		for(String url : listaURL){
			// Both passes keep a path when it contains the run deployment root or a name that starts
			// with the server name and "_", as its result files server_dll_test_date_time.trx do.
			List<String> lst = parseUrl(url);
			// Primeiro os arquivos (com extensao), depois as pastas
			for(String string : lst){
				
				String nomeServidor = this.getServerName();
				 
				WELMERENItensResults res = this.findResultsByKy("Deployment");
				
				if(res!=null){
					String nomeFolder = res.getAtributoDeployment().getAtributo_runDeploymentRoot();
					// A dot anywhere in the path marks it as a file for this pass, and its absence
					// marks it as a folder for the next pass, so within one URL files are listed
					// before folders. A Deployment group without runDeploymentRoot makes the
					// indexOf test throw NullPointerException, which is not caught here.
					if(string.indexOf(".")!=-1){					
						if(string.indexOf(nomeFolder)!=-1){
							rl.add(string);
						}else if(string.indexOf(File.separator+nomeServidor+"_")!=-1){rl.add(string);}
					}
				}
			}
			
			for(String string : lst){
				
				String nomeServidor = this.getServerName();
				 
				WELMERENItensResults res = this.findResultsByKy("Deployment");
				
				if(res!=null){
					String nomeFolder = res.getAtributoDeployment().getAtributo_runDeploymentRoot();
					if(string.indexOf(".")==-1){					
						if(string.indexOf(nomeFolder)!=-1){
							rl.add(string);
						}else if(string.indexOf(File.separator+nomeServidor+"_")!=-1){rl.add(string);}
					}
				}
			}
		
		}
		
		return(rl);}

	public List<String> getListaArquivosDeleteALL(){
		List<String> rl = new ArrayList();
		
		for(String url : listaURL){
			List<String> lst = parseUrl(url);
			for(String string : lst){
				
				String nomeServidor = this.getServerName();
				
				List<WELMERENItensResults> listaWELMERENItensResults = this.getListResults();
				
				// Every item with a Deployment group is tested, so a path that matches several
				// items is added once per match, and files and folders are not separated.
				for(WELMERENItensResults res : listaWELMERENItensResults){
					
					if(res!=null && res.getAtributoDeployment()!=null){
						// Items without a Deployment group are skipped, because getAtributoDeployment
						// returns null for them.
						String nomeFolder = res.getAtributoDeployment().getAtributo_runDeploymentRoot();
						if(string.indexOf(nomeFolder)!=-1){
							rl.add(string);
						}else if(string.indexOf(File.separator+nomeServidor+"_")!=-1){rl.add(string);}
					}
				}
			
		}
		
		
		}		
		return(rl);}
	
	
	public List<String> getListaArquivosDeleteALL(String nome){
		List<String> rl = new ArrayList();
		
		for(String url : listaURL){
			List<String> lst = parseUrl(url);
			for(String string : lst){
				
				String nomeServidor = this.getServerName();
				
				List<WELMERENItensResults> listaWELMERENItensResults = this.getListResults();
				
				for(WELMERENItensResults res : listaWELMERENItensResults){
					
					if(res!=null && res.getAtributoDeployment()!=null){
						String nomeFolder = res.getAtributoDeployment().getAtributo_runDeploymentRoot();
						if(string.indexOf(nomeFolder)!=-1){
							rl.add(string);
						}else if(string.indexOf(File.separator+nomeServidor+"_")!=-1){rl.add(string);}
					}
				}
			
		}
		
		
		}		
		return(rl);}

	// Monta os caminhos parciais da URL a partir do quarto segmento
	private List parseUrl(String url){
		// The path is split on its separator and rebuilt a segment at a time. With '/' as the
		// separator, "a/b/c/d/e" gives "a/b/c/d" and "a/b/c/d/e". Fewer than four segments give an
		// empty list, and an exception returns the paths built so far.
		List<String> l = new ArrayList();
		try {
			// Segments are joined with a doubled separator, and each prefix has its doubled
			// separators collapsed to single ones before it is stored. A null url throws inside
			// the try and yields an empty list.
			String sp = File.separator+File.separator;
			 String[] u = url.split(Pattern.quote(File.separator));		    
			 String ul = u[0];
			 String uls = "";
			 for (int i = 0; i < u.length; i++) {
				if(i>0 && i<u.length){
					uls+=sp+u[i];
					String mont = ul.concat(uls);
					if(i>2){l.add(mont.replace(sp, File.separator));}
				}
			 }	
			 return(l);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return(l);
		}
	
}
