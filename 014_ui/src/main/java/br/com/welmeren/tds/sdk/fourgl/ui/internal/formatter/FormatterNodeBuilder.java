/*
 * Turns a parsed 4GL module into a tree of DLTK formatter nodes used for indentation and
 * formatting. build opens a root block over the whole document, walks the AST with the inner
 * visitor, and closes the root at the document's end. The visitor shares one node stack through
 * the base builder's push, peek and checkedPop. Each method, begin/end block and record variable
 * gets a node whose begin text is pushed on visit and popped, with its end text set, on the
 * matching end visit, so visits and end visits must stay paired.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.internal.formatter;

import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglMethodDeclaration;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.variable.VariableRecord;
import br.com.welmeren.tds.sdk.parser.structure.SdkBlock;
import br.com.welmeren.tds.sdk.parser.structure.SdkModuleDeclaration;
import br.com.welmeren.tds.sdk.ui.formatter.node.FormatterBlockWithBeginEndNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.expressions.Expression;
import org.eclipse.dltk.ast.statements.Statement;
import org.eclipse.dltk.formatter.AbstractFormatterNodeBuilder;
import org.eclipse.dltk.formatter.FormatterBlockNode;
import org.eclipse.dltk.formatter.IFormatterContainerNode;
import org.eclipse.dltk.formatter.IFormatterDocument;

public class FormatterNodeBuilder extends AbstractFormatterNodeBuilder {

	private final IFormatterDocument document;

	public FormatterNodeBuilder(final IFormatterDocument document) {
		this.document = document;
	}

	public IFormatterContainerNode build(final SdkModuleDeclaration astRoot) {
		// The root spans the whole document, and the document length is its closing offset below.
		final IFormatterContainerNode root = new FormatterBlockNode(document);

		start(root);

		// A failure partway through the walk is printed, and the tree built so far is still closed
		// and returned.
		try {
			astRoot.traverse(new FourglFormatterVisitor());
		} catch (final Exception e) {
			e.printStackTrace();
		}

		checkedPop(root, document.getLength());

		return root;
	}

	class FourglFormatterVisitor extends ASTVisitor {

		/**
		 * Begin offsets of records already closed with an end statement; a record whose offset is
		 * in this list gets no new node, so each such record is opened and closed once.
		 */
		List<Integer> recordVariableInitialpositions = new ArrayList<>();
		/**
		 * Widens each end offset by one; for example, a method starting at 10 whose name ends at
		 * 20 gets a begin text node from 10 to 21.
		 */
		private static final int OFFSET_SHIFT = 1;

		@Override
		public boolean visit(MethodDeclaration s) throws Exception {
			// The cast expects every method in the tree to be a FourglMethodDeclaration; any other
			// subtype throws ClassCastException, which build catches.
			FourglMethodDeclaration method = (FourglMethodDeclaration) s;

			FormatterBlockWithBeginEndNode node = new FormatterBlockWithBeginEndNode(document);
			// The begin text runs from the method's start through its name.
			node.setBegin(createTextNode(document, method.sourceStart(), method.getNameEnd() + OFFSET_SHIFT));
			push(node);

			return true;
		}

		public boolean endvisit(MethodDeclaration s) throws Exception {
			FourglMethodDeclaration method = (FourglMethodDeclaration) s;

			// The node is closed only when the top of the stack is a begin-end node.
			IFormatterContainerNode formatterNode = peek();
			if (formatterNode instanceof FormatterBlockWithBeginEndNode) {
				FormatterBlockWithBeginEndNode node = (FormatterBlockWithBeginEndNode) formatterNode;

				// The body ends where the trailing return statement starts; for example, sourceEnd
				// 200 with a return length of 15 closes the body at 185 and makes 185 to 201 the
				// end text.
				checkedPop(node, method.sourceEnd() - method.getReturnStatementLength());
				node.setEnd(createTextNode(document, method.sourceEnd() - method.getReturnStatementLength(), method.sourceEnd() + OFFSET_SHIFT));
			}

			return true;
		}

		@Override
		public boolean visit(Statement statement) throws Exception {
			if (statement instanceof SdkBlock) {
				SdkBlock sdkBlock = (SdkBlock) statement;

				FormatterBlockWithBeginEndNode node = new FormatterBlockWithBeginEndNode(document);
				// For example, a block at 50 whose begin keyword has length 2 gets begin text from
				// 50 to 53.
				int startEndIndex = sdkBlock.sourceStart() + sdkBlock.getBeginLength() + OFFSET_SHIFT;
				node.setBegin(createTextNode(document, sdkBlock.sourceStart(), startEndIndex));
				push(node);
			} else if (statement instanceof VariableRecord) {
				buildRecordVariable((VariableRecord) statement);
			}

			return true;
		}

		public boolean endvisit(final Statement statement) throws Exception {

			IFormatterContainerNode formatterNode = peek();

			if (statement instanceof SdkBlock) {

				SdkBlock sdkBlock = (SdkBlock) statement;

				if (formatterNode instanceof FormatterBlockWithBeginEndNode) {
					FormatterBlockWithBeginEndNode node = (FormatterBlockWithBeginEndNode) formatterNode;

					checkedPop(node, sdkBlock.sourceEnd());
					// A block with no closing keyword gets no end text, only the pop at sourceEnd.
					if (sdkBlock.getEndLength() > 0) {
						node.setEnd(createTextNode(document, sdkBlock.sourceEnd(), sdkBlock.sourceEnd() + sdkBlock.getEndLength() + OFFSET_SHIFT));
					}
				}
			} else if (statement instanceof VariableRecord) {
				// This pops whatever begin-end node is on top, and endBuildRecordVariable skips
				// the pop when the record's offset is already listed.
				if (formatterNode instanceof FormatterBlockWithBeginEndNode) {
					endBuildRecordVariable((VariableRecord) statement, (FormatterBlockWithBeginEndNode) formatterNode);
				}
			}

			return true;
		}

		/**
		 * Blocks reached as expressions are handled like statement blocks, so a block nested in an
		 * expression still opens its own node.
		 */
		public boolean visit(final Expression node) throws Exception {

			if (node instanceof SdkBlock) {
				SdkBlock sdkBlock = (SdkBlock) node;

				FormatterBlockWithBeginEndNode innerEndNode = new FormatterBlockWithBeginEndNode(document);
				innerEndNode.setBegin(createTextNode(document, sdkBlock.sourceStart(), sdkBlock.sourceStart() + sdkBlock.getBeginLength() + OFFSET_SHIFT));
				push(innerEndNode);
			}

			return true;
		}

		public boolean endvisit(final Expression node) throws Exception {

			if (node instanceof SdkBlock) {
				SdkBlock sdkBlock = (SdkBlock) node;
				IFormatterContainerNode formatterNode = peek();

				if (formatterNode instanceof FormatterBlockWithBeginEndNode) {
					FormatterBlockWithBeginEndNode innerEndNode = (FormatterBlockWithBeginEndNode) formatterNode;

					checkedPop(innerEndNode, sdkBlock.sourceEnd());
					if (sdkBlock.getEndLength() > 0) {
						innerEndNode.setEnd(createTextNode(document, sdkBlock.sourceEnd(), sdkBlock.sourceEnd() + sdkBlock.getEndLength() + OFFSET_SHIFT));

					}
				}
			}

			return true;
		}

		private void buildRecordVariable(VariableRecord recordVariable) {
			// The offset just past the begin statement identifies the record; the end visit
			// computes the same value.
			int startEndIndex = recordVariable.getBeginStatementPosition() + recordVariable.getBeginStatementLength() + OFFSET_SHIFT;

			if (!recordVariableInitialpositions.contains(startEndIndex)) {
				FormatterBlockWithBeginEndNode node = new FormatterBlockWithBeginEndNode(document);
				node.setBegin(createTextNode(document, recordVariable.getBeginStatementPosition(), startEndIndex));

				push(node);
			}
		}

		private void endBuildRecordVariable(VariableRecord recordVariable, FormatterBlockWithBeginEndNode node) {
			int startEndIndex = recordVariable.getBeginStatementPosition() + recordVariable.getBeginStatementLength() + OFFSET_SHIFT;
			if (!recordVariableInitialpositions.contains(startEndIndex)) {

				// The body closes where the end statement starts; for example, end position 300
				// with length 10 closes at 290, and 290 to 301 becomes the end text.
				checkedPop(node, recordVariable.getEndStatementPosition() - recordVariable.getEndStatementLength());
				if (recordVariable.getEndStatementLength() > 0) {

					node.setEnd(createTextNode(document,
							recordVariable.getEndStatementPosition() - recordVariable.getEndStatementLength(),
							recordVariable.getEndStatementPosition() + OFFSET_SHIFT));
					// The offset is recorded only when an end statement exists, so a record
					// without one can open a node again on a later visit.
					recordVariableInitialpositions.add(startEndIndex);
				}
			}
		}

	}
}
