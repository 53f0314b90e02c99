/*
 * Checks that a system property named after the option, with the slash turned into a dot, switches
 * tracing on, and that a failing class loader yields empty plug-in properties.
 */
package br.com.welmeren.tds.io;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;

import org.junit.Test;

public class DebugHelperTest {

	@Test
	public void systemPropertyTurnsTracingOn() {
		System.setProperty("br.com.welmeren.tds.io.debug", "true");
		try {
			assertTrue(DebugHelper.getBooleanDebugOption("br.com.welmeren.tds.io/debug", false));
		} finally {
			// Cleared in finally so the property cannot leak into other tests.
			System.clearProperty("br.com.welmeren.tds.io.debug");
		}
	}

	@Test
	public void unreadablePluginPropertiesGiveNoProperties() {
		final ClassLoader failing = new ClassLoader(null) {
			@Override
			public Enumeration<URL> getResources(final String name) throws IOException {
				throw new IOException("unreadable");
			}
		};
		assertTrue(DebugHelper.load(failing).isEmpty());
	}
}
