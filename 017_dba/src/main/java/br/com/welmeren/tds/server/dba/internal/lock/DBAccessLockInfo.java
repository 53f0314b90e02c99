package br.com.welmeren.tds.server.dba.internal.lock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Foca no tratamento das informações de lock do DbAccess
 * 
 *
 */
public class DBAccessLockInfo {
	
	/**
	 * Filled once by the constructor in input order; the Sort methods reorder it in place.
	 */
	private ArrayList<DBAccessLockInfoItem> lockItens = new ArrayList<DBAccessLockInfoItem>();
	
	public DBAccessLockInfo( String  buffer ) {
		parserItens( buffer );
	}

	
	/**
	 * Separa os campos separados pelo tab
	 * 
	 * @param buffer
	 */
	private void parserItens( String  buffer ) {	
		String[] 			lineTemp   =   null;
		String 				lockTemp = "";
		String 			   recnoTemp = "";
		String 		environmentTemp = "";
		String       tableTemp = "";
		
		int   sepPointPos = 0;
		int   sepPos = 0;
		
		
		lineTemp = buffer.split("\n");
		
		for ( int i = 0; i < lineTemp.length; i++ ) {
			// Blank lines produce no item.
			if ( lineTemp[ i ].length() != 0 ) {
				// Instanciar um novo Item
				DBAccessLockInfoItem itemTemp = new DBAccessLockInfoItem();
				String[] columnsTemp = lineTemp[i].split("\t");
				
				sepPointPos = columnsTemp[ 0 ].indexOf(":");
				lockTemp = columnsTemp[ 0 ].substring(sepPointPos+2);
				lockTemp = lockTemp.trim();
				 
				sepPointPos = columnsTemp[ 2 ].indexOf(":");
				recnoTemp = columnsTemp[ 2 ].substring( sepPointPos + 2 );
				recnoTemp = recnoTemp.trim();
				
				// Posição inicial do nome do servidor
				// Posição final do nome do servidor
				// Nome do servidor
				sepPointPos = columnsTemp[ 1 ].indexOf(":") + 2;
				sepPos = columnsTemp[ 1 ].indexOf( "|");
				environmentTemp = columnsTemp[ 1 ].substring( sepPointPos, sepPos );
				// Environment and table are upper-cased, so case in the input does not split one
				// group into two.
				environmentTemp = environmentTemp.trim().toUpperCase();
				
				// Nome da tabela
				tableTemp = columnsTemp[ 1 ].substring( sepPos + 1 );
				tableTemp = tableTemp.trim().toUpperCase();

			 // Inclui nome servidor e tabela
				itemTemp.setNumberLock( lockTemp );
				itemTemp.setRecno( recnoTemp );
				itemTemp.setEnvironmentName( environmentTemp );
				itemTemp.setTableName( tableTemp );
				
								
				lockItens.add( itemTemp );
			}
	    }
	}
	
	/**
	 * 	 Ordena /NomeServidor/NomeTabela/
	 * 
	 */
	public void SortEnvironmentTable(){
		// Ignores case. Collections.sort is stable, so items with equal keys keep their current
		// relative order.
		Collections.sort( lockItens, new Comparator <DBAccessLockInfoItem>() {
			public int compare(DBAccessLockInfoItem item1, DBAccessLockInfoItem item2) {
				return  item1.getEnvironmentTable().compareToIgnoreCase( item2.getEnvironmentTable() );
			}		
		});
	}
	
	/**
	 * 	 Ordena /NomeTabela/NomeServidor/
	 */
	public void SortTableEnvironment(){
		Collections.sort( lockItens, new Comparator <DBAccessLockInfoItem>() {
			public int compare(DBAccessLockInfoItem item1, DBAccessLockInfoItem item2) {
				return  item1.getTableEnvironment().compareToIgnoreCase( item2.getTableEnvironment() );
			}		
		});
	}
	
	/** 
	 * 	 Retorna um Array de DBAccessLockInfoItem
	 * 
	 * @return
	 */
	public ArrayList<DBAccessLockInfoItem> getLockItens(){
		// This is the live list, so a sort changes what earlier callers see.
		return this.lockItens;
	}
	
	/**
	 * 	 Armazena um Array de DBAccessLockInfoItem
	 * 
	 * @param lockItens
	 */
	public void setLockItens( ArrayList<DBAccessLockInfoItem> lockItens ){
		// The list given here is the one later sorts reorder.
		this.lockItens = lockItens;
	}

}
