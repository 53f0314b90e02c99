/*
 * JUnit tests that each build their own objects and check one behaviour of the debug UI: program
 * parameter validation, the breakpoint adapter factory, the editor hover's region and rendering,
 * the coverage selection provider, the test-result model and its delete lists, integer column
 * sorting in a tree, and reading a result file. Tests that need widgets open a Shell on the
 * default Display and dispose it in a finally block, so a failing assertion does not leave the
 * shell open. The result-file test reaches a private constructor and two private methods through
 * reflection and must call them in a fixed order.
 */
package br.com.welmeren.tds.debug.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.debug.ui.breakpoints.AdvPLAdapterFactory;
import br.com.welmeren.tds.debug.ui.breakpoints.AdvPLToggleBreakpointTarget;
import br.com.welmeren.tds.debug.ui.test.WELMERENAttributeResult;
import br.com.welmeren.tds.debug.ui.test.WELMERENItensResults;
import br.com.welmeren.tds.debug.ui.test.WELMERENServerResults;
import br.com.welmeren.tds.debug.ui.test.WELMERENTestUICore;
import br.com.welmeren.tds.debug.ui.texthover.AbstractDebugTextHover;
import br.com.welmeren.tds.debug.ui.views.CoverageViewSelectionProvider;
import br.com.welmeren.tds.debug.ui.views.TreeSortSelectionListener;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.debug.internal.ui.viewers.model.provisional.IModelProxyFactory;
import org.eclipse.debug.ui.actions.IToggleBreakpointsTarget;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

public class DebugUITest {

	/** SmartClient tab: the -A parameters are split on blanks outside quotes, so a quote must close. */
	@Test
	public void programParametersNeedClosedQuotes() {
		// A null result means the parameters are accepted: the quote before "b c" closes, so the
		// three parts split cleanly.
		assertNull(DebugUIUtil.validateProgramParameters("abc \"b c\" 123"));
		// The quote opened before "b c" never closes, so a non-null result reports the error.
		assertNotNull(DebugUIUtil.validateProgramParameters("abc \"b c"));
	}

	/** The editor gets its toggle target; a request the factory does not serve gets null. */
	@Test
	public void adapterFactoryServesOnlyWhatItKnows() {
		AdvPLAdapterFactory factory = new AdvPLAdapterFactory();
		// Any adaptable object will do, because the factory chooses its answer by the requested
		// type alone.
		assertTrue(factory.getAdapter(new Object(), IToggleBreakpointsTarget.class) instanceof AdvPLToggleBreakpointTarget);
		assertNull(factory.getAdapter(new Object(), IModelProxyFactory.class));
	}

	/** The editor hover evaluates "::member" and "record.field" as one word. */
	@Test
	public void hoverRegionTakesTheWholeExpression() {
		Document document = new Document("x := ::nome + rec.campo");
		// The proxy answers every ITextViewer call with the document, so the hover must only ask
		// the viewer for its document; a call expecting another return type would fail with a
		// ClassCastException.
		ITextViewer viewer = (ITextViewer) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ITextViewer.class }, (proxy, method, args) -> document);
		// The hover class is abstract, so an empty anonymous subclass is enough to test its
		// inherited region and control logic.
		AbstractDebugTextHover hover = new AbstractDebugTextHover() {
		};
		// Offset 9 falls on the "m" of "nome"; the region must widen left over the two colons to
		// cover offsets 5 to 10, giving "::nome".
		IRegion region = hover.getHoverRegion(viewer, 9);
		assertEquals("::nome", document.get().substring(region.getOffset(), region.getOffset() + region.getLength()));
		// Offset 20 falls inside "campo"; the region must reach back across the dot to "rec" and
		// cover offsets 14 to 22, giving "rec.campo".
		region = hover.getHoverRegion(viewer, 20);
		assertEquals("rec.campo", document.get().substring(region.getOffset(), region.getOffset() + region.getLength()));
	}

	/** The hover shows the ProtheusDoc HTML it is given rendered, not as markup. */
	@Test
	public void hoverRendersTheHtmlItIsGiven() {
		Shell shell = new Shell(Display.getDefault());
		try {
			IInformationControl control = new AbstractDebugTextHover() {
			}.getHoverControlCreator().createInformationControl(shell);
			control.setInformation("<b>Soma</b>");
			// The rendered text is trimmed because the control may pad it; seeing "Soma" without
			// the b tags proves the HTML was rendered and not shown as text.
			assertEquals("Soma", styledText(shell.getShells()[0]).getText().trim());
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Depth-first search for the first StyledText under a control, returning null when the subtree
	 * has none.
	 */
	private static StyledText styledText(Control control) {
		if (control instanceof StyledText) {
			return (StyledText) control;
		}
		// A control that is not a Composite has no children, so an empty array ends the recursion
		// on that branch.
		for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
			StyledText found = styledText(child);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The coverage view's handlers read the selection through the page, which listens to the provider. */
	@Test
	public void coverageSelectionReachesListeners() {
		CoverageViewSelectionProvider provider = new CoverageViewSelectionProvider();
		List<ISelection> seen = new ArrayList<>();
		provider.addSelectionChangedListener(event -> seen.add(event.getSelection()));
		ISelection selection = new StructuredSelection("session");
		provider.setSelection(selection);
		// Exactly one event per setSelection call: a second event would show the provider
		// notifying its listeners twice.
		assertEquals(1, seen.size());
		// The listener must receive the very instance that was set, not a copy.
		assertSame(selection, seen.get(0));
	}

	/** Test results: a group missing from a result is not answered with another group. */
	@Test
	public void missingResultGroupIsNull() {
		WELMERENItensResults item = new WELMERENItensResults("srv_test", "r.trx", "test", "dll", "20240101", "12:00:00", "");
		// Only the TestRun group is added, so every other group lookup must come back empty.
		item.addAtributos(new WELMERENAttributeResult("TestRun"));
		assertEquals("TestRun", item.getAtributoTestRun().getId());
		// With no ResultSummary group, the lookup must answer null rather than fall back to the
		// TestRun group added above.
		assertNull(item.getAtributoResultSummary());
		// A result without a summary counts as failed.
		assertEquals("Failed", item.getStatus());
	}

	/** Test results: a server's delete list holds its deployment's paths, though another of its results has none. */
	@Test
	public void deleteListSkipsResultsWithoutDeployment() {
		WELMERENServerResults server = new WELMERENServerResults("srv", "srv");
		WELMERENItensResults deployed = new WELMERENItensResults("srv", "a.trx", "a", "dll", "20240101", "12:00:00", "");
		WELMERENAttributeResult deployment = new WELMERENAttributeResult("Deployment");
		deployment.addAtributo("runDeploymentRoot", "run1");
		deployed.addAtributos(deployment);
		server.addItem(deployed);
		// This second result has no Deployment group, so building the delete list must cope with a
		// result that has no run directory.
		server.addItem(new WELMERENItensResults("srv", "b.trx", "b", "dll", "20240101", "12:00:00", ""));
		// Joining paths with File.separator keeps the expected strings equal to what the model
		// builds on each platform.
		String sp = File.separator;
		server.setListaURL(List.of(String.join(sp, "ws", "TestResult", "run1", "x", "a.trx")));
		String path = String.join(File.separator, "ws", "TestResult", "run1", "x");
		// The expected list holds the run directory first and then the result file inside it, in
		// that order.
		assertEquals(List.of(path, path + File.separator + "a.trx"), server.getListaArquivosDeleteALL());
	}

	/** Test results: a server's delete list leaves the result files of a server whose name holds its own. */
	@Test
	public void deleteListLeavesOtherServersFiles() {
		WELMERENServerResults server = new WELMERENServerResults("srv", "srv");
		WELMERENItensResults deployed = new WELMERENItensResults("srv", "a.trx", "a", "dll", "20240101", "12:00:00", "");
		WELMERENAttributeResult deployment = new WELMERENAttributeResult("Deployment");
		deployment.addAtributo("runDeploymentRoot", "run1");
		deployed.addAtributos(deployment);
		server.addItem(deployed);
		String sp = File.separator;
		// Both names begin with "srv", but only the first belongs to this server; the second
		// belongs to "srv2".
		server.setListaURL(List.of(String.join(sp, "ws", "a", "TestResult", "srv_lib_t_20240101_120000.trx"),
				String.join(sp, "ws", "a", "TestResult", "srv2_lib_t_20240101_120000.trx")));
		String path = String.join(File.separator, "ws", "a", "TestResult", "srv_lib_t_20240101_120000.trx");
		// Only this server's result file is listed; the file of "srv2" stays out of the delete
		// list.
		assertEquals(List.of(path), server.getListaArquivosDeleteALL());
	}

	/** Profile view: an integer column sorts with an empty cell in it, the cell counting as 0. */
	@Test
	public void integerSortTakesAnEmptyCell() {
		Shell shell = new Shell(Display.getDefault());
		try {
			Tree tree = new Tree(shell, SWT.NONE);
			TreeColumn column = new TreeColumn(tree, SWT.LEFT);
			// INTEGERSORT makes the listener compare the cells as integers instead of as text.
			column.addSelectionListener(new TreeSortSelectionListener(TreeSortSelectionListener.INTEGERSORT));
			for (String text : new String[] { "3", "", "1" }) {
				new TreeItem(tree, SWT.NONE).setText(text);
			}
			// Firing a Selection event on the column stands in for a click on its header.
			column.notifyListeners(SWT.Selection, new Event());
			List<String> texts = new ArrayList<>();
			for (TreeItem item : tree.getItems()) {
				texts.add(item.getText());
			}
			// Read as 3, 0 and 1, the cells sort ascending to "", "1", "3", so the empty cell
			// counts as 0 and raises no number format error.
			assertEquals(List.of("", "1", "3"), texts);
		} finally {
			shell.dispose();
		}
	}

	/** Test results: a result file named server_dll_test_date_time.trx is read into its server. */
	@Test
	public void resultFileIsReadIntoItsServer() throws Exception {
		Constructor<WELMERENTestUICore> constructor = WELMERENTestUICore.class.getDeclaredConstructor();
		// The constructor is private, so setAccessible(true) is required before newInstance can
		// call it.
		constructor.setAccessible(true);
		WELMERENTestUICore core = constructor.newInstance();
		Method parse = WELMERENTestUICore.class.getDeclaredMethod("parseNomeByUrl", String.class);
		parse.setAccessible(true);
		Method addXml = WELMERENTestUICore.class.getDeclaredMethod("addXML", String.class);
		addXml.setAccessible(true);
		String name = "srv_lib_soma_20240101_123456.trx";
		// The file name must be parsed before addXML runs: from "srv_lib_soma_20240101_123456.trx"
		// it yields server "srv" and time 12:34:56, and addXML then fills the result this created.
		parse.invoke(core, "results" + File.separator + name);
		addXml.invoke(core, "<TestRun name=\"soma\">\n <ResultSummary outcome=\"Passed\"/>\n</TestRun>");
		WELMERENServerResults server = core.getByNameServidor("srv");
		assertNotNull(server);
		// The result is looked up by the bare file name, without the directory passed to
		// parseNomeByUrl.
		WELMERENItensResults item = server.getItem(name);
		// The XML name attribute and the test part of the file name are both "soma", so this
		// passes whichever of the two supplies the test name.
		assertEquals("soma", item.getTestName());
		assertEquals("12:34:56", item.getHoraExec());
	}
}
