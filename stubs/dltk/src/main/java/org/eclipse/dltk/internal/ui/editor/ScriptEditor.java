// Stand-in for DLTK: org.eclipse.dltk.internal.ui.editor.ScriptEditor, the base of the languages' editors. A
// workbench text editor that takes the language's source viewer configuration and document setup (from its
// ScriptTextTools), keeps the document as the file's working copy in the script model, shows the working copy's
// elements in its outline, and offers content assist, format, indent, comment and open-declaration actions.
package org.eclipse.dltk.internal.ui.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ISourceRange;
import org.eclipse.dltk.core.ISourceReference;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.core.ModelManager;
import org.eclipse.dltk.internal.core.SourceModule;
import org.eclipse.dltk.ui.DLTKUILanguageManager;
import org.eclipse.dltk.ui.IDLTKUILanguageToolkit;
import org.eclipse.dltk.ui.PreferenceConstants;
import org.eclipse.dltk.ui.actions.GenerateActionGroup;
import org.eclipse.dltk.ui.actions.OpenAction;
import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentExtension3;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.source.DefaultCharacterPairMatcher;
import org.eclipse.jface.text.source.ICharacterPairMatcher;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.IPostSelectionProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IURIEditorInput;
import org.eclipse.ui.actions.ActionContext;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.ide.ResourceUtil;
import org.eclipse.ui.texteditor.ChainedPreferenceStore;
import org.eclipse.ui.texteditor.ContentAssistAction;
import org.eclipse.ui.texteditor.ITextEditorActionDefinitionIds;
import org.eclipse.ui.texteditor.SourceViewerDecorationSupport;
import org.eclipse.ui.texteditor.TextOperationAction;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

public abstract class ScriptEditor extends TextEditor {
	public static final String EDITOR_SCOPE = "org.eclipse.dltk.ui.scriptEditorScope"; //$NON-NLS-1$
	private static final String COMMAND_PREFIX = "org.eclipse.dltk.ui.edit.text.script."; //$NON-NLS-1$
	private static final String ACTION_PREFIX = "org.eclipse.dltk.ui.actions."; //$NON-NLS-1$
	private static final int OUTLINE_DELAY = 500;

	private SourceModule workingCopy;
	private IDocument connectedDocument;
	private ScriptOutlinePage outlinePage;
	private ActionGroup generateActionGroup;
	private boolean syncingSelection;
	private boolean outlineRefreshPending;
	private final IDocumentListener documentListener = new IDocumentListener() {
		@Override
		public void documentAboutToBeChanged(DocumentEvent event) {
		}

		@Override
		public void documentChanged(DocumentEvent event) {
			scheduleOutlineRefresh();
		}
	};

	public ScriptEditor() {
		super();
	}

	/** The id of the editor, as in the plugin.xml that contributes it. */
	public abstract String getEditorId();

	public abstract IDLTKLanguageToolkit getLanguageToolkit();

	protected String getNatureId() {
		IDLTKLanguageToolkit toolkit = getLanguageToolkit();
		return toolkit == null ? null : toolkit.getNatureId();
	}

	protected IDLTKUILanguageToolkit getUILanguageToolkit() {
		return DLTKUILanguageManager.getLanguageToolkit(getNatureId());
	}

	/** The language's text tools (from its UI toolkit unless a subclass gives them). */
	public ScriptTextTools getTextTools() {
		IDLTKUILanguageToolkit toolkit = getUILanguageToolkit();
		return toolkit == null ? null : toolkit.getTextTools();
	}

	/** The editor's preference store: the language's UI store, then the text editors' store. */
	public IPreferenceStore getScriptPreferenceStore() {
		return getPreferenceStore();
	}

	@Override
	protected void initializeEditor() {
		List<IPreferenceStore> stores = new ArrayList<IPreferenceStore>();
		IDLTKUILanguageToolkit toolkit = getUILanguageToolkit();
		if (toolkit != null && toolkit.getPreferenceStore() != null) {
			stores.add(toolkit.getPreferenceStore());
		}
		stores.add(EditorsUI.getPreferenceStore());
		IPreferenceStore store = new ChainedPreferenceStore(stores.toArray(new IPreferenceStore[stores.size()]));
		setPreferenceStore(store);
		ScriptTextTools tools = getTextTools();
		if (tools != null) {
			setSourceViewerConfiguration(tools.createSourceViewerConfiguraton(store, this));
		}
		setDocumentProvider(new ScriptDocumentProvider(this));
		setEditorContextMenuId("#ScriptEditorContext"); //$NON-NLS-1$
		setRulerContextMenuId("#ScriptRulerContext"); //$NON-NLS-1$
	}

	@Override
	protected void initializeKeyBindingScopes() {
		setKeyBindingScopes(new String[] { EDITOR_SCOPE });
	}

	@Override
	protected ISourceViewer createSourceViewer(Composite parent, IVerticalRuler ruler, int styles) {
		ISourceViewer viewer = createScriptSourceViewer(parent, ruler, getOverviewRuler(), isOverviewRulerVisible(),
				styles, getPreferenceStore());
		getSourceViewerDecorationSupport(viewer);
		return viewer;
	}

	protected ISourceViewer createScriptSourceViewer(Composite parent, IVerticalRuler verticalRuler,
			IOverviewRuler overviewRuler, boolean isOverviewRulerVisible, int styles, IPreferenceStore store) {
		return new ScriptSourceViewer(parent, verticalRuler, overviewRuler, isOverviewRulerVisible, styles, store);
	}

	/** The matcher of the brackets the editor highlights. */
	protected ICharacterPairMatcher createBracketMatcher() {
		return new DefaultCharacterPairMatcher("()[]{}".toCharArray()); //$NON-NLS-1$
	}

	@Override
	protected void configureSourceViewerDecorationSupport(SourceViewerDecorationSupport support) {
		ICharacterPairMatcher matcher = createBracketMatcher();
		if (matcher != null) {
			support.setCharacterPairMatcher(matcher);
			support.setMatchingCharacterPainterPreferenceKeys(PreferenceConstants.EDITOR_MATCHING_BRACKETS,
					PreferenceConstants.EDITOR_MATCHING_BRACKETS_COLOR);
		}
		super.configureSourceViewerDecorationSupport(support);
	}

	public ISourceViewer getViewer() {
		return getSourceViewer();
	}

	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		ISelectionProvider provider = getSelectionProvider();
		if (provider instanceof IPostSelectionProvider) {
			((IPostSelectionProvider) provider).addPostSelectionChangedListener(event -> selectionChanged());
		}
	}

	@Override
	protected void createActions() {
		super.createActions();
		ResourceBundle bundle = DLTKEditorMessages.getBundleForConstructedKeys();

		ContentAssistAction assist = new ContentAssistAction(bundle, "ContentAssistProposal.", this); //$NON-NLS-1$
		assist.setActionDefinitionId(ITextEditorActionDefinitionIds.CONTENT_ASSIST_PROPOSALS);
		setAction("ContentAssistProposal", assist); //$NON-NLS-1$
		markAsStateDependentAction("ContentAssistProposal", true); //$NON-NLS-1$

		addAction(new FormatAction(bundle, "Format.", this), "Format", "format"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		addAction(new FormatAction(bundle, "Indent.", this), "Indent", "indent"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		addAction(new ToggleCommentAction(bundle, "ToggleComment.", this), "ToggleComment", "toggle.comment"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		addAction(new TextOperationAction(bundle, "Comment.", this, ITextOperationTarget.PREFIX), "Comment", //$NON-NLS-1$ //$NON-NLS-2$
				"comment"); //$NON-NLS-1$
		addAction(new TextOperationAction(bundle, "Uncomment.", this, ITextOperationTarget.STRIP_PREFIX), //$NON-NLS-1$
				"Uncomment", "uncomment"); //$NON-NLS-1$ //$NON-NLS-2$

		OpenAction open = new OpenAction(this);
		open.setActionDefinitionId(COMMAND_PREFIX + "open.editor"); //$NON-NLS-1$
		setAction("OpenEditor", open); //$NON-NLS-1$

		generateActionGroup = createGenerateActionGroup();
	}

	private void addAction(org.eclipse.jface.action.IAction action, String name, String command) {
		action.setActionDefinitionId(COMMAND_PREFIX + command);
		setAction(ACTION_PREFIX + name, action);
		markAsStateDependentAction(ACTION_PREFIX + name, true);
		markAsSelectionDependentAction(ACTION_PREFIX + name, true);
	}

	/** The group filling the "Source" sub-menu of the context menu (none by default). */
	protected ActionGroup createGenerateActionGroup() {
		return new GenerateActionGroup(this, "group.edit"); //$NON-NLS-1$
	}

	@Override
	protected void editorContextMenuAboutToShow(IMenuManager menu) {
		super.editorContextMenuAboutToShow(menu);
		if (generateActionGroup != null) {
			generateActionGroup.setContext(new ActionContext(getSelectionProvider().getSelection()));
			generateActionGroup.fillContextMenu(menu);
			generateActionGroup.setContext(null);
		}
	}

	@Override
	protected void doSetInput(IEditorInput input) throws CoreException {
		super.doSetInput(input);
		IDocument document = getDocumentProvider() == null ? null : getDocumentProvider().getDocument(input);
		if (document != null) {
			connectPartitioningToElement(input, document);
		}
		installWorkingCopy(input, document);
	}

	/** Called by the document provider when it makes a document, before any viewer shows it. */
	void setupDocument(Object element, IDocument document) {
		connectPartitioningToElement(element instanceof IEditorInput ? (IEditorInput) element : null, document);
	}

	/** Installs the language's partitioner on the document unless it already has one. */
	protected void connectPartitioningToElement(IEditorInput input, IDocument document) {
		ScriptTextTools tools = getTextTools();
		if (tools != null && document instanceof IDocumentExtension3
				&& ((IDocumentExtension3) document).getDocumentPartitioner(tools.getPartitioning()) == null) {
			tools.setupDocumentPartitioner(document, tools.getPartitioning());
		}
	}

	private void installWorkingCopy(IEditorInput input, IDocument document) {
		releaseWorkingCopy();
		if (input == null || document == null) {
			return;
		}
		IFile file = ResourceUtil.getFile(input);
		IPath path = null;
		if (file == null && input instanceof IURIEditorInput && ((IURIEditorInput) input).getURI() != null) {
			try {
				path = new Path(new java.io.File(((IURIEditorInput) input).getURI()).getAbsolutePath());
			} catch (IllegalArgumentException e) {
				path = new Path(input.getName());
			}
		} else if (file == null) {
			path = new Path(input.getName());
		}
		workingCopy = new SourceModule(file, path, getLanguageToolkit(), document);
		if (file != null) {
			ModelManager.addWorkingCopy(file, workingCopy);
		}
		connectedDocument = document;
		document.addDocumentListener(documentListener);
		if (outlinePage != null) {
			outlinePage.setInput(workingCopy);
		}
	}

	private void releaseWorkingCopy() {
		if (connectedDocument != null) {
			connectedDocument.removeDocumentListener(documentListener);
			connectedDocument = null;
		}
		if (workingCopy != null && workingCopy.getFile() != null) {
			ModelManager.removeWorkingCopy(workingCopy.getFile(), workingCopy);
		}
		workingCopy = null;
	}

	/** The editor's source module: its document as the working copy of its file. */
	public ISourceModule getInputModelElement() {
		return workingCopy;
	}

	/** The innermost element of the working copy at the offset, or null. */
	public IModelElement getElementAt(int offset) {
		if (workingCopy == null) {
			return null;
		}
		return workingCopy.getElementAt(offset);
	}

	/**
	 * This stub refreshes the whole outline 500 ms after a document change. While a refresh is
	 * pending, outlineRefreshPending merges further changes into it. DLTK's outline page instead
	 * follows element changes in the script model.
	 */
	private void scheduleOutlineRefresh() {
		if (outlinePage == null || outlineRefreshPending) {
			return;
		}
		Display display = Display.getCurrent();
		if (display == null) {
			return;
		}
		outlineRefreshPending = true;
		display.timerExec(OUTLINE_DELAY, () -> {
			outlineRefreshPending = false;
			if (outlinePage != null) {
				outlinePage.refresh();
			}
		});
	}

	protected ScriptOutlinePage doCreateOutlinePage() {
		return new ScriptOutlinePage(this, getPreferenceStore());
	}

	/** Keeps the outline on the element at the caret (preference syncOutlineOnCursorMove). */
	protected void selectionChanged() {
		if (syncingSelection || outlinePage == null || getSelectionProvider() == null) {
			return;
		}
		IPreferenceStore store = getPreferenceStore();
		if (store != null && !store.getBoolean(PreferenceConstants.EDITOR_SYNC_OUTLINE_ON_CURSOR_MOVE)) {
			return;
		}
		ISelection selection = getSelectionProvider().getSelection();
		if (selection instanceof ITextSelection) {
			IModelElement element = getElementAt(((ITextSelection) selection).getOffset());
			if (element != null) {
				syncingSelection = true;
				try {
					outlinePage.select(element);
				} finally {
					syncingSelection = false;
				}
			}
		}
	}

	/** Reveals in the text the element chosen in the outline. */
	protected void doSelectionChanged(SelectionChangedEvent event) {
		ISelection selection = event.getSelection();
		if (!(selection instanceof IStructuredSelection)) {
			return;
		}
		Object element = ((IStructuredSelection) selection).getFirstElement();
		if (element instanceof ISourceReference) {
			try {
				ISourceRange range = ((ISourceReference) element).getNameRange();
				if (range == null || range.getLength() <= 0) {
					range = ((ISourceReference) element).getSourceRange();
				}
				if (range != null) {
					syncingSelection = true;
					try {
						selectAndReveal(range.getOffset(), range.getLength());
					} finally {
						syncingSelection = false;
					}
				}
			} catch (ModelException e) {
				// nothing to reveal
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> required) {
		if (IContentOutlinePage.class.equals(required)) {
			if (outlinePage == null) {
				outlinePage = doCreateOutlinePage();
				if (outlinePage != null) {
					outlinePage.addSelectionChangedListener(event -> {
						if (!syncingSelection) {
							doSelectionChanged(event);
						}
					});
					outlinePage.setInput(workingCopy);
				}
			}
			return (T) outlinePage;
		}
		return super.getAdapter(required);
	}

	void outlinePageClosed(ScriptOutlinePage page) {
		if (outlinePage == page) {
			outlinePage = null;
		}
	}

	SourceViewerConfiguration getSourceViewerConfigurationForActions() {
		return getSourceViewerConfiguration();
	}

	private ScriptSourceViewerConfiguration scriptConfiguration() {
		SourceViewerConfiguration configuration = getSourceViewerConfiguration();
		return configuration instanceof ScriptSourceViewerConfiguration
				? (ScriptSourceViewerConfiguration) configuration
				: null;
	}

	@Override
	protected void handlePreferenceStoreChanged(PropertyChangeEvent event) {
		ScriptSourceViewerConfiguration configuration = scriptConfiguration();
		if (configuration != null && configuration.affectsTextPresentation(event)) {
			configuration.handlePropertyChangeEvent(event);
		}
		super.handlePreferenceStoreChanged(event);
	}

	@Override
	protected boolean affectsTextPresentation(PropertyChangeEvent event) {
		ScriptSourceViewerConfiguration configuration = scriptConfiguration();
		return configuration != null && configuration.affectsTextPresentation(event)
				|| super.affectsTextPresentation(event);
	}

	@Override
	public void dispose() {
		releaseWorkingCopy();
		if (generateActionGroup != null) {
			generateActionGroup.dispose();
			generateActionGroup = null;
		}
		super.dispose();
	}
}
