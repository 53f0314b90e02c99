package br.com.welmeren.tds.sdk.fourgl.parser.structure.variable;

import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglFieldDeclaration;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.ast.ASTVisitor;

/**
 * RECORD .. END RECORD. The begin position is where RECORD starts and its length the stop minus
 * the start of that keyword; the end position is the last character of END RECORD and its length
 * that position minus the start of END, 0 when END RECORD is missing.
 */
public class VariableRecord extends VariableType {

	private final List<FourglFieldDeclaration> fields = new ArrayList<FourglFieldDeclaration>();
	private final int beginStatementPosition;
	private final int beginStatementLength;
	private final int endStatementPosition;
	private final int endStatementLength;

	public VariableRecord(final int beginStatementPosition, final int beginStatementLength,
			final int endStatementPosition, final int endStatementLength) {
		super("RECORD", beginStatementPosition, endStatementPosition); //$NON-NLS-1$
		this.beginStatementPosition = beginStatementPosition;
		this.beginStatementLength = beginStatementLength;
		this.endStatementPosition = endStatementPosition;
		this.endStatementLength = endStatementLength;
	}

	public void addField(final FourglFieldDeclaration field) {
		fields.add(field);
	}

	public List<FourglFieldDeclaration> getFields() {
		return fields;
	}

	public int getBeginStatementPosition() {
		return beginStatementPosition;
	}

	public int getBeginStatementLength() {
		return beginStatementLength;
	}

	public int getEndStatementPosition() {
		return endStatementPosition;
	}

	public int getEndStatementLength() {
		return endStatementLength;
	}

	@Override
	public void traverse(final ASTVisitor visitor) throws Exception {
		if (visitor.visit(this)) {
			for (FourglFieldDeclaration field : fields) {
				field.traverse(visitor);
			}
			visitor.endvisit(this);
		}
	}
}
