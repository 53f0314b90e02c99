/*
 * Holds per-source profile entries in one internal list, which getFontes hands out directly, and
 * reports their combined time.
 */
package br.com.welmeren.tds.server.protheus.internal.profile;

import br.com.welmeren.tds.server.profile.IAppProfileCore;
import br.com.welmeren.tds.server.profile.IAppProfileFont;

import java.util.ArrayList;
import java.util.List;

public class AppProfileCore implements IAppProfileCore {

	private List<IAppProfileFont> fontes;
	private double totalTimeExecution = 0.0;

	public AppProfileCore() {
		fontes = new ArrayList<IAppProfileFont>();		
	}

	@Override
	public final List<IAppProfileFont> getFontes() {
		return fontes;
	}

	public final IAppProfileFont getFonte(int index) {
		return fontes.get(index);
	}

	public final int getFontesSize() {
		return fontes.size();
	}

	public final double getTotalTimeExecution() {

		// Recomputed on every call by summing each entry's time, so the field only keeps the last
		// result; an empty list yields 0.0.
		totalTimeExecution = 0.0;
		for (IAppProfileFont oFonte : fontes) {
			totalTimeExecution += oFonte.getTempoTotal();
		}

		return totalTimeExecution;
	}
}
