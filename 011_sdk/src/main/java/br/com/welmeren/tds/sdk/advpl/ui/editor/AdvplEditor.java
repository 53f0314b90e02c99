/*
 * Defines the AdvPL script editor on top of the shared SDK editor, binding the AdvPL language
 * toolkit, nature id and text tools. It swaps in AdvPL bracket insertion, bracket matching,
 * outline page and context menu id. initializeEditor runs the inherited setup before applying its
 * own settings. createActions adds three editor actions under fixed ids: add block comment, remove
 * block comment and PDOC insert. The source viewer's line-comment prefix is also set here.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor;

import br.com.welmeren.tds.sdk.advpl.AdvplLanguageToolkit;
import br.com.welmeren.tds.sdk.advpl.ui.AdvplUIActivator;
import br.com.welmeren.tds.sdk.advpl.ui.editor.action.AdvplAddBlockCommentAction;
import br.com.welmeren.tds.sdk.advpl.ui.editor.action.AdvplRemoveBlockCommentAction;
import br.com.welmeren.tds.sdk.advpl.ui.internal.documentation.AdvplPdocInsertAction;
import br.com.welmeren.tds.sdk.ui.editor.SDKEditor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.internal.ui.editor.DLTKEditorMessages;
import org.eclipse.dltk.internal.ui.editor.ScriptOutlinePage;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.source.DefaultCharacterPairMatcher;
import org.eclipse.jface.text.source.ICharacterPairMatcher;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionGroup;

@SuppressWarnings("restriction")
public class AdvplEditor extends SDKEditor implements IEditorPart {

	/**
	 * Fixed id returned by getEditorId; the NON-NLS marker keeps it out of translation.
	 */
	private final String editorId = "AdvPL.editor"; //$NON-NLS-1$
	private final String editorContextId = "#AdvPLEditorContext"; //$NON-NLS-1$
	
	/* (non-Javadoc)
	 * @see org.eclipse.dltk.internal.ui.editor.ScriptEditor#initializeEditor()
	 */
	@Override
	protected void initializeEditor() {
		// The inherited setup runs first, and the context menu id and AdvPL bracket inserter are
		// applied after it.
		super.initializeEditor();
		setEditorContextMenuId(editorContextId);
		setBracketInserter(new AdvplBracketInserter(this));
	}

	
	public String getEditorId() {
		return editorId;
	}

	/*
	 * (non-Javadoc)
	 * @see br.com.welmeren.tds.sdk.ui.editor.SDKEditor#getLanguageToolkit()
	 */
	@Override
	public IDLTKLanguageToolkit getLanguageToolkit() {
		return AdvplLanguageToolkit.getDefault();
	}

	@Override
	protected String getNatureId() {
		return "br.com.welmeren.tds.sdk.nature.AdvplNature"; //$NON-NLS-1$
	}

	public ScriptTextTools getTextTools() {
		return AdvplUIActivator.getDefault().getTextTools();
	}
	
	protected void createActions() {
		// Inherited actions are created first. Each action below is registered under an id and
		// marked state- and selection-dependent, so the editor refreshes its enabled state when
		// the editor state or the selection changes.
		super.createActions();
		Action action;

		// The "AddBlockComment." prefix picks this action's label and tooltip keys from the DLTK
		// message bundle.
		action = new AdvplAddBlockCommentAction(
				DLTKEditorMessages.getBundleForConstructedKeys(),
				"AddBlockComment.", this); //$NON-NLS-1$
		// The action definition id links the action to the command that key bindings use.
		action.setActionDefinitionId("org.eclipse.dltk.ui.edit.text.script.add.block.comment");
		setAction("org.eclipse.dltk.ui.actions.AddBlockComment", action);
		markAsStateDependentAction("org.eclipse.dltk.ui.actions.AddBlockComment", true);
		markAsSelectionDependentAction("org.eclipse.dltk.ui.actions.AddBlockComment", true);

		action = new AdvplRemoveBlockCommentAction(
				DLTKEditorMessages.getBundleForConstructedKeys(),
				"RemoveBlockComment.", this); //$NON-NLS-1$
		action.setActionDefinitionId("org.eclipse.dltk.ui.edit.text.script.remove.block.comment");
		setAction("org.eclipse.dltk.ui.actions.RemoveBlockComment", action);
		markAsStateDependentAction("org.eclipse.dltk.ui.actions.RemoveBlockComment", true);
		markAsSelectionDependentAction("org.eclipse.dltk.ui.actions.RemoveBlockComment", true);
		
		action = new AdvplPdocInsertAction(
				DLTKEditorMessages.getBundleForConstructedKeys(),
				"PdocInsert.", this); //$NON-NLS-1$
		// The label is set directly in Portuguese, replacing any text the bundle lookup gave.
		action.setText("Adicionar PDOC");
		action.setActionDefinitionId("br.com.welmeren.tds.sdk.ui.editor.pdocInsert");
		setAction("br.com.welmeren.tds.sdk.ui.editor.pdocInsert", action);
		markAsStateDependentAction("br.com.welmeren.tds.sdk.ui.editor.pdocInsert", true);
		markAsSelectionDependentAction("br.com.welmeren.tds.sdk.ui.editor.pdocInsert", true);
	}


	protected ActionGroup createGenerateActionGroup() {
		return new SdkActionGroup(this, this, "group.edit"); //$NON-NLS-1$
	}
	

	/* (non-Javadoc)
	 * @see org.eclipse.dltk.internal.ui.editor.ScriptEditor#createBracketMatcher()
	 */
	@Override
	protected ICharacterPairMatcher createBracketMatcher() {
		// The string is read as open/close pairs: {}, [], () and ||, where the pipe pairs with
		// itself, as it does in AdvplBracketInserter.
		return new DefaultCharacterPairMatcher("{}[]()||".toCharArray()); //$NON-NLS-1$
	}
	
	public void configureScriptSourceViewer(ISourceViewer sourceViewer) {
		// Makes // the default line-comment prefix for text in the "__protheus_comment" content
		// type.
		sourceViewer.setDefaultPrefixes(new String[] { "//" },
				"__protheus_comment");
	}

	/* (non-Javadoc)
	 * @see org.eclipse.dltk.internal.ui.editor.ScriptEditor#doCreateOutlinePage()
	 */
	@Override
	protected ScriptOutlinePage doCreateOutlinePage() {
		// The outline page gets this editor's preference store.
		return new AdvplOutlinePage(this, getPreferenceStore());
	}
	
	@Override
	public void doSave(IProgressMonitor monitor) {
		super.doSave(monitor);
	}
	
	/**
	 * Makes the protected inherited getViewer reachable from outside the class.
	 */
	public ISourceViewer _getViewer() {
		return super.getViewer();
	}
	
	public void disableUndoManager() {
	}
}
