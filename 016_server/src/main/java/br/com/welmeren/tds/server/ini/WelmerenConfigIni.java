/*
 * Parses INI text into ordered sections of ordered keys and writes it back with toString. Two maps
 * share the upper-cased section name as key: names keeps the spelling first seen and sections
 * holds the keys, so every section change goes through addSection or removeSection to keep them in
 * step. A key keeps the spelling first written and is found ignoring case by the linear scan in
 * findKey.
 */
package br.com.welmeren.tds.server.ini;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Text model of an INI file: sections and keys in their order, looked up without regard to case.
 */
public class WelmerenConfigIni {

	private final Map<String, String> names = new LinkedHashMap<String, String>();
	private final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();

	public WelmerenConfigIni(final String text) {
		String section = null;
		// Accepts CRLF, LF or CR line ends. Lines before the first header, lines starting with
		// ';', and lines with no '=' or a leading one ("=x") are dropped, so toString loses them.
		for (final String raw : text.split("\r?\n|\r")) { //$NON-NLS-1$
			final String line = raw.trim();
			if (line.startsWith("[") && line.endsWith("]")) { //$NON-NLS-1$ //$NON-NLS-2$
				section = line.substring(1, line.length() - 1).trim();
				// A repeated header, in any case, adds nothing; its keys merge into the first
				// section.
				addSection(section);
			} else if (section != null && !line.startsWith(";") && line.indexOf('=') > 0) { //$NON-NLS-1$
				final int equal = line.indexOf('=');
				// Key and value are trimmed: " port = 1234 " stores port; a later PORT=5
				// overwrites the value but keeps the spelling port.
				setStringProperty(section, line.substring(0, equal).trim(), line.substring(equal + 1).trim());
			}
		}
	}

	public List<String> getAllSectionNames() {
		return new ArrayList<String>(names.values());
	}

	/**
	 * @return the keys of the section as written, or an empty map.
	 */
	public Map<String, String> getSection(final String section) {
		final Map<String, String> keys = sections.get(section.toUpperCase());
		// A copy, so callers may change it or remove keys while iterating it without touching the
		// model.
		return keys == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<String, String>(keys);
	}

	public String getStringProperty(final String section, final String key) {
		final Map<String, String> keys = sections.get(section.toUpperCase());
		final String found = keys == null ? null : findKey(keys, key);
		return found == null ? null : keys.get(found);
	}

	/**
	 * @return the value as a number, or null when absent or not a number.
	 */
	public Integer getIntegerProperty(final String section, final String key) {
		try {
			// Integer.valueOf throws NumberFormatException for null as well as for text like 4x,
			// so both give null; "42" gives 42.
			return Integer.valueOf(getStringProperty(section, key));
		} catch (final NumberFormatException e) {
			return null;
		}
	}

	public void setStringProperty(final String section, final String key, final String value) {
		addSection(section);
		final Map<String, String> keys = sections.get(section.toUpperCase());
		final String found = findKey(keys, key);
		keys.put(found == null ? key : found, value);
	}

	public void removeProperty(final String section, final String key) {
		final Map<String, String> keys = sections.get(section.toUpperCase());
		if (keys != null) {
			keys.remove(findKey(keys, key));
		}
	}

	public void addSection(final String section) {
		if (!names.containsKey(section.toUpperCase())) {
			names.put(section.toUpperCase(), section);
			sections.put(section.toUpperCase(), new LinkedHashMap<String, String>());
		}
	}

	public void removeSection(final String section) {
		names.remove(section.toUpperCase());
		sections.remove(section.toUpperCase());
	}

	private static String findKey(final Map<String, String> keys, final String key) {
		for (final String name : keys.keySet()) {
			if (name.equalsIgnoreCase(key)) {
				return name;
			}
		}
		return null;
	}

	/**
	 * @return the INI text.
	 */
	@Override
	public String toString() {
		final StringBuilder text = new StringBuilder();
		for (final Map.Entry<String, String> section : names.entrySet()) {
			// Sections print in first-seen order with their first spelling, each followed by a
			// blank line; every line ends with LF.
			text.append('[').append(section.getValue()).append("]\n"); //$NON-NLS-1$
			for (final Map.Entry<String, String> key : sections.get(section.getKey()).entrySet()) {
				text.append(key.getKey()).append('=').append(key.getValue()).append('\n');
			}
			text.append('\n');
		}
		return text.toString();
	}
}
