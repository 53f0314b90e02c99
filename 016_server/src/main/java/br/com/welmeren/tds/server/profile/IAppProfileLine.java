package br.com.welmeren.tds.server.profile;

/**
 * Profile of one source line.
 */
public interface IAppProfileLine {

	int getLinha();

	int getChamLinhas();

	double getTempoTotalLine();

	String getFonteName();
}
