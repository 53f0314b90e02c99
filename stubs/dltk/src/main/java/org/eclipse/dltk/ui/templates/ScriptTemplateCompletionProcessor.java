// Stand-in for DLTK: org.eclipse.dltk.ui.templates.ScriptTemplateCompletionProcessor, proposes the templates of a
// language's template access whose names start with the typed prefix.
package org.eclipse.dltk.ui.templates;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateCompletionProcessor;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.eclipse.swt.graphics.Image;

public abstract class ScriptTemplateCompletionProcessor extends TemplateCompletionProcessor {
	private final ScriptContentAssistInvocationContext context;

	public ScriptTemplateCompletionProcessor(ScriptContentAssistInvocationContext context) {
		this.context = context;
	}

	protected abstract ScriptTemplateAccess getTemplateAccess();

	protected abstract String getContextTypeId();

	protected boolean isValidPrefix(String prefix) {
		return true;
	}

	protected boolean isMatchingTemplate(Template template, String prefix, TemplateContext context) {
		return template.getName().startsWith(prefix) && template.matches(prefix, context.getContextType().getId());
	}

	@Override
	protected Template[] getTemplates(String contextTypeId) {
		return getTemplateAccess().getTemplateStore().getTemplates();
	}

	@Override
	protected TemplateContextType getContextType(ITextViewer viewer, IRegion region) {
		return getTemplateAccess().getContextTypeRegistry().getContextType(getContextTypeId());
	}

	@Override
	protected TemplateContext createContext(ITextViewer viewer, IRegion region) {
		TemplateContextType type = getContextType(viewer, region);
		if (type == null) {
			return null;
		}
		IDocument document = viewer.getDocument();
		if (type instanceof ScriptTemplateContextType) {
			return ((ScriptTemplateContextType) type).createContext(document, region.getOffset(), region.getLength(),
					context == null ? null : context.getSourceModule());
		}
		return new ScriptTemplateContext(type, document, region.getOffset(), region.getLength(),
				context == null ? null : context.getSourceModule());
	}

	@Override
	protected Image getImage(Template template) {
		// Always null in this stub, so template proposals show no icon; the DLTK processor returns
		// its template image here.
		return null;
	}

	@Override
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		ITextSelection selection = (ITextSelection) viewer.getSelectionProvider().getSelection();
		if (selection.getOffset() == offset) {
			offset = selection.getOffset() + selection.getLength();
		}
		String prefix = extractPrefix(viewer, offset);
		if (!isValidPrefix(prefix)) {
			return new ICompletionProposal[0];
		}
		Region region = new Region(offset - prefix.length(), prefix.length());
		TemplateContext templateContext = createContext(viewer, region);
		if (templateContext == null) {
			return new ICompletionProposal[0];
		}
		try {
			templateContext.setVariable("selection", viewer.getDocument().get(selection.getOffset(), //$NON-NLS-1$
					selection.getLength()));
		} catch (BadLocationException e) {
			// no selection variable
		}
		List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();
		for (Template template : getTemplates(templateContext.getContextType().getId())) {
			if (isMatchingTemplate(template, prefix, templateContext)) {
				proposals.add(createProposal(template, templateContext, (IRegion) region, getRelevance(template, prefix)));
			}
		}
		return proposals.toArray(new ICompletionProposal[proposals.size()]);
	}
}
