/*
 * Checks that IniServerHashMap finds keys regardless of case: a key stored as "TotalTables" is
 * read, listed and removed through other spellings.
 */
package br.com.welmeren.tds.server.ini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class IniServerHashMapTest {

	@Test
	public void findsAKeyWrittenInAnotherCase() {
		final IniServerHashMap items = new IniServerHashMap(Collections.singletonMap("TotalTables", "2")); //$NON-NLS-1$ //$NON-NLS-2$

		assertEquals("2", items.get("TOTALTABLES")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(items.keySet().contains("TOTALTABLES")); //$NON-NLS-1$
		items.remove("totaltables"); //$NON-NLS-1$
		assertTrue(items.isEmpty());
	}
}
