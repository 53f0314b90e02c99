package br.com.welmeren.tds.server.profile;

/**
 * Profile of one source line.
 */
public interface IAppProfileLine {

	int getLinha();

	void setLinha(int linha);

	int getChamLinhas();

	void setChamLinhas(int chamLinhas);

	double getTempoTotalLine();

	void setTempoTotalLine(double tempoTotalLine);

	String getFonteName();

	void setFonteName(String fonteName);
}
