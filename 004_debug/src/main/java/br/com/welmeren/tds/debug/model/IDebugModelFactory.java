package br.com.welmeren.tds.debug.model;

/**
 * Interface com os métodos de construção dos objetos do universo do debug.
 *
 */
public interface IDebugModelFactory {
	
	/**
	 * Builds the thread object for the given debug target.
	 */
	public AdvPLThread createDebugThread(AdvPLDebugTarget target);
}
