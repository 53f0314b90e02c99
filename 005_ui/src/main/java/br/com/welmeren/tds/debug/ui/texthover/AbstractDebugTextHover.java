/*
 * getHoverRegion widens the mouse offset to the surrounding word. getHoverInfo then evaluates that
 * word on the current suspended AdvPL target and returns "word = value" text, or null for no
 * hover. getHoverControlCreator shows that text in an HTML presenter, after turning named entities
 * the presenter would not handle into characters.
 */
package br.com.welmeren.tds.debug.ui.texthover;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.model.AdvPLDebugTarget;
import br.com.welmeren.tds.debug.model.AdvPLValue;
import br.com.welmeren.tds.debug.model.AdvPLVariable;
import br.com.welmeren.tds.debug.ui.DebugUIUtil;
import br.com.welmeren.tds.debug.ui.presentation.AdvPLModelPresentation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.jface.internal.text.html.HTMLTextPresenter;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextHoverExtension;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.swt.graphics.Drawable;

/**
 * Editor hover that shows, while an AdvPL debug session is suspended, the value of the word under
 * the mouse. Subclasses turn the word into the expression of their language.
 */
public abstract class AbstractDebugTextHover implements ITextHover, ITextHoverExtension {

	/**
	 * The named entities other than those JFace's HTML presenter turns into characters itself, such
	 * as the "&atilde;" of the documentation's HTML.
	 */
	private static final Pattern NAMED_ENTITY = Pattern.compile("&(?!(?:lt|gt|amp|quot|nbsp);)[a-zA-Z][a-zA-Z0-9]*;");

	/**
	 * @return the expression the debugger evaluates for the hovered word.
	 */
	protected String doGetExpression(final String wordToEvaluate) {
		// By default the word is used as typed; subclasses override this to rewrite it.
		return wordToEvaluate;
	}

	@Override
	public String getHoverInfo(final ITextViewer textViewer, final IRegion hoverRegion) {
		// The target is looked up only while a debug session runs. No target, a running target or
		// an empty region gives no hover.
		AdvPLDebugTarget target = DebugActivator.getDefault().isDebugging() ? DebugUIUtil.getCurrentDebugTarget() : null;
		if (target == null || !target.isSuspended() || hoverRegion == null || hoverRegion.getLength() == 0) {
			return null;
		}
		try {
			String word = textViewer.getDocument().get(hoverRegion.getOffset(), hoverRegion.getLength());
			// A null variable, a null value or a failed read gives no hover.
			AdvPLVariable variable = AdvPLVariable.evalTextHoverExpression(doGetExpression(word), target);
			IValue value = variable == null ? null : variable.getValue();
			if (value == null) {
				return null;
			}
			// Arrays, objects and records show the detail of their children, and other values show
			// the value text alone; a word nTotal whose value text is 10 shows nTotal = 10.
			return word + " = " + (value instanceof AdvPLValue && variable.isArrayObjectRecord() //$NON-NLS-1$
					? AdvPLModelPresentation.generateDetailString((AdvPLValue) value) : value.getValueString());
		} catch (BadLocationException | DebugException e) {
			return null;
		}
	}

	/**
	 * The hovered word: letters, digits, '_', and the ':' and '.' of "::member", "obj:member" and
	 * "record.field".
	 */
	@Override
	public IRegion getHoverRegion(final ITextViewer textViewer, final int offset) {
		IDocument document = textViewer.getDocument();
		int start = offset;
		int end = offset;
		try {
			// Scans left while the previous character belongs to a word and right while the
			// current one does. In oObj:cName, with the mouse on cName, the region covers all ten
			// characters; with the mouse on a blank that follows a blank, the region has zero
			// length.
			while (start > 0 && isWordPart(document.getChar(start - 1))) {
				start--;
			}
			while (end < document.getLength() && isWordPart(document.getChar(end))) {
				end++;
			}
		} catch (BadLocationException e) {
			// Falls back to an empty region, which getHoverInfo rejects.
			return new Region(offset, 0);
		}
		return new Region(start, end - start);
	}

	private static boolean isWordPart(final char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '.';
	}

	@Override
	public IInformationControlCreator getHoverControlCreator() {
		return parent -> new DefaultInformationControl(parent, (String) null, new HTMLTextPresenter(true) {
			@Override
			public String updatePresentation(Drawable drawable, String hoverInfo, TextPresentation presentation,
					int maxWidth, int maxHeight) {
				// Replaces each matched entity with its character, for example &eacute; with é.
				// quoteReplacement stops a $ or backslash in the result from being read as a group
				// reference. An entity that unescapeHtml4 does not know stays as it was.
				return super.updatePresentation(drawable, hoverInfo == null ? null : NAMED_ENTITY.matcher(hoverInfo)
						.replaceAll(m -> Matcher.quoteReplacement(StringEscapeUtils.unescapeHtml4(m.group()))),
						presentation, maxWidth, maxHeight);
			}
		});
	}
}
