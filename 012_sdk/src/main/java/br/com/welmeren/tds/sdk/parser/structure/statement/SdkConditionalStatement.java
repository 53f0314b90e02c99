/*
 * Models an if statement as a decision block plus any number of else-if branches kept in the order
 * they were added. It also holds an optional final else branch, which stays null until
 * setElseStatement is called.
 */
package br.com.welmeren.tds.sdk.parser.structure.statement;

import br.com.welmeren.tds.sdk.parser.structure.SdkElseStatement;

import java.util.ArrayList;
import java.util.List;

public class SdkConditionalStatement extends SdkDecisionStatement {
    /**
     * The getter returns this same list, so callers that change it change the statement's
     * branches.
     */
    private final List<SdkElseStatement> elseIfStatements = new ArrayList<SdkElseStatement>();
    private SdkElseStatement elseStatement;

    public final List<SdkElseStatement> getElseIfStatements() {
        return elseIfStatements;
    }

    public final SdkElseStatement getElseStatement() {
        return elseStatement;
    }

    public void addElseIfStatement(final SdkElseStatement decision) {
        elseIfStatements.add(decision);
    }

    public void setElseStatement(final SdkElseStatement decision) {
        elseStatement = decision;
    }

    /**
     * Node kind of a conditional statement.
     */
    @Override
    public int getKind() {
        // This constant node kind tells conditional statements apart from other node kinds.
        return 2005;
    }
}
