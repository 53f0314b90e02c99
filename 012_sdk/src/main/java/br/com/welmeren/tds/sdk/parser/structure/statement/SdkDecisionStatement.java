/*
 * Makes a decision block return its statements as a new list, so callers that change the result
 * leave the block's own statements unchanged.
 */
package br.com.welmeren.tds.sdk.parser.structure.statement;

import br.com.welmeren.tds.sdk.parser.structure.SdkBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.dltk.ast.ASTNode;

public class SdkDecisionStatement extends SdkBlock {
    @Override
    public List getStatements() {
        final List<ASTNode> sourceList = new ArrayList<ASTNode>(super.getStatements());

        // The destination was built from the same source list, so it is already large enough for
        // this copy.
        Collections.copy(sourceList, super.getStatements());

        return sourceList;
    }

}
