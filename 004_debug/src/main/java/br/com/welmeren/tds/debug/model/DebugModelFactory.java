package br.com.welmeren.tds.debug.model;

/**
 * Factory (GoF) para criação das dependências do universo do debug.
 *
 */
public class DebugModelFactory implements IDebugModelFactory {

	public DebugModelFactory() {
	}

	/**
	 * Each call builds a new thread bound to the given target.
	 */
	@Override
	public AdvPLThread createDebugThread(final AdvPLDebugTarget target) {
		return new AdvPLThread(target);
	}

}
