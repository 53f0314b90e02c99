/*
 * Records one profiled line: its number, call count, source name and time.
 */
package br.com.welmeren.tds.server.protheus.internal.profile;

import br.com.welmeren.tds.server.profile.IAppProfileLine;

public final class AppProfileLine implements IAppProfileLine {
	private static final int MILISECONDS = 1000;
	private int linha = 0;
	private int chamLinhas = 0;
	private double tempoTotalLine = 0.0;
	private String fonteName = "";

	public AppProfileLine(int linha, int chamLinhas, double tempoTotalLine, String fonteName) {
		super();
		this.linha = linha;
		this.chamLinhas = chamLinhas;
		// Scaled by MILISECONDS at construction, so 0.25 is stored as 250.0.
		this.tempoTotalLine = tempoTotalLine * MILISECONDS;
		this.fonteName = fonteName;
	}

	public int getLinha() {
		return linha;
	}

	public void setLinha(int linha) {
		this.linha = linha;
	}

	public int getChamLinhas() {
		return chamLinhas;
	}

	public void setChamLinhas(int chamLinhas) {
		this.chamLinhas = chamLinhas;
	}

	public double getTempoTotalLine() {
		return tempoTotalLine;
	}

	public String getFonteName() {
		return fonteName;
	}

	public void setFonteName(String fonteName) {
		this.fonteName = fonteName;
	}

	/**
	 * Stores the value unscaled, unlike the constructor, so a caller must pass a time that is
	 * already multiplied for it to match other entries.
	 */
	public void setTempoTotalLine(double tempoTotalLine) {
		this.tempoTotalLine = tempoTotalLine;
	}

}
