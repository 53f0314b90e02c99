package br.com.welmeren.tds.server;

/**
 * Each constant carries a fixed protocol code. The codes 1, 3, 5 and 13 are not contiguous, so
 * ordinal() cannot stand in for getCode().
 */
public enum ConnType {
	/**
	 * Client
	 */
	CLIENT(1), 
	/**
	 * Debug.
	 */
	DEBUG(3),
	
	/**
	 * RPC (execution of the JOB).
	 */
	RPC(5),
	
	/**
	 * Monitoring.
	 */
	MONITOR(13);

	/**
	 * Code that identifies the type of connection.
	 */
	private int code;
	
	private ConnType(int code) {
		this.code = code;		
	}

	/**
	 * Returned SmartClient protocol code.
	 * 
	 * @return Code that identifies the type of connection.
	 */
	public int getCode() {
		return code;
	}

}
