package br.com.welmeren.tds.server.profile;

import java.util.List;

/**
 * Profile of one function: its calls, time and lines.
 */
public interface IAppProfileFunction {

	String getName();

	int getChamadas();

	double getTempoTotal();

	List<IAppProfileLine> getLinhas();

	IAppProfileLine getLinha(int index);

	void addLinha(int linha, int chamLinhas, double tempoTotalLine, String fonteName);
}
