/*
 * Callback interface that ExecutionList uses to report changes to its executions.
 */
package br.com.welmeren.tds.server.ui.profile.parser;

import java.util.EventListener;

public interface ExecutionListListener extends EventListener {
   public void executionsAdded();
}
