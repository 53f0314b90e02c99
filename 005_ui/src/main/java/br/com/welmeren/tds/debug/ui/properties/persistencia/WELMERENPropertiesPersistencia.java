/*
 * Keeps a list of strings in one file named .bpoint_properties, whose path is the workspace URL
 * from ServerActivator with the name appended. One lazily created instance is shared. Each change
 * reads the whole list with open, edits it in memory and writes it back with salvar, using Java
 * object serialization and replacing the file.
 */
package br.com.welmeren.tds.debug.ui.properties.persistencia;

import br.com.welmeren.tds.server.internal.ServerActivator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;

public class WELMERENPropertiesPersistencia {

	private Location rootConfig = Platform.getConfigurationLocation();
	private String nomeArquivo = ".bpoint_properties";
	private static WELMERENPropertiesPersistencia instancia = null;
	private String url = null;
	 
	
	
	private boolean isParceadoIFile = false; // indica que  é parceado como uma IFile ou um paralelo
	private WELMERENPropertiesPersistencia (){
		
		if (this.rootConfig == null){
			this.rootConfig  = Platform.getConfigurationLocation();
		}
		
		// The path is fixed when the instance is first built, so the shared instance does not see
		// a later change to the workspace URL.
		String nUrl = ServerActivator.getDefault().getURLWorkSpace();
		url = nUrl + nomeArquivo;
		
	
	}
	
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static WELMERENPropertiesPersistencia getInstancia(){
		if (instancia == null){
			instancia = new WELMERENPropertiesPersistencia();
		}
		return instancia;
	}
	
	public void salvar(List<String> object) throws FileNotFoundException, IOException{
	  
		 
			// Overwrites any existing file; try-with-resources closes both streams even when
			// writing fails.
			try (FileOutputStream fos = new FileOutputStream(url);
			          ObjectOutput oos = new ObjectOutputStream(fos)) {
			    oos.writeObject(object);
			}
		             
	}
	
	
	public  List<String> open() throws FileNotFoundException, IOException, ClassNotFoundException{
		List<String> lista = null;
		 File arquivoCarrega = new File(url);
		 try {
	       try (FileInputStream fis = new FileInputStream(arquivoCarrega);
	          ObjectInputStream ois = new ObjectInputStream(fis)) {
	      lista = (ArrayList<String>) ois.readObject();
	       }
		 }catch  (Exception e){
			 lista = null;
			 
		 }
		 
		 // A first call therefore creates the file holding an empty list.
		 if (lista == null){
			 lista = new ArrayList<String>();
			 salvar(lista);
		 }
		return  lista;
		
	}
	 
	
	public void remover( String nomekey) throws FileNotFoundException, IOException, ClassNotFoundException{
		List<String> lista  = open();
		 // Removes the first element equal to the upper-cased key; for example, remover("abc")
		 // removes an "ABC" entry but leaves "abc".
		 lista.remove(nomekey.toUpperCase());
	 salvar(lista);
				
		 
		
	}
	
	public void removerALL() throws FileNotFoundException, IOException, ClassNotFoundException{
		salvar(new ArrayList<>());
		 
		 
	  
		
	}
}
