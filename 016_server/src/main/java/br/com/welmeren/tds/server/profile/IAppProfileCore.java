package br.com.welmeren.tds.server.profile;

import java.util.List;

/**
 * Profile of a debug run: the sources executed.
 */
public interface IAppProfileCore {

	List<IAppProfileFont> getFontes();

	int getFontesSize();

	double getTotalTimeExecution();
}
