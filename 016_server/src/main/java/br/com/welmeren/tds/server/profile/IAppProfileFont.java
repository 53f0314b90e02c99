package br.com.welmeren.tds.server.profile;

import java.util.List;

/**
 * Profile of one source: its calls, time and functions.
 */
public interface IAppProfileFont {

	String getName();

	int getChamadas();

	double getTempoTotal();

	List<IAppProfileFunction> getFunctions();

	void addTempoTotal(double tempo);

	void addChamadas(int chamadas);

	IAppProfileFunction addFunction(String name, int chamadas, double tempoTotal);
}
