/*
 * Profiles one function: its call count and time are fixed at construction, and addLinha appends
 * line entries built from raw values.
 */
package br.com.welmeren.tds.server.protheus.internal.profile;

import br.com.welmeren.tds.server.profile.IAppProfileFunction;
import br.com.welmeren.tds.server.profile.IAppProfileLine;

import java.util.ArrayList;
import java.util.List;

public final class AppProfileFunction implements IAppProfileFunction {

	private String name = null;
	private int chamadas = 0;
	private double tempoTotal = 0.0;

	private List<IAppProfileLine> linhas = null;

	public AppProfileFunction(String name, int chamadas, double tempoTotal) {
		this.name = name;
		this.chamadas = chamadas;
		this.tempoTotal = tempoTotal;
		this.linhas = new ArrayList<IAppProfileLine>();
	}

	public String getName() {
		return name;
	}

	public int getChamadas() {
		return chamadas;
	}

	public double getTempoTotal() {
		return tempoTotal;
	}

	public List<IAppProfileLine> getLinhas() {
		return linhas;
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getSizeLinhas() - 1.
	 */
	public IAppProfileLine getLinha(int index) {
		return linhas.get(index);
	}

	@Override
	public void addLinha(int linha, int chamLinhas, double tempoTotalLine, String fonteName) {
		// The line entry multiplies its time by 1000, so line times end up scaled while this
		// function's time stays as given; for example 0.02 becomes 20.0 on the line.
		AppProfileLine tempLine = new AppProfileLine(linha, chamLinhas, tempoTotalLine, fonteName);
		linhas.add(tempLine);
	}

	public int getSizeLinhas() {
		return linhas.size();
	}

}
