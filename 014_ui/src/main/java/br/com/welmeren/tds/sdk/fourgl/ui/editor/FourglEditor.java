/*
 * Source editor for 4GL files, built on the SDK script editor. It wires in the 4GL language
 * toolkit, nature and text tools, and registers the block comment and pdoc insert actions under
 * DLTK command ids. It also highlights matching brackets and parentheses and auto-closes brackets
 * and quotes. Once the control exists, a key listener upper-cases a reserved word when the user
 * ends it with Space, Enter or Tab, but only while the preference set on
 * FourglEditorPreferencePage is on. DataDictionayImplLogix reads the text of the active instance
 * through getViewer.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor;

import br.com.welmeren.tds.sdk.fourgl.FourglLanguageToolkit;
import br.com.welmeren.tds.sdk.fourgl.ui.FourglUIActivator;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.action.FourglAddBlockCommentAction;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.action.FourglRemoveBlockCommentAction;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.scanner.FourglCodeScanner;
import br.com.welmeren.tds.sdk.fourgl.ui.internal.documentation.FourglPdocInsertAction;
import br.com.welmeren.tds.sdk.ui.DocumentWrapper;
import br.com.welmeren.tds.sdk.ui.editor.SDKEditor;

import java.util.Arrays;
import java.util.List;

import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.internal.ui.editor.DLTKEditorMessages;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.source.DefaultCharacterPairMatcher;
import org.eclipse.jface.text.source.ICharacterPairMatcher;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.actions.ActionGroup;

public final class FourglEditor extends SDKEditor {

	public static final String EDITOR_ID = "br.com.welmeren.tds.sdk.fourgl.ui.editor.FourglEditor";
	public static final String EDITOR_CONTEXT = "#FourglEditorContext";

	@Override
	protected void initializeEditor() {
		super.initializeEditor();
		setEditorContextMenuId(EDITOR_CONTEXT);
		// Installs FourglBracketInserter, so its five opening characters get closing partners.
		setBracketInserter(new FourglBracketInserter(this));
	}

	@Override
	public String getEditorId() {
		return EDITOR_ID;
	}

	@Override
	public IDLTKLanguageToolkit getLanguageToolkit() {
		return FourglLanguageToolkit.getDefault();
	}

	@Override
	protected String getNatureId() {
		return "br.com.welmeren.tds.sdk.nature.FourglNature";
	}

	@Override
	public ScriptTextTools getTextTools() {
		return FourglUIActivator.getDefault().getTextTools();
	}

	@Override
	protected void createActions() {
		super.createActions();
		Action action;

		// Each action is stored under its id and given the command id that its key binding
		// reaches. It is marked state- and selection-dependent, so the editor updates it when the
		// edit state or the selection changes.
		action = new FourglAddBlockCommentAction(DLTKEditorMessages.getBundleForConstructedKeys(), "AddBlockComment.",
				this);
		action.setActionDefinitionId("org.eclipse.dltk.ui.edit.text.script.add.block.comment");
		setAction("org.eclipse.dltk.ui.actions.AddBlockComment", action);
		markAsStateDependentAction("org.eclipse.dltk.ui.actions.AddBlockComment", true);
		markAsSelectionDependentAction("org.eclipse.dltk.ui.actions.AddBlockComment", true);

		action = new FourglRemoveBlockCommentAction(DLTKEditorMessages.getBundleForConstructedKeys(),
				"RemoveBlockComment.", this);
		action.setActionDefinitionId("org.eclipse.dltk.ui.edit.text.script.remove.block.comment");
		setAction("org.eclipse.dltk.ui.actions.RemoveBlockComment", action);
		markAsStateDependentAction("org.eclipse.dltk.ui.actions.RemoveBlockComment", true);
		markAsSelectionDependentAction("org.eclipse.dltk.ui.actions.RemoveBlockComment", true);

		action = new FourglPdocInsertAction(DLTKEditorMessages.getBundleForConstructedKeys(), "PdocInsert.", this);
		action.setActionDefinitionId("br.com.welmeren.tds.sdk.ui.editor.pdocInsert");
		setAction("br.com.welmeren.tds.sdk.ui.editor.pdocInsert", action);
		markAsStateDependentAction("br.com.welmeren.tds.sdk.ui.editor.pdocInsert", true);
		markAsSelectionDependentAction("br.com.welmeren.tds.sdk.ui.editor.pdocInsert", true);

	}

	@Override
	protected ActionGroup createGenerateActionGroup() {
		return new SdkActionGroup(this, this, "group.edit");
	}

	@Override
	protected ICharacterPairMatcher createBracketMatcher() {
		// Only [] and () pairs are matched; braces are auto-closed by the inserter but get no
		// match highlight.
		return new DefaultCharacterPairMatcher("[]()".toCharArray());
	}

	public void configureScriptSourceViewer(ISourceViewer sourceViewer) {
		// "#" becomes the default prefix of the comment partition, which the viewer's prefix and
		// strip-prefix operations use.
		sourceViewer.setDefaultPrefixes(new String[] { "#" }, "__protheus_comment");
	}

	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		// Added after super.createPartControl, because the viewer and its text widget exist only
		// from then on.
		getViewer().getTextWidget().addKeyListener(new ToUpperCaseKeyAdapter());
	}

	private class ToUpperCaseKeyAdapter extends KeyAdapter {
		/**
		 * Keys whose release never triggers upper-casing; none of them is in triggerKeys.
		 */
		private List<Integer> invalidKeys = Arrays.asList(SWT.CTRL, SWT.ALT, SWT.CAPS_LOCK, SWT.SHIFT, SWT.ARROW_DOWN, SWT.ARROW_LEFT,
				SWT.ARROW_RIGHT, SWT.ARROW_UP, 4);

		/**
		 * Key codes for Space, Enter (SWT.CR) and Tab, the keys that end a word.
		 */
		private List<Integer> triggerKeys = Arrays.asList(32, 13, 9);

		/**
		 * Reserved words as listed by FourglCodeScanner; a word is compared against them after
		 * trimming and upper-casing.
		 */
		private List<String> keywords = Arrays.asList(FourglCodeScanner.KEYWORDS);

		public void keyReleased(KeyEvent e) {

			// The preference is read on every key release, so changing it on the preference page
			// takes effect at once.
			boolean toUpper = FourglUIActivator.getDefault().getPreferenceStore()
					.getBoolean("PREF_OPT_PALAVRA_RESERV_TO_UPPERCASE");
			if (!toUpper) {
				return;
			}

			// A stateMask of 0 leaves out presses made with a modifier held, so Shift+Space does
			// nothing.
			if (e.stateMask == 0 && triggerKeys.contains(e.keyCode) && !invalidKeys.contains(e.keyCode)) {

				// The viewer's selection is in document offsets, which a folded region above the
				// caret makes differ from the text widget's.
				int offset = getViewer().getSelectedRange().x;
				// Enter inserts two characters, the others only one
				int backSpace = e.keyCode == SWT.CR ? 2 : 1;

				// Steps back over the inserted character or characters toward the word just typed.
				// For example, a caret at 20 after Space gives offset 19, and a caret at 21 after
				// Enter also gives 19.
				offset -= backSpace;

				IDocument document = getDocumentProvider().getDocument(getEditorInput());
				DocumentWrapper documentWrapper = new DocumentWrapper(document);
				// DocumentWrapper finds the word region around the offset; that text, trimmed and
				// upper-cased, must appear in keywords.
				Region wordRegion = documentWrapper.getWordRegionFromOffset(offset);
				try {
					String word = documentWrapper.extractSubstring(wordRegion);

					if (word != null && !word.isEmpty() && keywords.contains(word.trim().toUpperCase())) {

						// The replacement has the same length as the word, so later offsets stay
						// valid; for example, "let" becomes "LET". The caret is then set back to
						// offset + backSpace, where it stood before the edit.
						document.replace(wordRegion.getOffset(), word.length(), word.toUpperCase());
						getViewer().setSelectedRange(offset + backSpace, 0);
					}

				} catch (BadLocationException e1) {
					// A bad region is only printed, and the typed text stays as it is.
					e1.printStackTrace();
				}
			}

		}
	}

}
