/*
 * Runs the SDK's editor helpers, include list, patch tables, search filter and validator visitor
 * against real SWT and JFace widgets built under one shell, so each check goes through the same
 * listeners a user's action would. Server, connector, folder, delta and event objects come from
 * proxy, which answers each interface call through a lambda keyed on the method name. Widget
 * clicks are sent with press or notifyListeners, and private members are reached by reflection.
 */
package br.com.welmeren.tds.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.After;
import org.junit.Test;

import br.com.welmeren.tds.sdk.ui.editor.action.AddBlockCommentAction;
import br.com.welmeren.tds.sdk.ui.editor.action.RemoveBlockCommentAction;
import br.com.welmeren.tds.sdk.ui.editor.click.SdkTextDoubleClickStrategy;
import br.com.welmeren.tds.sdk.jobs.ApplyPatchAttributes;
import br.com.welmeren.tds.sdk.jobs.ResourceItemNode;
import br.com.welmeren.tds.sdk.ui.patch.ApplyPatchPage;
import br.com.welmeren.tds.sdk.ui.patch.PatchRPOPage;
import br.com.welmeren.tds.sdk.ui.providers.ApplyPatchContentProvider;
import br.com.welmeren.tds.sdk.ui.validator.ContainerVisitor;
import br.com.welmeren.tds.sdk.ui.widget.IncludeConfigurationComposite;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.ini.IServerIni;

/**
 * The editor helpers the language editors join, the include list of the preference page and import wizard,
 * the patch table and the validators' change filter.
 */
public class SdkUITest {

	/**
	 * JUnit 4 makes a new instance of the class for each test method, so each test gets its own
	 * shell, which dispose frees after the test.
	 */
	private final Shell shell = new Shell();

	@After
	public void dispose() {
		shell.dispose();
	}

	/**
	 * The comment actions need a bundle in their constructors, and this one holds no keys.
	 */
	private static final ResourceBundle BUNDLE = new ListResourceBundle() {
		@Override
		protected Object[][] getContents() {
			return new Object[0][];
		}
	};

	/**
	 * In "Local nValor := 10" the caret at offset 8 is inside "nValor" (offsets 6 to 11), so the
	 * expected selection is offset 6 with length 6.
	 */
	@Test
	public void doubleClickSelectsTheWord() {
		final TextViewer viewer = new TextViewer(shell, SWT.NONE);
		viewer.setDocument(new Document("Local nValor := 10")); //$NON-NLS-1$
		viewer.setSelectedRange(8, 0);
		new SdkTextDoubleClickStrategy() {
		}.doubleClicked(viewer);
		assertEquals(new org.eclipse.swt.graphics.Point(6, 6), viewer.getSelectedRange());
	}

	/**
	 * The caret at offset 7 sits on "ab" just after the unclosed "(" at offset 6; the expected
	 * range (7, 2) shows the bracket does not widen the selection.
	 */
	@Test
	public void doubleClickAfterAnUnclosedBracketSelectsTheWord() {
		final TextViewer viewer = new TextViewer(shell, SWT.NONE);
		viewer.setDocument(new Document("x := f(ab")); //$NON-NLS-1$
		viewer.setSelectedRange(7, 0);
		new SdkTextDoubleClickStrategy() {
		}.doubleClicked(viewer);
		assertEquals(new org.eclipse.swt.graphics.Point(7, 2), viewer.getSelectedRange());
	}

	@Test
	public void wordBeforeASymbolEndsAtTheCaret() {
		// Offset 8 is the space after ")"; the expected region covers offsets 5 to 7, "ab)", so it
		// stops at the caret offset.
		final Region region = new DocumentWrapper(new Document("x := ab) y")).getWordRegionFromOffset(8); //$NON-NLS-1$
		assertEquals(new Region(5, 3), region);
	}

	@Test
	public void numbersOnlyCellTakesANumber() {
		final TextCellEditor editor = new TextCellEditor(shell);
		SdkUIUtil.addNumbersOnlyCheck(editor);
		// A value made only of digits must reach the editor unchanged.
		editor.setValue("2024"); //$NON-NLS-1$
		assertEquals("2024", editor.getValue()); //$NON-NLS-1$
	}

	@Test
	public void blockCommentIsAddedAndRemoved() throws Exception {
		final Document document = new Document("a := 1\nb := 2\n"); //$NON-NLS-1$
		new AddBlockCommentAction(BUNDLE, "", null) { //$NON-NLS-1$
			{
				runInternal(new TextSelection(0, 6), new DocumentWrapper(document));
			}

			@Override
			protected String getCommentStart() {
				return "/*"; //$NON-NLS-1$
			}

			@Override
			protected String getCommentEnd() {
				return "*/"; //$NON-NLS-1$
			}
		};
		assertEquals("/*a := 1*/\nb := 2\n", document.get()); //$NON-NLS-1$
		new RemoveBlockCommentAction(BUNDLE, "", null) { //$NON-NLS-1$
			{
				runInternal(new TextSelection(4, 0), new DocumentWrapper(document));
				// outside any block comment nothing changes
				runInternal(new TextSelection(9, 0), new DocumentWrapper(document));
			}

			@Override
			protected String getCommentStart() {
				return "/*"; //$NON-NLS-1$
			}

			@Override
			protected String getCommentEnd() {
				return "*/"; //$NON-NLS-1$
			}
		};
		assertEquals("a := 1\nb := 2\n", document.get()); //$NON-NLS-1$
	}

	@Test
	public void includeListKeepsTheOrderChosen() {
		final IncludeConfigurationComposite composite = new IncludeConfigurationComposite(shell, SWT.NONE);
		// The input has a space after the first ";" and a trailing ";". The expected result
		// "/inc/b;/inc/a" shows entries trimmed and joined with no trailing separator, and that
		// the button labelled IncludeConfigurationComposite_7 moved the selected first entry after
		// the second.
		composite.setIncludeSelection("/inc/a; /inc/b;"); //$NON-NLS-1$
		final Table table = (Table) Arrays.stream(composite.getChildren()).filter(Table.class::isInstance)
				.findFirst().get();
		table.setSelection(0);
		// Table.setSelection sends no event, so a Selection event is sent by hand for the
		// composite's listeners to see the chosen row.
		table.notifyListeners(SWT.Selection, new Event());
		press(composite, Messages.IncludeConfigurationComposite_7);
		assertEquals("/inc/b;/inc/a", composite.getIncludeSelectionAsString()); //$NON-NLS-1$
	}

	@Test
	public void patchTableAcceptsNoInput() {
		final TableViewer viewer = new TableViewer(shell);
		viewer.setContentProvider(new ApplyPatchContentProvider());
		viewer.setInput(new ArrayList<Object>(List.of("a.ptm"))); //$NON-NLS-1$
		// The check button is tagged with the old input through "inputObject". Setting the input
		// to null must dispose it without failing.
		final Button cell = new Button(viewer.getTable(), SWT.CHECK);
		cell.setData("inputObject", "a.ptm"); //$NON-NLS-1$ //$NON-NLS-2$
		viewer.setInput(null);
		assertTrue(cell.isDisposed());
	}

	@Test
	public void applyPatchTableShowsSeveralRows() {
		// Every call to the ini proxy answers a one-element list, and every call to the info proxy
		// answers "adv". The connector proxy hands out these two for getServerIni and
		// getServerInfo, and null for anything else.
		final IServerIni ini = proxy(IServerIni.class, (name, args) -> List.of("env1")); //$NON-NLS-1$
		final IServerInfo info = proxy(IServerInfo.class, (name, args) -> "adv"); //$NON-NLS-1$
		final ApplyPatchAttributes attributes = new ApplyPatchAttributes();
		attributes.setCurrentAppServer(proxy(IAppServerConnector.class,
				(name, args) -> name.equals("getServerIni") ? ini : name.equals("getServerInfo") ? info : null)); //$NON-NLS-1$ //$NON-NLS-2$
		final ApplyPatchPage page = new ApplyPatchPage(attributes);
		shell.setLayout(new FillLayout());
		page.createControl(shell);
		// pack sizes the shell to its preferred size, so the table's client area reflects the
		// height the page asks for, which must fit at least three rows.
		shell.pack();
		final Table table = (Table) Arrays.stream(((org.eclipse.swt.widgets.Composite) page.getControl()).getChildren())
				.filter(Table.class::isInstance).findFirst().get();
		assertTrue(table.getClientArea().height >= 3 * table.getItemHeight());
	}

	@Test
	public void rpoSearchTakesABracketAsItself() throws Exception {
		// The filter is a private inner class, so its constructor takes the enclosing page as its
		// first parameter, and null is passed there.
		final Class<?> type = Class.forName(PatchRPOPage.class.getName() + "$ResourceItemNodeFilter"); //$NON-NLS-1$
		final Constructor<?> constructor = type.getDeclaredConstructor(PatchRPOPage.class);
		constructor.setAccessible(true);
		final ViewerFilter filter = (ViewerFilter) constructor.newInstance((Object) null);
		final Method setTarget = type.getDeclaredMethod("setTarget", String.class); //$NON-NLS-1$
		setTarget.setAccessible(true);
		// The pattern "mat(01*" must match "MAT(01).PRW", so the filter must ignore case, take "("
		// as a literal and take "*" as any run of characters.
		setTarget.invoke(filter, "mat(01*"); //$NON-NLS-1$
		assertTrue(filter.select(null, null, new ResourceItemNode("MAT(01).PRW", (Object) null))); //$NON-NLS-1$
	}

	@Test
	public void validatorOfAnyKindSeesEveryChange() {
		final List<IResource> processed = new ArrayList<IResource>();
		// A delta kind of -1 and flags of 0 are meant to let a change of any kind reach
		// runProcess, which only records the resource.
		final ContainerVisitor visitor = new ContainerVisitor(true, 1) {
			@Override
			public int getContext() {
				return IResourceChangeEvent.POST_CHANGE;
			}

			@Override
			public int getDeltaKind() {
				return -1;
			}

			@Override
			public int getDeltaFlags() {
				return 0;
			}

			@Override
			public String getValidatorName() {
				return "test"; //$NON-NLS-1$
			}

			@Override
			public void runProcess(final IResource resource) {
				processed.add(resource);
			}
		};
		// A null answer makes every call on the folder return null, false or 0, while equals still
		// compares by identity.
		final IFolder folder = proxy(IFolder.class, null);
		// For accept, args[1] is the proxy itself, appended by proxy, so the visitor visits this
		// same delta, which reports an ADDED folder.
		final IResourceDelta delta = proxy(IResourceDelta.class, (name, args) -> {
			if ("accept".equals(name)) { //$NON-NLS-1$
				try {
					((IResourceDeltaVisitor) args[0]).visit((IResourceDelta) args[1]);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
			return name.equals("getKind") ? IResourceDelta.ADDED : name.equals("getResource") ? folder : null; //$NON-NLS-1$ //$NON-NLS-2$
		});
		// The event answers POST_CHANGE to getType and the delta to every other call, getDelta
		// among them.
		visitor.resourceChanged(proxy(IResourceChangeEvent.class, (name, args) -> name.equals("getType") //$NON-NLS-1$
				? IResourceChangeEvent.POST_CHANGE : delta));
		// The list must hold the folder exactly once, so the resource must be processed once.
		// Matching relies on the identity equals from proxy.
		assertEquals(List.of(folder), processed);
	}

	/**
	 * Receives the method name and the call's arguments with the proxy appended as the last
	 * element.
	 */
	private interface Answer {
		Object answer(String name, Object[] args);
	}

	/**
	 * Builds a dynamic proxy of one interface whose calls go to answer. equals and hashCode use
	 * identity, so proxies can be compared and stored in lists.
	 */
	private static <T> T proxy(final Class<T> type, final Answer answer) {
		final Object[] self = new Object[1];
		self[0] = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, method, args) -> {
			final String name = method.getName();
			// A call with no arguments gets an empty array, with no proxy appended. Any other call
			// gets a copy with one extra slot for the proxy.
			final Object[] withSelf = args == null ? new Object[0] : Arrays.copyOf(args, args.length + 1);
			if (args != null) {
				withSelf[args.length] = p;
			}
			final Object value = answer == null || name.equals("equals") || name.equals("hashCode") ? null //$NON-NLS-1$ //$NON-NLS-2$
					: answer.answer(name, withSelf);
			if (name.equals("equals")) { //$NON-NLS-1$
				return p == args[0];
			} else if (name.equals("hashCode")) { //$NON-NLS-1$
				return System.identityHashCode(p);
			}
			final Class<?> result = method.getReturnType();
			// Returning null for a primitive result would make the proxy throw on unboxing, so a
			// missing answer becomes false for boolean and Integer 0 otherwise.
			if (value != null || !result.isPrimitive()) {
				return value;
			}
			return result == boolean.class ? Boolean.FALSE : Integer.valueOf(0);
		});
		return type.cast(self[0]);
	}

	/**
	 * Searches the widget tree depth first for a Button whose text equals label and sends it a
	 * Selection event, which runs its listeners as a click would.
	 */
	private static void press(final org.eclipse.swt.widgets.Composite parent, final String label) {
		for (final Control child : parent.getChildren()) {
			if (child instanceof Button && ((Button) child).getText().equals(label)) {
				child.notifyListeners(SWT.Selection, new Event());
				return;
			} else if (child instanceof org.eclipse.swt.widgets.Composite) {
				press((org.eclipse.swt.widgets.Composite) child, label);
			}
		}
	}
}
