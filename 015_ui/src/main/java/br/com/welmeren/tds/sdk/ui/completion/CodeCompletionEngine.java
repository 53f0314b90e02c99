package br.com.welmeren.tds.sdk.ui.completion;

import br.com.welmeren.tds.sdk.parser.structure.SdkModifiers;
import br.com.welmeren.tds.sdk.ui.DocumentWrapper;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.dltk.codeassist.ICompletionEngine;
import org.eclipse.dltk.codeassist.ScriptCompletionEngine;
import org.eclipse.dltk.compiler.env.IModuleSource;
import org.eclipse.dltk.core.CompletionProposal;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IModelElementVisitor;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ISourceRange;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Region;

/**
 *
 * Classe abstrata que representa a engine para criar o autocompletar a partir de
 * uma fonte Abstract Syntax Tree
 *
 */
public abstract class CodeCompletionEngine extends ScriptCompletionEngine implements ICompletionEngine {

	/**
	 * Proposals are reported only for the default partition. Checked failures are printed only in
	 * DLTK debug mode, so endReporting still runs after them.
	 */
	@Override
	public void complete(final IModuleSource module, final int position, final int i) {
		requestor.beginReporting();

		// Assumes the requestor is a ScriptCompletionProposalCollector; any other requestor fails
		// with ClassCastException.
		IDocument document = ((ScriptCompletionProposalCollector) requestor).getInvocationContext().getDocument();
		DocumentWrapper documentWrapper = new DocumentWrapper(document);

		try {
			if (IDocument.DEFAULT_CONTENT_TYPE.equals(documentWrapper.getPartitionString(position))) {

				Region wordRegion = documentWrapper.getWordRegionFromOffset(position);
				String prefix = documentWrapper.extractSubstring(wordRegion);
				// Kept in a field because createProposal reads it for every proposal.
				actualCompletionPosition = position;

				if (wordRegion != null) {
					// Zero-length range at the start of the word; with no word it sits at the
					// caret.
					setSourceRange(wordRegion.getOffset(), wordRegion.getOffset());
				} else {
					setSourceRange(position, position);
				}

				ISourceModule sourceModule = (ISourceModule) module;
				// The element at the caret may be null when the position lies outside every
				// element.
				createProposalFromSource(prefix, sourceModule.getElementAt(position));
			}

		} catch (CoreException | BadLocationException e) {
			if (DLTKCore.DEBUG) {
				e.printStackTrace();
			}
		}

		requestor.endReporting();
	}


	/**
	 * Cria a uma sugestão de autocompletar a partir de uma fonte Abstract Syntax
	 * Tree
	 *
	 * @param prefix
	 * @param element
	 * @throws ModelException
	 */
	public abstract void createProposalFromSource(String prefix, IModelElement element) throws ModelException;

	/**
	 * Método auxiliar para retornar a raiz do elemento de um arquivo
	 *
	 * @param element
	 * @return raiz de um arquivo ou elemento recebido
	 */
	protected IModelElement getSourceRootElement(final IModelElement element) {
		// Climbs while the parent's type is greater than SOURCE_MODULE and stops at the element
		// right below the source module. An element whose parent is the module or null is returned
		// as is. The element must not be null.
		IModelElement currentElement = element;

		while (currentElement.getParent() != null && currentElement.getParent().getElementType() > IModelElement.SOURCE_MODULE) {
			currentElement = currentElement.getParent();
		}

		return currentElement;
	}

	/**
	 * Verifica se o elemento recebido inicia com o prefixo recebido. Caso seja
	 * verdadeiro, cria a sugestão de autocompletar.
	 *
	 * @param prefix
	 * @param element
	 * @throws ModelException
	 */
	protected void createProposalConsideringPrefix(final String prefix, final IModelElement element) throws ModelException {
		// A null or blank prefix proposes every valid element. Otherwise matching ignores case, so
		// "get" matches "GetValue".
		if (isValidElement(element)) {
			if (prefix == null || prefix.trim().isEmpty()) {
				createProposal(element.getElementName(), element);
			} else {
				if (isPrefixMatching(prefix, element)) {
					createProposal(element.getElementName(), element);
				}
			}
		}
	}

	private boolean isValidElement(final IModelElement member) {
		if (member.getElementType() <= IModelElement.SOURCE_MODULE || member.getElementType() == IModelElement.IMPORT_CONTAINER || member.getElementType() == IModelElement.IMPORT_DECLARATION) {
			return false;
		}

		return true;
	}

	private boolean isPrefixMatching(final String prefix, final IModelElement element) {
		if (element.getElementName().toLowerCase().startsWith(prefix.toLowerCase())) {
			return true;
		}
		return false;
	}

	/**
	 * Cria a sugestão de autocompletar
	 *
	 * @param name
	 *            - nome do elemento
	 * @param element
	 *            - elemento encontrado
	 * @throws ModelException
	 */
	private void createProposal(final String name, final IModelElement element) throws ModelException {
		CompletionProposal proposal = null;

		if (element == null) {
			proposal = createProposal(CompletionProposal.KEYWORD, actualCompletionPosition);
		} else {
			switch (element.getElementType()) {
			case IModelElement.TYPE:
				proposal = createProposal(CompletionProposal.TYPE_REF, actualCompletionPosition);
				break;
			case IModelElement.FIELD:
				proposal = createProposal(CompletionProposal.FIELD_REF, actualCompletionPosition);
				break;
			case IModelElement.METHOD:
				proposal = createProposal(CompletionProposal.METHOD_REF, actualCompletionPosition);
				proposal.setParameterNames(((IMethod) element).getParameterNames());
				break;
			case IModelElement.LOCAL_VARIABLE:
				proposal = createProposal(CompletionProposal.LOCAL_VARIABLE_REF, actualCompletionPosition);
				break;
			default:
				proposal = createProposal(CompletionProposal.KEYWORD, actualCompletionPosition);
				break;
			}
		}

		// Every branch of the switch assigns a proposal, so it is non-null here.
		proposal.setName(name);

		// Flags are copied only from members, so the user-function bit tested below can only come
		// from them.
		if (element instanceof IMember) {
			proposal.setFlags(((IMember) element).getFlags());
		}

		// Fixed relevance, so proposals are not ranked against each other.
		proposal.setRelevance(20);
		proposal.setModelElement(element);

		// flag de funcao de usuario: a completacao recebe o prefixo "u_"
		if ((proposal.getFlags() & SdkModifiers.USER_FUNCTION) > 0) {
			proposal.setCompletion("u_" + name);
		} else {
			proposal.setCompletion(name);
		}

		accept(proposal);
	}

	/**
	 * Proposes only members that end before the caret. A member at offset 100 with length 50 ends
	 * at 150, so it is proposed for caret 151 but not for 150.
	 */
	@SuppressWarnings("restriction")
	protected class ChildrenModelElementVisitor implements IModelElementVisitor {

		private final int actualPosition;
		private final String prefix;

		public ChildrenModelElementVisitor(int actualPosition, String prefix) {
			this.actualPosition = actualPosition;
			this.prefix = prefix;
		}

		/** The form the language engines use; the engine is this class's enclosing instance. */
		public ChildrenModelElementVisitor(CodeCompletionEngine engine, int actualPosition, String prefix) {
			this(actualPosition, prefix);
		}

		@Override
		public boolean visit(IModelElement element) {

			try {
				if (element instanceof IMember) {
					ISourceRange sourceRange = ((IMember) element).getSourceRange();

					if (this.actualPosition > (sourceRange.getOffset() + sourceRange.getLength())) {
						createProposalConsideringPrefix(prefix, element);
					}
				}

			} catch (ModelException e) {
				e.printStackTrace();
			}

			// Always true, so children are visited as well.
			return true;
		}

	}

}
