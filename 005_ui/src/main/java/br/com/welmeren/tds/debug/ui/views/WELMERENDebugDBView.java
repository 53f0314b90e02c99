/*
 * Shows the database tables reported by an AdvPL debug target as a three-column tree of tables and
 * their members. A table row is hidden unless its name is in the latest list and, when alias
 * expressions are set, it matches one. setFocus registers the view as a debug context listener and
 * has the current stack frame sync table variables. Later context events, run on the UI thread, do
 * one of three things. They merge the target's new table list into the viewer input, clear the
 * view when debugging has ended, or save expansion and hide the tree while the target runs.
 */
package br.com.welmeren.tds.debug.ui.views;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.DebugUtil;
import br.com.welmeren.tds.debug.model.AdvPLDebugTarget;
import br.com.welmeren.tds.debug.model.AdvPLStackFrame;
import br.com.welmeren.tds.debug.model.AdvPLThread;
import br.com.welmeren.tds.debug.model.AdvPLVariableTable;
import br.com.welmeren.tds.debug.model.AdvPLVariableTableMember;
import br.com.welmeren.tds.debug.ui.DebugUIIcons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.ui.AbstractDebugView;
import org.eclipse.debug.ui.contexts.DebugContextEvent;
import org.eclipse.debug.ui.contexts.IDebugContextListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Registro para uso do conteúdo das tabelas
 *
 *
 */
public class WELMERENDebugDBView extends AbstractDebugView implements IDebugContextListener {

	/**
	 * ID da View
	 */
	public static final String VIEW_ID = "br.com.welmeren.tds.debug.ui.WELMERENDebugDB"; //$NON-NLS-1$

	/**
	 * Built in createPartControl, since createViewer returns null. setFilterAlias and the context
	 * handler rely on createPartControl having run.
	 */
	private TreeViewer viewer;

	/**
	 * Kept from createPartControl so debugContextChanged can reach the display to post its UI
	 * work.
	 */
	private Shell shell;

	/**
	 * Expansion captured by saveExpanded while the target runs. processTableView reapplies it
	 * after every refresh.
	 */
	private Object[] elements;

	private TreePath[] treePaths;

	/**
	 * Names of the tables in the latest list from the target. The filter hides any table whose
	 * name is missing, so tables left in the input by processTableDiferences stop showing.
	 */
	private Map<String, AdvPLVariableTable> filteredTableMap = new HashMap<>();

	/**
	 * Set once initialize has synced table variables. clearTable and dispose clear it so the next
	 * setFocus runs initialize again.
	 */
	private boolean initialized = false;

	/**
	 * Parallel lists kept in step by setFilterAlias: the expressions as given, and their compiled
	 * case-insensitive patterns.
	 */
	private List<String> filterAlias = new ArrayList<>();
	private List<Pattern> patternAlias = new ArrayList<>();

	/**
	 * @param parent
	 */
	@Override
	public void createPartControl(Composite parent) {
		shell = parent.getShell();

		Tree treeMonitor = new Tree(parent, SWT.VIRTUAL | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		treeMonitor.setHeaderVisible(true);
		treeMonitor.setLinesVisible(true);

		TreeColumn columnObjeto = new TreeColumn(treeMonitor, SWT.LEFT);
		columnObjeto.setText(Messages.WELMERENDebugDBView_0);
		columnObjeto.setResizable(true);
		columnObjeto.setWidth(160);

		TreeColumn columnTipo = new TreeColumn(treeMonitor, SWT.LEFT);
		columnTipo.setText(Messages.WELMERENDebugDBView_1);
		columnTipo.setResizable(true);
		columnTipo.setWidth(50);

		TreeColumn columnConteudo = new TreeColumn(treeMonitor, SWT.LEFT);
		columnConteudo.setText(Messages.WELMERENDebugDBView_2);
		columnConteudo.setResizable(true);
		columnConteudo.setWidth(550);

		viewer = new TreeViewer(treeMonitor);

		// The input is a list owned by this view. clearTable and processTableView change that same
		// list in place and never call setInput again.
		viewer.setContentProvider(new DBViewContentProvider());
		viewer.setLabelProvider(new TableLabelProvider());
		viewer.setInput(new ArrayList<AdvPLVariableTable>());

		// Only tables are filtered; members always pass. A table must be in filteredTableMap and,
		// when patterns exist, fully match one. For example, with "S.*" a table "sa1" passes, but
		// with "SA" it does not, because matches needs the whole name.
		viewer.addFilter(new ViewerFilter() {

			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {

				boolean select = true;

				if (element instanceof AdvPLVariableTable) {
					AdvPLVariableTable table = (AdvPLVariableTable) element;

					select = filteredTableMap.containsKey(table.getName());
					if (select && !patternAlias.isEmpty()) {
						Matcher m;
						select = false;
						String tablename = table.getName();
						for (Pattern filter : patternAlias) {
							m = filter.matcher(tablename);
							if (m.matches()) {
								select = true;
								break;
							}
						}
					}
				}

				return select;
			}
		});

		// Lets the viewer apply the filter when deciding whether a node can be expanded.
		viewer.setExpandPreCheckFilters(true);

	}

	@Override
	public void setFocus() {
		super.setFocus();

		// initialize does nothing once it has succeeded, so repeated focus does not sync again.
		initialize();

	}

	@Override
	public void dispose() {
		// The listener is removed from whichever target DebugUtil returns now; when there is none,
		// nothing is removed.
		AdvPLDebugTarget target = DebugUtil.getAdvPLDebugTarget();
		if (target != null) {
			target.removeDebugContextListener(this);
		}

		initialized = false;

		super.dispose();
	}

	@Override
	protected void fillContextMenu(IMenuManager menu) {
		// do nothing
	}

	@Override
	protected void createActions() {
		// do nothing

	}

	@Override
	protected void configureToolBar(IToolBarManager tbm) {
		// do nothing

	}

	@Override
	protected String getHelpContextId() {
		return null;
	}

	@Override
	protected Viewer createViewer(Composite parent) {
		// Criado em createPartControl
		return null;
	}

	/**
	 * Serves the input list as tables at the top with their members as children, and no deeper
	 * levels.
	 */
	class DBViewContentProvider implements ITreeContentProvider {

		@Override
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {

		}

		@Override
		public void dispose() {

		}

		@Override
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List<?>) {
				List<?> elements = (List<?>) inputElement;

				// An empty list, or one whose first element is not a table, gives no rows. Only
				// the first element's type is checked.
				if (elements.size() > 0 && elements.get(0) instanceof AdvPLVariableTable) {
					return elements.toArray(new AdvPLVariableTable[elements.size()]);
				}

			}

			return new AdvPLVariableTable[0];
		}

		@Override
		public Object[] getChildren(Object parentElement) {
			if (parentElement instanceof AdvPLVariableTable) {
				AdvPLVariableTable table = (AdvPLVariableTable) parentElement;

				return table.getMembersToArray();
			}

			return null;
		}

		@Override
		public Object getParent(Object element) {
			if (element instanceof AdvPLVariableTableMember) {
				AdvPLVariableTableMember member = (AdvPLVariableTableMember) element;

				return member.getParent();
			}

			return null;
		}

		@Override
		public boolean hasChildren(Object element) {
			if (element instanceof AdvPLVariableTable) {
				AdvPLVariableTable table = (AdvPLVariableTable) element;

				// A table can expand only when it has at least one member; members never expand.
				if (table.getMembersToArray().length > 0) {
					return true;
				}

				return false;
			}

			return false;
		}
	}

	/**
	 * Each image is created on first use and reused for every row, then released in dispose, since
	 * images from createImage must be disposed by their owner.
	 */
	class TableLabelProvider implements ITableLabelProvider {

		private Image imgTabela;
		private Image imgIndice;
		private Image imgCampo;

		@Override
		public Image getColumnImage(Object element, int columnIndex) {

			switch (columnIndex) {
			case 0:
				if (element instanceof AdvPLVariableTable) {
					if (imgTabela == null) {
						imgTabela = DebugUIIcons.getImgTabela().createImage();
					}
					return imgTabela;
				}

				if (element instanceof AdvPLVariableTableMember) {
					AdvPLVariableTableMember advPLVariableTableMember = (AdvPLVariableTableMember) element;
					// Members of type "I", in either case, get the index icon; all other members
					// get the field icon.
					if (advPLVariableTableMember.getType().equalsIgnoreCase("I")) { //$NON-NLS-1$
						if (imgIndice == null) {
							imgIndice = DebugUIIcons.getImgIndice().createImage();
						}
						return imgIndice;
					}

					if (imgCampo == null) {
						imgCampo = DebugUIIcons.getImgCampo().createImage();
					}
					return imgCampo;
				}
				break;

			default:
				break;
			}

			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {

			// Tables show only a name and a description, so their type column gets null.
			if (element instanceof AdvPLVariableTable) {

				AdvPLVariableTable advPLVariableTable = (AdvPLVariableTable) element;

				switch (columnIndex) {

				case 0:
					return advPLVariableTable.getName();

				case 2:
					return advPLVariableTable.getDescription();

				default:
					break;

				}

			} else if (element instanceof AdvPLVariableTableMember) {

				AdvPLVariableTableMember advPLVariableTableMember = (AdvPLVariableTableMember) element;

				switch (columnIndex) {

				case 0:
					return advPLVariableTableMember.getName();

				case 1:
					return advPLVariableTableMember.getType();

				case 2:
					return advPLVariableTableMember.getDescription();

				default:
					break;
				}

			}

			return null;
		}

		@Override
		public void addListener(ILabelProviderListener listener) {
			// não precisa

		}

		@Override
		public void dispose() {
			if (imgTabela != null) {
				imgTabela.dispose();
				imgTabela = null;
			}
			if (imgIndice != null) {
				imgIndice.dispose();
				imgIndice = null;
			}
			if (imgCampo != null) {
				imgCampo.dispose();
				imgCampo = null;
			}
		}

		@Override
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		@Override
		public void removeListener(ILabelProviderListener listener) {

		}

	}

	@Override
	public void debugContextChanged(DebugContextEvent event) {
		if (event == null) {
			return;
		}

		if (event.getFlags() != 12) {
			return;
		}

		try {

			final AdvPLDebugTarget target = DebugUtil.getAdvPLDebugTarget();
			if (target == null) {
				return;
			}

			// asyncExec runs the update later on the UI thread, as widget access requires. The
			// target found here is captured and its state is read when the block runs.
			getShell().getDisplay().asyncExec(new Runnable() {

				@Override
				public void run() {

					if (viewer == null) {
						return;
					}

					// When suspended, a copy of the target's table list is merged and the tree
					// shown. When running, expansion is saved and the tree hidden until the next
					// suspend. When terminated or no longer debugging, the view is cleared.
					if (target.isSuspended()) {
						try {
							final List<AdvPLVariableTable> tablesNew = target.getTableVariableList();

							if (tablesNew != null) {
								processTableView(new ArrayList<AdvPLVariableTable>(tablesNew));
							}

							viewer.getTree().setVisible(true);

						} catch (DebugException e) {
							e.printStackTrace();
						}
					} else {
						if (target.isTerminated() || !DebugActivator.getDefault().isDebugging()) {
							clearTable();
						} else {
							saveExpanded();
							viewer.getTree().setVisible(false);
						}
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Empties the viewer's own input list in place, then clears initialized so the next setFocus
	 * registers and syncs again.
	 */
	private void clearTable() {
		@SuppressWarnings("unchecked")
		List<AdvPLVariableTable> input = (List<AdvPLVariableTable>) viewer.getInput();

		input.clear();
		viewer.refresh();
		viewer.getTree().setVisible(false);

		initialized = false;
	}

	private void initialize() {
		if (initialized) {
			return;
		}

		AdvPLDebugTarget target = DebugUtil.getAdvPLDebugTarget();
		if (target == null) {
			return;
		}

		// The listener is added before the thread and stack checks, so it is registered even when
		// there is no stack to sync yet.
		target.addDebugContextListener(this);

		AdvPLThread thread = target.getThread();
		if (thread == null) {
			return;
		}

		AdvPLStackFrame currentStack = thread.getCurrentStack();

		if (currentStack == null) {
			return;
		}

		// Waits 100 ms, then asks the current frame to sync table variables with a null argument.
		// An interrupt skips the sync and leaves initialized false, so the next setFocus tries
		// again.
		try {
			Thread.sleep(100);
			currentStack.syncTableVariables(null);
			initialized = true;
		} catch (InterruptedException e) {
			// do nothing
		}
	}

	private Shell getShell() {
		return shell;
	}

	@SuppressWarnings("unchecked")
	private void processTableView(List<AdvPLVariableTable> tablesNew) {

		// The same list object given to setInput, so the changes below alter the viewer input
		// directly.
		List<AdvPLVariableTable> input = (List<AdvPLVariableTable>) viewer.getInput();

		if (input == null || tablesNew == null) {
			return;
		}

		// An equal new list means nothing changed, so the map rebuild and refresh are skipped.
		if (tablesNew.equals(input) && tablesNew.size() == input.size()) {
			return;
		}

		// An empty new list removes every table; fillFilteredItensMap then empties the map too.
		if (tablesNew.isEmpty()) {
			input.clear();
		} else {
			processTableDiferences(tablesNew, input);
		}

		// Rebuilt from the new list in every other case, so the filter tracks the latest names
		// even for tables the merge left in the input.
		fillFilteredItensMap(tablesNew);

		viewer.refresh();

		if (elements != null) {
			viewer.setExpandedElements(elements);
		}

		if (treePaths != null) {
			viewer.setExpandedTreePaths(treePaths);
		}

	}

	/**
	 * @param tablesNew
	 */
	private void fillFilteredItensMap(List<AdvPLVariableTable> tablesNew) {
		filteredTableMap.clear();
		for (AdvPLVariableTable table : tablesNew) {
			filteredTableMap.put(table.getName(), table);
		}
	}

	/**
	 * Tables are compared with equals to find new or changed ones, then matched to the input by
	 * name. A match is updated in place, so the viewer keeps the object it already shows, and an
	 * unmatched table is appended. For example, with input [A, B] and new list [A2, C], where A2
	 * has A's name but is not equal to A, A takes A2's description and members and C is added. B
	 * stays in the input but is hidden by the filter.
	 */
	private void processTableDiferences(List<AdvPLVariableTable> tablesNew, List<AdvPLVariableTable> input) {
		final List<AdvPLVariableTable> tablesNewDiff = new ArrayList<>(tablesNew);

		tablesNewDiff.removeAll(input);
		final List<AdvPLVariableTable> tablesTempDeleted = new ArrayList<>(input);
		tablesTempDeleted.removeAll(tablesNew);

		// Remove exclusões
		for (AdvPLVariableTable advPLVariableTable : tablesNewDiff) {
			for (int idx = 0; idx < tablesTempDeleted.size(); idx++) {
				if (tablesTempDeleted.get(idx).getName().equals(advPLVariableTable.getName())) {
					tablesTempDeleted.remove(idx);
					break;
				}
			}
		}

		List<AdvPLVariableTable> tablesToAdd = new ArrayList<>();
		final List<AdvPLVariableTable> tablesToRemove = new ArrayList<>();
		boolean found = false;

		for (AdvPLVariableTable advPLVariableTable : tablesNewDiff) {
			found = false;
			for (AdvPLVariableTable advPLVariableTableOld : input) {
				if (advPLVariableTable.getName().equals(advPLVariableTableOld.getName())) {
					found = true;
					final int indexOf = input.indexOf(advPLVariableTableOld);
					final AdvPLVariableTable advPLVariableTableUpdate = input.get(indexOf);

					advPLVariableTableUpdate.setName(advPLVariableTable.getName());
					advPLVariableTableUpdate.setDescription(advPLVariableTable.getDescription());
					advPLVariableTableUpdate.setMembers(advPLVariableTable.getMembers());
				}
			}

			if (!found) {
				tablesToAdd.add(advPLVariableTable);
			}
		}

		input.addAll(tablesToAdd);
		input.removeAll(tablesToRemove);

	}

	/**
	 * Called while the target runs, just before the tree is hidden, so the next processTableView
	 * can reapply the same expansion.
	 */
	private void saveExpanded() {
		this.elements = viewer.getExpandedElements();
		this.treePaths = viewer.getExpandedTreePaths();

	}

	/**
	 * Returns the live list, not a copy. Passing it back to setFilterAlias works because that
	 * method copies its argument before clearing this field.
	 */
	public List<String> getFilterAlias() {
		return filterAlias;
	}

	/**
	 * @param filterAlias
	 */
	public void setFilterAlias(List<String> filterAlias) {
		List<String> expressions = new ArrayList<>(filterAlias);
		this.filterAlias.clear();
		this.patternAlias.clear();
		// Each expression is compiled case-insensitively and must match a whole table name. An
		// invalid one throws PatternSyntaxException after the earlier ones were added, and the
		// refresh is skipped. An empty list removes all patterns, leaving only the name-map check.
		for (String exp : expressions) {
			Pattern pattern = Pattern.compile(exp, Pattern.CASE_INSENSITIVE);
			this.patternAlias.add(pattern);
			this.filterAlias.add(exp);
		}
		// Reruns the filter over the current input; the viewer must already exist.
		this.viewer.refresh();
	}

}
