/*
 * Holds the name, type, build type, date and size of one source listed in a patch file. Every
 * value is a String and is stored and returned exactly as set, with no parsing or checks.
 */
package br.com.welmeren.tds.server.connector;

/**
 * A source inside a patch file.
 */
public class SourceInformation {

	private String name;
	private String sourceType;
	private String buildType;
	private String date;
	private String size;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(final String sourceType) {
		this.sourceType = sourceType;
	}

	public String getBuildType() {
		return buildType;
	}

	public void setBuildType(final String buildType) {
		this.buildType = buildType;
	}

	public String getDate() {
		return date;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public String getSize() {
		return size;
	}

	public void setSize(final String size) {
		this.size = size;
	}
}
