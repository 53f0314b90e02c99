package br.com.welmeren.tds.debug.exception;

public class SkipException extends Exception {

	private static final long serialVersionUID = 1L;
	public static final int SKIP_FUNCTION = 1;
	public static final int SKIP_SYNC = 2;
	public static final int INCOMPLETEINFO_FROMSERVER = 3;
	/**
	 * Any int is accepted without checks, and no message or cause is set; callers compare against
	 * the constants above.
	 */
	private int skipReason;
	
	/**
	 * @param skipReason - see class constants
	 */
	public SkipException(int skipReason){
		this.skipReason = skipReason;
	}
	
	/**
	 * Skip reason.
	 * @return skip reason, one of the class constants
	 */
	public int getSkipReason(){
		return skipReason;
	}
	
}
