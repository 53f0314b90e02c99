/*
 * Holds one shared pair of string lists, file names and parameters, reachable anywhere through
 * getInstance. Callers change the lists directly through the getters; each clear method empties
 * only its own list.
 */
package br.com.welmeren.tds.server.persistence;

import java.util.Vector;

/**
 * Source names and parameters remembered during a debug session.
 */
public final class Moment {

	private static final Moment INSTANCE = new Moment();

	private final Vector<String> nomeArquivo = new Vector<String>();
	private final Vector<String> parameterFonte = new Vector<String>();

	public static Moment getInstance() {
		return INSTANCE;
	}

	public Vector<String> getNomeArquivo() {
		return nomeArquivo;
	}

	public Vector<String> getParameterFonte() {
		return parameterFonte;
	}

	public void limparListaArquivo() {
		nomeArquivo.clear();
	}

	public void limparListaParameter() {
		parameterFonte.clear();
	}
}
