/*
 * Builds the tree of formatter container nodes for AdvPL source by walking the parsed module with
 * a visitor that pushes and pops nodes on the stack kept by AbstractFormatterNodeBuilder. build
 * opens a root block. The visitor then opens a begin/end node at the start of each method
 * implementation, SDK block and type, and closes it at that construct's end offset, so nested
 * constructs become nested nodes. Each push made in a visit is matched by a checkedPop in the
 * matching endvisit, except for types, which are popped at once. If traversal throws, the partial
 * tree is dropped and an empty root covering the document is returned.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.formatter.builder;

import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplMethodDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplMethodInterface;
import br.com.welmeren.tds.sdk.parser.structure.SdkBlock;
import br.com.welmeren.tds.sdk.parser.structure.SdkModuleDeclaration;
import br.com.welmeren.tds.sdk.ui.formatter.node.FormatterBlockWithBeginEndNode;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.ast.expressions.Expression;
import org.eclipse.dltk.ast.statements.Statement;
import org.eclipse.dltk.formatter.AbstractFormatterNodeBuilder;
import org.eclipse.dltk.formatter.FormatterBlockNode;
import org.eclipse.dltk.formatter.IFormatterContainerNode;
import org.eclipse.dltk.formatter.IFormatterDocument;

public class FormatterNodeBuilder extends AbstractFormatterNodeBuilder {

	/**
	 * Supplies the text and length that every node created here is built against.
	 */
	private final IFormatterDocument document;

	public FormatterNodeBuilder(IFormatterDocument document) {
		this.document = document;
	}

	/**
	 * Returns a root that spans the whole document; a null astRoot yields an empty root.
	 */
	public IFormatterContainerNode build(final SdkModuleDeclaration astRoot) {
		IFormatterContainerNode root = new FormatterBlockNode(document);
		// start places the root on the builder stack, so nodes the visitor pushes are nested under
		// it.
		start(root);
		
		if (astRoot != null) {
			try {
				astRoot.traverse(new AdvplFormatterVisitor());
			} catch (final Exception e) {
				e.printStackTrace();
				// A failing traversal can leave nodes half-open, so starting over with a new root
				// replaces the partial tree and the formatter still gets a closed one.
				root = new FormatterBlockNode(document);
				start(root);
			}
		}
		// Closing the root at the document length makes it cover the text through to the end.
		checkedPop(root, document.getLength());
		return root;
	}

	private class AdvplFormatterVisitor extends ASTVisitor {
		/**
		 * Added to the end offset of begin and end text spans; for example, sourceStart 10 and
		 * beginLength 2 give a begin text from 10 to 13.
		 */
		private static final int OFFSET_SHIFT = 1;

		@Override
		public boolean visit(final MethodDeclaration method) throws Exception {
			// Only method implementations get their own node; interface declarations are not
			// wrapped, but returning true still visits their children.
			if (!(method instanceof AdvplMethodInterface) && method instanceof AdvplMethodDeclaration) {
				final AdvplMethodDeclaration sdkMethod = (AdvplMethodDeclaration) method;
				final FormatterBlockWithBeginEndNode beginEndNode = new FormatterBlockWithBeginEndNode(document);

				// The begin text runs from the declaration start through the last character of the
				// name, so nameEnd 20 gives an end offset of 21.
				beginEndNode.setBegin(createTextNode(document, sdkMethod.sourceStart(), sdkMethod.getNameEnd() + 1));
				push(beginEndNode);

			}

			return true;
		}

		@Override
		public boolean endvisit(final MethodDeclaration method) throws Exception {
			// Acts only when a begin/end node is on top of the stack, pairing this pop with the
			// push made in visit.
			final IFormatterContainerNode formatterNode = peek();
			if (formatterNode instanceof FormatterBlockWithBeginEndNode) {
				final FormatterBlockWithBeginEndNode beginEndNode = (FormatterBlockWithBeginEndNode) formatterNode;
				final AdvplMethodDeclaration sdkMethod = (AdvplMethodDeclaration) method;

				// The body is closed before the trailing return statement so that the return can
				// become the end text; for example, a body end of 200 and a return length of 15
				// close the body at 185.
				checkedPop(beginEndNode, sdkMethod.getBody().sourceEnd() - sdkMethod.getReturnStatementLength());
				// End text is set only when a return statement was found (begin offset above
				// zero), spanning from sourceEnd minus its length to sourceEnd plus one.
				if (sdkMethod.getReturnStatementBegin() > 0) {
					beginEndNode.setEnd(createTextNode(document, sdkMethod.sourceEnd() - sdkMethod.getReturnStatementLength(),
							sdkMethod.sourceEnd() + 1));
				}
			}

			return true;
		}

		@Override
		public boolean visit(final Expression node) throws Exception {
			// An SdkBlock expression opens a nested node whose begin text covers its opening part,
			// as sized by getBeginLength.
			if (node instanceof SdkBlock) {
				final SdkBlock sdkBlock = (SdkBlock) node;
				final FormatterBlockWithBeginEndNode innerEndNode = new FormatterBlockWithBeginEndNode(document);
				innerEndNode.setBegin(createTextNode(document, sdkBlock.sourceStart(),
						sdkBlock.sourceStart() + sdkBlock.getBeginLength() + OFFSET_SHIFT));
				push(innerEndNode);
			}

			return true;
		}

		@Override
		public boolean endvisit(final Expression node) throws Exception {
			if (node instanceof SdkBlock) {
				final SdkBlock sdkBlock = (SdkBlock) node;

				final IFormatterContainerNode formatterNode = peek();
				if (formatterNode instanceof FormatterBlockWithBeginEndNode) {
					final FormatterBlockWithBeginEndNode innerEndNode = (FormatterBlockWithBeginEndNode) formatterNode;

					// The block's contents close at sourceEnd, where its closing part starts.
					checkedPop(innerEndNode, sdkBlock.sourceEnd());
					// Blocks without a closing part (endLength 0) get no end text; otherwise
					// sourceEnd 50 and endLength 4 give an end text from 50 to 55.
					if (sdkBlock.getEndLength() > 0) {

						innerEndNode.setEnd(createTextNode(document, sdkBlock.sourceEnd(),
								sdkBlock.sourceEnd() + sdkBlock.getEndLength() + OFFSET_SHIFT));
					}
				}
			}
			return true;
		}

		/**
		 * Applies the same closing logic as the Expression and Statement endvisits to an SdkBlock
		 * reached as a plain ASTNode.
		 */
		public boolean endvisit(final ASTNode node) throws Exception {
			if (node instanceof SdkBlock) {
				final SdkBlock sdkBlock = (SdkBlock) node;

				final IFormatterContainerNode formatterNode = peek();
				if (formatterNode instanceof FormatterBlockWithBeginEndNode) {
					final FormatterBlockWithBeginEndNode innerEndNode = (FormatterBlockWithBeginEndNode) formatterNode;

					checkedPop(innerEndNode, sdkBlock.sourceEnd());
					if (sdkBlock.getEndLength() > 0) {

						innerEndNode.setEnd(createTextNode(document, sdkBlock.sourceEnd(),
								sdkBlock.sourceEnd() + sdkBlock.getEndLength() + OFFSET_SHIFT));
					}
				}
			}
			return true;
		}
		
		@Override
		public boolean visit(final Statement node) throws Exception {
			// SdkBlock statements open a node in the same way as SdkBlock expressions.
			if (node instanceof SdkBlock) {
				final SdkBlock sdkBlock = (SdkBlock) node;
				final FormatterBlockWithBeginEndNode innerEndNode = new FormatterBlockWithBeginEndNode(document);

				innerEndNode.setBegin(createTextNode(document, sdkBlock.sourceStart(),
						sdkBlock.sourceStart() + sdkBlock.getBeginLength() + OFFSET_SHIFT));
				push(innerEndNode);
			}

			return true;
		}

		@Override
		public boolean endvisit(final Statement node) throws Exception {
			if (node instanceof SdkBlock) {
				final SdkBlock sdkBlock = (SdkBlock) node;

				final IFormatterContainerNode formatterNode = peek();
				if (formatterNode instanceof FormatterBlockWithBeginEndNode) {
					final FormatterBlockWithBeginEndNode innerEndNode = (FormatterBlockWithBeginEndNode) formatterNode;

					// Closes at sourceEnd, and the end text is added only when the block has a
					// closing part.
					checkedPop(innerEndNode, sdkBlock.sourceEnd());
					if (sdkBlock.getEndLength() > 0) {

						innerEndNode.setEnd(createTextNode(document, sdkBlock.sourceEnd(),
								sdkBlock.sourceEnd() + sdkBlock.getEndLength() + OFFSET_SHIFT));
					}
				}
			}
			return true;
		}
		
		@Override
		public boolean visit(final TypeDeclaration s) throws Exception {
			final FormatterBlockWithBeginEndNode node = new FormatterBlockWithBeginEndNode(document);

			// The begin text covers the type header from its start through the end of its name.
			node.setBegin(createTextNode(document, s.sourceStart(), s.getNameEnd() + 1));
			push(node);

			// The node is popped at once at the body end, before its members are visited, so nodes
			// pushed for those members attach to whichever container is then on top of the stack.
			checkedPop(node, s.getBodyEnd());

			return true;
		}

	}

}
