/*
 * Shows profiled function calls and their callers in a filtered, sortable tree, and opens the
 * matching source on double-click. createPartControl wraps a FilteredTree and builds seven columns
 * whose header clicks feed CallListViewComparator. It takes the activator's profile execution list
 * as input and registers this view on it, so propertyChanged retitles the part when the current
 * execution changes. doubleClick resolves a CallFunction or FromCall to a workspace file through
 * the two findFile methods and opens it in an editor. View-menu actions add or remove two toggle
 * filters through updateFilter, or call showAllCallFunctions on the input.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.server.ui.profile.analyser.views.filters.CallListViewFilter;
import br.com.welmeren.tds.server.ui.profile.analyser.views.filters.RemoverFuncaoInternaFilter;
import br.com.welmeren.tds.server.ui.profile.analyser.views.filters.RemoverValoresZeradosFilter;
import br.com.welmeren.tds.server.ui.profile.analyser.views.filters.WelmerenCallFunctionFilter;
import br.com.welmeren.tds.server.ui.profile.parser.CallFunction;
import br.com.welmeren.tds.server.ui.profile.parser.ExecutionList;
import br.com.welmeren.tds.server.ui.profile.parser.FromCall;
import br.com.welmeren.tds.server.ui.profile.parser.PropertyChangedListener;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.statushandlers.StatusManager;
import org.eclipse.ui.texteditor.ITextEditor;

@SuppressWarnings({ "restriction" })
public class CallListView
	extends
		ViewPart
	implements
		IDoubleClickListener,
		PropertyChangedListener {

	// target viewer
	private TreeViewer tv;

	// Menu toggle paired with removerFuncaoInternaFilter; updateFilter tells it apart from the
	// other toggle by comparing identity with this field.
	private IAction filtrarFuncoesInternasAction;

	// Menu toggle paired with removerValoresZeradosFilter, also matched by identity in
	// updateFilter.
	private IAction filtrarValoresZeradosAction;

	// Built in createFilters, but attached to the viewer only while filtrarFuncoesInternasAction
	// is checked.
	private ViewerFilter removerFuncaoInternaFilter;

	private ViewerFilter removerValoresZeradosFilter;

	// Shared by the viewer and every column header listener, so a header click changes the sort
	// key the viewer uses on its next refresh.
	private CallListViewComparator comparator;

	/**
	 * The constructor.
	 */
	public CallListView() {
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	@Override
	public void createPartControl(final Composite parent) {

		// CallListViewFilter is the pattern filter behind the FilteredTree's search box; the
		// viewer filters added later apply alongside it.
		FilteredTree ft = new FilteredTree(parent, SWT.MULTI | SWT.FULL_SELECTION,
				new CallListViewFilter(), true);

		tv = ft.getViewer();

		// The third argument is the comparator key, not the display position. Label columns 0 to 6
		// show function, source, include file, call count, line number, total time and slowest
		// time. So the third header sorts by key 6 (include file) and the fourth by key 2 (call
		// count). Key 3, used by the fifth header, has no case in the comparator, which then
		// treats every pair as equal.
		createTableViewerColumn(Messages.CallListView_0, 500, 0);
		createTableViewerColumn(Messages.CallListView_1,
				100, 1);
		createTableViewerColumn(Messages.CallListView_2, 100, 6);
		createTableViewerColumn(Messages.CallListView_3,
				80, 2);
		createTableViewerColumn(Messages.CallListView_4, 80, 3);
		createTableViewerColumn(Messages.CallListView_5,
				100, 4);
		createTableViewerColumn(Messages.CallListView_6,
				100, 5);

		tv
				.setContentProvider(new CallListContentProvider());
		tv
				.setLabelProvider(new CallListViewLabelProvider());
		final Tree table = tv.getTree();

		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		this.comparator = new CallListViewComparator();
		tv.setComparator(this.comparator);
		// Registered so that doubleClick below opens the source of the selected row.
		tv.addDoubleClickListener(this);

		// The same ExecutionList serves as the viewer input and as the source of change
		// notifications; propertyChanged reads its current execution.
		tv.setInput(ServerUIActivator.getDefault().getProfileExecutions());
		ServerUIActivator.getDefault().getProfileExecutions()
				.addCurrentExecutionListener(this);

		// The actions must exist before createMenus, since fillMenu adds these fields directly.
		createActions();

		createMenus();

		// Only WelmerenCallFunctionFilter is attached here; the two toggle filters wait until
		// their actions are checked.
		createFilters();
		createContextMenu();
	}

	private void createContextMenu() {
		MenuManager menuMgr = new MenuManager();
		menuMgr.setRemoveAllWhenShown(true);
		Menu menu = menuMgr.createContextMenu(tv.getControl());
		tv.getControl().setMenu(menu);
		// Registering with the site lets menu contributions declared for this part fill the
		// otherwise empty context menu.
		getSite().registerContextMenu(menuMgr, tv);
	}

	private TreeViewerColumn createTableViewerColumn(final String title,
			final int width, final int index) {
		final TreeViewerColumn viewerColumn = new TreeViewerColumn(tv, 0);
		final TreeColumn column = viewerColumn.getColumn();
		column.setText(title);
		column.setWidth(width);
		column.setResizable(true);
		column.setMoveable(true);
		// Each header gets its own listener, bound to its comparator key and its column.
		column.addSelectionListener(getSelectionAdapter(column, index));
		return viewerColumn;
	}

	private SelectionListener getSelectionAdapter(final TreeColumn column,
			final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// setColumn flips the direction when the same key is clicked again and resets to
				// descending for a new key. For example, clicking the fourth header twice sorts
				// call counts descending, then ascending.
				comparator.setColumn(index);
				final int dir = comparator.getDirection();
				// The header arrow follows the direction mapped by getDirection, and refresh
				// re-sorts the rows with the new key.
				tv.getTree().setSortDirection(dir);
				tv.getTree().setSortColumn(column);
				tv.refresh();
			}
		};
		return selectionAdapter;
	}

	@Override
	public void setFocus() {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void doubleClick(DoubleClickEvent event) {
		if (event.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection) event
					.getSelection();

			String fileName = null;

			// An include file takes precedence over the source name, so a function defined in an
			// include opens that file.
			if (selection.getFirstElement() instanceof CallFunction) {
				if (((CallFunction) selection.getFirstElement())
						.getIncludeFile() != null) {
					fileName = ((CallFunction) selection.getFirstElement())
							.getIncludeFile();
				} else {
					fileName = ((CallFunction) selection.getFirstElement())
							.getSource();
				}
			} else if (selection.getFirstElement() instanceof FromCall) {
				if (((FromCall) selection.getFirstElement()).getIncludeFile() != null) {
					fileName = ((FromCall) selection.getFirstElement())
							.getIncludeFile();
				} else {
					fileName = ((FromCall) selection.getFirstElement())
							.getSourceFile();
				}
			}

			// Lookup goes by path first, then by bare name; nothing opens when no resource
			// matches.
			IResource file = findFile(fileName);

			if (file != null) {

				FileEditorInput input = new FileEditorInput((IFile) file);

				try {
					// Switching to the perspective with this id returns its page, where the editor
					// with the given id is then opened and activated.
					IWorkbenchPage page = PlatformUI
							.getWorkbench()
							.getActiveWorkbenchWindow()
							.getWorkbench()
							.showPerspective(
									"com.welmeren.tds.advpl.WelmerenAdvplPerspective", //$NON-NLS-1$
									PlatformUI.getWorkbench()
											.getActiveWorkbenchWindow());
					ITextEditor editor = (ITextEditor) page.openEditor(input,
							"AdvPL.editor", //$NON-NLS-1$
							true);
					IDocument document = editor.getDocumentProvider()
							.getDocument(editor.getEditorInput());
					document.computePartitioning(0, document.getLength());

					if (selection.getFirstElement() instanceof FromCall) {
						editor.setHighlightRange(
								document.getLineOffset(((FromCall) selection
										.getFirstElement()).getLineNumber()
										.intValue() - 1), 0, true);
					} else if (selection.getFirstElement() instanceof CallFunction) {
					}
				} catch (PartInitException e) {
					// Each of the three failures is shown to the user and logged, and the view
					// keeps working.
					reportOpenError(e);
				} catch (BadLocationException e) {
					reportOpenError(e);
				} catch (WorkbenchException e) {
					reportOpenError(e);
				}
			}
		}
	}

	private void reportOpenError(Exception e) {
		// Wraps the exception in an error status tagged with this plug-in's id, then both shows
		// and logs it.
		StatusManager.getManager().handle(
				new Status(IStatus.ERROR, getSite().getPluginId(),
						e.getLocalizedMessage(), e),
				StatusManager.SHOW | StatusManager.LOG);
	}

	// A name containing a backslash is treated as a file-system path. It is tried first as an
	// absolute location, then relative to the workspace root location. If both miss, only the part
	// after the last backslash is kept, so "src\lib\abc.prw" falls back to a search for "abc.prw".
	// Names without a backslash go straight to the recursive name search.
	private IResource findFile(String fileName) {

		String fileNameTemp = fileName;

		if (fileNameTemp.contains("\\")) { //$NON-NLS-1$
			Path p = new Path(fileNameTemp);
			IFile[] ret = ResourcesPlugin.getWorkspace().getRoot()
					.findFilesForLocationURI(p.toFile().toURI());

			if (ret.length > 0) {
				// If several workspace files map to that location, the first one returned is used.
				return ret[0];
			} else {
				p = new Path(ResourcesPlugin.getWorkspace().getRoot()
						.getLocation() + "/" + fileNameTemp); //$NON-NLS-1$
				ret = ResourcesPlugin.getWorkspace().getRoot()
						.findFilesForLocationURI(p.toFile().toURI());

				if (ret.length > 0) {
					return ret[0];
				}
				fileNameTemp = fileNameTemp.substring(fileNameTemp.lastIndexOf('\\') + 1);
			}
		}

		return findFile(ResourcesPlugin.getWorkspace().getRoot(), fileNameTemp);
	}

	// Searches depth-first in the order that members returns. It returns the first resource whose
	// name matches case-insensitively, and null when nothing matches.
	private IResource findFile(IContainer root, String file) {
		try {
			// Closed projects and other inaccessible containers are skipped, so members is never
			// called on them.
			if (!root.isAccessible()) {
				return null;
			}

			IResource ret = null;

			for (IResource res : root.members()) {
				if (res.getName().equalsIgnoreCase(file)) {
					return res;
				} else if (res instanceof IContainer) {
					ret = findFile((IContainer) res, file);
					if (ret != null) {
						return ret;
					}
				}
			}
		} catch (CoreException e) {
			// A failure inside one container yields null for that subtree only; the caller's loop
			// goes on with the remaining members.
			e.printStackTrace();
		}

		return null;
	}

	private void createFilters() {
		this.removerFuncaoInternaFilter = new RemoverFuncaoInternaFilter();
		this.removerValoresZeradosFilter = new RemoverValoresZeradosFilter();

		WelmerenCallFunctionFilter welmerenCallFunctionFilter = new WelmerenCallFunctionFilter();
		tv.addFilter(welmerenCallFunctionFilter);

	}

	/**
	 * Create main menu
	 */
	private void createMenus() {
		IMenuManager rootMenuManager = getViewSite().getActionBars()
				.getMenuManager();
		// With remove-all-when-shown, the manager empties itself before each display, and the
		// listener refills it with the same three actions.
		rootMenuManager.setRemoveAllWhenShown(true);
		rootMenuManager.addMenuListener(new IMenuListener() {
			@Override
			public void menuAboutToShow(IMenuManager mgr) {
				fillMenu(mgr);
			}
		});
		fillMenu(rootMenuManager);
	}

	/**
	 * Populate menu
	 * 
	 * @param rootMenuManager
	 */
	protected void fillMenu(IMenuManager rootMenuManager) {
		rootMenuManager.add(filtrarFuncoesInternasAction);
		rootMenuManager.add(filtrarValoresZeradosAction);
		rootMenuManager.add(mostrarTodasFuncoesAction);
	}

	/**
	 * Add or remove filter to the source viewer.
	 * 
	 * @param action
	 *            the action changing the state of filter
	 */
	protected void updateFilter(final IAction action) {
		// A checked action adds its filter and an unchecked one removes it; the viewer refilters
		// as the filter set changes.
		if (action == filtrarFuncoesInternasAction) {
			if (action.isChecked()) {
				tv.addFilter(this.removerFuncaoInternaFilter);
			} else {
				tv.removeFilter(this.removerFuncaoInternaFilter);
			}
		} else if (action == filtrarValoresZeradosAction) {
			if (action.isChecked()) {
				tv.addFilter(this.removerValoresZeradosFilter);
			} else {
				tv.removeFilter(this.removerValoresZeradosFilter);
			}
		}
	}

	private Action mostrarTodasFuncoesAction;

	/**
	 * Create viewer filter action
	 */
	protected void createActions() {

		mostrarTodasFuncoesAction = new Action(
				Messages.CallListView_7) {
			@Override
			public void run() {
				((ExecutionList)tv.getInput()).showAllCallFunctions();
				tv.refresh();
				
			}
		};
		
		
		this.filtrarFuncoesInternasAction = new Action(
				Messages.CallListView_8) {
			@Override
			public void run() {
				updateFilter(CallListView.this.filtrarFuncoesInternasAction);
			}
		};
		// Both filter toggles start unchecked, matching the fact that no toggle filter is attached
		// at startup.
		this.filtrarFuncoesInternasAction.setChecked(false);

		this.filtrarValoresZeradosAction = new Action(
				Messages.CallListView_9) {
			@Override
			public void run() {
				updateFilter(CallListView.this.filtrarValoresZeradosAction);
			}
		};
		this.filtrarValoresZeradosAction.setChecked(false);
	}

	@Override
	public void propertyChanged() {
		// The base title comes from the name attribute of the view's extension declaration, so
		// each call rebuilds the title instead of appending to the previous one.
		IConfigurationElement el = this.getConfigurationElement();
		String name = el.getAttribute("name"); //$NON-NLS-1$

		if (ServerUIActivator.getDefault().getProfileExecutions()
				.getCurrentExecution() != null) {

			// With a current execution, the title gains its thread id and program name between the
			// message separators; without one, the plain name is restored.
			name += Messages.CallListView_10
					+ ServerUIActivator.getDefault().getProfileExecutions()
							.getCurrentExecution().getThreadId()
					+ Messages.CallListView_11
					+ ServerUIActivator.getDefault().getProfileExecutions()
							.getCurrentExecution().getProgramName();
		}
		this.setPartName(name);
	}

	/**
	 * Refreshes the tree viewer.
	 */
	public void refreshTree() {
		// Public so that callers outside the view can have the rows redrawn.
		tv.refresh();
	}
}
