/*
 * Mutable name, path and build of a registered SmartClient, plus a parser that turns the
 * preference string into a list of these objects.
 */
package br.com.welmeren.tds.server;

import java.util.ArrayList;
import java.util.List;

public class SmartClientConfig {

	private String name;
	private String path;
	private String build;

	public SmartClientConfig(final String name, final String path, final String build) {
		setName(name);
		setPath(path);
		setBuild(build);
	}

	public SmartClientConfig() {
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getPath() {
		return this.path;
	}

	public final void setPath(final String path) {
		this.path = path;
	}

	public final String getBuild() {
		return this.build;
	}

	public final void setBuild(final String build) {
		this.build = build;
	}

	/**
	 * Splits on ';' into entries and on ',' into fields, taking fields 0, 1 and 2 in that order:
	 * "a,/p,1.2.3;b,/q,4.5.6" yields two configs. An empty string returns an empty list without
	 * splitting.
	 */
	public static final List<SmartClientConfig> parsePreferencesString(final String text) {

		List<SmartClientConfig> list = new ArrayList<SmartClientConfig>();

		if (text.isEmpty()) {
			return list;
		}

		String[] smartClientsAsString = text.split(";");
		for (String smartClient : smartClientsAsString) {
			String[] attributes = smartClient.split(",");
			SmartClientConfig config = new SmartClientConfig();
			config.setName(attributes[0]);
			config.setPath(attributes[1]);
			config.setBuild(attributes[2]);
			list.add(config);
		}

		return list;
	}
}
