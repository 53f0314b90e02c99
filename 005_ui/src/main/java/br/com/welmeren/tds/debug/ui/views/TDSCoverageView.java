/*
 * Shows coverage sessions in a checkbox tree on the left and, on the right, the source processes
 * of the session being viewed, laid out flat or as a hierarchy depending on a command toggle.
 * Checking a session or a details node updates the shared CoverageViewSelection. It then spreads
 * check and grey states down to children and up to parents and the session. It also paints or
 * removes coverage annotations in text editors through annotation models cached per source
 * process. Coverage job events reload the session list, and refresh requests for delete, merge,
 * refresh and tree-format changes are dispatched on the UI thread.
 */
package br.com.welmeren.tds.debug.ui.views;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.event.ICoverageEvent;
import br.com.welmeren.tds.debug.coverage.model.CoverageDetailsNode;
import br.com.welmeren.tds.debug.coverage.model.CoverageResource;
import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;
import br.com.welmeren.tds.debug.coverage.utils.CoverageDetailHierachicalProcessor;
import br.com.welmeren.tds.debug.coverage.utils.CoverageSupport;
import br.com.welmeren.tds.debug.coverage.utils.CoverageUtil;
import br.com.welmeren.tds.debug.events.DeleteCoverageEvent;
import br.com.welmeren.tds.debug.events.ICoverageRefreshEvent;
import br.com.welmeren.tds.debug.events.SessionMergedEvent;
import br.com.welmeren.tds.debug.listener.ICoverageJobListener;
import br.com.welmeren.tds.debug.listener.IRefreshRequestListener;
import br.com.welmeren.tds.debug.ui.DebugUIUtil;
import br.com.welmeren.tds.debug.ui.TDSCoverageAnnotationModel;
import br.com.welmeren.tds.debug.ui.labelProviders.CoverageColumnCoverageLinesLabelProvider;
import br.com.welmeren.tds.debug.ui.labelProviders.CoverageColumnCoveragePercentLabelProvider;
import br.com.welmeren.tds.debug.ui.labelProviders.CoverageColumnResourceLabelProvider;
import br.com.welmeren.tds.debug.ui.labelProviders.CoverageSessionCellLabelProvider;
import br.com.welmeren.tds.startup.StartupUtil;
import br.com.welmeren.tds.ui.components.PercentageBar;
import br.com.welmeren.tds.workbench.TDSCodec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.State;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Serves two kinds of callback: coverage job events registered with CoverageCore, and refresh
 * requests registered with its own selection object. Both callbacks only queue work on the display
 * thread.
 */
public class TDSCoverageView extends ViewPart implements ICoverageJobListener, IRefreshRequestListener {

  private Tree treeSession;
  private Text txtFinished;
  private Text txtDuration;
  private PercentageBar sessionPercentageBar;

  private Text txtSelectDetail;
  private Tree treeDetails;
  private CheckboxTreeViewer treeViewerSession;

  private CheckboxTreeViewer treeViewerDetails;
  private CoverageDetailsFilter sessionFilter;
  private DetailsViewerComparator detailsViewerComparator;
  /**
   * Handed the selection object in createPartControl and installed as the view site's selection
   * provider.
   */
  private CoverageViewSelectionProvider selectionProvider = new CoverageViewSelectionProvider();

  /**
   * View-wide state: checked sessions, checked details nodes per session, and the last session
   * shown in the details tree. Most methods below read or change it.
   */
  private CoverageViewSelection selection = new CoverageViewSelection();;

  /**
   * Number of nodes in the details tree for the current session and layout. It is one per source
   * process in the flat layout and the processor's node count in the hierarchical one.
   * updateSessionCheck compares the checked count against it to decide the session's grey state.
   */
  private int detailsNodeCount = 0;

  /**
   * One annotation model per source process, filled lazily by getAnnotationModel so repeated
   * painting reuses the same model; entries are added but not removed in this class.
   */
  private Map<CoverageSourceProcess, TDSCoverageAnnotationModel> sourceModelMap = new HashMap<>();

  /**
   * The two listener registrations made here are undone in dispose. The filter and comparator are
   * built before any widget because createPartControl attaches them to the details viewer.
   */
  public TDSCoverageView() {
    CoverageCore.getInstance().addCoverageJobListener(this);
    selection.addRefreshRequestListener(this);

    sessionFilter = new CoverageDetailsFilter();
    detailsViewerComparator = new DetailsViewerComparator();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void createPartControl(final Composite parent) {
    parent.setLayout(new FillLayout(SWT.HORIZONTAL));

    // Left pane holds sessions, right pane holds details; setWeights near the end gives them 4 to
    // 8, so the session pane gets one third of the width.
    final SashForm sashForm = new SashForm(parent, SWT.HORIZONTAL | SWT.BORDER | SWT.SMOOTH);
    sashForm.setSashWidth(1);

    // Session Area
    final ScrolledComposite sCompSession = new ScrolledComposite(sashForm, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    // Expanding both ways together with the setMinSize call after the content is built makes
    // scroll bars appear only when the pane is smaller than its content's computed size.
    sCompSession.setExpandHorizontal(true);
    sCompSession.setExpandVertical(true);

    final Composite compSession = new Composite(sCompSession, SWT.NONE);
    compSession.setLayout(new GridLayout(1, false));

    final Composite compPeriod = new Composite(compSession, SWT.NONE);
    compPeriod.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
    compPeriod.setLayout(new GridLayout(4, false));

    final Label lblPeriod = new Label(compPeriod, SWT.NONE);
    lblPeriod.setText(Messages.TDSCoverageView_0);

    final DateTime periodFrom = new DateTime(compPeriod, SWT.BORDER);
    periodFrom.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

    final Label lblPeriodTo = new Label(compPeriod, SWT.NONE);
    lblPeriodTo.setText("\\ \\ \\ a"); //$NON-NLS-1$

    final DateTime periodTo = new DateTime(compPeriod, SWT.BORDER);
    periodTo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

    final Composite compTable = new Composite(compSession, SWT.NONE);
    compTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    compTable.setLayout(new GridLayout(1, false));

    // session
    treeViewerSession = new CheckboxTreeViewer(compTable, SWT.CHECK | SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION);

    treeSession = treeViewerSession.getTree();
    treeSession.setHeaderVisible(true);
    treeSession.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    treeViewerSession.setContentProvider(new CoverageSessionContentProvider());
    // The input is a mutable list owned by this view. resetSessionsTree, addSessionToTree and
    // removeSessionsFromTree change it in place and then rely on refresh, so the list object
    // itself must stay the same.
    treeViewerSession.setInput(new ArrayList<CoverageSession>());
    // Checking a session checks or unchecks every node of its details tree.
    // processSessionSelection runs first so that, when another session was displayed, the details
    // tree is rebuilt for this one before checkAllSourceProcessesFromSession walks it.
    treeViewerSession.addCheckStateListener(new ICheckStateListener() {
      public void checkStateChanged(final CheckStateChangedEvent event) {
        final CoverageSession session = CoverageSession.class.cast(event.getElement());
        processSessionSelection(session);
        // Atualizar Details Table
        updateSessionSelectedMap(session, event.getChecked());
        CoverageDetailsNode[] elements = checkAllSourceProcessesFromSession(session, event.getChecked());
        // A session checked or unchecked as a whole is never left grey, unlike the partial state
        // that updateSessionCheck can set.
        treeViewerSession.setGrayed(session, false);
        // Uses the node array returned above, which holds every node of the expanded tree; each
        // painting update is queued separately on the UI thread.
        updatePaintingOfAllDetails(elements, event.getChecked());
        updateTerminationDateField(session);
        updateDurationField(session);
      }
    });

    treeViewerSession.addSelectionChangedListener(new ISelectionChangedListener() {
      public void selectionChanged(final SelectionChangedEvent event) {
        // getFirstElement is null when the selection becomes empty; processSessionSelection then
        // blanks the finish-date and duration fields.
        final IStructuredSelection selection =
          (IStructuredSelection) TDSCoverageView.this.treeViewerSession.getSelection();
        final Object firstElement = selection.getFirstElement();
        CoverageSession session = (CoverageSession) firstElement;
        processSessionSelection(session);
      }
    });

    TreeViewerColumn columnSession = new TreeViewerColumn(treeViewerSession, SWT.NONE);
    final TreeColumn tblColumnSession = columnSession.getColumn();
    tblColumnSession.setWidth(200);
    tblColumnSession.setText(Messages.TDSCoverageView_2);

    columnSession.setLabelProvider(new CoverageSessionCellLabelProvider());

    final Composite compTime = new Composite(compSession, SWT.NONE);
    compTime.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    compTime.setLayout(new GridLayout(4, false));

    final Label lblFinished = new Label(compTime, SWT.NONE);
    lblFinished.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
    lblFinished.setText(Messages.TDSCoverageView_3);

    txtFinished = new Text(compTime, SWT.BORDER);
    txtFinished.setEditable(false);
    txtFinished.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

    final Label lblDuration = new Label(compTime, SWT.NONE);
    lblDuration.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
    lblDuration.setText(Messages.TDSCoverageView_4);

    txtDuration = new Text(compTime, SWT.BORDER);
    txtDuration.setEditable(false);
    txtDuration.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

    final Composite compCoverage = new Composite(compSession, SWT.NONE);
    compCoverage.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    compCoverage.setLayout(new GridLayout(1, false));

    // Percentage bar
    sessionPercentageBar = new PercentageBar(compCoverage, SWT.NONE);
    sessionPercentageBar.setLayout(new GridLayout(1, false));
    final GridData gdCanvas = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
    gdCanvas.heightHint = 30;
    sessionPercentageBar.setLayoutData(gdCanvas);

    sCompSession.setContent(compSession);
    // Must run after all children of compSession exist, since the minimum size is computed from
    // them.
    sCompSession.setMinSize(compSession.computeSize(SWT.DEFAULT, SWT.DEFAULT));

    // Details Area
    final ScrolledComposite sCompDetails = new ScrolledComposite(sashForm, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    sCompDetails.setExpandHorizontal(true);
    sCompDetails.setExpandVertical(true);

    final Composite compDetails = new Composite(sCompDetails, SWT.NONE);
    compDetails.setLayout(new GridLayout(2, false));

    final Label lblSelectDetail = new Label(compDetails, SWT.NONE);
    lblSelectDetail.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    lblSelectDetail.setText(Messages.TDSCoverageView_5);

    txtSelectDetail = new Text(compDetails, SWT.BORDER);
    txtSelectDetail.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    txtSelectDetail.addKeyListener(new KeyListener() {
      @Override
      public void keyReleased(final KeyEvent e) {

        // The text is stored on the viewer under the filter's own key, and the refresh reruns
        // CoverageDetailsFilter over every node. keyReleased is used so the text already includes
        // the key just typed.
        treeViewerDetails.setData(sessionFilter.getFilterDataKey(), txtSelectDetail.getText());
        treeViewerDetails.refresh();
      }

      @Override
      public void keyPressed(final KeyEvent e) {
      }
    });

    // Details Area (Table)
    treeViewerDetails = new CheckboxTreeViewer(compDetails, SWT.CHECK | SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION);
    // The filter is added before any input, so every later setInput and refresh passes through it.
    treeViewerDetails.addFilter(sessionFilter);
    treeDetails = treeViewerDetails.getTree();
    treeDetails.setHeaderVisible(true);
    treeDetails.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
    treeViewerDetails.setContentProvider(new CoverageDetailsContentProvider());
    // Starts as an empty mutable list because clearDetailsTableInput clears whatever list is the
    // current input before each rebuild.
    treeViewerDetails.setInput(new ArrayList<CoverageDetailsNode>());
    // The comparator's column and direction are changed by the header listeners built in
    // getSelectionAdapter.
    treeViewerDetails.setComparator(detailsViewerComparator);

    treeViewerDetails.addCheckStateListener(new ICheckStateListener() {
      @Override
      public void checkStateChanged(final CheckStateChangedEvent event) {
        final CoverageDetailsNode node = CoverageDetailsNode.class.cast(event.getElement());
        // Resolves the node's session to the instance held by the session tree, matching by id.
        // This keeps selection and tree updates on one object; the result is null when the session
        // is not listed.
        CoverageSession session = findSessionItem(node);

        updateNodeCheckState(session, node, event.getChecked());
      }
    });

    TreeViewerColumn viewerColumnResource = new TreeViewerColumn(treeViewerDetails, SWT.NONE);
    TreeColumn treeColumnResource = viewerColumnResource.getColumn();
    treeColumnResource.setWidth(295);
    treeColumnResource.setText(Messages.TDSCoverageView_6);
    // Column indexes 0, 1 and 2 are passed to the comparator for resource, coverage percent and
    // covered lines respectively.
    treeColumnResource.addSelectionListener(getSelectionAdapter(treeViewerDetails, treeColumnResource, 0));
    viewerColumnResource.setLabelProvider(new CoverageColumnResourceLabelProvider());

    TreeViewerColumn viewerColumnCoveragePercent = new TreeViewerColumn(treeViewerDetails, SWT.NONE);
    TreeColumn treeColumnCoveragePercent = viewerColumnCoveragePercent.getColumn();
    treeColumnCoveragePercent.setWidth(120);
    treeColumnCoveragePercent.setText(Messages.TDSCoverageView_7);
    treeColumnCoveragePercent.addSelectionListener(getSelectionAdapter(treeViewerDetails, treeColumnCoveragePercent, 1));
    viewerColumnCoveragePercent.setLabelProvider(new CoverageColumnCoveragePercentLabelProvider());

    TreeViewerColumn viewerColumnCoverageLines = new TreeViewerColumn(treeViewerDetails, SWT.NONE);
    TreeColumn treeColumnCoverageLines = viewerColumnCoverageLines.getColumn();
    treeColumnCoverageLines.setWidth(150);
    treeColumnCoverageLines.setText(Messages.TDSCoverageView_8);
    treeColumnCoverageLines.setAlignment(SWT.RIGHT);
    treeColumnCoverageLines.addSelectionListener(getSelectionAdapter(treeViewerDetails, treeColumnCoverageLines, 2));
    viewerColumnCoverageLines.setLabelProvider(new CoverageColumnCoverageLinesLabelProvider());

    sCompDetails.setContent(compDetails);
    sCompDetails.setMinSize(compDetails.computeSize(SWT.DEFAULT, SWT.DEFAULT));

    sashForm.setWeights(new int[] {4, 8});
    selectionProvider.setSelection(selection);
    // After this, other workbench parts asking the view site for its selection receive the
    // CoverageViewSelection set just above.
    getViewSite().setSelectionProvider(selectionProvider);
    // Fills the session tree once all widgets exist.
    resetSessionsTree();
  }

  @Override
  public final void handleEvent(final ICoverageEvent event) {
    Display.getDefault().asyncExec(new Runnable() {
      @Override
      public void run() {
        resetSessionsTree();
      }
    });
  }

  @Override
  public final void refreshRequested(final ICoverageRefreshEvent event) {
    Display.getDefault().asyncExec(new Runnable() {
      @Override
      public void run() {

        ICoverageRefreshEvent.RefreshEventType eventType = event.getEventType();
        switch (eventType) {
          // Single delete and delete-all take the same path: reload the session list and rebuild
          // around the selection carried by the event.
          case DELETE: {
            refreshFromDeleteAll((DeleteCoverageEvent) event);

            break;
          }
          case DELETE_ALL: {
            refreshFromDeleteAll((DeleteCoverageEvent) event);

            break;
          }
          case SESSIONS_MERGED: {
            refreshFromSessionsMerged(event);

            break;
          }

          case REFRESH_COVERAGE_VEW: {
            refreshCoverageView();

            break;
          }
          case CHANGE_COVERAGE_TREE_FORMAT: {
            // Rebuilds the details tree for the last session shown, reading the toggle again to
            // pick the layout.
            changeDetailsTreeFormat(event);

            break;
          }

          default:
            break;
        }
      }
    });
  }

  @Override
  public void setFocus() {
  }

  /**
   * Static so callers can open or find the view without an instance.
   */
  public static final String getViewId() {
    return "br.com.welmeren.tds.debug.ui.view.tdscoverage"; //$NON-NLS-1$
  }

  @Override
  public final void dispose() {
    // Annotations are removed first, while the selection still lists the checked sources; only
    // then is the CoverageCore connection closed and both listener registrations undone.
    clearAllPaintedSources();
    CoverageCore.getInstance().closeDbConnection();
    CoverageCore.getInstance().removeCoverageJobListener(this);
    this.selection.removeRefreshRequestListener(this);
    super.dispose();
  }

  private void clearAllPaintedSources() {
    final Collection<CoverageSourceProcess> allCurrentSelectedSources = selection.getAllSourcesProcessSelected();
    removePaintFromSources(allCurrentSelectedSources);
  }

  /**
   * Looks only at top-level session items and compares ids rather than object identity. Node
   * sessions and tree sessions may be different objects for the same session.
   */
  private CoverageSession findSessionItem(final CoverageDetailsNode node) {
    CoverageSession sessionFromDetails = node.getSession();

    TreeItem[] items = treeSession.getItems();
    CoverageSession sessionFound = null;
    for (TreeItem treeItem : items) {
      Object data = treeItem.getData();
      if (data != null && data instanceof CoverageSession) {
        CoverageSession session = (CoverageSession) data;
        if (session.getId() == sessionFromDetails.getId()) {
          sessionFound = session;
          break;
        }
      }
    }

    return sessionFound;
  }

  /**
   * Order matters. It validates the node, paints it and updates the selection, then covers its
   * subtree and its ancestors, and ends with the session. updateSessionCheck must run last because
   * it counts the check marks set by the earlier steps.
   */
  private void updateNodeCheckState(final CoverageSession session, final CoverageDetailsNode node, final boolean checked) {
    validResource(node);
    updateResourcePainting(node, checked);
    // Atualiza o Map caso ainda não exista
    updateCheckedSourceProcessMap(session, node, checked);
    // Atualiza os filhos do item clicado (NODE)
    updateDetailsChildrenCheck(session, node, checked);
    // Atualiza todos os parentes deste filho
    updateAllDetailsParentItensCheck(node, checked);
    // Atualiza Session
    updateSessionCheck(node, checked);
  }

  private boolean isButtonHierarchicalViewToggled() {
    return getCommandToggleState("br.com.welmeren.tds.debug.ui.coverage.command.changeTreeFormat");
  }

  private boolean isButtonSyncWithEditorToggled() {
    return getCommandToggleState("br.com.welmeren.tds.debug.ui.coverage.command.syncWithEditor");
  }

  /**
   * Reads the current toggle state of the command with the given id. The command must carry a
   * toggle state whose value is a Boolean, since the value is cast and unboxed.
   */
  private boolean getCommandToggleState(final String commandId) {
    Object serviceObject = getSite().getService(ICommandService.class);
    ICommandService cmdService = (ICommandService) serviceObject;
    Command command = cmdService.getCommand(commandId);
    State state = command.getState("org.eclipse.ui.commands.toggleState");
    return (Boolean) state.getValue();
  }

  /**
   * Duration is shown only after the session has ended; StartupUtil formats the span between start
   * and end dates. A session with no end date gets an empty field.
   */
  private void updateDurationField(final CoverageSession session) {
    Date begin = session.getStartDate();
    Date end = session.getEndDate();
    if (end != null) {
      String exectionTime = StartupUtil.getExecutionTime(begin, end);
      txtDuration.setText(exectionTime);
    } else {
      txtDuration.setText("");
    }
  }

  private void clearDurationField() {
    txtDuration.setText("");
  }

  /**
   * Same rule as the duration: an empty field until the session has an end date, which
   * CoverageUtil then formats.
   */
  private void updateTerminationDateField(final CoverageSession session) {
    Date endDate = session.getEndDate();
    if (endDate != null) {
      String defaultFormatDate = CoverageUtil.getDefaultFormatDate(endDate);
      txtFinished.setText(defaultFormatDate);
    } else {
      txtFinished.setText("");
    }
  }

  private void clearTerminationDateField() {
    txtFinished.setText("");
  }

  private SelectionAdapter getSelectionAdapter(final TreeViewer treeViewer, final TreeColumn column, final int index) {
    SelectionAdapter selectionAdapter = new SelectionAdapter() {
      @Override
      public void widgetSelected(final SelectionEvent e) {
        detailsViewerComparator.setColumn(index);
        int dir = detailsViewerComparator.getDirection();
        treeViewer.getTree().setSortDirection(dir);
        treeViewer.getTree().setSortColumn(column);
        treeViewer.refresh();
      }
    };

    return selectionAdapter;
  }

  /**
   * Applies the check recursively to the whole subtree, depth first, painting and updating the
   * selection for each descendant. Grey states of descendants are not touched.
   */
  private void updateDetailsChildrenCheck(final CoverageSession session, final CoverageDetailsNode node, final boolean checked) {
    for (CoverageDetailsNode childNode : node.getChildren()) {
      treeViewerDetails.setChecked(childNode, checked);
      updateResourcePainting(childNode, checked);
      updateCheckedSourceProcessMap(session, childNode, checked);
      updateDetailsChildrenCheck(session, childNode, checked);

    }
  }

  /**
   * The validity flag is stored first on nodes with a source process, and the refresh is queued so
   * the labels can show it.
   */
  private void validResource(final CoverageDetailsNode node) {
    if (node.getSourceProcess() != null) {
      node.setValidHash(isEqualsHash(node));
    }
    // The refresh is queued even for a node without a source process, whose validity flag is left
    // unchanged.
    refreshCoverageView();
  }

  /**
   * Compares the hash stored with the coverage resource against an MD5 computed now from the
   * workspace file. A source that no longer matches its recorded hash is marked invalid.
   */
  private boolean isEqualsHash(final CoverageDetailsNode node) {
    String hashCoverage = null;
    String newHash = null;

    try {
      CoverageSourceProcess sourceProcess = node.getSourceProcess();
      CoverageResource resource = sourceProcess.getResource();
      hashCoverage = resource.getHashCode();
      IFile file = sourceProcess.getSourceFile();
      newHash = TDSCodec.getMd5(file);
    } catch (IOException e) {
      e.printStackTrace();
    }

    return hashCoverage.equals(newHash);
  }


  /**
   * Walks from the node's parent up to the root, recomputing each ancestor from the check states
   * of its direct children. The children's states must already be final when this runs.
   */
  private void updateAllDetailsParentItensCheck(final CoverageDetailsNode node, final boolean isChecked) {
    int checkedChildren;
    int numberOfChildren;
    boolean hasAnyGrayedChild;
    CoverageDetailsNode parentNode = node.getParent();
    while (parentNode != null) {
      CoverageDetailsNode[] children = parentNode.getChildren();

      numberOfChildren = parentNode.getChildren().length;
      checkedChildren = 0;
      hasAnyGrayedChild = false;

      for (CoverageDetailsNode childNode : children) {
        if (treeViewerDetails.getChecked(childNode)) {
          checkedChildren++;
          // Grey state is looked at only for checked children, and once one grey child is found
          // the rest are not queried.
          if (!hasAnyGrayedChild) {
            hasAnyGrayedChild = treeViewerDetails.getGrayed(childNode);
          }
        }
      }

      // For example, a parent with 3 children where 2 are checked and the third has just been
      // unchecked: checkedChildren is 2, so the parent stays checked and turns grey. With 0
      // checked, the parent is unchecked and not grey. Checking any node always checks every
      // ancestor.
      boolean mustCheck = isChecked || checkedChildren > 0;
      treeViewerDetails.setChecked(parentNode, mustCheck);
      treeViewerDetails.setGrayed(parentNode, mustCheck && ((checkedChildren != numberOfChildren) || hasAnyGrayedChild));

      parentNode = parentNode.getParent();
    }

  }

  /**
   * Every checked element in the details tree is counted, parents included. For example, with 10
   * nodes, 4 checked gives a checked, grey session and 10 checked gives a plain checked one. The
   * session enters selection only when the checked source nodes equal its source process count.
   */
  private void updateSessionCheck(final CoverageDetailsNode node, final boolean checked) {
    try {
      CoverageSession session = node.getSession();

      int checkedElements = treeViewerDetails.getCheckedElements().length;
      treeViewerSession.setChecked(session, checkedElements > 0);
      treeViewerSession.setGrayed(session, (checkedElements > 0) && (checkedElements != detailsNodeCount));

      // Only nodes carrying a source process are counted, so intermediate nodes of the
      // hierarchical layout are left out. For example, 5 sources all checked equals a source
      // process count of 5 and adds the session to the selection; 4 of 5 removes it.
      int checkedSources = 0;
      for (Object element : treeViewerDetails.getCheckedElements()) {
        if (((CoverageDetailsNode) element).getSourceProcess() != null) {
          checkedSources++;
        }
      }
      int sourceProcessCount = session.getSourceProcessCount();
      updateSessionSelectedMap(session, checkedSources == sourceProcessCount);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Keeps the selection's set of fully selected sessions in step with a check decision; it is used
   * both for whole-session checks and for the all-sources test above.
   */
  private void updateSessionSelectedMap(final CoverageSession session, final boolean checked) {
    if (checked) {
      selection.addSessionSelected(session);
    } else {
      selection.removeSessionSelected(session);
    }
  }

  /**
   * Restores check marks on top-level items from the selection by source process id, which covers
   * every node in the flat layout where it is called. Only TreeItems are changed, so the selection
   * is left as it is.
   */
  private void checkAllSourceProcessItems() {
    TreeItem[] items = treeViewerDetails.getTree().getItems();

    for (TreeItem tableItem : items) {
      CoverageDetailsNode node = (CoverageDetailsNode) tableItem.getData();
      CoverageSourceProcess sourceProcess = node.getSourceProcess();
      if (sourceProcess != null) {
        CoverageSourceProcess sourceFromMap = selection.getSourceProcess(sourceProcess.getId());
        boolean isChecked = sourceFromMap != null;

        tableItem.setChecked(isChecked);
      }
    }
  }

  private void updatePaintingOfAllDetails(final CoverageDetailsNode[] elements, final boolean checked) {
    for (CoverageDetailsNode node : elements) {
      updateResourcePainting(node, checked);
    }
  }

  /**
   * Posts one runnable per node. Inside it, openEditor only queues another runnable, so
   * processLinePainting runs before that editor-opening runnable does.
   */
  private void updateResourcePainting(final CoverageDetailsNode node, final boolean checked) {
    Display.getDefault().asyncExec(new Runnable() {
      @Override
      public void run() {
        try {
          openEditor(node);
          processLinePainting(node, checked);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Selecting the session first may rebuild the details tree. expandAll then forces every TreeItem
   * to exist, because getAllCurrentItemsInDetailsView walks widget items and would miss children
   * that were never shown.
   */
  private CoverageDetailsNode[] checkAllSourceProcessesFromSession(final CoverageSession session, final boolean isChecked) {
    CoverageDetailsNode[] allCurrentDetailsItems;
    selectSessionTableItem(session);
    treeViewerDetails.expandAll();

    allCurrentDetailsItems = getAllCurrentItemsInDetailsView();
    // An empty array unchecks everything; the returned array lets the caller repaint exactly the
    // nodes that changed.
    treeViewerDetails.setCheckedElements(isChecked ? allCurrentDetailsItems : new Object[] {});
    for (CoverageDetailsNode node : allCurrentDetailsItems) {
      updateCheckedSourceProcessMap(session, node, isChecked);
    }
    return allCurrentDetailsItems;
  }

  private CoverageDetailsNode[] getAllCurrentItemsInDetailsView() {
    CoverageDetailsNode[] allCurrentDetailsItems;
    Object[] items = treeViewerDetails.getTree().getItems();

    // Collects the data of every item, parents before their children; for example, roots A and D,
    // with A holding B and C, give A, B, C, D.
    final List<Object> allChildren = getItemChildren(items);
    allCurrentDetailsItems = convertToSourceProcessArray(allChildren.toArray());
    return allCurrentDetailsItems;
  }

  private List<Object> getItemChildren(final Object[] items) {
    final List<Object> allChildren = new ArrayList<>();
    for (int index = 0; index < items.length; index++) {
      TreeItem item = (TreeItem) items[index];
      allChildren.add(item.getData());
      allChildren.addAll(getItemChildren(item.getItems()));
    }
    return allChildren;
  }

  /**
   * Copies the node list into an array of the node type; any element that is not a
   * CoverageDetailsNode makes Arrays.copyOf throw ArrayStoreException.
   */
  private CoverageDetailsNode[] convertToSourceProcessArray(final Object[] elements) {
    int arrayLength = elements.length;
    @SuppressWarnings("unchecked")
    Class<? extends CoverageDetailsNode[]> newArray =
      (Class<? extends CoverageDetailsNode[]>) new CoverageDetailsNode[arrayLength].getClass();

    CoverageDetailsNode[] allCurrentDetailsItems;
    allCurrentDetailsItems = Arrays.copyOf(elements, arrayLength, newArray);
    return allCurrentDetailsItems;
  }

  /**
   * Only nodes carrying a source process enter or leave the selection, so hierarchical parent
   * nodes never appear in it.
   */
  private void updateCheckedSourceProcessMap(final CoverageSession session, final CoverageDetailsNode node, final boolean isChecked) {
    CoverageSourceProcess sourceProcess = node.getSourceProcess();
    if (sourceProcess != null) {
      if (isChecked) {
        selection.addDetailsNode(session, node);
      } else {
        selection.removeDetailsNode(session, node);
      }
    }
  }

  /**
   * Selecting the session's row also runs processSessionSelection, which can rebuild the details
   * tree. The returned item is null when the session is not listed, and nothing is selected then.
   */
  private TreeItem selectSessionTableItem(final CoverageSession session) {
    TreeItem item = findSessionItem(session);
    if (item != null) {
      treeSession.setSelection(item);
      processSessionSelection(session);
    }

    return item;
  }

  /**
   * Searches only top-level items, matching by id, and returns the widget item rather than the
   * session.
   */
  private TreeItem findSessionItem(final CoverageSession session) {
    TreeItem[] items = treeSession.getItems();

    TreeItem itemFound = null;
    for (TreeItem tableItem : items) {
      Object data = tableItem.getData();
      if (data instanceof CoverageSession) {
        CoverageSession sessionItem = (CoverageSession) data;
        if (sessionItem.getId() == session.getId()) {
          itemFound = tableItem;

          break;
        }
      }
    }

    return itemFound;
  }

  /**
   * Nodes without a source process have nothing to paint and are skipped.
   */
  private void processLinePainting(final CoverageDetailsNode node, final boolean isChecked) throws IOException {
    CoverageSourceProcess sourceProcess = node.getSourceProcess();
    if (sourceProcess != null) {
      if (isChecked) {
        addPaintToLines(sourceProcess);
      } else {
        removePaintFromLines(sourceProcess);
      }
    }
  }

  /**
   * The editor is opened only while the sync-with-editor toggle is on, and only for nodes with a
   * source process; an open failure is printed and does not stop the painting.
   */
  private void openEditor(final CoverageDetailsNode node) throws IOException {
    Display.getDefault().asyncExec(new Runnable() {
      @Override
      public void run() {

        boolean syncWithEditor = isButtonSyncWithEditorToggled();
        try {
          if (syncWithEditor) {
            IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

            CoverageSourceProcess sourceProcess = node.getSourceProcess();
            if (sourceProcess != null) {
              IFile sourceFile = sourceProcess.getSourceFile();
              try {
                DebugUIUtil.openEditorFor(activePage, sourceFile);
              } catch (IOException e) {
                e.printStackTrace();
              }
            }

          }
        } catch (PartInitException e) {
          e.printStackTrace();
        }
        return;
      }
    });
  }

  /**
   * Nothing is painted when no text editor is available for the source, as getAnnotationModel then
   * returns null.
   */
  private void addPaintToLines(final CoverageSourceProcess sourceProcess) throws IOException {
    TDSCoverageAnnotationModel model = getAnnotationModel(sourceProcess);
    if (model != null) {
      model.addAnnotations(false);
    }
  }

  private void removePaintFromLines(final CoverageSourceProcess sourceProcess) throws IOException {
    TDSCoverageAnnotationModel model = getAnnotationModel(sourceProcess);
    if (model != null) {
      model.removeAllAnnotations();
    }

  }

  /**
   * Removes annotations source by source, printing a failure and continuing with the next so one
   * bad source does not leave the others painted.
   */
  private void removePaintFromSources(final Collection<CoverageSourceProcess> sourceProcessCol) {
    for (CoverageSourceProcess sourceProcess : sourceProcessCol) {
      try {
        removePaintFromLines(sourceProcess);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns the cached model or creates one for the source's text editor, caching it only when an
   * editor exists. The two editor lookup exceptions are wrapped in IOException for the callers.
   */
  private TDSCoverageAnnotationModel getAnnotationModel(final CoverageSourceProcess sourceProcess) throws IOException {
    TDSCoverageAnnotationModel model = null;
    try {
      model = sourceModelMap.get(sourceProcess);
      if (model == null) {
        ITextEditor textEditor = DebugUIUtil.getTextEditor(sourceProcess);
        if (textEditor != null) {
          model = new TDSCoverageAnnotationModel(textEditor, sourceProcess);
          sourceModelMap.put(sourceProcess, model);
        }
      }

    } catch (PartInitException e) {
      throw new IOException(e);
    } catch (IllegalAccessException e) {
      throw new IOException(e);
    }

    return model;
  }

  /**
   * Rebuilds the percentage bar and details tree only when the session differs from the last one
   * shown, so repeated selection events keep current check marks. The date fields are refreshed
   * every time, and the return value is null when nothing was rebuilt.
   */
  private List<CoverageSourceProcess> processSessionSelection(final CoverageSession session) {
    List<CoverageSourceProcess> updateDetailsTable = null;

    if (session != null) {
      CoverageSession lastSessionSelected = selection.getLastSessionSelected();
      if (lastSessionSelected == null || (!lastSessionSelected.equals(session))) {
        selection.setLastSessionSelected(session);
        final TreeItem sessionItem = findSessionItem(session);
        // The session row is forced out of the grey state when it becomes the displayed session.
        sessionItem.setGrayed(false);
        updateCoveragePercentageBar(session.getAverageCoverage());
        updateDetailsTable = resetDetailsTable(session);
      }

      updateTerminationDateField(session);
      updateDurationField(session);
    } else {
      clearTerminationDateField();
      clearDurationField();
    }

    return updateDetailsTable;
  }

  /**
   * Replaces the contents of the existing input list instead of calling setInput, then refreshes.
   * A null result from CoverageSupport leaves the tree empty.
   */
  private void resetSessionsTree() {
    try {
      CoverageSupport support = new CoverageSupport();
      List<CoverageSession> allSessions = support.getAllSessions();
      @SuppressWarnings("unchecked")
      List<CoverageSession> input = (List<CoverageSession>) treeViewerSession.getInput();
      input.clear();
      if (allSessions != null) {
        input.addAll(allSessions);
      }
      treeViewerSession.refresh();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reloads the tree in the layout chosen by the tree-format toggle, keeping this session's node
   * selection so the checks can be restored.
   */
  private List<CoverageSourceProcess> resetDetailsTable(final CoverageSession session) {
    List<CoverageSourceProcess> sourceProcessList = null;

    // The old list is emptied before the new input is built, so nodes of the previous session are
    // dropped even if a build step fails.
    clearDetailsTableInput();
    try {
      if (!isButtonHierarchicalViewToggled()) {
        sourceProcessList = addNonHierarchicalInput(session);
      } else {
        sourceProcessList = addHierarchicalInput(session);
      }

      treeViewerDetails.refresh();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return sourceProcessList;
  }

  /**
   * Builds one parentless node per source process, so detailsNodeCount equals the number of
   * sources; a null list gives an empty tree with a count of 0.
   */
  private List<CoverageSourceProcess> addNonHierarchicalInput(final CoverageSession session) throws IOException {
    List<CoverageDetailsNode> input = new ArrayList<>();

    List<CoverageSourceProcess> sourceProcessList = session.getAllSourceProcesses();

    detailsNodeCount = 0;
    if (sourceProcessList != null) {
      for (CoverageSourceProcess sourceProcess : sourceProcessList) {
        input.add(new CoverageDetailsNode(session, sourceProcess, null));
        detailsNodeCount++;
      }
    }

    treeViewerDetails.setInput(input);
    // Must follow setInput, because it sets check marks on the TreeItems that the new input
    // created.
    checkAllSourceProcessItems();
    return sourceProcessList;
  }

  private List<CoverageSourceProcess> addHierarchicalInput(final CoverageSession session) throws IOException {
    List<CoverageSourceProcess> allSourceProcesses = session.getAllSourceProcesses();
    CoverageDetailHierachicalProcessor processor = new CoverageDetailHierachicalProcessor(session, allSourceProcesses);

    treeViewerDetails.setInput(processor.getRootList());
    // Taken from the processor so that it counts the intermediate nodes as well as the source
    // nodes, matching what updateSessionCheck counts.
    detailsNodeCount = processor.getNodeCount();

    checkLastDetailsSelected(session, processor);

    return allSourceProcesses;
  }

  private void checkLastDetailsSelected(final CoverageSession session, final CoverageDetailHierachicalProcessor processor) {
    // A copy is taken before the selection for this session is cleared. Each restored node is then
    // re-added through updateNodeCheckState, which also repaints it and recomputes parents and
    // session.
    Collection<CoverageDetailsNode> lastDetailsNodeSelected = new ArrayList<>(selection.getAllDetailsNodeSelected(session));
    selection.clearDetailsNodeSelection(session);

    for (CoverageDetailsNode nodeSelected : lastDetailsNodeSelected) {
      CoverageSourceProcess sourceProcess = nodeSelected.getSourceProcess();
      // The processor built new node objects, so earlier selections are matched by source process
      // id. A source with no matching node is dropped from the selection.
      CoverageDetailsNode node = findDetailsNode(processor, sourceProcess);
      if (node != null) {
        treeViewerDetails.setChecked(node, true);
        updateNodeCheckState(session, node, true);
      }
    }
  }

  /**
   * Linear search over every node of the processor, skipping nodes without a source process; the
   * result is null when no node has the id.
   */
  private CoverageDetailsNode findDetailsNode(final CoverageDetailHierachicalProcessor processor, final CoverageSourceProcess sourceProcess) {
    List<CoverageDetailsNode> allNodes = processor.getAllNodes();
    CoverageDetailsNode nodeFound = null;
    for (CoverageDetailsNode node : allNodes) {
      CoverageSourceProcess nodeSourceProcess = node.getSourceProcess();
      if (nodeSourceProcess != null && nodeSourceProcess.getId() == sourceProcess.getId()) {
        nodeFound = node;
        break;
      }
    }
    return nodeFound;
  }

  private List<CoverageDetailsNode> getDetailsTableInput() {
    @SuppressWarnings("unchecked")
    List<CoverageDetailsNode> input = (List<CoverageDetailsNode>) treeViewerDetails.getInput();
    return input;
  }

  private void clearDetailsTable() {
    clearDetailsTableInput();
    treeViewerDetails.refresh();
  }

  /**
   * Clears the current input list in place; the caller refreshes or replaces the input afterwards.
   */
  private void clearDetailsTableInput() {
    List<CoverageDetailsNode> input = getDetailsTableInput();
    input.clear();
  }

  private void updateCoveragePercentageBar(final double percentage) {
    sessionPercentageBar.updateBar(percentage, true);
  }

  private void changeDetailsTreeFormat(final ICoverageRefreshEvent event) {
    CoverageSession session = selection.getLastSessionSelected();
    if (session != null) {
      resetDetailsTable(session);
    }
  }

  private void refreshCoverageView() {
    // Refreshes both trees so label providers redraw states such as the validity flag; it is
    // queued because it is also called from outside any UI runnable.
    Display.getDefault().asyncExec(new Runnable() {
      @Override
      public void run() {
        treeViewerSession.refresh();
        treeViewerDetails.refresh();
      }
    });
  }

  @SuppressWarnings("unchecked")
  private void refreshFromDeleteAll(final DeleteCoverageEvent event) {
    // Both trees are emptied and reloaded first, so the selection carried by the event decides
    // what is shown next.
    resetSessionsTree();
    clearDetailsTable();

    Object data = event.getSelection();
    if (data instanceof CoverageViewSelection) {
      // This local refers to the selection inside the event and shadows the view's selection field
      // for the rest of the block.
      CoverageViewSelection selection = (CoverageViewSelection) data;
      CoverageSession session = selection.getLastSessionSelected();
      TreeItem sessionItem = selectSessionTableItem(session);
      // Paint is removed for every source that selection lists, then its node selection is
      // cleared; the details tree is rebuilt only if the last session is still present in the
      // session tree.
      removePaintFromSources(selection.getAllSourcesProcessSelected());
      selection.clearDetailsNodeSelection();
      if (sessionItem != null) {
        resetDetailsTable(session);
      }
      clearDurationField();
      clearTerminationDateField();
    }
    // The bar is reset to 0 whatever the event carried.
    updateCoveragePercentageBar(0.0);
  }

  private void refreshFromSessionsMerged(final ICoverageRefreshEvent event) {

    SessionMergedEvent mergedEvent = (SessionMergedEvent) event;

    Map<CoverageSession, Collection<CoverageSession>> mergeMap = mergedEvent.getMergeMap();

    Collection<Collection<CoverageSession>> values = mergeMap.values();
    if (values != null && !values.isEmpty()) {
      // Uses the first key of the merge map as the merged session; any further keys are ignored.
      CoverageSession mergedSession = mergeMap.keySet().iterator().next();
      addSessionToTree(mergedSession);
      Collection<CoverageSession> collection = mergeMap.get(mergedSession);
      if (collection != null) {
        // The sources are removed while the tree still holds their items, because findSessionItem
        // searches widget items; the refresh then drops them and creates an item for the merged
        // session, which can then be selected.
        removeSessionsFromTree(collection);
        treeViewerSession.refresh();
        selectSessionTableItem(mergedSession);
        try {
          // Clears any paint left on the merged session's sources, leaving its editors without
          // coverage marks until they are checked again.
          removePaintFromSources(mergedSession.getAllSourceProcesses());
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  private void removeSessionsFromTree(final Collection<CoverageSession> collection) {
    List<CoverageSession> input = (List<CoverageSession>) treeViewerSession.getInput();
    for (CoverageSession session : collection) {
      TreeItem sessionItemFound = findSessionItem(session);
      if (sessionItemFound != null) {
        // Removes the tree's own instance, taken from the item data, so List.remove finds the
        // exact object in the input even when the merge map holds other objects with the same id.
        input.remove(sessionItemFound.getData());
      }
    }
  }

  @SuppressWarnings("unchecked")
  private void addSessionToTree(final CoverageSession session) {
    // Only adds to the input list; the caller must refresh before the new session appears or can
    // be found by findSessionItem.
    List<CoverageSession> input = (List<CoverageSession>) treeViewerSession.getInput();
    input.add(session);
  }

}
