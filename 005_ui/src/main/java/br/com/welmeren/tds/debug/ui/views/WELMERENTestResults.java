/*
 * Lists test results grouped by server in a tree: one top-level row per server, holding its
 * WELMERENServerResults, with one child row per test result. The rows are built from the map
 * returned by WELMERENTestUICore. Double-clicking a test row opens a dialog for that result. A
 * refresh action rebuilds the tree, and a delete action removes a confirmed server row together
 * with its stored results. Selection changes call the static atualizeToolBar, which shows the
 * delete action only when the first selected row is not a test result. The tree and the view are
 * kept in static fields so that static method can reach them.
 */
package br.com.welmeren.tds.debug.ui.views;

import br.com.welmeren.tds.debug.ui.DebugUIActivator;
import br.com.welmeren.tds.debug.ui.DebugUIIcons;
import br.com.welmeren.tds.debug.ui.test.WELMERENItensResults;
import br.com.welmeren.tds.debug.ui.test.WELMERENServerResults;
import br.com.welmeren.tds.debug.ui.test.WELMERENTestUICore;
import br.com.welmeren.tds.debug.ui.testresults.WELMERENResultDialog;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.server.ui.ServerUIIcons;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class WELMERENTestResults extends ViewPart {
	/**
	 * Static and overwritten by each createPartControl, so getTreeResults and atualizeToolBar
	 * always see the most recently built tree.
	 */
	public static Tree treeResults = null;

	private Action refreshResults = null;
	private Action deleteResults = null;

	// Getiing Icons
	private final Image imgOK = DebugUIIcons.getImgTesteOK().createImage();
	private final Image imgERRO = DebugUIIcons.getImgTesteErro().createImage();
	private final Image imgServer = ServerUIIcons.getServer().createImage();
	
	/**
	 * Captured once, when the view is constructed, from the workbench window active at that
	 * moment; the result dialog opened on double-click uses this shell.
	 */
	private final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	
	public static ViewPart defaultView = null;

	public WELMERENTestResults() {
		defaultView = this;
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 */
	@Override
	public void createPartControl(Composite parent) {
		treeResults = new Tree(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		treeResults.setHeaderVisible(true);
		treeResults.setLinesVisible(false);

		treeResults.addListener(SWT.MouseDoubleClick, new Listener() {
			@Override
			public void handleEvent(final Event event) {
				Point point = new Point(event.x, event.y);

				TreeItem item = treeResults.getItem(point);
				// Only test rows carry WELMERENItensResults data. Double-clicking a server row or
				// empty space does nothing.
				if (item == null || !(item.getData() instanceof WELMERENItensResults)) {
					return;
				}
				WELMERENItensResults result = (WELMERENItensResults) item.getData();
				
				if(result != null) {
					try {
						WELMERENResultDialog rsDlg = new WELMERENResultDialog(shell, result);
						rsDlg.open();
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println(e.toString());
					}
				}
	
			}
		});
		
		// Both plain and default selection refresh the toolbar, so the delete action's visibility
		// follows the current row.
		treeResults.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				atualizeToolBar();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
                atualizeToolBar();
            }
		});

		/* Coluna NOME DO TESTE */
		TreeColumn columnServidor = new TreeColumn(treeResults, SWT.LEFT | SWT.MULTI);
		columnServidor.setText(Messages.WELMERENTestResults_8);
		columnServidor.setResizable(true);
		columnServidor.setWidth(210);

		/* Coluna MAQUINA */
		TreeColumn columnMaquina = new TreeColumn(treeResults, SWT.LEFT | SWT.MULTI);
		columnMaquina.setText(Messages.WELMERENTestResults_9);
		columnMaquina.setResizable(true);
		columnMaquina.setWidth(190);

		/* Coluna THREADID */
		TreeColumn columnThreadId = new TreeColumn(treeResults, SWT.LEFT | SWT.MULTI);
		columnThreadId.setText(Messages.WELMERENTestResults_10);
		columnThreadId.setResizable(true);
		columnThreadId.setWidth(190);

		/* Coluna USERSERVER */
		TreeColumn columnUserServer = new TreeColumn(treeResults, SWT.LEFT);
		columnUserServer.setText(Messages.WELMERENTestResults_11);
		columnUserServer.setResizable(true);
		columnUserServer.setWidth(150);

		MountResultTree();

		// The actions must exist before contributeToActionBars adds them to the toolbar.
		makeActions();
		contributeToActionBars();
	}

	private void makeActions() {
		this.refreshResults = new Action() {
			@Override
			public void run() {
				MountResultTree();
			}
		};
		this.refreshResults.setText(Messages.WELMERENTestResults_12);
		this.refreshResults.setToolTipText(Messages.WELMERENTestResults_13);

		this.deleteResults = new Action() {
			@Override
			public void run() {
				deleteResultTree();
			}
		};
		this.deleteResults.setText(Messages.WELMERENTestResults_14);
		this.deleteResults.setToolTipText(Messages.WELMERENTestResults_15);
	}
	
	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		bars.getToolBarManager().add(this.refreshResults);
		bars.getToolBarManager().add(this.deleteResults);
		
		IContributionItem[] itensTollb = bars.getToolBarManager().getItems();
		// Index 1 is deleteResults, the second item added. It starts hidden until atualizeToolBar
		// sees a selection whose first row is not a test result.
		itensTollb[1].setVisible(false);
	}

	@Override
	public void setFocus() {

	}

	@Override
	public void dispose() {
		// The three images are created per instance in field initializers, so each view disposes
		// its own copies.
		imgOK.dispose();
		imgERRO.dispose();
		imgServer.dispose();
		super.dispose();
	}

	private void  MountResultTree() {
		// Every call discards all existing rows first, so refreshing rebuilds the tree instead of
		// appending duplicate servers.
		treeResults.removeAll();
		treeResults.redraw();
		
		Map<String, WELMERENServerResults> server =  WELMERENTestUICore.getInstancia().getListWELMERENServerResultsAtualizada();
		Iterator iterator = server.keySet().iterator();
		while(iterator.hasNext()){
			// Each key's toString is used to look the server up again in the same map.
			String key =  iterator.next().toString();
			WELMERENServerResults servidor = server.get(key);
			
			TreeItem treeServidor = new TreeItem(treeResults, SWT.NONE);
			treeServidor.setImage(imgServer);
			treeServidor.setData(servidor);
			// Server rows fill only the first column. Their data is the WELMERENServerResults that
			// deleteResultTree checks for before deleting.
			treeServidor.setText(new String[] {servidor.getServerName()});
			
			if(servidor.getListResults().size() > 0) {
				List<WELMERENItensResults> lista = servidor.getListResults();
				Iterator itemIterator = lista.iterator();
				while(itemIterator.hasNext()){
				WELMERENItensResults welmerenItensResults = (WELMERENItensResults)itemIterator.next();
				
				TreeItem item = new TreeItem(treeServidor, SWT.MULTI);
				
				
				// Values in column order: test name, DLL name, execution date and status, matching
				// the four columns created in createPartControl.
				item.setText(new String[] {welmerenItensResults.getTestName(), 
						welmerenItensResults.getDllName(), 
						welmerenItensResults.getExecuteDate(),  
						welmerenItensResults.getStatus() 
	  				});
			
				item.setData(welmerenItensResults);
			
					// Status is compared case-insensitively with Messages.WELMERENTestResults_16.
					// A match puts the error icon in column 0, and any other status gets the OK
					// icon.
					if (welmerenItensResults.getStatus().equalsIgnoreCase(Messages.WELMERENTestResults_16)) {
						item.setImage(0, imgERRO);
					} else {
						item.setImage(0, imgOK);
					}
				}
			}
			treeServidor.setExpanded( true );
		}
	}
	
	private void deleteResultTree() {
		TreeItem[] itens = treeResults.getSelection();
		if( itens != null && itens.length > 0 ){
			
			// Even with multi-selection enabled, only the first selected row is considered.
			TreeItem tree = itens[0];
			
			String message = Messages.WELMERENTestResults_17 + tree.getText()+"?"; //$NON-NLS-1$
			
			int result = DebugUIActivator.showMessageDecision(message);
			
			// Only a decision result of 1 proceeds; any other value leaves both the tree and the
			// stored results unchanged.
			if(result == 1 && tree != null) {
				if(tree.getData() != null) {
					if(tree.getData() instanceof WELMERENServerResults) {
						
						WELMERENServerResults resultCorrente = (WELMERENServerResults)tree.getData();
						// Stored results are removed by server name before the row is disposed,
						// and disposing the server row also removes its test children.
						WELMERENTestUICore.getInstancia().deletarServerByName(resultCorrente.getServerName());
						try {
							 tree.dispose();
							 treeResults.redraw();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Rows holding a test result are never deleted; a warning is shown
						// instead. Rows with null data fall through and nothing happens.
						ServerUIActivator.getDefault().openWarningASync(Messages.WELMERENTestResults_19);
					}
				}
			}			
		}
	}
	
	/**
	 * 
	 * @return tree treeResults
	 */
	public static Tree getTreeResults() {
		return treeResults;
	}
	
	/**
	 * 
	 * @return ViewPart defaultView
	 */
	public static ViewPart getDefaultView() {
		return defaultView;
	}
	
	
	/**
	 * Static, so it depends on the tree and view recorded by the most recently created instance.
	 * An empty selection leaves the toolbar as it is. Otherwise the delete action is hidden when
	 * the first selected row holds a test result and shown for any other row, such as a server
	 * row.
	 */
	public static void atualizeToolBar() {
		TreeItem[] itens = getTreeResults().getSelection();
		IActionBars bars = getDefaultView().getViewSite().getActionBars();
		
		IContributionItem[] itensTollb = bars.getToolBarManager().getItems();
		
		if( itens.length > 0) {
				if(itens[0].getData() != null && itens[0].getData() instanceof WELMERENItensResults) {
					itensTollb[1].setVisible(false);
				} else {
					itensTollb[1].setVisible(true);
				}
			bars.getToolBarManager().isDirty();
			// Forcing the toolbar update makes the visibility change take effect immediately.
			bars.getToolBarManager().update(true);
		}
	}
}
