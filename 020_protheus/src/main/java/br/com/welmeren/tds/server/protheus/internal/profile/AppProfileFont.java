/*
 * Profiles one source: its call count and time grow through the add methods, and it owns the
 * function entries built by addFunction, which are returned so the caller can fill in their lines.
 */
package br.com.welmeren.tds.server.protheus.internal.profile;

import br.com.welmeren.tds.server.profile.IAppProfileFont;
import br.com.welmeren.tds.server.profile.IAppProfileFunction;

import java.util.ArrayList;
import java.util.List;

public final class AppProfileFont implements IAppProfileFont {

	private String name = "";
	private int chamadas = 0;
	private double tempoTotal = 0.0;

	private List<IAppProfileFunction> functions = null;

	public AppProfileFont(String name) {
		this.name = name;
		this.functions = new ArrayList<IAppProfileFunction>();
	}

	public String getName() {
		return name;
	}

	public int getChamadas() {
		return chamadas;
	}

	@Override
	public double getTempoTotal() {
		return tempoTotal;
	}

	public List<IAppProfileFunction> getFunctions() {
		return functions;
	}

	@Override
	public void addTempoTotal(double tempo) {
		// Accumulates rather than replaces: adding 1.5 then 2.0 gives 3.5. Times of functions
		// created through addFunction are never summed in here.
		tempoTotal += tempo;
	}

	@Override
	public void addChamadas(int chamadas) {
		this.chamadas += chamadas;
	}

	@Override
	public IAppProfileFunction addFunction(String name, int chamLinhas, double tempoTotalLine) {
		// The entry is kept in this source's list before being returned, so any lines later added
		// to it are reachable through getFunctions.
		IAppProfileFunction tempFunc = new AppProfileFunction(name, chamLinhas, tempoTotalLine);
		functions.add(tempFunc);

		return tempFunc;
	}
}
