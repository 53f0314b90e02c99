/*
 * Turns the identifier under the mouse in a script editor into a hyperlink to the model elements
 * that code select finds for it. detectHyperlinks first checks for a ScriptEditor with an
 * OpenAction and a model-element input. extractJavaIdentifier then scans the current line around
 * the offset and stores the word's span in the shared static wordRegion.
 * detectModelElementHyperlinks reads that span for codeSelectAll, keeps only IModelElement results
 * and wraps them in one ModelElementHyperlink bound to the OpenAction. Words containing '$', a
 * 'ch' just after a dot, and quoted text are not linked. findRegion separately maps an offset to
 * the inside of a string partition or to the word there.
 */
package br.com.welmeren.tds.sdk.ui.editor;

import br.com.welmeren.tds.sdk.ui.DocumentWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.lang.model.SourceVersion;

import org.eclipse.dltk.core.ICodeAssist;
import org.eclipse.dltk.core.ICodeSelection;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceRange;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.ui.editor.EditorUtility;
import org.eclipse.dltk.internal.ui.editor.ModelElementHyperlink;
import org.eclipse.dltk.internal.ui.editor.ScriptEditor;
import org.eclipse.dltk.ui.actions.OpenAction;
import org.eclipse.dltk.ui.infoviews.ModelElementArray;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.BadPartitioningException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.hyperlink.IHyperlink;
import org.eclipse.jface.text.hyperlink.IHyperlinkDetector;
import org.eclipse.ui.texteditor.ITextEditor;

@SuppressWarnings("restriction")
public class SDKModelElementHyperlinkDetector implements IHyperlinkDetector {

	/**
	 * Written by extractJavaIdentifier and read by detectModelElementHyperlinks, so the word must be
	 * extracted before code select runs. Being static, it is shared by every detector instance.
	 */
	private static Region wordRegion;
	/**
	 * Supplies the OpenEditor action and the input element; canDetectHyperLink requires it to be a
	 * ScriptEditor.
	 */
	private final ITextEditor editor;

	public SDKModelElementHyperlinkDetector(ITextEditor editor) {
		this.editor = editor;
	}

	public final IHyperlink[] detectHyperlinks(ITextViewer textViewer, IRegion region,
			boolean canShowMultipleHyperlinks) {
		IHyperlink[] ret = null;

		// canDetectHyperLink requires this action to be an OpenAction, because detectModelElementHyperlinks
		// casts it to one.
		IAction action = editor.getAction("OpenEditor"); //$NON-NLS-1$
		IModelElement input = EditorUtility.getEditorInputModelElement(editor, false);
		// Any null argument, a viewer without a text widget, a non-ScriptEditor or a
		// non-OpenAction ends detection with null.
		if (!canDetectHyperLink(textViewer, region, action, input)) {
			return null;
		}

		// Besides the text, this sets wordRegion, which detectModelElementHyperlinks uses instead
		// of the region argument.
		String text = extractJavaIdentifier(textViewer.getDocument(), region.getOffset());
		// SourceVersion.isIdentifier accepts '$', so such words are dropped here; null means the
		// word was no identifier.
		boolean isRegionHyperlinkCandidate = (text != null) && !text.contains("$"); //$NON-NLS-1$
		if (isRegionHyperlinkCandidate) {
			try {
				ret = detectModelElementHyperlinks(region, action, input);
			} catch (ModelException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Widens offset to the word around it on its line and returns it only if it is a Java
	 * identifier, else null. Quotes and a following '.ch' count as word characters, so such tokens
	 * are captured whole and then fail. Example: in 'x := MyFunc(1)' an offset inside MyFunc gives
	 * "MyFunc"; in '#include "a.ch"' the captured word is '"a.ch"', which is no identifier, so
	 * null.
	 */
	public static String extractJavaIdentifier(IDocument document, int offset) {
		String text = null;
		if (document != null) {
			try {
				int start = offset;
				IRegion startLine = document.getLineInformationOfOffset(start);
				int minStart = startLine.getOffset();
				while (isWordStart(document, start, minStart)) {
					start--;
				}

				int end = offset;
				// The line information length excludes the line delimiter, so the forward scan
				// never crosses into the next line.
				int maxEnd = (startLine.getOffset() + startLine.getLength());

				while (isWordEnd(document, end, maxEnd)) {
					end++;
				}

				// Stored even when the text is rejected below; the next detection overwrites it.
				wordRegion = new Region(start, end - start);
				text = document.get(start, end - start);

				boolean isChExtension = false;
				// On the 'ch' of 'a.ch' the backward scan stops at the dot, so the character
				// before is checked to reject that extension part.
				if (text.equalsIgnoreCase("ch")) { //$NON-NLS-1$
					String tmpText = document.get(start - 1, end - start + 1);
					if (tmpText.equalsIgnoreCase(".ch")) { //$NON-NLS-1$
						isChExtension = true;
					}
				}

				if (!SourceVersion.isIdentifier(text) || isChExtension || (text.startsWith("\"") && text.endsWith("\""))) { //$NON-NLS-1$ //$NON-NLS-2$
					text = null;
				}

			} catch (BadLocationException e) {
				// An offset outside the document yields null.
				text = null;
			}
		}
		return text;
	}

	/**
	 * True while the character at end extends the word: an identifier part, the start of '.ch'
	 * (bounded by the document length) or a double quote.
	 */
	private static boolean isWordEnd(IDocument document, int end, int maxEnd) throws BadLocationException {
		return end != maxEnd && (Character.isJavaIdentifierPart(document.getChar(end))
				|| (end + 3 <= document.getLength() && document.get(end, 3).equalsIgnoreCase(".ch"))
				|| document.get(end, 1).equalsIgnoreCase("\"")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static boolean isWordStart(IDocument document, int start, int minStart) throws BadLocationException {
		return start != minStart && (Character.isJavaIdentifierStart(document.getChar(start - 1))
				|| Character.isJavaIdentifierPart(document.getChar(start - 1))
				|| document.get(start - 1, 1).equalsIgnoreCase("\"")); //$NON-NLS-1$
	}

	/**
	 * Needs extractJavaIdentifier to have set wordRegion and relies on canDetectHyperLink having
	 * ensured an OpenAction; returns null when code select finds nothing or no result is an
	 * IModelElement.
	 */
	public final IHyperlink[] detectModelElementHyperlinks(IRegion region, IAction action, IModelElement input)
			throws ModelException {
		ICodeSelection selection = ((ICodeAssist) input).codeSelectAll(wordRegion.getOffset(),
				wordRegion.getLength());
		if (selection == null) {
			return null;
		}

		OpenAction openAction = (OpenAction) action;

		// Filter results before launch OpenElement tool
		List<Object> elements = prepareElementSelections(selection);

		if (!elements.isEmpty()) {
			ModelElementHyperlink hyperlink;
			// A single element narrows the link to that element's source range when known, and
			// writes that range back into the shared wordRegion.
			if (elements.size() == 1) {
				ISourceRange elementRange = selection.rangeOf(elements.get(0));
				if (elementRange != null) {
					wordRegion = new Region(elementRange.getOffset(), elementRange.getLength());
				}
				hyperlink = new ModelElementHyperlink(wordRegion, elements.get(0), openAction);
			} else {
				hyperlink = new ModelElementHyperlink(wordRegion, new ModelElementArray(elements), openAction);
			}
			return new IHyperlink[] { hyperlink };
		}

		return null;
	}

	private List<Object> prepareElementSelections(ICodeSelection selection) {
		List<Object> elements = new ArrayList<Object>(selection.size());
		for (Object element : selection) {
			if (element instanceof IModelElement) {
				elements.add(element);
			}
		}
		return elements;
	}

	private boolean canDetectHyperLink(ITextViewer textViewer, IRegion region, IAction action, IModelElement input) {
		if (region == null || action == null || input == null || textViewer == null) {
			return false;
		}

		if (textViewer.getTextWidget() == null) {
			return false;
		}

		if (!(editor instanceof ScriptEditor)) {
			return false;
		}

		if (!(action instanceof OpenAction)) {
			return false;
		}

		return true;
	}

	/**
	 * Inside a __protheus_string partition returns the partition without its quotes, e.g. offset
	 * 10 length 7 gives offset 11 length 5; elsewhere null if DocumentWrapper rejects the
	 * partition, else its word region. A lookup failure is printed and falls through to the word
	 * region.
	 */
	protected final IRegion findRegion(IDocument doc, int offset) {
		DocumentWrapper documentWrapper = new DocumentWrapper(doc);
		try {
			ITypedRegion partition = documentWrapper.getPartition(offset);

			if (partition.getType().equals("__protheus_string")) { //$NON-NLS-1$
				return new Region(partition.getOffset() + 1, partition.getLength() - 2);
			} else {
				if (!documentWrapper.isValidPartitionRegion(offset)) {
					return null;
				}
			}
		} catch (BadLocationException | BadPartitioningException e) {
			e.printStackTrace();
		}

		return documentWrapper.getWordRegionFromOffset(offset);
	}

}
