/*
 * Splits a history entry of the form date,author,description at its first two commas and keeps the
 * raw text for getVersion.
 */
package br.com.welmeren.tds.sdk.pdoc.structure;

public class VelocityHistory {

	private String date;
	private String author;
	private String description;
	private String history;

	/**
	 * "when,who,what, more" gives date "when", author "who" and description "what, more", with no
	 * trimming. With no comma all three stay null, and then getAuthor and getDescription return ""
	 * while getDate returns null.
	 */
	public VelocityHistory(String history) {
		this.history = history;
		int endDateIndexOf = history.indexOf(",");
		int endAuthorIndexOf = history.indexOf(",", endDateIndexOf + 1);
		if (endDateIndexOf > -1) {
			this.date = history.substring(0, endDateIndexOf);
			if (endAuthorIndexOf > -1 && endDateIndexOf < endAuthorIndexOf) {
				this.author = history.substring(endDateIndexOf + 1, endAuthorIndexOf);
				if (history.length() > (endAuthorIndexOf + 1)) {
					this.description = history.substring(endAuthorIndexOf + 1);
				}
			}
		}
	}

	public String getDate() {
		return this.date;
	}

	public String getAuthor() {
		if (this.author == null) {
			return "";
		}
		return this.author;
	}

	public String getDescription() {
		if (this.description == null) {
			return "";
		}
		return this.description;
	}
	
	public String getVersion() {
		return this.history;
	}
}
