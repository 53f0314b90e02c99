// Stand-in for DLTK: org.eclipse.dltk.ui.text.completion.ScriptCompletionProcessor, the content assist processor of
// one partition: it asks the computers contributed (org.eclipse.dltk.ui.scriptCompletionProposalComputer) for its
// nature and partition, and lists their proposals by relevance.
package org.eclipse.dltk.ui.text.completion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.internal.core.ExtensionReader;
import org.eclipse.dltk.internal.ui.editor.ScriptEditor;
import org.eclipse.dltk.ui.DLTKUILanguageManager;
import org.eclipse.dltk.ui.PreferenceConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;
import org.eclipse.ui.IEditorPart;

public abstract class ScriptCompletionProcessor implements IContentAssistProcessor {
	private final IEditorPart editor;
	private final String partition;
	private List<IScriptCompletionProposalComputer> computers;
	private String errorMessage;

	/**
	 * This stub ignores the assistant argument, which DLTK's processor keeps.
	 */
	public ScriptCompletionProcessor(IEditorPart editor, ContentAssistant assistant, String partition) {
		this.editor = editor;
		this.partition = partition;
	}

	/** The nature whose computers (and completion engine) this processor runs. */
	protected abstract String getNatureId();

	private synchronized List<IScriptCompletionProposalComputer> getComputers() {
		if (computers == null) {
			computers = new ArrayList<IScriptCompletionProposalComputer>();
			String nature = getNatureId();
			for (IConfigurationElement element : ExtensionReader
					.elements(DLTKUILanguageManager.COMPLETION_EXTPOINT)) {
				collect(element, nature);
			}
		}
		return computers;
	}

	private void collect(IConfigurationElement element, String nature) {
		if (element.getAttribute("class") != null) { //$NON-NLS-1$
			String toolkit = element.getAttribute("toolkitId"); //$NON-NLS-1$
			if (toolkit == null) {
				toolkit = element.getAttribute("nature"); //$NON-NLS-1$
			}
			if ((toolkit == null || toolkit.equals(nature)) && servesPartition(element)) {
				IScriptCompletionProposalComputer computer = ExtensionReader.create(element,
						IScriptCompletionProposalComputer.class);
				if (computer != null) {
					computers.add(computer);
				}
			}
			return;
		}
		for (IConfigurationElement child : element.getChildren()) {
			collect(child, nature);
		}
	}

	private boolean servesPartition(IConfigurationElement element) {
		IConfigurationElement[] partitions = element.getChildren("partition"); //$NON-NLS-1$
		if (partitions.length == 0) {
			return true;
		}
		for (IConfigurationElement partitionElement : partitions) {
			if (partition != null && partition.equals(partitionElement.getAttribute("type"))) { //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}

	protected ScriptContentAssistInvocationContext createContext(ITextViewer viewer, int offset) {
		return new ScriptContentAssistInvocationContext(viewer, offset, editor, getNatureId());
	}

	@Override
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		errorMessage = null;
		ScriptContentAssistInvocationContext context = createContext(viewer, offset);
		List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();
		for (IScriptCompletionProposalComputer computer : getComputers()) {
			try {
				computer.sessionStarted();
				List<ICompletionProposal> computed = computer.computeCompletionProposals(context,
						new NullProgressMonitor());
				if (computed != null) {
					proposals.addAll(computed);
				}
				if (errorMessage == null) {
					errorMessage = computer.getErrorMessage();
				}
			} catch (RuntimeException e) {
				DLTKCore.error("Completion proposal computer " + computer.getClass().getName(), e); //$NON-NLS-1$
			} finally {
				computer.sessionEnded();
			}
		}
		proposals.sort(Comparator.comparingInt(ScriptCompletionProcessor::relevanceOf).reversed()
				.thenComparing(p -> String.valueOf(p.getDisplayString()), String.CASE_INSENSITIVE_ORDER));
		return proposals.toArray(new ICompletionProposal[proposals.size()]);
	}

	private static int relevanceOf(ICompletionProposal proposal) {
		return proposal instanceof IScriptCompletionProposal ? ((IScriptCompletionProposal) proposal).getRelevance()
				: 0;
	}

	@Override
	public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
		ScriptContentAssistInvocationContext context = createContext(viewer, offset);
		List<IContextInformation> result = new ArrayList<IContextInformation>();
		for (IScriptCompletionProposalComputer computer : getComputers()) {
			List<IContextInformation> computed = computer.computeContextInformation(context,
					new NullProgressMonitor());
			if (computed != null) {
				result.addAll(computed);
			}
		}
		return result.toArray(new IContextInformation[result.size()]);
	}

	/** The auto activation triggers of the editor's preferences. */
	@Override
	public char[] getCompletionProposalAutoActivationCharacters() {
		if (editor instanceof ScriptEditor) {
			IPreferenceStore store = ((ScriptEditor) editor).getScriptPreferenceStore();
			String triggers = store == null ? null : store.getString(PreferenceConstants.CODEASSIST_AUTOACTIVATION_TRIGGERS);
			if (triggers != null && !triggers.isEmpty()) {
				return triggers.toCharArray();
			}
		}
		return null;
	}

	@Override
	public char[] getContextInformationAutoActivationCharacters() {
		return null;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public IContextInformationValidator getContextInformationValidator() {
		return null;
	}
}
