package br.com.welmeren.tds.server.dba.internal.lock;

/**
 * classe para armazenar as informações dos itens de lock 
 * 
 *
 */
public class DBAccessLockInfoItem {
	
	private String environmentName;
	private String numberLock;              // ID de LOCK
	private String tableName;
	/**
	 * Holds the recno; the constructor's recno argument and getRecno/setRecno read and write this
	 * field.
	 */
	private String recno;

	
	/**
	 * Argument order is environment, lock number, table, recno.
	 */
	public DBAccessLockInfoItem( String environmentName,
			                     String numberLock,             
				                 String tableName,
				                 String recno ){
		
		this.environmentName = environmentName;
		this.numberLock = numberLock;
		this.tableName = tableName;
		this.recno = recno;		
	}
	
	/**
	 * All fields stay null until the setters run. A null field shows as "null" in the combined
	 * sort keys.
	 */
	public DBAccessLockInfoItem(){
		
	}


	/**
	 * @return the environmentName
	 */
	public String getEnvironmentName() {
		return environmentName;
	}


	/**
	 * @param environmentName the environmentName to set
	 */
	public void setEnvironmentName(String environmentName) {
		this.environmentName = environmentName;
	}


	/**
	 * @return the numberLock
	 */
	public String getNumberLock() {
		return numberLock;
	}


	/**
	 * @param numberLock the numberLock to set
	 */
	public void setNumberLock(String numberLock) {
		this.numberLock = numberLock;
	}


	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}


	/**
	 * @param tableName the tableName to set
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}


	/**
	 * @return the recno
	 */
	public String getRecno() {
		return recno;
	}


	/**
	 * @param recno the recno to set
	 */
	public void setRecno(String recno) {
		this.recno = recno;
	}
	
	
	/**
	 * Retorna uma string composta por Ambiente+Tabela.
	 * utilizado na ordenação.
	 * 
	 * @return String - Ambiente+Tabela
	 */
	public String getEnvironmentTable(){
		// The parts are joined with no separator. Environment "AB" with table "C" and environment
		// "A" with table "BC" both give "ABC", so they sort and group as one.
		return (this.environmentName + this.tableName );
	}
	
	/**
	 * Retorna uma string composta por Tabela+Ambiente.
	 * utilizado na ordenação.
	 * 
	 * @return String - Tabela+Ambiente
	 */
	public String getTableEnvironment(){
		return (this.tableName + this.environmentName);
	}
	
}
