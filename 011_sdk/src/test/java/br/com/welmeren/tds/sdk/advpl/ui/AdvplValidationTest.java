package br.com.welmeren.tds.sdk.advpl.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.sdk.advpl.ui.quickFixer.MissingClassResolution;

import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IMarker;
import org.junit.Test;

public class AdvplValidationTest {

	private static IMarker marker(final String message) {
		return (IMarker) Proxy.newProxyInstance(IMarker.class.getClassLoader(), new Class<?>[] { IMarker.class },
				(proxy, method, args) -> "getAttribute".equals(method.getName()) ? message : null);
	}

	/** A source without extension made the validators throw a NullPointerException. */
	@Test
	public void fileWithoutExtensionIsNotTlpp() {
		assertTrue(Util.isNotTLPP(null));
		assertFalse(Util.isNotTLPP("TLPP"));
	}

	/** The validator's own "Missing class prototype" markers got no quick fix, only the compiler's. */
	@Test
	public void quickFixServesValidatorAndCompilerMarkers() {
		final MissingClassResolution resolution = new MissingClassResolution();
		assertTrue(resolution.hasResolutions(marker("Missing class prototype")));
		assertTrue(resolution.hasResolutions(marker("C2021 Missing class prototype Pessoa:New")));
		assertFalse(resolution.hasResolutions(marker("Missing class implementation")));
	}
}
