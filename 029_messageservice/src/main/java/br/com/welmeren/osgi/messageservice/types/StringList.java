/*
 * Adds lower-camel names to the library string list and a conversion to a java.util List.
 */
package br.com.welmeren.osgi.messageservice.types;

import java.util.ArrayList;
import java.util.List;

public class StringList extends br.com.welmeren.tds.core.server.lib_base.StringList {

	public void addString(String value) {
		AddString(value);
	}

	/**
	 * Reads the entries by index from 0 to GetCount() minus 1, so the new list keeps their order.
	 */
	public List<String> toList() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < GetCount(); i++) {
			list.add(GetString(i));
		}
		return list;
	}
}
