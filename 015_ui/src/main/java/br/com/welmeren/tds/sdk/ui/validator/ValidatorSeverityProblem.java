/*
 * Lists the three severities a validator can use, each with a localized label.
 */
package br.com.welmeren.tds.sdk.ui.validator;

import br.com.welmeren.tds.sdk.ui.Messages;

public enum ValidatorSeverityProblem {
	INFO(Messages.ValidatorSeverityProblem_0), WARNING(Messages.ValidatorSeverityProblem_1), ERROR(Messages.ValidatorSeverityProblem_2);

	private String text;

	private ValidatorSeverityProblem(final String text) {
		this.text = text;
	}

	public String text() {
		return this.text;
	}

	/**
	 * Builds label and value pairs for a choice list, e.g. {label of INFO, "0"}, {label of
	 * WARNING, "1"}, {label of ERROR, "2"}. The stored ordinal is the severity int that validators
	 * read from preferences and pass to ValidatorMarker. These values match IMarker's
	 * SEVERITY_INFO, SEVERITY_WARNING and SEVERITY_ERROR.
	 */
	public static String[][] severityList() {
		final String[][] values = new String[values().length][2];
		int i = 0;

		for (final ValidatorSeverityProblem severity : ValidatorSeverityProblem.values()) {
			values[i][0] = severity.text();
			values[i][1] = String.valueOf(severity.ordinal());
			i++;
		}

		return values;
	}
}
