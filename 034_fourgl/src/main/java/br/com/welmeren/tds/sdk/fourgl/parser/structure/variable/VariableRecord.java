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
	private final int beginStatementLenght;
	private final int endStatementPosition;
	private final int endStatementLenght;

	public VariableRecord(final int beginStatementPosition, final int beginStatementLenght,
			final int endStatementPosition, final int endStatementLenght) {
		super("RECORD", beginStatementPosition, endStatementPosition); //$NON-NLS-1$
		this.beginStatementPosition = beginStatementPosition;
		this.beginStatementLenght = beginStatementLenght;
		this.endStatementPosition = endStatementPosition;
		this.endStatementLenght = endStatementLenght;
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

	public int getBeginStatementLenght() {
		return beginStatementLenght;
	}

	public int getEndStatementPosition() {
		return endStatementPosition;
	}

	public int getEndStatementLenght() {
		return endStatementLenght;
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
