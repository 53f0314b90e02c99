/*
 * Lets the user pick, from the objects a server environment reports, which ones go into the shared
 * selection list held by BuildPatchResourceAttributes. When the wizard shows this page and the
 * server name or environment has changed, a reused LoadRpoMapJob is scheduled. Its listener clears
 * everything when the job starts and, on an OK result, wraps each returned RpoObject as a
 * ResourceItemNode in the input list. Buttons move nodes between the input and output lists, and
 * each change ends in listViewerRefresh, which redraws both viewers, copies output into the shared
 * list and sets the page message and completeness.
 */
package br.com.welmeren.tds.sdk.ui.patch;

import br.com.welmeren.osgi.messageservice.entity.IRpoElement;
import br.com.welmeren.osgi.messageservice.entity.IRpoElement.RpoObjectType;
import br.com.welmeren.osgi.messageservice.entity.RpoObject;
import br.com.welmeren.osgi.messageservice.entity.RpoSource;
import br.com.welmeren.tds.sdk.jobs.BuildPatchResourceAttributes;
import br.com.welmeren.tds.sdk.jobs.ISelectedList;
import br.com.welmeren.tds.sdk.jobs.LoadRpoMapJob;
import br.com.welmeren.tds.sdk.jobs.ResourceItemNode;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.server.ItemDirectType;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.ui.ServerUIIcons;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.IPageChangeProvider;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;

/**
 * Last page of the wizard; it is complete only while the shared selection list, refilled from the
 * output list, holds at least one element.
 */
public class PatchRPOPage extends WizardPage {
	/**
	 * Supplies the server, the environment and, through getAdapter, the shared selection list that
	 * this page overwrites.
	 */
	private BuildPatchResourceAttributes attributes;
	/**
	 * Nodes still available to pick; the input viewer reads this list through
	 * ArrayContentProvider, so changes appear only after a refresh.
	 */
	private List<ResourceItemNode> input = new ArrayList<>();
	/**
	 * Picked nodes; after every listViewerRefresh the shared selection list is replaced by this
	 * list's content.
	 */
	private List<ResourceItemNode> output = new ArrayList<>();
	/**
	 * One filter instance is installed on both viewers, so type and search settings always apply
	 * to both lists at once.
	 */
	private ResourceItemNodeFilter filterAll;

	private ListViewer inputListViewer;
	private ListViewer outputListViewer;

	private Button add;
	private Button addAll;
	private Button remove;
	private Button removeAll;

	/**
	 * True while listViewerRefresh is running; a call that arrives meanwhile only sets
	 * newRefreshRequest, which makes the running call repeat once when it ends.
	 */
	private boolean refreshRequest;
	private boolean newRefreshRequest;

	/**
	 * Created on the first load and reused afterwards; a Job instance cannot run twice at once, so
	 * loads never overlap.
	 */
	private LoadRpoMapJob job;
	/**
	 * Server and environment of the last load request; both stay null until the page is first
	 * shown, which forces that first load.
	 */
	private IAppServerConnector currentServer;
	private String currentEnvironment;

	public PatchRPOPage(final BuildPatchResourceAttributes attributes) {
		super("PatchRPOPage"); //$NON-NLS-1$
		setTitle(Messages.PatchRPOPage_3);
		setDescription(Messages.PatchRPOPage_4);
		setImageDescriptor(ResourceManager.getPluginImageDescriptor("br.com.welmeren.tds.sdk.ui", "icons/patch_build.png")); //$NON-NLS-1$ //$NON-NLS-2$

		this.attributes = attributes;
	}

	@Override
	public void createControl(final Composite parent) {
		// The container must implement IPageChangeProvider or this cast throws ClassCastException;
		// the listener registered here is what starts loading objects.
		addWizardContainerSelectionPageListener((IPageChangeProvider) getContainer());

		// Add needs a non-empty selection in the input list, while Add all only needs the input
		// list to hold nodes.
		final ISelectionChangedListener addListener = new ISelectionChangedListener() {
			@Override
			public void selectionChanged(final SelectionChangedEvent event) {
				final IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				enableAddButtons(selection);
			}
		};

		final ISelectionChangedListener removeListener = new ISelectionChangedListener() {
			@Override
			public void selectionChanged(final SelectionChangedEvent event) {
				final IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				enableRemoveButtons(selection);
			}
		};

		// Shared by all four move buttons: it dispatches on the source widget and then refreshes
		// once, which also copies the output list into the shared selection.
		final SelectionListener buttonSelectionListener = new SelectionListener() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				if (e.widget.equals(add)) {
					add();
				} else if (e.widget.equals(addAll)) {
					addAll();
				} else if (e.widget.equals(remove)) {
					remove();
				} else if (e.widget.equals(removeAll)) {
					removeAll();
				}
				listViewerRefresh();
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				widgetSelected(e);
			}
		};

		final Composite composite = new Composite(parent, SWT.NONE);
		setControl(composite);
		composite.setLayout(new GridLayout(1, false));

		filterAll = new ResourceItemNodeFilter();

		final Composite typeSelectionComposite = new Composite(composite, SWT.NONE);
		typeSelectionComposite.setLayoutData(new GridData(SWT.FILL, 0, true, false));
		typeSelectionComposite.setLayout(new GridLayout(3, false));
		final Label labelType = new Label(typeSelectionComposite, SWT.NONE);
		labelType.setText(Messages.PatchRPOPage_2);

		// Checkbox T decides whether PROGRAM objects are shown.
		final Button filterTypeT = new Button(typeSelectionComposite, SWT.CHECK);
		filterTypeT.setText(Messages.PatchRPOPage_21);
		filterTypeT.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				filterAll.setTypeT(((Button) e.widget).getSelection());
				listViewerRefresh();
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				widgetSelected(e);
			}
		});
		// setSelection fires no selection event, so the filter keeps its own default of true,
		// which matches this checked state.
		filterTypeT.setSelection(true);

		// Checkbox R decides whether RESOURCE objects are shown.
		final Button filterTypeR = new Button(typeSelectionComposite, SWT.CHECK);
		filterTypeR.setText(Messages.PatchRPOPage_22);
		filterTypeR.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				filterAll.setTypeR(((Button) e.widget).getSelection());
				listViewerRefresh();
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				widgetSelected(e);
			}
		});
		filterTypeR.setSelection(true);

		final Composite filterComposite = new Composite(composite, SWT.NONE);
		filterComposite.setLayoutData(new GridData(SWT.FILL, 0, true, false));
		filterComposite.setLayout(new GridLayout(3, false));
		final Label labelSearch = new Label(filterComposite, SWT.NONE);
		labelSearch.setText(Messages.PatchRPOPage_23);

		final Text filterText = new Text(filterComposite, SWT.BORDER);
		filterText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		filterText.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(final ModifyEvent e) {
				// Every edit recompiles the search pattern and refreshes both lists.
				filterAll.setTarget(((Text) e.widget).getText());
				listViewerRefresh();
			}
		});
		final Button clearFilter = new Button(filterComposite, SWT.NONE);
		clearFilter.setText(Messages.PatchRPOPage_24);
		clearFilter.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The type flags are reset directly because setSelection fires no event; the
				// refresh comes from the text field's modify listener when its text changes.
				filterTypeR.setSelection(true);
				filterAll.setTypeR(filterTypeR.getSelection());
				filterTypeT.setSelection(true);
				filterAll.setTypeT(filterTypeT.getSelection());
				filterText.setText(""); //$NON-NLS-1$
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				widgetSelected(e);
			}
		});

		final Composite selectionComposite = new Composite(composite, SWT.NONE);
		selectionComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		selectionComposite.setLayout(new GridLayout(3, false));

		final GridData gdInputList = new GridData(GridData.FILL_BOTH);
		gdInputList.minimumWidth = 160;
		gdInputList.grabExcessHorizontalSpace = true;
		gdInputList.grabExcessVerticalSpace = true;
		inputListViewer = new ListViewer(selectionComposite);
		inputListViewer.getList().setLayoutData(gdInputList);
		inputListViewer.setContentProvider(new ArrayContentProvider());
		inputListViewer.setLabelProvider(new ResourceItemNodeLabelProvider());
		inputListViewer.addFilter(filterAll);
		inputListViewer.addSelectionChangedListener(addListener);
		inputListViewer.setInput(input);
		// Sorts case-insensitively by each element's toString, not by the label the provider
		// shows.
		inputListViewer.setComparator(new ViewerComparator() {

			@Override
			public int compare(final Viewer viewer, final Object e1, final Object e2) {
				return e1.toString().compareToIgnoreCase(e2.toString());
			}
		});

		final Composite buttonComposite = new Composite(selectionComposite, SWT.NONE);
		buttonComposite.setLayoutData(new GridData(0, SWT.TOP, false, false));
		final GridLayout bcgl = new GridLayout(1, true);
		bcgl.marginTop = 0;
		buttonComposite.setLayout(bcgl);

		final GridData gdAdd = new GridData();
		gdAdd.widthHint = 120;

		// All four buttons start disabled; selection listeners and enableButtons turn them on
		// later.
		add = new Button(buttonComposite, SWT.NONE);
		add.setText(Messages.PatchRPOPage_26);
		add.setLayoutData(gdAdd);
		add.setEnabled(false);
		add.addSelectionListener(buttonSelectionListener);

		final GridData gdAddAll = new GridData();
		gdAddAll.widthHint = 120;
		addAll = new Button(buttonComposite, SWT.NONE);
		addAll.setText(Messages.PatchRPOPage_27);
		addAll.setLayoutData(gdAddAll);
		addAll.setEnabled(false);
		addAll.addSelectionListener(buttonSelectionListener);

		final GridData gdRemove = new GridData();
		gdRemove.widthHint = 120;
		remove = new Button(buttonComposite, SWT.NONE);
		remove.setText(Messages.PatchRPOPage_28);
		remove.setLayoutData(gdRemove);
		remove.setEnabled(false);
		remove.addSelectionListener(buttonSelectionListener);

		final GridData gdRemoveAll = new GridData();
		gdRemoveAll.widthHint = 120;
		removeAll = new Button(buttonComposite, SWT.NONE);
		removeAll.setText(Messages.PatchRPOPage_29);
		removeAll.setLayoutData(gdRemoveAll);
		removeAll.setEnabled(false);
		removeAll.addSelectionListener(buttonSelectionListener);

		final GridData gdOutputList = new GridData(GridData.FILL_BOTH);
		gdOutputList.minimumWidth = 160;
		gdOutputList.grabExcessHorizontalSpace = true;
		gdOutputList.grabExcessVerticalSpace = true;
		outputListViewer = new ListViewer(selectionComposite);
		outputListViewer.getList().setLayoutData(gdOutputList);
		outputListViewer.setContentProvider(new ArrayContentProvider());
		outputListViewer.setLabelProvider(new ResourceItemNodeLabelProvider());
		outputListViewer.addFilter(filterAll);
		outputListViewer.addSelectionChangedListener(removeListener);
		outputListViewer.setInput(output);
		outputListViewer.setComparator(new ViewerComparator() {

			@Override
			public int compare(final Viewer viewer, final Object e1, final Object e2) {
				return e1.toString().compareToIgnoreCase(e2.toString());
			}
		});

		// Sets the starting message; with an empty shared list the page opens incomplete and shows
		// an error.
		dialogChanged();
	}

	/**
	 * Returning null means the wizard has no page after this one.
	 */
	@Override
	public IWizardPage getNextPage() {
		return null;
	}

	/**
	 * The adapter returns the list shared with the rest of the patch build; dialogChanged treats a
	 * null result like an empty list.
	 */
	@SuppressWarnings("unchecked")
	private List<Object> getRpoSelecteds() {
		return (List<Object>) attributes.getAdapter(ISelectedList.class);
	}

	/**
	 * Reloads only when this page becomes current and the server name or environment differs from
	 * the last load. Returning with the same name and environment keeps the lists and the user's
	 * picks; switching environment reloads and clears them. Servers are compared by
	 * getServerInfo().getName(), not by identity. If the attributes give a null server or
	 * environment nothing loads, and because the field stays null the next visit takes the first
	 * branch and tries again.
	 */
	private void addWizardContainerSelectionPageListener(final IPageChangeProvider wizardContainer) {
		wizardContainer.addPageChangedListener(new IPageChangedListener() {
			@Override
			public void pageChanged(final PageChangedEvent event) {
				if (event.getSelectedPage() instanceof PatchRPOPage) {
					boolean load = false;
					if ((currentServer == null) || (currentEnvironment == null)) {
						currentServer = PatchRPOPage.this.attributes.getServer();
						currentEnvironment = PatchRPOPage.this.attributes.getCurrentEnvironment();
						load = true;
					} else if (!currentServer.getServerInfo().getName().equals(PatchRPOPage.this.attributes.getServer().getServerInfo().getName()) ||
							!currentEnvironment.equals(PatchRPOPage.this.attributes.getCurrentEnvironment())) {
						currentServer = PatchRPOPage.this.attributes.getServer();
						currentEnvironment = PatchRPOPage.this.attributes.getCurrentEnvironment();
						load = true;
					}

					if (load && (currentServer != null)) {
						if (currentEnvironment != null) {
							loadRpoObjects();
						}
					}
				}
			}
		});
	}

	/**
	 * Example: with three elements in the shared list there is no error, and PatchRPOPage_30
	 * formatted with 3 is shown as a warning.
	 */
	private void dialogChanged() {
		if ((getRpoSelecteds() == null) || (getRpoSelecteds().size() == 0)) {
			updateErrorMessage(Messages.PatchRPOPage_16);
		} else {
			updateErrorMessage(null);

			final int size = getRpoSelecteds().size();
			setMessage(String.format(Messages.PatchRPOPage_30, size), IMessageProvider.WARNING);
		}
	}

	/**
	 * Links the error message to completeness: any non-null message blocks Finish, and null allows
	 * it.
	 */
	private void updateErrorMessage(final String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/**
	 * A run still in progress is cancelled before the job gets the new server and environment and
	 * is scheduled again.
	 */
	private void loadRpoObjects() {
		if (job == null) {
			job = new LoadRpoMapJob(Messages.PatchRPOPage_31, currentServer, currentEnvironment);
			// System jobs are kept out of the progress views.
			job.setSystem(true);
			job.addJobChangeListener(new PatchJobChangeListener());
		} else {
			if ((job.getState() == Job.RUNNING) || (job.getState() == Job.WAITING) || (job.getState() == Job.SLEEPING)) {
				job.cancel();
			}
			job.setServer(currentServer);
			job.setEnvironment(currentEnvironment);
		}
		job.schedule();
	}

	class PatchJobChangeListener extends JobChangeAdapter {

		@Override
		public void aboutToRun(final IJobChangeEvent event) {
			// syncExec blocks the job thread until the loading message is shown and the page is
			// marked incomplete, so Finish is blocked before any loading happens.
			Display.getDefault().syncExec(new Runnable() {

				@Override
				public void run() {
					updateErrorMessage(Messages.PatchRPOPage_15);
				}
			});
			// Clearing is queued with asyncExec; the runnable that done posts is queued after it,
			// so fresh nodes are not wiped by this clear.
			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {
					getRpoSelecteds().clear();
					input.clear();
					output.clear();
					inputListViewer.refresh(false);
					outputListViewer.refresh(false);
				}
			});
		}

		@SuppressWarnings("unchecked")
		@Override
		public void done(final IJobChangeEvent event) {
			final LoadRpoMapJob job = (LoadRpoMapJob) event.getJob();
			// Compared by identity with OK_STATUS; any other result, including a cancelled run,
			// adds no nodes.
			if (job.getResult() == Status.OK_STATUS) {
				final List<RpoObject> rpoList = job.getRpoMap();
				Display.getDefault().asyncExec(new Runnable() {

					@Override
					public void run() {
						updateAllTreeInputs(rpoList);
					}
				});
			}
		}
	}

	/**
	 * Appends without clearing and relies on aboutToRun having emptied the lists. It returns early
	 * on a disposed widget because it runs asynchronously and the wizard may already be closed.
	 */
	private void updateAllTreeInputs(final List<RpoObject> rpoList) {
		if (inputListViewer.getList().isDisposed()) {
			return;
		}

		for (int i = 0; i < rpoList.size(); i++) {
			final RpoObject rpoSource = rpoList.get(i);
			// Each object becomes a FILE node carrying the RpoObject, which the label provider and
			// filter read back through getObject.
			final ResourceItemNode fileNode = new ResourceItemNode(rpoSource.getName(), ItemDirectType.FILE);
			fileNode.setObject(rpoSource);
			input.add(fileNode);
		}

		listViewerRefresh();
	}

	/**
	 * Nothing is refreshed once either list widget is disposed.
	 */
	private void listViewerRefresh() {
		if (inputListViewer.getList().isDisposed() || outputListViewer.getList().isDisposed()) {
			return;
		}

		// a refresh is already running: repeat it once it ends
		if (refreshRequest) {
			newRefreshRequest = true;
			return;
		}

		try {
			refreshRequest = true;

			// The error is cleared first; dialogChanged at the end sets the final message and
			// completeness.
			updateErrorMessage(null);
			// Runs forked and cancellable in the wizard container; widget refreshes go back to the
			// UI thread through syncExec, and progress reports three equal steps.
			getContainer().run(true, true, new IRunnableWithProgress() {
				@Override
				public void run(final IProgressMonitor monitor) {
					monitor.beginTask(Messages.PatchRPOPage_32, 3);
					monitor.worked(1);
					Display.getDefault().syncExec(new Runnable() {

						@Override
						public void run() {
							// refresh(false) re-reads the list and reapplies filter and sorting
							// without updating the labels of elements already shown.
							inputListViewer.refresh(false);
						}
					});
					monitor.worked(1);
					Display.getDefault().syncExec(new Runnable() {

						@Override
						public void run() {
							outputListViewer.refresh(false);
						}
					});
					monitor.worked(1);
					monitor.done();
				}
			});

			// Both selections count as empty here, so Add and Remove stay disabled until the user
			// selects again, while Add all and Remove all follow whether each list has nodes.
			enableButtons();
			updateRpoSelecteds();
			dialogChanged();
		} catch (InvocationTargetException | InterruptedException e) {
			e.printStackTrace();
		} finally {
			// Reset in finally so a failed run does not block later refreshes; however many calls
			// arrived meanwhile, exactly one more refresh runs.
			refreshRequest = false;

			if (newRefreshRequest) {
				newRefreshRequest = false;
				listViewerRefresh();
			}
		}
	}

	/**
	 * The shared list ends up holding ResourceItemNode objects, not the RpoObjects they wrap.
	 */
	void updateRpoSelecteds() {
		getRpoSelecteds().clear();
		getRpoSelecteds().addAll(output);
	}

	/**
	 * The selection is read on the UI thread before the forked run; the runnable only moves list
	 * entries and touches no widget. Elements that are not ResourceItemNode are skipped and do not
	 * advance the monitor, and the viewers are redrawn by the caller.
	 */
	private void add() {
		final IStructuredSelection selection = (IStructuredSelection) inputListViewer.getSelection();

		try {
			getContainer().run(true, true, new IRunnableWithProgress() {
				@Override
				public void run(final IProgressMonitor monitor) {
					monitor.beginTask(Messages.PatchRPOPage_33, selection.size());
					for (final Iterator<?> iterator = selection.iterator(); iterator.hasNext();) {
						final Object next = iterator.next();
						if (next instanceof ResourceItemNode) {
							final ResourceItemNode item = (ResourceItemNode) next;
							input.remove(item);
							output.add(item);
							monitor.worked(1);
						}
					}
					monitor.done();
				}
			});
		} catch (InvocationTargetException | InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void addAll() {
		// Selecting all in the SWT list selects only the rows the filter shows, so Add all moves
		// only visible nodes: with just T checked, resources stay in the input list.
		inputListViewer.getList().selectAll();
		add();
	}

	/**
	 * Mirrors add, moving the selected output nodes back to the input list.
	 */
	private void remove() {
		final IStructuredSelection selection = (IStructuredSelection) outputListViewer.getSelection();
		try {
			getContainer().run(true, true, new IRunnableWithProgress() {
				@Override
				public void run(final IProgressMonitor monitor) {
					monitor.beginTask(Messages.PatchRPOPage_34, selection.size());
					for (final Iterator<?> iterator = selection.iterator(); iterator.hasNext();) {
						final Object next = iterator.next();
						if (next instanceof ResourceItemNode) {
							final ResourceItemNode item = (ResourceItemNode) next;
							output.remove(item);
							input.add(item);
							monitor.worked(1);
						}
					}
					monitor.done();
				}
			});
		} catch (InvocationTargetException | InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void removeAll() {
		// Like addAll, this removes only the output nodes the filter currently shows.
		outputListViewer.getList().selectAll();
		remove();
	}

	private void enableButtons() {
		enableAddButtons(null);
		enableRemoveButtons(null);
	}

	/**
	 * A null selection disables Add; Add all depends only on whether the input list has nodes.
	 */
	private void enableAddButtons(final IStructuredSelection selection) {
		add.setEnabled((selection != null) && !selection.isEmpty());
		addAll.setEnabled((input != null) && !input.isEmpty());
	}

	private void enableRemoveButtons(final IStructuredSelection selection) {
		remove.setEnabled((selection != null) && !selection.isEmpty());
		removeAll.setEnabled((output != null) && !output.isEmpty());
	}

	/**
	 * Each viewer gets its own provider, and each provider creates one image at construction and
	 * frees it in dispose.
	 */
	class ResourceItemNodeLabelProvider extends LabelProvider {
		Image imageObjectInspector = ServerUIIcons.getObjectInspector().createImage();

		@Override
		public void dispose() {
			if ((imageObjectInspector != null) && !imageObjectInspector.isDisposed()) {
				imageObjectInspector.dispose();
			}
			super.dispose();
		}

		@Override
		public Image getImage(final Object element) {
			Image retorno = null;
			if (element instanceof ResourceItemNode) {
				final Object object = ((ResourceItemNode) element).getObject();
				if (object instanceof RpoSource) {
					retorno = imageObjectInspector;
				}
			}
			return retorno;
		}

		@Override
		public String getText(final Object element) {
			String result = null;
			if (element instanceof ResourceItemNode) {
				final Object object = ((ResourceItemNode) element).getObject();
				if (object instanceof IRpoElement) {
					final IRpoElement program = (IRpoElement) object;
					final StringBuilder builder = new StringBuilder();
					builder.append(program.getName());
					builder.append(" - "); //$NON-NLS-1$
					builder.append(program.getType());
					builder.append(" - "); //$NON-NLS-1$
					builder.append(program.getDateAsString());
					result = builder.toString();
				}
			} else if (element != null) {
				result = element.toString();
			}

			return result;
		}
	}

	class ResourceItemNodeFilter extends ViewerFilter {
		private Pattern pattern = null;
		private boolean typeR = true;
		private boolean typeT = true;

		/*
		 * (non-Javadoc)
		 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object,
		 * java.lang.Object)
		 */
		@Override
		public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
			// Nodes wrapping an RpoSource pass only if the type is PROGRAM with T checked or
			// RESOURCE with R checked, so any other type is always hidden. The pattern must match
			// the whole lowercased name: "abc" hides "abcd", while "abc*" shows it. Elements that
			// are not ResourceItemNode always pass.
			boolean result = true;
			if (element instanceof ResourceItemNode) {
				final ResourceItemNode node = (ResourceItemNode) element;
				final Object object = ((ResourceItemNode) element).getObject();
				if (object instanceof RpoSource) {
					final RpoSource rpoSource = (RpoSource) object;
					final RpoObjectType type = rpoSource.getType();
					result = result && ((RpoObjectType.PROGRAM.equals(type) && typeT) || (RpoObjectType.RESOURCE.equals(type) && typeR));
				}
				if (pattern != null) {
					result = result && pattern.matcher(node.getName().toLowerCase()).matches();
				}
			}
			return result;
		}

		public void setTarget(final String target) {
			String regExp = "";
			// A target made only of spaces and asterisks removes the filter, so "" or "**" shows
			// everything. '?' and '*' are wildcards; every other regex metacharacter is escaped so
			// that it matches itself.
			if ((target != null) && !StringUtils.strip(target, " *").isEmpty()) {
				// Trimmed and lowercased, like the names it is matched against, so matching
				// ignores case. Example: " A?c*.x " becomes "a.c.*\.x".
				regExp = target.trim().toLowerCase();
				// Escapes backslash, brackets, parentheses, braces, plus, caret, dollar and pipe;
				// for example "a+b" becomes "a\+b".
				regExp = regExp.replaceAll("([\\\\\\[\\](){}+^$|])", "\\\\$1"); //$NON-NLS-1$ //$NON-NLS-2$
				// Dots are escaped before '?' and '*' turn into dots, so the dots those wildcards
				// add stay unescaped; in the other order they would match only a literal dot.
				regExp = regExp.replace(".", "\\."); //$NON-NLS-1$ //$NON-NLS-2$
				regExp = regExp.replace("?", "."); //$NON-NLS-1$ //$NON-NLS-2$
				regExp = regExp.replace("*", ".*"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// An empty expression leaves pattern null, which turns name matching off.
			pattern = !regExp.isEmpty() ? Pattern.compile(regExp) : null;
		}

		public void setTypeR(final boolean typeR) {
			this.typeR = typeR;
		}

		public void setTypeT(final boolean typeT) {
			this.typeT = typeT;
		}
	}

}
