/*
 * Describes one input parameter: its name, value, label, a one-letter type code with size and
 * decimals, a required flag, an optional min/max range and a value-to-text option map.
 * getCharacteristics turns the type code into a description through Messages templates, and
 * getTypeCode maps the same codes to java.sql.Types constants. Both call getType().equals, so the
 * type must be set before either is used.
 */
package br.com.welmeren.tds.sql.component.entity;

import br.com.welmeren.tds.sql.component.Messages;

import java.sql.Types;
import java.util.HashMap;

public class Parameter 
{
    private String name;
    private String value;
    private String label;
    private String type;
    private int size;
	private int nDec;
    private boolean required;
    private String [] range;
    /**
     * Starts empty, so getOptions never returns null; range, by contrast, stays null until
     * setRange is called.
     */
    private HashMap<String, String> options = new HashMap<String, String>();
    private String defaultValue;

	public String getName() {
		return name;
	}
	public void setName(String value) {
		this.name = value;
	}
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	
	public int getNDec() {
		return nDec;
	}
	public void setNDec(int nDec) {
		this.nDec = nDec;
	}
	
	public boolean isRequired() {
		return required;
	}
	/**
	 * Acts as the setter for the flag, overloading isRequired() by its boolean argument.
	 */
	public void isRequired(boolean required) {
		this.required = required;
	}
	
	public String[] getRange() {
		return range;
	}
	/**
	 * Replaces the range with a new two-element array: index 0 holds the minimum, index 1 the
	 * maximum.
	 */
	public void setRange(String minValue, String maxValue) {
		this.range = new String []{minValue, maxValue};
	}
	
	public HashMap<String, String> getOptions() {
		return options;
	}
	/**
	 * Adds one option per call instead of replacing the map; a repeated value key overwrites its
	 * earlier text.
	 */
	public void setOptions(String value, String text) {
		options.put(value, text);
	}
    
    public String getCharacteristics()
    {
    	String ret = "";

    	// C fills its template with the size, N with size and then decimals; any other unmatched
    	// code is shown itself through the last template.
    	if(getType().equals("C")) {
    		ret = String.format(Messages.Parameter_0, this.getSize());
	    } 
    	else if(getType().equals("D")) {
	  		ret = Messages.Parameter_1;
		} 
	    else if(getType().equals("N")) { 
    		ret = String.format(Messages.Parameter_2, this.getSize(),this.getNDec());
    	}
    	else if(getType().equals("L")) { 
    		ret = Messages.Parameter_3;
    	}
    	else if(getType().equals("M")) { 
    		ret = Messages.Parameter_4;
    	}
    	else { 
    		ret = String.format(Messages.Parameter_5, getType());
    	}

    	return ret;
    }
    
    /**
     * M maps to CHAR just as C does, and codes that match no branch keep Types.OTHER.
     */
    public int getTypeCode()
    {
    	int ret = Types.OTHER;

    	if(getType().equals("C")) {
    		ret = Types.CHAR;
	    } 
    	else if(getType().equals("D")) {
	  		ret = Types.DATE;
		} 
	    else if(getType().equals("N")) { 
	    	// The decimal count picks the numeric kind: nDec 0 gives INTEGER, while size 10 with
	    	// nDec 2 gives FLOAT.
	    	if(getNDec() == 0)
	    	{
	    		ret = Types.INTEGER;
	    	}
	    	else
	    	{
	    		ret = Types.FLOAT;
	    	}
    	}
    	else if(getType().equals("L")) { 
    		ret = Types.BOOLEAN;
    	}
    	else if(getType().equals("M")) { 
    		ret = Types.CHAR;
    	}

    	return ret;
    }

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public void setDefaultValue(String pDefaultValue)
	{
		this.defaultValue = pDefaultValue;
	}
}
