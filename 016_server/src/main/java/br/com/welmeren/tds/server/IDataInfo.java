/*
 * An item whose value is set as an int, a String or a boolean, and read back as an Object.
 */
package br.com.welmeren.tds.server;

public interface IDataInfo extends IItemInfo {
	
	public void setValue(int value);
	
	public void setValue(String value);

	public void setValue(boolean value);
	
	public Object getValue();

}
