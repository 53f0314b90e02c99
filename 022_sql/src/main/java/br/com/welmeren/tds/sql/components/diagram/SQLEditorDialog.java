/*
 * Builds an SQL query editor that pairs a free-text SQL field with one or more visual table
 * diagrams, each in its own tab with its own query model. createPageControl lays out the controls,
 * creates the default tab with criarTab, optionally restores saved tabs from XML, and only then
 * wires listeners in actionsPageControl. setService must run before table search or the
 * relationship menus are used, because it builds the loader and searcher. Context-menu actions and
 * the Delete key always act on currentTablesDiagram, which follows the selected tab. A checkbox
 * switches between editing the SQL text and editing the diagrams, and toXML saves every tab's
 * query model together with that switch.
 */
package br.com.welmeren.tds.sql.components.diagram;

import br.com.welmeren.tds.sql.Messages;
import br.com.welmeren.tds.sql.component.dds.IDdsService;
import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.component.entity.RelationshipDraft;
import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.SQLAcessories;
import br.com.welmeren.tds.sql.components.SQLTextField;
import br.com.welmeren.tds.sql.components.diagram.persistence.XMLBuilder;
import br.com.welmeren.tds.sql.components.diagram.persistence.XMLReader;
import br.com.welmeren.tds.sql.components.diagram.persistence.XMLVisualDiagramObject;
import br.com.welmeren.tds.sql.components.model.ExpressionJoinModel;
import br.com.welmeren.tds.sql.components.model.JoinModel;
import br.com.welmeren.tds.sql.components.model.QueryModel;
import br.com.welmeren.tds.sql.components.relationship.DiagramRelationshipLoader;
import br.com.welmeren.tds.sql.components.relationship.DiagramRelationshipSearcher;
import br.com.welmeren.tds.sql.components.union.VisualDiagramContext;
import br.com.welmeren.tds.sql.dataset.dialog.CreateJoinDialog;
import br.com.welmeren.tds.sql.dataset.dialog.QueryNameDialog;
import br.com.welmeren.tds.sql.dataset.dialog.TableSearchDialog;

import java.awt.MouseInfo;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.datatools.sqltools.sqlbuilder.views.CustomSashForm;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabFolder2Listener;
import org.eclipse.swt.custom.CTabFolderEvent;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Not a window itself: it builds its controls inside the parent composite passed to the
 * constructor and keeps references to them in the fields below.
 */
public class SQLEditorDialog {

	/**
	 * Shared by every tab: each tab's query model is registered with it, and it is editable only
	 * while the visual editor is off.
	 */
	private SQLTextField sqlTextField;

	/**
	 * Diagram of the selected tab, updated by the tab folder's selection listener and read by
	 * every menu action and by deleteTable.
	 */
	private TablesDiagram currentTablesDiagram;

	private Composite composite;

	private CTabFolder tabFolder;

	/**
	 * Checked means the visual editor is off; enableVisualEditor keeps its selection equal to the
	 * negation of the enabled state.
	 */
	private Button btnDisableVisualEditor;
	private Button btnAdicionarUnion;
	private CustomSashForm shfDivisoriaDiagram;

	private final Composite parent;
	/**
	 * Optional callback run on every text change of the SQL field; null means no validation is
	 * run.
	 */
	private Runnable queryValidation;

	/**
	 * Built by setService; it computes the tables and joins for a relationship, which are then
	 * read back through getTablesToAdd and getJoinsToAdd.
	 */
	private DiagramRelationshipLoader diagramLoader;

	/**
	 * Built by setService; its result is read through getRootRelationship after
	 * searchTableRelationships, so those two calls must stay in that order.
	 */
	private DiagramRelationshipSearcher diagramSearcher;

	private IDdsService service;

	/**
	 * Key under which a canvas is marked once its Delete-key listener is installed, so that
	 * enabling the editor again never adds a second listener.
	 */
	private static final String DELETE_KEY_LISTENER = "deleteKeyListener";

	public SQLEditorDialog(final Composite parent) {
		this.parent = parent;
	}

	/**
	 * Returns the existing tab when one already has this title, which keeps tab titles unique.
	 * Otherwise it builds a tab holding a vertical sash, with the diagram canvas on top and the
	 * accessories below, both bound to a new query model that is also registered with the SQL text
	 * field. The VisualDiagramContext stored as the tab's data is how every other method finds a
	 * tab's diagram and accessories. sqlTextField must already exist when this runs.
	 */
	private CTabItem criarTab(final Composite composite, final String nomeTab, final boolean setShowClose, final boolean selected) {
		final QueryModel queryModel = new QueryModel(nomeTab);

		CTabItem tabItem = null;
		for (final CTabItem item : tabFolder.getItems()) {
			if (item.getText().equals(nomeTab)) {
				return item;
			}
		}

		// This local sash shadows the field of the same name and belongs only to this tab.
		final CustomSashForm shfDivisoriaDiagram = new CustomSashForm(tabFolder, SWT.VERTICAL);
		shfDivisoriaDiagram.setLayout(new FillLayout(SWT.VERTICAL));
		shfDivisoriaDiagram.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		tabItem = new CTabItem(tabFolder, SWT.NONE);
		tabItem.setShowClose(setShowClose);
		tabItem.setText(nomeTab);
		tabItem.setControl(shfDivisoriaDiagram);

		final Canvas canvas = new Canvas(shfDivisoriaDiagram,
				SWT.H_SCROLL | SWT.V_SCROLL | SWT.NO_BACKGROUND | SWT.BORDER);
		
		
		// Clicking the canvas while the visual editor is off offers to turn it back on; choosing
		// the first button (index 0) unchecks the box and enables every tab.
		canvas.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseUp(MouseEvent e) {}
			
			@Override
			public void mouseDown(MouseEvent e) {
				MessageDialog dialog = null;
				final boolean visualEditorDisabled = btnDisableVisualEditor.getSelection();
				
				if (visualEditorDisabled) {
					dialog = new MessageDialog(parent.getShell(), Messages.SQLEditorDialog_0,
							MessageDialog.getDefaultImage(), Messages.SQLEditorDialog_1 +
							Messages.SQLEditorDialog_2 +
							Messages.SQLEditorDialog_3, MessageDialog.WARNING,
							new String[] { Messages.SQLEditorDialog_4, Messages.SQLEditorDialog_5 }, 0); 

					dialog.open();
					if (dialog.getReturnCode() == 0) {
						btnDisableVisualEditor.setSelection(false);
						enableVisualEditor(true,true);
					}
				}				
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		
		// The draw2d figures of the diagram are painted onto the SWT canvas through this
		// lightweight system.
		final LightweightSystem lightweightSystem = new LightweightSystem(canvas);
		final TablesDiagram tableDiagram = new TablesDiagram(canvas, queryModel);
		lightweightSystem.setContents(tableDiagram.getContents());
		
		final SQLAcessories sqlAccessories = new SQLAcessories(shfDivisoriaDiagram, 4, queryModel);
		sqlTextField.addQueryModel(queryModel);

		final VisualDiagramContext visualDiagramContext = new VisualDiagramContext(tableDiagram, sqlAccessories);
		tabItem.setData(visualDiagramContext);

		// The diagram gets 200 of 340 parts of the height, about 59%, and the accessories get the
		// rest.
		shfDivisoriaDiagram.setWeights(new int[] { 200, 140 });
		
		// Every new tab re-enables the visual editor across all tabs, which also gives the new
		// canvas its menu and Delete-key listener; createPageControl later overrides this with the
		// restored or default state.
		enableVisualEditor(true,true);
		
		// Restored tabs and union tabs pass false, so the current tab and currentTablesDiagram
		// stay unchanged.
		if (selected) {
			tabFolder.setSelection(tabItem);
			tabFolder.showSelection();
		}

		return tabItem;
	}

	/**
	 * Only unregisters the tab's query model from the SQL text field; the tab itself goes away
	 * through the tab folder once the close event is allowed.
	 */
	private void removerTab(final CTabItem selection) {
		final Object data = selection.getData();

		if ((data != null) && (data instanceof VisualDiagramContext)) {
			final VisualDiagramContext context = (VisualDiagramContext) data;

			final QueryModel queryModel = context.getTablesDiagram().getQueryModel();
			sqlTextField.removeQueryModel(queryModel);
		}
	}

	/**
	 * With accepted true, the state is applied to every tab. Enabling installs the Delete-key
	 * listener once, replaces the canvas menu with a fresh one, enables the union button and lets
	 * every tab except the one titled SQLEditorDialog_6 be closed. Disabling removes the menu and
	 * all close buttons. With accepted false the checkbox is only reset to enable, which undoes
	 * the user's click: checking the box calls this with enable false, so a refusal unchecks it
	 * again.
	 */
	private void enableVisualEditor(final boolean enable, boolean accepted) {
		if (accepted) {
			for (final CTabItem tabItem : tabFolder.getItems()) {
				final Object data = tabItem.getData();
				if ((data != null) && (data instanceof VisualDiagramContext)) {
					final VisualDiagramContext context = (VisualDiagramContext) data;

					final TablesDiagram diagram = context.getTablesDiagram();
					final SQLAcessories sqlAccessories = context.getSqlAccessories();
					if (enable) {
						if (diagram.getCanvas().getData(DELETE_KEY_LISTENER) == null) {
							diagram.getCanvas().addKeyListener(new KeyListener() {
								@Override
								public void keyReleased(final KeyEvent e) {
								}

								@Override
								public void keyPressed(final KeyEvent e) {
									// 127 = Delete key
									if (e.keyCode == 127) {
										deleteTable();
									}
								}
							});
							diagram.getCanvas().setData(DELETE_KEY_LISTENER, Boolean.TRUE);
						}
						// The new menu is attached before the old one is disposed, so the canvas
						// never holds a disposed menu.
						final Menu oldMenu = diagram.getCanvas().getMenu();
						diagram.getCanvas().setMenu(createMenu());
						if (oldMenu != null) {
							oldMenu.dispose();
						}
						diagram.setEnabled(true);

						// These control-level updates sit inside the per-tab loop, so they repeat
						// once for each tab with the same outcome.
						btnAdicionarUnion.setEnabled(true);
						for (final CTabItem item : tabFolder.getItems()) {
							if (item.getText().equalsIgnoreCase(Messages.SQLEditorDialog_6)) {
								item.setShowClose(false);
							} else {
								item.setShowClose(true);
							}
						}
					} else {
						final Menu oldMenu = diagram.getCanvas().getMenu();
						diagram.getCanvas().setMenu(null);
						if (oldMenu != null) {
							oldMenu.dispose();
						}
						diagram.setEnabled(false);

						btnAdicionarUnion.setEnabled(false);
						for (final CTabItem item : tabFolder.getItems()) {
							item.setShowClose(false);
						}
					}

					// Exactly one side is editable: the diagrams with their accessories, or the
					// SQL text.
					sqlAccessories.setEnabled(enable);
					sqlTextField.setEnabled(!enable);
					btnDisableVisualEditor.setSelection(!enable);
				}
			}
		} else {
			btnDisableVisualEditor.setSelection(enable);
		}
	}
	
	/**
	 * Each table is registered with the current query model before it is drawn. Each join is then
	 * drawn, with ExpressionJoinModel sent to its own createConnection overload, and the whole
	 * join list is finally added to the model in one call. A null list is skipped.
	 */
	private void addTablesDiagramElements(final List<Table> tablesToAdd, final List<JoinModel> joinsToAdd) {
		

		if (tablesToAdd != null) {
			for (final Table table : tablesToAdd) {
				
				currentTablesDiagram.getQueryModel().addSelectedTable(table);
				currentTablesDiagram.createDiagamTable(table);				

			}
		}

		if (joinsToAdd != null) {
			for (final JoinModel joinModel : joinsToAdd) {
				if(joinModel instanceof ExpressionJoinModel) {
					currentTablesDiagram.createConnection((ExpressionJoinModel)joinModel);
				} else {
					currentTablesDiagram.createConnection(joinModel);
				}
			}
			
			currentTablesDiagram.getQueryModel().addJoin(joinsToAdd);
		}


	}

	/**
	 * Builds one canvas context menu. Its items are created once, but their enablement and the
	 * not-del label are recomputed in menuShown from the current diagram's selection each time the
	 * menu opens.
	 */
	private Menu createMenu() {

		final Menu menuPrincipal = new Menu(parent);

		createMenuItemAddTable(menuPrincipal);
		final MenuItem menuCriarJoin = createMenuItemCreateJoin(menuPrincipal);
		final MenuItem menuRelacionamentos = createMenuItemRelacionamentos(menuPrincipal);
		final MenuItem menuRemoverJoin = createMenuITemRemoveJoin(menuPrincipal);
		final MenuItem menuSelectAll = createMenuItemSelectAll(menuPrincipal);
		final MenuItem menuDeselectAll = createMenuItemDeselectAll(menuPrincipal);
		final MenuItem menuRemoveTable = createMenuItemRemoveTable(menuPrincipal);
		final MenuItem menuNotDel = createMenuItemNotDel(menuPrincipal);

		menuPrincipal.addMenuListener(new MenuListener() {
			@Override
			public void menuHidden(final MenuEvent e) {
			}

			@Override
			public void menuShown(final MenuEvent e) {
				// A selected table figure enables the per-table items; otherwise they are disabled
				// and the not-del item shows its neutral label.
				if ((currentTablesDiagram.getSelectedFigure() != null)
						&& currentTablesDiagram.getSelectedFigure() instanceof TableFigure) {

					menuSelectAll.setEnabled(true);
					menuDeselectAll.setEnabled(true);
					menuRemoveTable.setEnabled(true);
					menuNotDel.setEnabled(true);
					menuRelacionamentos.setEnabled(true);

					if (((TableFigure) currentTablesDiagram.getSelectedFigure()).getTable().isNotDel()) {
						menuNotDel.setText(Messages.SQLEditorDialog_7);
					} else {
						menuNotDel.setText(Messages.SQLEditorDialog_8);
					}

				} else {
					menuRelacionamentos.setEnabled(false);
					menuSelectAll.setEnabled(false);
					menuDeselectAll.setEnabled(false);
					menuRemoveTable.setEnabled(false);
					menuNotDel.setEnabled(false);
					menuNotDel.setText(Messages.SQLEditorDialog_9);

				}

				// Creating a join needs at least one table in the query model, not a selection.
				if (currentTablesDiagram.getQueryModel().getSelectedTables().size() > 0) {
					menuCriarJoin.setEnabled(true);
				} else {
					menuCriarJoin.setEnabled(false);
				}

				// Removing a join needs a selected connection figure, so it is never enabled
				// together with the per-table items.
				if ((currentTablesDiagram.getSelectedFigure() != null)
						&& (currentTablesDiagram.getSelectedFigure() instanceof ConnectionFigure)) {
					menuRemoverJoin.setEnabled(true);
				} else {
					menuRemoverJoin.setEnabled(false);
				}
			}
		});

		return menuPrincipal;
	}

	/**
	 * Cascade item with a dependents submenu and a foreign-tables submenu. The submenus are built
	 * at creation and rebuilt every time the cascade opens, so they reflect whichever table is
	 * selected at that moment; the cascade itself is disabled when both submenus are disabled.
	 */
	private MenuItem createMenuItemRelacionamentos(final Menu menuPrincipal) {

		final MenuItem menuRelacionamentos = new MenuItem(menuPrincipal, SWT.CASCADE);
		menuRelacionamentos.setText(Messages.SQLEditorDialog_10);

		final Menu menuOpcoesRelacionamento = new Menu(menuRelacionamentos);
		menuRelacionamentos.setMenu(menuOpcoesRelacionamento);

		final MenuItem menuDependentes = new MenuItem(menuOpcoesRelacionamento, SWT.CASCADE);
		menuDependentes.setText(Messages.SQLEditorDialog_11);
		menuDependentes.setEnabled(true);

		final MenuItem menuEstrangeiras = new MenuItem(menuOpcoesRelacionamento, SWT.CASCADE);
		menuEstrangeiras.setText(Messages.SQLEditorDialog_12);
		menuEstrangeiras.setEnabled(true);

		createMenuItemOpcaoDependente(menuDependentes);
		createMenuItemOpcaoEstrangeira(menuEstrangeiras);

		if ((!menuDependentes.isEnabled()) && (!menuEstrangeiras.isEnabled())) {
			menuRelacionamentos.setEnabled(false);
		} else {
			menuRelacionamentos.setEnabled(true);
		}

		menuRelacionamentos.getMenu().addMenuListener(new MenuListener() {

			@Override
			public void menuShown(final MenuEvent e) {
				createMenuItemOpcaoDependente(menuDependentes);
				createMenuItemOpcaoEstrangeira(menuEstrangeiras);

				if ((!menuDependentes.isEnabled()) && (!menuEstrangeiras.isEnabled())) {
					menuRelacionamentos.setEnabled(false);
				} else {
					menuRelacionamentos.setEnabled(true);
				}
			}

			@Override
			public void menuHidden(final MenuEvent e) {
			}
		});

		return menuRelacionamentos;

	}

	/**
	 * The current submenu is captured before its replacement is built, because the builder
	 * attaches the new menu itself; the old one is disposed only after the swap.
	 */
	private Menu createMenuItemOpcaoDependente(final MenuItem menuDependentes) {

		final Menu oldMenu = menuDependentes.getMenu();
		final Menu menuOpcoesDependentes = getMenuOpcoesDependentes(menuDependentes);
		menuDependentes.setMenu(menuOpcoesDependentes);
		if (oldMenu != null) {
			oldMenu.dispose();
		}

		return menuOpcoesDependentes;
	}

	/**
	 * Searches the relationships of the selected table with true and lists each of the root
	 * draft's against-domain tables as a push item labelled by getAgainstDomain. The cascade item
	 * is disabled when no table figure is selected or the list is empty.
	 */
	private Menu getMenuOpcoesDependentes(final MenuItem menuDependentes) {

		final Menu menuOpcoesDependentes = new Menu(menuDependentes);
		menuDependentes.setMenu(menuOpcoesDependentes);

		if ((currentTablesDiagram != null) && currentTablesDiagram.getSelectedFigure() instanceof TableFigure
				&& (currentTablesDiagram.getSelectedFigure() != null)) {

			final TableFigure figure = (TableFigure) currentTablesDiagram.getSelectedFigure();
			final Table table = figure.getTable();

			diagramSearcher.searchTableRelationships(table, true);
			
			RelationshipDraft rootRelationship = diagramSearcher.getRootRelationship();

			final int size = rootRelationship.getAgainstDomainTablesToSearch().size();
			if (size > 0) {
				menuDependentes.setEnabled(true);
				for (final RelationshipDraft draft : rootRelationship.getAgainstDomainTablesToSearch()) {
					final MenuItem menuCurrent = new MenuItem(menuOpcoesDependentes, SWT.PUSH);
					menuCurrent.setText(draft.getAgainstDomain());
					// Choosing an entry lets the loader compute the tables and joins for that
					// single relationship, using the root draft and table captured when this menu
					// was built, and then adds them to the current diagram.
					menuCurrent.addSelectionListener(new SelectionListener() {

						@Override
						public void widgetSelected(final SelectionEvent e) {
							diagramLoader.addSingleAgainstDomainRelationship(rootRelationship, draft, table);
							addTablesDiagramElements(diagramLoader.getTablesToAdd(),
									diagramLoader.getJoinsToAdd());

						}

						@Override
						public void widgetDefaultSelected(final SelectionEvent e) {

						}
					});
				}
			} else {
				menuDependentes.setEnabled(false);
			}
		} else {
			menuDependentes.setEnabled(false);
		}

		return menuOpcoesDependentes;

	}

	/**
	 * Uses the same swap-then-dispose order as createMenuItemOpcaoDependente.
	 */
	private Menu createMenuItemOpcaoEstrangeira(final MenuItem menuEstrangeiras) {

		final Menu oldMenu = menuEstrangeiras.getMenu();
		final Menu menuOpcoesEstrangeiras = getMenuOpcaoEstrangeiras(menuEstrangeiras);
		menuEstrangeiras.setMenu(menuOpcoesEstrangeiras);
		if (oldMenu != null) {
			oldMenu.dispose();
		}

		return menuOpcoesEstrangeiras;
	}

	/**
	 * Mirrors the dependents builder: it searches with false, lists the root draft's domain tables
	 * labelled by getDomain, and on a choice adds that single domain relationship. Unlike that
	 * builder it does not attach the menu itself; the caller does.
	 */
	private Menu getMenuOpcaoEstrangeiras(final MenuItem menuEstrangeiras) {

		final Menu menuOpcoesEstrangeiras = new Menu(menuEstrangeiras);

		if (currentTablesDiagram != null && currentTablesDiagram.getSelectedFigure() instanceof TableFigure
				&& (currentTablesDiagram.getSelectedFigure() != null)) {

			final TableFigure figure = (TableFigure) currentTablesDiagram.getSelectedFigure();
			final Table table = figure.getTable();
			diagramSearcher.searchTableRelationships(table, false);
			RelationshipDraft rootRelationship = diagramSearcher.getRootRelationship();

			final int size = rootRelationship.getDomainTablesToSearch().size();
			if (size > 0) {
				menuEstrangeiras.setEnabled(true);
				for (final RelationshipDraft draft : rootRelationship.getDomainTablesToSearch()) {
					final MenuItem menuCurrent = new MenuItem(menuOpcoesEstrangeiras, SWT.PUSH);
					menuCurrent.setText(draft.getDomain());
					menuCurrent.addSelectionListener(new SelectionListener() {

						@Override
						public void widgetSelected(final SelectionEvent e) {
							diagramLoader.addSingleDomainRelationship(rootRelationship, draft, table);
							addTablesDiagramElements(diagramLoader.getTablesToAdd(), diagramLoader.getJoinsToAdd());

						}

						@Override
						public void widgetDefaultSelected(final SelectionEvent e) {

						}
					});
				}
			} else {
				menuEstrangeiras.setEnabled(false);
			}
		} else {
			menuEstrangeiras.setEnabled(false);
		}

		return menuOpcoesEstrangeiras;
	}

	/**
	 * Flips the not-del flag on the selected figure's Table and then notifies the query model. The
	 * cast holds because menuShown enables this item only when a table figure is selected.
	 */
	private MenuItem createMenuItemNotDel(final Menu menuPrincipal) {
		final MenuItem menuNotDel = new MenuItem(menuPrincipal, SWT.PUSH);
		menuNotDel.setText(Messages.SQLEditorDialog_13);

		menuNotDel.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				final TableFigure tableFigure = (TableFigure) currentTablesDiagram.getSelectedFigure();

				final boolean isNotDel = tableFigure.getTable().isNotDel();
				tableFigure.getTable().setNotDel(!isNotDel);

				currentTablesDiagram.getQueryModel().changedFieldsSelection();
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});

		return menuNotDel;

	}

	/**
	 * Shares deleteTable with the Delete key.
	 */
	private MenuItem createMenuItemRemoveTable(final Menu menuPrincipal) {

		final MenuItem menuRemoveTable = new MenuItem(menuPrincipal, SWT.PUSH);
		menuRemoveTable.setText(Messages.SQLEditorDialog_14);

		menuRemoveTable.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				deleteTable();
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});

		return menuRemoveTable;
	}

	private MenuItem createMenuItemDeselectAll(final Menu menuPrincipal) {
		final MenuItem menuDeselectAll = new MenuItem(menuPrincipal, SWT.PUSH);
		menuDeselectAll.setText(Messages.SQLEditorDialog_15);

		menuDeselectAll.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The cast relies on menuShown enabling this item only while a table figure is
				// selected.
				final TableFigure tableFigure = (TableFigure) currentTablesDiagram.getSelectedFigure();
				tableFigure.deselectAllColumns();

			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});

		return menuDeselectAll;
	}

	private MenuItem createMenuItemSelectAll(final Menu menuPrincipal) {

		final MenuItem menuSelectAll = new MenuItem(menuPrincipal, SWT.PUSH);
		menuSelectAll.setText(Messages.SQLEditorDialog_16);

		menuSelectAll.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The cast relies on menuShown enabling this item only while a table figure is
				// selected.
				final TableFigure tableFigure = (TableFigure) currentTablesDiagram.getSelectedFigure();
				tableFigure.selectAllColumns();
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});

		return menuSelectAll;
	}

	private MenuItem createMenuITemRemoveJoin(final Menu menuPrincipal) {
		final MenuItem menuRemoverJoin = new MenuItem(menuPrincipal, SWT.PUSH);
		menuRemoverJoin.setText(Messages.SQLEditorDialog_17);

		menuRemoverJoin.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				final ConnectionFigure connectionFigure = (ConnectionFigure) currentTablesDiagram.getSelectedFigure();
				// deleteConnection returns the JoinModel behind the removed figure, which is then
				// dropped from the query model so that diagram and model stay in step.
				final JoinModel deleteConnection = currentTablesDiagram.deleteConnection(connectionFigure);
				currentTablesDiagram.getQueryModel().removeJoin(deleteConnection);
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {

			}

		});

		return menuRemoverJoin;
	}

	private MenuItem createMenuItemCreateJoin(final Menu menuPrincipal) {

		final MenuItem menuCriarJoin = new MenuItem(menuPrincipal, SWT.PUSH);
		menuCriarJoin.setText(Messages.SQLEditorDialog_18);

		menuCriarJoin.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Opens the join dialog over the model's selected tables. On OK, the joins the
				// user picked are drawn and added first, and the ones the user removed are then
				// deleted from both diagram and model. Cancel changes nothing.
				final CreateJoinDialog createJoinDialog = new CreateJoinDialog(parent.getShell(),
						currentTablesDiagram.getQueryModel().getSelectedTables(), currentTablesDiagram);
				if (createJoinDialog.open() == Window.OK) {
					// connections selecionadas
					final Set<JoinModel> selectedConnections = createJoinDialog.getSelectedConnections();
					currentTablesDiagram.createConnection(selectedConnections);
					currentTablesDiagram.getQueryModel().addJoin(selectedConnections);

					// connections removidas
					final List<JoinModel> removedConnections = createJoinDialog.getRemovedConnections();
					currentTablesDiagram.deleteConnection(removedConnections);
					currentTablesDiagram.getQueryModel().removeJoin(removedConnections);
				}
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {

			}
		});

		return menuCriarJoin;

	}

	private void createMenuItemAddTable(final Menu menuPrincipal) {

		final MenuItem menuAdicionar = new MenuItem(menuPrincipal, SWT.PUSH);
		menuAdicionar.setText(Messages.SQLEditorDialog_19);

		menuAdicionar.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The position is taken before the search dialog opens, while the pointer still
				// marks where the menu was invoked. It is the screen pointer minus canvas point
				// (1,1) in screen coordinates, shifted left 60 and up 10. Example: a pointer at x
				// 500 with the canvas point at screen x 300 gives 500 - 300 - 60 = 140.
				final int xPosition = (MouseInfo.getPointerInfo().getLocation().x
						- currentTablesDiagram.getCanvas().toDisplay(1, 1).x) - 60;

				final int yPosition = (MouseInfo.getPointerInfo().getLocation().y
						- currentTablesDiagram.getCanvas().toDisplay(1, 1).y) - 10;
				
				

				final TableSearchDialog tableSearchDialog = openTableDialog();

				// A null dialog means it could not be created; any return code other than OK means
				// no table was chosen.
				if (tableSearchDialog != null) {
					if (tableSearchDialog.getReturnCode() == Window.OK) {
						
						
						

						RelationshipDraft relationShipDraft = tableSearchDialog.getRootDraft();

						Table tableSelected = (Table) tableSearchDialog.getFirstResult();
					
						
						// Columns are loaded from the service before the figure is created, so the
						// figure is drawn with them.
						findColumns(tableSelected);
						
						
						tableSelected.setDiagramPositionX(xPosition);
						tableSelected.setDiagramPositionY(yPosition);
						
				
						currentTablesDiagram.createDiagamTable(tableSelected);
						currentTablesDiagram.getQueryModel().addSelectedTable(tableSelected);
						
						

						// If the search also picked related tables, the loader adds them and their
						// joins to the diagram; when both lists are empty nothing more happens.
						if ((relationShipDraft.getAgainstDomainList().size() > 0)
								|| (relationShipDraft.getDomainList().size() > 0)) {
							
							if (relationShipDraft.getAgainstDomainList().size() > 0) {
								diagramLoader.addAgainstDomainRelationships(relationShipDraft, tableSelected);
							}

							if (relationShipDraft.getDomainList().size() > 0) {
								diagramLoader.addDomainRelationships(relationShipDraft, tableSelected);
							}

							addTablesDiagramElements(diagramLoader.getTablesToAdd(),
									diagramLoader.getJoinsToAdd());
							
						}

					}
				}

			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {

			}
		});

	}

	/**
	 * Fetches the table's column definitions from the service and stores them on the table.
	 * BusyIndicator.showWhile runs this synchronously on the UI thread with a busy cursor, so the
	 * caller continues only after the columns are set.
	 */
	private void findColumns(Table tableSelected) {
		
		BusyIndicator.showWhile(parent.getDisplay() , new Runnable() {
			@Override
			public void run() {
				List<Column> columns = service.getTableDefinition(tableSelected);
				
				tableSelected.setColumns(columns);
				
			}
		});
		
		
	}

	/**
	 * Opens the table search dialog and returns it so the caller can read its return code. If
	 * construction throws, an error message is shown and null is returned; if open throws, the
	 * constructed dialog is still returned.
	 */
	private TableSearchDialog openTableDialog() {
		TableSearchDialog tableSearchDialog = null;
		try {
			tableSearchDialog = new TableSearchDialog(parent.getShell(), service);
			tableSearchDialog.open();
		} catch (final RuntimeException exception) {
			final MessageDialog messageDialog = new MessageDialog(parent.getShell(), Messages.SQLEditorDialog_20, null,
					Messages.SQLEditorDialog_21, MessageDialog.ERROR, new String[] { Messages.SQLEditorDialog_22 }, 0); 

			messageDialog.open();

			exception.printStackTrace();
		}
		return tableSearchDialog;
	}

	/**
	 * Collects each tab's query model in tab order, plus the visual-editor flag (the negation of
	 * the checkbox), into one object serialized by XMLBuilder; createPageControl reads the same
	 * shape back through XMLReader. Every tab must carry a VisualDiagramContext, as the tabs made
	 * by criarTab do.
	 */
	public String toXML() {

		final LinkedList<QueryModel> queryModels = new LinkedList<QueryModel>();

		for (final CTabItem item : tabFolder.getItems()) {
			final VisualDiagramContext context = (VisualDiagramContext) item.getData();
			final QueryModel queryModel = context.getTablesDiagram().getQueryModel();

			queryModels.add(queryModel);
		}

		final XMLVisualDiagramObject object = new XMLVisualDiagramObject();
		object.setQueryModels(queryModels);
		object.setVisualEditorEnabled(!btnDisableVisualEditor.getSelection());

		final XMLBuilder builder = new XMLBuilder();
		return builder.toXML(object);
	}

	public SQLTextField getSqlTextField() {
		return sqlTextField;
	}

	public void setValidation(final Runnable queryValidation) {
		this.queryValidation = queryValidation;
	}

	/**
	 * Must be called before table search or the relationship menus are used, because it also
	 * builds the loader and searcher around the same service.
	 */
	public void setService(IDdsService ddsService) {
		this.service = ddsService;
		this.diagramLoader = new DiagramRelationshipLoader(ddsService);
		this.diagramSearcher = new DiagramRelationshipSearcher(ddsService);
	}

	/**
	 * Lays out an outer composite with a vertical sash: the SQL text field above, and below it a
	 * second sash with an options row (checkbox, seven empty spacer labels in a ten-column grid,
	 * union button) over the tab folder. The default tab is created next, so sqlTextField must
	 * exist first, and its diagram becomes currentTablesDiagram. With XML, each saved query model
	 * gets a tab and replaces that tab's placeholder model. Without XML the editor starts in text
	 * mode.
	 */
	public Control createPageControl(final String xmlString) {

		composite = new Composite(parent, 4);
		composite.setLayout(new GridLayout(1, false));
		final GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(gridData);

		// Separa query de Visual editor
		final org.eclipse.datatools.sqltools.sqlbuilder.views.CustomSashForm shfDivisoriaText = new CustomSashForm(
				composite, SWT.VERTICAL);
		final GridData gd_shfDivisoriaText = new GridData(GridData.FILL_BOTH);
		gd_shfDivisoriaText.widthHint = 558;
		gd_shfDivisoriaText.heightHint = 558;
		shfDivisoriaText.setLayoutData(gd_shfDivisoriaText);

		// editor de query
		sqlTextField = new SQLTextField(shfDivisoriaText, SWT.NONE);

		// Visual editor
		shfDivisoriaDiagram = new CustomSashForm(shfDivisoriaText, SWT.VERTICAL);
		final Composite compositeVisualEditorOptions = new Composite(shfDivisoriaDiagram, SWT.NONE);
		compositeVisualEditorOptions.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false, 0, 0));
		compositeVisualEditorOptions.setLayout(new GridLayout(10, false));

		btnDisableVisualEditor = new Button(compositeVisualEditorOptions, SWT.CHECK);
		btnDisableVisualEditor.setText(Messages.SQLEditorDialog_23);
		new Label(compositeVisualEditorOptions, SWT.NONE);
		new Label(compositeVisualEditorOptions, SWT.NONE);
		new Label(compositeVisualEditorOptions, SWT.NONE);
		new Label(compositeVisualEditorOptions, SWT.NONE);
		new Label(compositeVisualEditorOptions, SWT.NONE);
		new Label(compositeVisualEditorOptions, SWT.NONE);
		new Label(compositeVisualEditorOptions, SWT.NONE);

		btnAdicionarUnion = new Button(compositeVisualEditorOptions, SWT.NONE);
		btnAdicionarUnion.setText(Messages.SQLEditorDialog_24);

		final Composite compositeDiagramExterno = new Composite(shfDivisoriaDiagram, SWT.NONE);
		compositeDiagramExterno.setLayout(new FillLayout(SWT.VERTICAL));

		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		tabFolder = new CTabFolder(compositeDiagramExterno, SWT.NONE);
		tabFolder.setVisible(true);

		final CTabItem item = criarTab(compositeDiagramExterno);

		final VisualDiagramContext context = (VisualDiagramContext) item.getData();
		currentTablesDiagram = context.getTablesDiagram();

		// The text field gets 80 of 380 parts, about 21%; in the lower sash the options row gets
		// 25 of 325 parts, about 8%.
		shfDivisoriaText.setWeights(new int[] { 80, 300 });
		shfDivisoriaDiagram.setWeights(new int[] { 25, 300 });

		shfDivisoriaText.setNoHideDown(false);
		shfDivisoriaText.setNoHideUp(false);

		shfDivisoriaDiagram.setNoHideDown(true);
		shfDivisoriaDiagram.setNoHideUp(true);

		if ((xmlString != null) && !xmlString.isEmpty()) {
			final XMLReader reader = new XMLReader();
			final XMLVisualDiagramObject object = reader.inflate(xmlString);

			for (final QueryModel model : object.getQueryModels()) {
				// criarTab reuses a tab with the same title, so a saved model named like the
				// default tab is loaded into that tab instead of a new one.
				final CTabItem tab = criarTab(composite, model.getName(), true,
						false);

				final VisualDiagramContext contextTemp = (VisualDiagramContext) tab.getData();

				final TablesDiagram tablesDiagram = contextTemp.getTablesDiagram();
				// The placeholder model created by criarTab is unregistered before the restored
				// one takes its place in the diagram, the accessories and the text field.
				sqlTextField.removeQueryModel(tablesDiagram.getQueryModel());
				tablesDiagram.setQueryModel(model);

				final SQLAcessories acessories = contextTemp.getSqlAccessories();
				acessories.setObservable(model);
				sqlTextField.addQueryModel(model);

				// Figures are rebuilt from the model, which already holds its tables and joins, so
				// nothing is added to the model here.
				for (final Table table : model.getSelectedTables()) {
					tablesDiagram.createDiagamTable(table);
				}

				for (final JoinModel joinModel : model.getJoins()) {
					if(joinModel instanceof ExpressionJoinModel) {
						tablesDiagram.createConnection((ExpressionJoinModel)joinModel);
					} else {
						tablesDiagram.createConnection(joinModel);
					}
				}
				// The restored query is written to the SQL text field.
				model.changedFieldsSelection();
			}

			// This is applied after all tabs exist, because enableVisualEditor works over every
			// tab.
			enableVisualEditor(object.isVisualEditoEnabled(),true);
		} else {
			enableVisualEditor(false,true);
		}
		actionsPageControl();

		return composite;
	}

	private CTabItem criarTab(final Composite composite) {
		return criarTab(composite, Messages.SQLEditorDialog_25, false, true);
	}

	/**
	 * Listeners are wired after all controls and restored tabs exist, so the text written during
	 * restoring does not run the validation callback.
	 */
	private void actionsPageControl() {

		sqlTextField.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(final ModifyEvent e) {
				if (queryValidation != null) {
					queryValidation.run();
				}
			}
		});

		btnDisableVisualEditor.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				MessageDialog dialog = null;
				final boolean visualEditorDisabled = btnDisableVisualEditor.getSelection();
				if (visualEditorDisabled) {
					dialog = new MessageDialog(parent.getShell(), Messages.SQLEditorDialog_26, 
							MessageDialog.getDefaultImage(), Messages.SQLEditorDialog_27, MessageDialog.WARNING,
							
							new String[] { Messages.SQLEditorDialog_28, Messages.SQLEditorDialog_29 }, 0);
				} else {
					dialog = new MessageDialog(parent.getShell(), Messages.SQLEditorDialog_30,
							MessageDialog.getDefaultImage(), Messages.SQLEditorDialog_31, MessageDialog.WARNING,
							
							new String[] { Messages.SQLEditorDialog_32, Messages.SQLEditorDialog_33}, 0);
				}

				// Only the first button (index 0) counts as accepting; any other result passes
				// false, which puts the checkbox back.
				int result = dialog.open();
				boolean accepted = result == 0 ? true : false;
				enableVisualEditor(!visualEditorDisabled, accepted);
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});

		btnAdicionarUnion.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {

				// Reopens the name dialog until the user cancels or enters a non-blank title that
				// no tab uses. A blank entry, or a duplicate after its error message, loops back
				// to the dialog.
				final QueryNameDialog dialog = new QueryNameDialog(parent.getShell());
				while (dialog.open() == Window.OK) {

					final String result = dialog.getResult();

					if ((result != null) && (result.trim().length() > 0)) {
						boolean exists = false;
						for (final CTabItem item : tabFolder.getItems()) {
							if (item.getText().equals(result)) {
								exists = true;
								final MessageDialog messageDialog = new MessageDialog(parent.getShell(),
										Messages.SQLEditorDialog_34, null,
										Messages.SQLEditorDialog_35 + result + Messages.SQLEditorDialog_36,
										MessageDialog.ERROR, new String[] { Messages.SQLEditorDialog_37 }, 0);

								messageDialog.open();
								break;
							}
						}

						if (!exists) {
							// The new tab is not selected, so currentTablesDiagram stays on the
							// current tab.
							criarTab(composite, result, true, false);
							break;
						}
					}
				}
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {

			}
		});

		tabFolder.addCTabFolder2Listener(new CTabFolder2Listener() {

			@Override
			public void showList(final CTabFolderEvent event) {

			}

			@Override
			public void restore(final CTabFolderEvent event) {

			}

			@Override
			public void minimize(final CTabFolderEvent event) {

			}

			@Override
			public void maximize(final CTabFolderEvent event) {

			}

			@Override
			public void close(final CTabFolderEvent event) {
				// Closing is vetoed by default and allowed only when the first button is chosen,
				// after the tab's model has been unregistered.
				event.doit = false;

				final MessageDialog dialog = new MessageDialog(composite.getShell(), Messages.SQLEditorDialog_38, null, Messages.SQLEditorDialog_39,
						MessageDialog.WARNING, new String[] {  Messages.SQLEditorDialog_40, Messages.SQLEditorDialog_41 }, 0);
				if (dialog.open() == 0) {
					removerTab((CTabItem) event.item);
					event.doit = true;
				}
			}
		});

		tabFolder.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {

				// A tab without a VisualDiagramContext leaves the current diagram unchanged.
				final CTabItem tabItem = (CTabItem) e.item;
				final VisualDiagramContext context = (VisualDiagramContext) tabItem.getData();
				if (context != null) {
					currentTablesDiagram = context.getTablesDiagram();
				}
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});
	}

	/**
	 * Removes the selected table figure from the diagram, then finds the query model's table with
	 * the same full alias and removes it, so the match is by alias rather than by object identity.
	 */
	private void deleteTable() {
		// a selected join connection is not a table
		if (!(currentTablesDiagram.getSelectedFigure() instanceof TableFigure)) {
			return;
		}

		final TableFigure tableFigure = (TableFigure) currentTablesDiagram.getSelectedFigure();

		currentTablesDiagram.deleteTable(tableFigure);

		Table table = null;
		for (final Table tableTemp : currentTablesDiagram.getQueryModel().getSelectedTables()) {
			if (tableTemp.getFullAlias().equals(tableFigure.getTable().getFullAlias())) {
				table = tableTemp;
				break;
			}
		}

		currentTablesDiagram.getQueryModel().removeSelectedTable(table);

	}

}
