/*
 * Declares a mutable record of one source held by a Protheus server: its name, source type, build
 * type, date and size, each kept as a String with a getter and setter.
 */
package br.com.welmeren.tds.server.protheus;

/**
 * Source information kept by a Protheus server.
 */
public interface IProtheusSourceInfo {
	
	public String getName();
	public void setName(String name);
	public String getSourceType();
	public void setSourceType(String sourceType);
	public String getBuildType();	
	public void setBuildType(String buildType);
	public String getDate();
	public void setDate(String date);
	public String getSize();
	public void setSize(String size);
	
}
