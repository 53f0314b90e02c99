/*
 * Abstract script editor that adds save-time behavior, bracket auto-insertion and mark-occurrences
 * to the DLTK script editor. Settings come from the plugin preference store held in
 * editorPreferences. Two listeners on that store re-run bracket setup and toggle occurrence
 * marking, and dispose unregisters both. On save, trailing whitespace may be stripped, and
 * encoding failures go to a dialog that can select or replace unmappable characters. On each
 * selection change, the editor skips string, comment and doc partitions of
 * "__protheus_partitioning", takes the word at the caret, searches the document for it and adds
 * one annotation per hit.
 */
package br.com.welmeren.tds.sdk.ui.editor;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;
import br.com.welmeren.tds.sdk.ui.editor.save.InvalidCharacterAction;
import br.com.welmeren.tds.sdk.ui.editor.save.InvalidCharacterDialogBuilder;
import br.com.welmeren.tds.sdk.ui.editor.save.ReplaceStringOccurence;
import br.com.welmeren.tds.sdk.ui.editor.save.SelectAndRevealFirstOccurence;
import br.com.welmeren.tds.sdk.ui.editor.save.StringInvalidCharactersResolver;
import br.com.welmeren.tds.sdk.ui.selection.SourceModelElementCollector;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.core.ImportDeclaration;
import org.eclipse.dltk.internal.ui.editor.BracketInserter;
import org.eclipse.dltk.internal.ui.editor.ScriptEditor;
import org.eclipse.dltk.ui.actions.GenerateActionGroup;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.BadPartitioningException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentExtension3;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewerExtension;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.editors.text.DefaultEncodingSupport;
import org.eclipse.ui.editors.text.IEncodingSupport;
import org.eclipse.ui.editors.text.IStorageDocumentProvider;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;

/**
 * Base para os editores da UI.
 * 
 * 
 */
public abstract class SDKEditor extends ScriptEditor {
	/**
	 * Action id of the doc-insert entry that SdkActionGroup places in the editor submenu.
	 */
	protected static final String PDOC_INSERT = "br.com.welmeren.tds.sdk.ui.editor.pdocInsert";
	
	/**
	 * Put in front of the viewer's verify-key listeners when bracket auto-insert is on; until
	 * setBracketInserter is called it is null and nothing is installed.
	 */
	private BracketInserter bracketInserter;
	/**
	 * Plugin preference store read for save actions, bracket insertion and occurrence marking;
	 * both property listeners are registered on it.
	 */
	private final IPreferenceStore editorPreferences;
	/**
	 * Created in createActions, returned by getAdapter for IEncodingSupport, and disposed and
	 * nulled in dispose, so it is null outside that span.
	 */
	private DefaultEncodingSupport encodingSupport;
	
	/**
	 * Last identifier marked; selectionChanged compares against it to skip repeat work, and
	 * removeOccurrenceAnnotations resets it to null.
	 */
	private String actualJavaIdentifier = null;
	/**
	 * Type given to every occurrence annotation; removal matches on it, so only annotations added
	 * by markOccurrences are taken out.
	 */
	private static final String ANNOTATION_TYPE = "org.eclipse.jdt.ui.occurrences";//$NON-NLS-1$
	
	/**
	 * Both listeners are kept in fields so dispose can unregister exactly the objects that were
	 * added.
	 */
	private IPropertyChangeListener listener;
	private IPropertyChangeListener bracketListener;

	
	public SDKEditor() {
		super();
		// armazena as preferencias do editor
		this.editorPreferences = SdkUIActivator.getDefault().getPreferenceStore();
		// The mark-occurrences listener is registered at construction, while the bracket listener
		// is added only in createPartControl.
		setPropertyChangeListener();
	}

	/**
	 * Injeta o dependente <code>BracketInserter</code>
	 * 
	 * @param bracketInserter -
	 *            O injetado
	 */
	public final void setBracketInserter(final BracketInserter bracketInserter) {
		this.bracketInserter = bracketInserter;
	}

	/**
	 * Permite configurar o <code>ISourceViewer</code>
	 * 
	 * @param sourceViewer -
	 *            O source viewer.
	 */
	public abstract void configureScriptSourceViewer(
			final ISourceViewer sourceViewer);

	/**
	 * 
	 * @see org.eclipse.dltk.internal.ui.editor.ScriptEditor#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void doSave(final IProgressMonitor progressMonitor) {
		// Se as actions de save estao ativas, executa cada uma
		if (editorPreferences.getBoolean("editor.saveActions.deletespaces")) {
			// Trimming runs before super.doSave, so the trimmed text is what gets written.
			removeBlankSpaces();
		}

		super.doSave(progressMonitor);
	}

	/**
	 * Deletes trailing whitespace on every line, editing the document in place. Line lengths
	 * exclude the delimiter, so only characters before it are removed and the line count read up
	 * front stays valid. Each line's information is re-read after earlier edits, so its offset is
	 * current. Example: "ab  " at offset 10 has lineEnd 14; j walks from 13 down to 11, becomes
	 * 12, and replace(12, 2, "") drops the two spaces. A line that is all whitespace is emptied.
	 */
	private void removeBlankSpaces() {
		final IDocument document = getDocumentProvider().getDocument(
				getEditorInput());
		final int numberOfLines = document.getNumberOfLines();
		try {
			for (int i = 0; i < numberOfLines; i++) {
				final IRegion lineInfo = document.getLineInformation(i);
				// Zero-length lines have nothing to scan and are skipped.
				if (lineInfo.getLength() != 0) {
					final int lineOffset = lineInfo.getOffset();
					final int lineEnd = lineOffset + lineInfo.getLength();
					int j = lineEnd - 1;
					while (j >= lineOffset && Character.isWhitespace(document.getChar(j))) {
						j--;
					}
					// The scan leaves j one before the first trailing whitespace character, so
					// step forward to the cut point.
					j++;
					// Replace only when at least one trailing whitespace character was found.
					if (j < lineEnd) {
						document.replace(j, lineEnd - j, "");
					}
				}
			}
		} catch (final BadLocationException e) {
			// A bad offset ends the pass; lines trimmed before it stay trimmed and the save still
			// proceeds.
			e.printStackTrace();

		}
	}

	/**
	 * Configura o bracketInserte
	 * 
	 * @param parent
	 */
	@Override
	public void createPartControl(final Composite parent) {
		super.createPartControl(parent);

		// configura o bracket inserter
		editorPreferences.addPropertyChangeListener(bracketListener = new IPropertyChangeListener() {
			/**
			 * 					
			 * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
			 */
			@Override
			public void propertyChange(final PropertyChangeEvent event) {
				// Fires on any property change, not only the auto-insert key, and re-runs the
				// install-or-remove decision.
				configureBracketInserter();
			}
		});

		// Initial setup now that the viewer exists; the listener only covers later changes.
		configureBracketInserter();
	}

	/**
	 * Prepends the bracket inserter when the auto-insert preference is on and an inserter was
	 * injected; otherwise removes it. Viewers without ITextViewerExtension are left untouched.
	 */
	private void configureBracketInserter() {
		final ISourceViewer sourceViewer = getSourceViewer();
		if (sourceViewer instanceof ITextViewerExtension) {
			final boolean enableBracketsInserter = this.editorPreferences.getBoolean("editor.brackets.autoinsert");
			if (enableBracketsInserter && this.bracketInserter != null) {
				((ITextViewerExtension) sourceViewer)
						.prependVerifyKeyListener(this.bracketInserter);
			} else {
				((ITextViewerExtension) sourceViewer)
						.removeVerifyKeyListener(this.bracketInserter);
			}
		}
	}

	/**
	 * Cria (e registra) os KeyBindingScopes
	 * 
	 * @see org.eclipse.ui.texteditor.AbstractTextEditor#initializeKeyBindingScopes()
	 */
	protected void initializeKeyBindingScopes() {
		// Makes script-editor, text-editor and window key bindings active in this editor.
		setKeyBindingScopes(new String[] { "org.eclipse.dltk.ui.scriptEditorScope",
				"org.eclipse.ui.textEditorScope",
				"org.eclipse.ui.contexts.window" });
	}

	/**
	 * Configura o <code>ScriptSourceViewer</code>
	 * 
	 * @param parent
	 * @param verticalRuler
	 * @param overviewRuler
	 * @param isOverviewRulerVisible
	 * @param styles
	 * @param store
	 * @return The source viewer.
	 */
	@Override
	protected ISourceViewer createScriptSourceViewer(final Composite parent,
			final IVerticalRuler verticalRuler,
			final IOverviewRuler overviewRuler,
			final boolean isOverviewRulerVisible, final int styles,
			final IPreferenceStore store) {
		final ISourceViewer sourceViewer = super.createScriptSourceViewer(
				parent, verticalRuler, overviewRuler, isOverviewRulerVisible,
				styles, store);
		// Subclass hook runs on the freshly built viewer before the base editor receives it.
		configureScriptSourceViewer(sourceViewer);

		return sourceViewer;
	}

	/**
	 * Installs the text tools' partitioner under "__protheus_partitioning" only when the document
	 * has none under that name, so an existing partitioner is never replaced. getTypedRegion
	 * queries this partitioning, and documents not implementing IDocumentExtension3 get none.
	 */
	protected void connectPartitioningToElement(final IEditorInput input,
			final IDocument document) {
		if (document instanceof IDocumentExtension3) {
			final IDocumentExtension3 extension3 = (IDocumentExtension3) document;
			final IDocumentPartitioner partitioner = extension3
					.getDocumentPartitioner("__protheus_partitioning");
			if (partitioner == null) {
				final ScriptTextTools tools = getTextTools();
				tools.setupDocumentPartitioner(document,
						"__protheus_partitioning");
			}
		}
	}
	
	/**
	 * Selection Changed in the Model. Chama a acao porem ignora string partitions.
	 * 
	 * **/
	@Override
	protected void selectionChanged() {	
		super.selectionChanged();	
		// When the toggle is off, selections are ignored and any existing marks stay as they are.
		final boolean markOccurrenceEnabled = editorPreferences.getBoolean("br.com.welmeren.tds.sdk.ui.toggleMarkOccurrences");
		
		if(!markOccurrenceEnabled){
			return;
		}

		// Without a selection provider there is no caret to read.
		if (getSelectionProvider() == null)
			return;
		final ISelection selection = getSelectionProvider().getSelection();		
		
		// A caret inside a string, comment or doc block leaves the current marks in place.
		if (isString(selection)|| isComment(selection) || isProtheusDoc(selection)) {
			return;
		}
		
		final String newIdentifier = extractIdentifier(selection);
		
		// Same word as before: the marks already shown are kept.
		if (actualJavaIdentifier != null && actualJavaIdentifier.equals(newIdentifier)) {
			// the identifier selected wasn't changed
			return;
		}

		// Stored before the empty check, so moving onto whitespace still records the empty result.
		actualJavaIdentifier = newIdentifier;
		// extractIdentifier gives null on a bad offset and an empty string when the caret touches
		// no identifier character; neither is searched.
		if (actualJavaIdentifier == null || actualJavaIdentifier.isEmpty()) {
			return;
		}

		markOccurrences(actualJavaIdentifier);
	}
	
	
	
	
	/**
	 * 
	 * Garantir que posso saltar para dentro das classes ...
	 * **/
	@Override
	protected void doSelectionChanged(final SelectionChangedEvent event) {
		super.doSelectionChanged(event);
		// The cast assumes a tree selection, such as from the outline. For an import declaration,
		// the project is walked for a source element named like the import, and that file is
		// opened at offset 0.
		final TreeSelection selection = (TreeSelection) event.getSelection();
		if (selection.getFirstElement() instanceof ImportDeclaration) {
			ImportDeclaration importDeclaration = (ImportDeclaration) selection
					.getFirstElement();
			final IScriptProject scriptProject = importDeclaration
					.getScriptProject();
			SourceModelElementCollector visitor = null;
			try {
				visitor = new SourceModelElementCollector(
						importDeclaration.getElementName());

				// A project that does not exist is not visited, so the collector finds nothing.
				if (scriptProject.exists()) {
					scriptProject.accept(visitor);
				}
			} catch (final ModelException e) {
				e.printStackTrace();
			}
			try {
				// With no matching element in the project, no file is opened.
				if (visitor.getInternalElement() != null) {
					EditorHelper.openLocalFile(visitor.getInternalElement()
							.getPath().toString(), 0);
				}

			} catch (final CoreException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @see org.eclipse.ui.texteditor.StatusTextEditor#handleExceptionOnSave(org.eclipse.core.runtime.CoreException,
	 *      org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected void handleExceptionOnSave(final CoreException exception,
			final IProgressMonitor progressMonitor) {
		// Encoding failures are recognized by message prefix, in English or Portuguese, and get
		// the custom dialog instead of the default handling. Status code 3 with a storage-based
		// provider is swallowed; any other failure falls through to the base class.
		final IStatus status = exception.getStatus();
		final String msg = exception.getMessage();

		if (msg.startsWith("Some characters cannot be mapped using")//$NON-NLS-1$
				|| msg
				.startsWith("Alguns caracteres n\u00e3o podem ser mapeados utilizando")//$NON-NLS-1$
		) {
			openSaveErrorDialog(Messages.SDKEditor_2,
					Messages.SDKEditor_3, exception);

		} else if (status.getCode() == 3
				&& getDocumentProvider() instanceof IStorageDocumentProvider) {
			// Skip default handling
		} else {
			super.handleExceptionOnSave(exception, progressMonitor);
		}
	}

	/**
	 * Shows the invalid-character dialog for the editor's charset and maps its return code to an
	 * action: select and reveal the first unmappable character, or replace occurrences in the
	 * document. Any other code returns without touching the document. A resolver built on the same
	 * charset and document then applies the chosen action.
	 */
	protected void openSaveErrorDialog(final String title,
			final String message, final CoreException e) {
		final InvalidCharacterDialogBuilder dialogBuilder = new InvalidCharacterDialogBuilder(
				getCharset());
		final ErrorDialog dialog = dialogBuilder.buildDialog(title, message, e
				.getStatus());
		final int returnCode = dialog.open();

		final IDocument document = getDocumentProvider().getDocument(
				getEditorInput());
		InvalidCharacterAction invalidCharacterAction = null;

		if (returnCode == InvalidCharacterDialogBuilder.SELECT_UNMAPPABLE_CHAR) {
			invalidCharacterAction = new SelectAndRevealFirstOccurence(this);
		} else if (returnCode == InvalidCharacterDialogBuilder.REPLACE_UNMAPPABLE_CHAR) {
			invalidCharacterAction = new ReplaceStringOccurence(this, document);
		} else {
			return;
		}

		final StringInvalidCharactersResolver stringReplacer = new StringInvalidCharactersResolver(
				getCharset(), document);
		stringReplacer.resolveInvalidCharacters(invalidCharacterAction);
	}

	/**
	 * Turns the encoding reported by this editor's IEncodingSupport into a Charset. Returns null
	 * when no support exists, or when the name is unsupported or malformed, so callers must accept
	 * null.
	 */
	private Charset getCharset() {
		final IEncodingSupport encodingSupport = (IEncodingSupport) getAdapter(IEncodingSupport.class);
		if (encodingSupport == null)
			return null;

		Charset charset = null;
		try {
			charset = Charset.forName(encodingSupport.getEncoding());
		} catch (final UnsupportedCharsetException e) {
			return null;
		} catch (final IllegalCharsetNameException e) {
			return null;
		}

		return charset;
	}

	/**
	 * 
	 * @see org.eclipse.ui.editors.text.TextEditor#createActions()
	 */
	@Override
	protected void createActions() {
		super.createActions();

		// Binds encoding support to this editor; getAdapter hands it out and getCharset reads it.
		encodingSupport = new DefaultEncodingSupport();
		encodingSupport.initialize(this);
	}

	/**
	 * 
	 * @see org.eclipse.ui.texteditor.AbstractTextEditor#dispose()
	 */
	@Override
	public void dispose() {
		if (encodingSupport != null) {
			encodingSupport.dispose();
			encodingSupport = null;
		}
		
		// Marks and both preference listeners are removed so the shared store stops calling into
		// this editor after it is gone.
		removeOccurrenceAnnotations();
		editorPreferences.removePropertyChangeListener(listener);
		editorPreferences.removePropertyChangeListener(bracketListener);

		super.dispose();
	}

	/**
	 * 
	 * @see org.eclipse.ui.editors.text.TextEditor#getAdapter(java.lang.Class)
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Object getAdapter(final Class required) {
		// The document provider and the encoding support are answered directly; all other types go
		// to the base class.
		if (IDocumentProvider.class.equals(required)) {
			return getDocumentProvider();
		}

		if (IEncodingSupport.class.equals(required)) {
			return encodingSupport;
		}

		return super.getAdapter(required);
	}

	/**
	 * SDKAction Group
	 * 
	 * 
	 */
	protected class SdkActionGroup extends GenerateActionGroup {
		public SdkActionGroup(final ScriptEditor editor,
				final String contextMenuGroupId) {
			super(editor, contextMenuGroupId);
		}

		/** The form the language editors use; the owner is this class's enclosing editor. */
		public SdkActionGroup(final SDKEditor owner, final ScriptEditor editor, final String contextMenuGroupId) {
			this(editor, contextMenuGroupId);
		}

		/**
		 * Builds the editor submenu in order: a comment group, and an edit group with the
		 * doc-insert action ahead of format and indent. Then an unnamed separator with shift left
		 * and right, and three named separators with nothing added after them. Returns the sum of
		 * the counts addEditorAction reports.
		 */
		protected int fillEditorSubMenu(final IMenuManager menu) {
			int added = 0;
			menu.add(new Separator("commentGroup")); //$NON-NLS-1$
			added += addEditorAction(menu,
					"org.eclipse.dltk.ui.actions.AddBlockComment"); //$NON-NLS-1$
			added += addEditorAction(menu,
					"org.eclipse.dltk.ui.actions.RemoveBlockComment"); //$NON-NLS-1$
			added += addEditorAction(menu,
					"org.eclipse.dltk.ui.actions.ToggleComment"); //$NON-NLS-1$
			added += addEditorAction(menu,
					"org.eclipse.dltk.ui.actions.Comment"); //$NON-NLS-1$
			added += addEditorAction(menu,
					"org.eclipse.dltk.ui.actions.Uncomment"); //$NON-NLS-1$
			menu.add(new Separator("editGroup"));//$NON-NLS-1$
			// EXTENSAO
			added += addEditorAction(menu, SDKEditor.PDOC_INSERT);
			// EXTENSAO
			added += addEditorAction(menu,
					"org.eclipse.dltk.ui.actions.Format"); //$NON-NLS-1$
			added += addEditorAction(menu,
					"org.eclipse.dltk.ui.actions.FormatElement"); //$NON-NLS-1$
			added += addEditorAction(menu,
					"org.eclipse.dltk.ui.actions.Indent"); //$NON-NLS-1$
			menu.add(new Separator());
			added += addEditorAction(menu,
					ITextEditorActionConstants.SHIFT_LEFT);
			added += addEditorAction(menu,
					ITextEditorActionConstants.SHIFT_RIGHT);
			menu.add(new Separator("generateGroup")); //$NON-NLS-1$
			menu.add(new Separator("codeGroup")); //$NON-NLS-1$
			menu.add(new Separator("externalizeGroup")); //$NON-NLS-1$
			return added;
		}
	}
	
	/* Mark Occurrences Section*/
	/**
	 * Verifica se o offset approximado associado ao ISelection e Uma String
	 * 
	 * 
	 */
	public boolean isString(final ISelection selection) {
		// Shared chain of the three checks: the selection becomes an offset, the offset becomes a
		// partition of "__protheus_partitioning", and the partition type is compared ignoring
		// case. A null selection, offset -1 or missing partition all give false.
		return selection == null ? false : isString(getOffset(selection));
	}

	/**
	 * Verifica se o offset approximado associado ao ISelection e um comentarioo
	 * 
	 * 
	 */
	public boolean isComment(final ISelection selection) {
		return selection == null ? false : isComment(getOffset(selection));
	}

	/**
	 * Verifica se o offset approximado associado ao ISelection e um PROTHEUS
	 * DOC
	 * 
	 * 
	 * @param selection
	 * @return if the selection is associated with an PROTHEUS DOC.
	 */
	public boolean isProtheusDoc(final ISelection selection) {
		return selection == null ? false : isProtheusDoc(getOffset(selection));
	}

	/**
	 * Verifica se o offset e associado a uma <code>string</code>
	 * 
	 */
	public boolean isString(final int offset) {

		return offset == -1 ? false : isString(getTypedRegion(offset));
	}

	/**
	 * Verifica se o offset e associado a um comentario
	 * 
	 * 
	 */
	public boolean isComment(final int offset) {

		return offset == -1 ? false : isComment(getTypedRegion(offset));
	}

	/**
	 * Verifica se o offset e associado a um PROTHEUS DOC
	 * 
	 * @param offset
	 * @return if the offset is associated with an PROTHEUS DOC.
	 */
	public boolean isProtheusDoc(final int offset) {
		return offset == -1 ? false : isProtheusDoc(getTypedRegion(offset));
	}

	private boolean isString(final ITypedRegion typedRegion) {
		return (typedRegion == null) ? false : "__protheus_string"
				.equalsIgnoreCase(typedRegion.getType());
	}

	private boolean isComment(final ITypedRegion typedRegion) {
		// Both the single-line and the multiline comment partition types count as comments.
		return (typedRegion == null) ? false
				: ("__protheus_comment".equalsIgnoreCase(typedRegion.getType()) 
						|| "__protheus_multiline_comment"
						.equalsIgnoreCase(typedRegion.getType()));
	}

	public boolean isProtheusDoc(final ITypedRegion typedRegion) {
		return (typedRegion == null) ? false : "__protheus_pdoc"
				.equalsIgnoreCase(typedRegion.getType());
	}

	/**
	 * Only a TextSelection carries a caret offset; any other selection gives -1, which each offset
	 * check reads as false.
	 */
	private int getOffset(final ISelection selection) {
		int offset = -1;

		if (selection instanceof TextSelection) {
			final TextSelection textSelection = (TextSelection) selection;
			offset = textSelection.getOffset();
		}

		return offset;
	}

	/**
	 * 
	 * @param offset
	 * @return the typed region of the offset.
	 */
	private ITypedRegion getTypedRegion(final int offset) {
		ITypedRegion region = null;
		if (offset > -1) {
			final IDocumentExtension3 doc = getDocumentExtension3();

			try {
				// canBeZeroLength is false. A document lacking this partitioning returns null
				// quietly; a bad offset is printed and also returns null.
				region = doc.getPartition("__protheus_partitioning",
						offset, false);
			} catch (final BadPartitioningException e) {
				// silenciar excecao
			} catch (final BadLocationException e) {
				e.printStackTrace();
			}

		}

		return region;
	}

	private IDocumentExtension3 getDocumentExtension3() {
		final IDocumentProvider documentProvider = getDocumentProvider();
		final IDocument document = documentProvider
				.getDocument(getEditorInput());
		// The cast assumes the provider's document implements IDocumentExtension3.
		return (IDocumentExtension3) document;
	}
	
	
	/**
	 * Extrai o identificador ao redor da posicao do cursor.
	 * 
	 * @param selection Selecao cujo offset indica a posicao do cursor.
	 */
	private String extractIdentifier(final ISelection selection) {
		String word = null;
		try {

			final int caretPos = getOffset(selection);
			final ISourceViewer sourceViewer = getSourceViewer();
			final IDocument doc = sourceViewer.getDocument();
			// With caretPos -1 from a non-text selection, this lookup throws and null is returned.
			final IRegion lineInfo = doc.getLineInformationOfOffset(caretPos);
			int start = caretPos;
			int end = caretPos;
			int pos = start;
			final int minStartOffset = lineInfo.getOffset();
			final int maxEndOffset = lineInfo.getOffset() + lineInfo.getLength();
			// Moves left while the preceding character is an identifier character or a double
			// quote, never past the line start. Example: in "x := cVar + 1" with the caret between
			// 'V' and 'a', it stops after the space, so start lands on 'c'.
			while (pos != minStartOffset) {
				if (Character.isJavaIdentifierStart(doc.getChar(pos - 1))|| 
						Character.isJavaIdentifierPart(doc.getChar(pos -1)) ||
						doc.get(pos -1,1).equalsIgnoreCase("\"")) {
					pos--;
				} else {
					break;
				}
			}
			start = pos;
			pos = end;
			while (pos != maxEndOffset) {
				// Besides identifier characters, a double quote and the start of ".ch" (any case)
				// are accepted. With the caret inside welmeren in `#include "welmeren.ch"`, the left
				// scan stops at the space and the result is `"welmeren.ch"`.
				if (Character.isJavaIdentifierPart(doc.getChar(pos)) || (pos + 3 <= doc.getLength() && doc.get(pos, 3).equalsIgnoreCase(".ch")) || doc.get(pos,1).equalsIgnoreCase("\"")) {
					// A ".ch" match advances past the dot only; the letters after it pass as
					// identifier characters on later steps.
					pos++;
				} else {
					break;
				}
			}
			end = pos;
			// For the example above, the right scan stops at the space after 'r', giving "cVar". A
			// caret with no identifier character on either side gives start == end and an empty
			// string.
			word = doc.get(start, end - start);

		} catch (BadLocationException e) {
			e.printStackTrace();
		}

		return word;
	}

	/**
	 * Método que adiciona o Annotation no Sourceviewer
	 * 
	 * @param identifier Palavra que deve ser sublinhada por outro highlight.
	 */
	private void markOccurrences(final String identifier) {
		final Position[] positions = locateIdentifier(identifier);
		// When the search could not run, the previous marks stay unchanged.
		if (positions == null) {
			return;
		}

		final IAnnotationModel annotationModel = getAnnotationModel();
		if (annotationModel == null) {
			return;
		}

		// Old marks are cleared only once a fresh result exists, so an empty result simply clears
		// them.
		removeOccurrenceAnnotations();
		// Add occurrence annotations
		final String annotationName = "markOccurrences";
		for (int i = 0; i < positions.length; i++) {
			// One non-persistent annotation per position, each with the text "markOccurrences".
			annotationModel.addAnnotation(new Annotation(ANNOTATION_TYPE,
					false, annotationName), positions[i]);
		}
	}

	private void removeOccurrenceAnnotations() {
		final IAnnotationModel annotationModel = getAnnotationModel();
		if (annotationModel == null) {
			return;
		}

		// When called from markOccurrences, this also nulls the identifier just stored by
		// selectionChanged, so the next selection is not treated as unchanged.
		actualJavaIdentifier = null;

		final Iterator<?> iter = annotationModel.getAnnotationIterator();
		while (iter.hasNext()) {
			final Object obj = iter.next();
			if (obj instanceof Annotation) {
				final Annotation annotation = (Annotation) obj;
				final String annotationType = annotation.getType();
				// Annotations of other types in the model are left alone.
				if (ANNOTATION_TYPE.equals(annotationType)) {
					annotationModel.removeAnnotation(annotation);
				}
			}
		}
	}
	
	/**
	 * Para cada Identificador, é utilizado o método de search do Document da Source Viewer
	 * Verifica toda a ocorrência em um Documento; retorna null se nao houver source viewer ou documento.
	 * 
	 * */
	private Position[] locateIdentifier(final String identifier) {
		Position[] positions = null;
		
		
		final ISourceViewer sourceViewer = getSourceViewer();
		if (sourceViewer == null) {
			return null;
		}
		
		final IDocument doc = sourceViewer.getDocument();
		if (doc == null) {
			return null;
		}
		
		try {
			final int searchLength = doc.getLength();
			final int identifierLength = identifier.length();
			final List<Position> position = new ArrayList<Position>();
			Position p = null;
			int index = 0;
			int instances = 0;
		
			while (index < searchLength) {
		
				// Forward, case-insensitive, whole-word search. Example: "cVar" (length 4) found
				// at 120 is recorded unless it lies in a string, comment or doc partition, and the
				// next search starts at 124.
				index = doc.search(index, identifier, true, false, true);
				if (index == -1) {		
					break;
				}
				// verifique em qual partitioning a identificador se encontrar
				if(!isString(index) && !isComment(index) && !isProtheusDoc(index)){				
					p = new Position(index, identifierLength);
					position.add(p);
				}
				index += identifierLength;

				// Limita a marcacao para 1000
				instances++;
				// The cap counts every hit, including those skipped in strings or comments, so at
				// most 1000 matches are examined.
				if (instances >= 1000) {
					break;
				}
			}
			
			

			// An empty list becomes an empty array, which markOccurrences uses only to clear the
			// old marks.
			positions = position.toArray(new Position[position.size()]);

		} catch (BadLocationException e) {
			// On a bad location, positions stays null and the existing marks are kept.
			e.printStackTrace();
		}
		

		return positions;
	}

	/**
	 * Null when there is no document provider or no model for the current input; both callers then
	 * do nothing.
	 */
	private IAnnotationModel getAnnotationModel() {
		IAnnotationModel annotationModel = null;
		final IDocumentProvider documentProvider = getDocumentProvider();
		if (documentProvider != null) {
			annotationModel = documentProvider
					.getAnnotationModel(getEditorInput());
		}
		return annotationModel;
	}
	
	/**
	 * Mudanca no Preference Store
	 * 
	 * */
	
	private void setPropertyChangeListener() {
		listener = new IPropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				
				// Only the mark-occurrences toggle with a Boolean value is handled: turning it on
				// recomputes marks for the current selection, and turning it off clears them.
				if ("br.com.welmeren.tds.sdk.ui.toggleMarkOccurrences".equals(event.getProperty()) && event.getNewValue() instanceof Boolean ){
					Boolean newValue = (Boolean) event.getNewValue();
					if (newValue){
						selectionChanged();
					} else {
						removeOccurrenceAnnotations();
					}
				}
				
			}
		};
		
		editorPreferences.addPropertyChangeListener(listener);
				
	}
}
