/*
 * Shows profiler call data as a filterable tree with five columns: name, line, total time, child
 * time and percentage. The tree is fully expanded and fed from the activator's shared execution
 * list. createPartControl builds the viewer, then wires the actions, the view menu, the filters
 * and a context menu before it sets the input and registers for changes to the current execution.
 * Menu toggles add or remove one of three viewer filters through updateFilter, while the filter
 * added in createFilters stays installed. Double-clicking a Function opens its source at that
 * line, and propertyChanged retitles the view.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.server.ui.profile.analyser.views.filters.CallListViewFilter;
import br.com.welmeren.tds.server.ui.profile.analyser.views.filters.RemoverFuncaoInternaFilter;
import br.com.welmeren.tds.server.ui.profile.analyser.views.filters.SomenteCaminhoCriticoFilter;
import br.com.welmeren.tds.server.ui.profile.analyser.views.filters.WelmerenCallFunctionFilter;
import br.com.welmeren.tds.server.ui.profile.parser.ExecutionList;
import br.com.welmeren.tds.server.ui.profile.parser.Function;
import br.com.welmeren.tds.server.ui.profile.parser.PropertyChangedListener;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.part.ViewPart;

public class CallTreeView extends ViewPart implements
		IDoubleClickListener, PropertyChangedListener {

	private TreeViewer tv;

	/**
	 * Each filter pairs with the action that toggles it; the filters are built in createFilters
	 * and sit on the viewer only while their action is checked.
	 */
	private ViewerFilter removerFuncaoInternaFilter;
	private IAction filtrarFuncoesInternasAction;
	private IAction filtrarValoresZeradosAction;
	private ViewerFilter removerValoresZeradosFilter;
	private ViewerFilter somenteCaminhoCriticoFilter;
	private IAction somenteCaminhoCriticoAction;
	private IAction mostrarTodasFuncoes;

	public void createPartControl(Composite parent) {
		// The CallListViewFilter passed here is the pattern filter that FilteredTree applies to
		// the text typed above the tree.
		FilteredTree ft = new FilteredTree(parent, SWT.FULL_SELECTION,
				new CallListViewFilter(), true);

		tv = ft.getViewer();
		tv.setContentProvider(new CallTreeContentProvider());
		tv.getTree().setLinesVisible(true);
		// Every level is expanded when input is set, so the whole call tree shows without
		// clicking.
		tv.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
		tv.getTree().setHeaderVisible(true);

		// Each column subclasses AbstractCallTreeColumnLabelProvider and supplies only the text
		// taken from the row's Function; widths are in pixels.
		createTreeViewerColumn(Messages.CallTreeView_0, 500).setLabelProvider(
				new AbstractCallTreeColumnLabelProvider() {
					@Override
					protected String getPropertyValue(Function f) {
						return f.getName().toString();
					}
				});

		createTreeViewerColumn(Messages.CallTreeView_1, 100).setLabelProvider(
				new AbstractCallTreeColumnLabelProvider() {
					@Override
					protected String getPropertyValue(Function f) {
						return f.getLine().toString();
					}
				});

		createTreeViewerColumn(Messages.CallTreeView_2, 100).setLabelProvider(
				new AbstractCallTreeColumnLabelProvider() {
					@Override
					protected String getPropertyValue(Function f) {
						return f.getTotalTime().toString();
					}
				});

		createTreeViewerColumn(Messages.CallTreeView_3, 140).setLabelProvider(
				new AbstractCallTreeColumnLabelProvider() {
					@Override
					protected String getPropertyValue(Function f) {
						return f.getChildTime().toString();
					}
				});

		createTreeViewerColumn(Messages.CallTreeView_4, 100).setLabelProvider(
				new AbstractCallTreeColumnLabelProvider() {
					@Override
					protected String getPropertyValue(Function f) {
						// Shown with two decimals and a percent sign, e.g. 12.5 becomes "12.50 %".
						return f.getPercentual().setScale(2).toString() + " %";
					}
				});

		// Actions must exist before createMenus, because fillMenu adds the action fields directly.
		createActions();
		createMenus();
		createFilters();
		createContextMenu();

		tv.addDoubleClickListener(this);


		// Input is set after the filters, so the first population already honours the installed
		// filter.
		tv.setInput(ServerUIActivator.getDefault().getProfileExecutions());

		ServerUIActivator.getDefault().getProfileExecutions()
		.addCurrentExecutionListener(this);
	}

	public void setFocus() {
	}

	@Override
	public void doubleClick(DoubleClickEvent event) {
		if (event.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection) event
					.getSelection();
			if (selection.getFirstElement() instanceof Function) {
				Function f = (Function) selection.getFirstElement();
				FileEditorLocator.openFileInLine(f.getSource(), f.getLine());
			}
		}
	}

	@Override
	public void propertyChanged() {
		IConfigurationElement el = getConfigurationElement();
		String name = el.getAttribute("name");
		if (ServerUIActivator.getDefault().getProfileExecutions()
				.getCurrentExecution() != null) {
			name += Messages.CallTreeView_10
					+ ServerUIActivator.getDefault().getProfileExecutions()
							.getCurrentExecution().getThreadId()
					+ Messages.CallTreeView_11
					+ ServerUIActivator.getDefault().getProfileExecutions()
							.getCurrentExecution().getProgramName();
		}

		setPartName(name);
	}

	public void refreshTree() {
		tv.refresh();
	}

	private void createContextMenu() {
		MenuManager menuMgr = new MenuManager();
		// The menu is emptied on every opening, so only contributions registered for this viewer
		// fill it.
		menuMgr.setRemoveAllWhenShown(true);

		Menu menu = menuMgr.createContextMenu(tv.getControl());
		tv.getControl().setMenu(menu);

		getSite().registerContextMenu(menuMgr, tv);
	}

	private void createFilters() {
		removerFuncaoInternaFilter = new RemoverFuncaoInternaFilter();
		removerValoresZeradosFilter = new br.com.welmeren.tds.server.ui.profile.analyser.views.filters.RemoverValoresZeradosFilter();
		somenteCaminhoCriticoFilter = new SomenteCaminhoCriticoFilter();

		tv.addFilter(new WelmerenCallFunctionFilter());
	}

	private void createMenus() {
		IMenuManager rootMenuManager = getViewSite().getActionBars()
				.getMenuManager();
		// The listener rebuilds the view menu on each opening; the direct fillMenu call fills it
		// the first time.
		rootMenuManager.setRemoveAllWhenShown(true);
		rootMenuManager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager mgr) {
				fillMenu(mgr);
			}
		});
		fillMenu(rootMenuManager);
	}


	protected void fillMenu(IMenuManager rootMenuManager) {
		rootMenuManager.add(filtrarFuncoesInternasAction);
		rootMenuManager.add(filtrarValoresZeradosAction);
		rootMenuManager.add(somenteCaminhoCriticoAction);
		rootMenuManager.add(mostrarTodasFuncoes);
	}

	/**
	 * JFace flips a check-box action's state before run, so isChecked is the new state: checked
	 * adds the filter, unchecked removes it. Any other action changes nothing.
	 */
	protected void updateFilter(IAction action) {
		if (action == filtrarFuncoesInternasAction) {
			if (action.isChecked()) {
				tv.addFilter(removerFuncaoInternaFilter);
			} else {
				tv.removeFilter(removerFuncaoInternaFilter);
			}
		} else if (action == filtrarValoresZeradosAction) {
			if (action.isChecked()) {
				tv.addFilter(removerValoresZeradosFilter);
			} else {
				tv.removeFilter(removerValoresZeradosFilter);
			}
		} else if (action == somenteCaminhoCriticoAction) {
			if (action.isChecked()) {
				tv.addFilter(somenteCaminhoCriticoFilter);
			} else {
				tv.removeFilter(somenteCaminhoCriticoFilter);
			}
		}
	}

	protected void createActions() {
		mostrarTodasFuncoes = new Action(Messages.CallTreeView_6) {
			// Asks the execution list to show all tree functions again, then refreshes so the
			// change appears.
			public void run() {
				((ExecutionList) tv.getInput()).showAllTreeFunctions();
				tv.refresh();
			}
		};

		filtrarFuncoesInternasAction = new Action(Messages.CallTreeView_7) {
			public void run() {
				updateFilter(filtrarFuncoesInternasAction);
			}
		};
		// setChecked on an action built without a style makes JFace treat it as a check box, so
		// this both sets the initial off state and makes the menu item a toggle.
		filtrarFuncoesInternasAction.setChecked(false);

		filtrarValoresZeradosAction = new Action(Messages.CallTreeView_8) {
			public void run() {
				updateFilter(filtrarValoresZeradosAction);
			}
		};
		filtrarValoresZeradosAction.setChecked(false);

		somenteCaminhoCriticoAction = new Action(Messages.CallTreeView_9) {
			public void run() {
				updateFilter(somenteCaminhoCriticoAction);
			}
		};
		somenteCaminhoCriticoAction.setChecked(false);
	}

	protected void removeSelected() {
	}

	private TreeViewerColumn createTreeViewerColumn(String title, int width) {
		TreeViewerColumn viewerColumn = new TreeViewerColumn(tv, SWT.NONE);
		TreeColumn column = viewerColumn.getColumn();
		column.setText(title);
		column.setWidth(width);
		column.setResizable(true);
		column.setMoveable(true);
		return viewerColumn;
	}

}
