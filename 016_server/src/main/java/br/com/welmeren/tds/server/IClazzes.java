/*
 * A collection of IClazz entries, exposed as a string-keyed map, with add, remove and size.
 */
package br.com.welmeren.tds.server;

import java.util.Map;

/**
 * Classes set.
 */
public interface IClazzes {
	
	public void addClass(IClazz clazz);
	
	public void removeClass(IClazz clazz);
	
	public Map<String, IClazz> getClasses();
	
	public int size();
	

}
