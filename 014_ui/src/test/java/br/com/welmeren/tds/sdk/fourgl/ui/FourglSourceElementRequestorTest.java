/*
 * Parses a 4GL source and a form, walks each module with FourglSourceElementRequestor, and
 * compares, in order, the element calls it makes. A proxy IElementRequestor turns each call into
 * one text line: the method name plus the name, parameter names and parameter types of a method,
 * or the name and type of a field, or an import name. Each enterField is paired with an exitField
 * and nested entries fall between them, so the expected lists also check nesting.
 */
package br.com.welmeren.tds.sdk.fourgl.ui;

import static org.junit.Assert.assertEquals;

import br.com.welmeren.tds.sdk.SdkActivator;
import br.com.welmeren.tds.sdk.fourgl.parser.source.FourglSourceParser;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglModuleDeclaration;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerModuleDeclaration;
import br.com.welmeren.tds.sdk.fourgl.ui.outline.FourglSourceElementRequestor;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.compiler.IElementRequestor;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.BeforeClass;
import org.junit.Test;

public class FourglSourceElementRequestorTest {

	@BeforeClass
	public static void setUpPreferences() {
		// An empty store is installed on the SDK activator once, before anything is parsed.
		new SdkActivator().setPreferenceStore(new PreferenceStore());
	}

	/** The outline calls, one line each: call name and the reported name/type. */
	private static List<String> outline(final ModuleDeclaration module) throws Exception {
		final List<String> calls = new ArrayList<String>();
		final IElementRequestor requestor = (IElementRequestor) Proxy.newProxyInstance(
				IElementRequestor.class.getClassLoader(), new Class<?>[] { IElementRequestor.class }, (proxy, method, args) -> {
					// The first argument carries the element info; calls whose info is not one of
					// the three handled kinds are recorded by method name only.
					final Object info = args[0];
					String text = method.getName();
					if (info instanceof IElementRequestor.MethodInfo) {
						final IElementRequestor.MethodInfo mi = (IElementRequestor.MethodInfo) info;
						text += " " + mi.name + Arrays.toString(mi.parameterNames) + Arrays.toString(mi.parameterTypes);
					} else if (info instanceof IElementRequestor.FieldInfo) {
						text += " " + ((IElementRequestor.FieldInfo) info).name + ":" + ((IElementRequestor.FieldInfo) info).type;
					} else if (info instanceof IElementRequestor.ImportInfo) {
						text += " " + ((IElementRequestor.ImportInfo) info).name;
					}
					calls.add(text);
					return null;
				});
		module.traverse(new FourglSourceElementRequestor(requestor));
		return calls;
	}

	@Test
	public void moduleGivesImportFieldsAndFunctions() throws Exception {
		final String source = "DATABASE logix\nDEFINE ma_qtd ARRAY[10] OF INTEGER\n" //
				+ "FUNCTION soma(l_a, l_b)\n  DEFINE l_a, l_b DECIMAL(10, 2)\n  RETURN l_a + l_b\nEND FUNCTION\n";
		final FourglModuleDeclaration module = (FourglModuleDeclaration) new FourglSourceParser().parse(source, "a.4gl", null);
		// An ARRAY[10] OF INTEGER field reports type INTEGER [ 10 ]; parameter types come from the
		// later DEFINE but are written DECIMAL(10,2) with no space, while the local fields keep
		// DECIMAL(10, 2); locals are reported inside enterMethod/exitMethod.
		assertEquals(Arrays.asList("acceptImport logix", "enterField ma_qtd:INTEGER [ 10 ]", "exitField",
				"enterMethod soma[l_a, l_b][DECIMAL(10,2), DECIMAL(10,2)]", "enterField l_a:DECIMAL(10, 2)", "exitField",
				"enterField l_b:DECIMAL(10, 2)", "exitField", "exitMethod"), outline(module));
	}

	@Test
	public void formSectionsNestTheirEntries() throws Exception {
		final String form = "DATABASE logix\nSCREEN\n{\n [f001 ]\n}\nEND\nTABLES\n  item\nEND\n" //
				+ "ATTRIBUTES\n  f001 = item.cod_item;\nEND\n";
		// The .per file name makes the parser return a form module.
		final PerModuleDeclaration module = (PerModuleDeclaration) new FourglSourceParser().parse(form, ".per", null);
		// The list is cut at the SCREEN entry, so calls before it are not compared; sections come
		// out as fields of type null with their entries nested inside.
		assertEquals(Arrays.asList("enterField SCREEN:null", "exitField", "enterField TABLES:null", "enterField item:null",
				"exitField", "exitField", "enterField ATTRIBUTES:null", "enterField f001:null", "exitField", "exitField"),
				outline(module).subList(outline(module).indexOf("enterField SCREEN:null"), outline(module).size()));
	}
}
