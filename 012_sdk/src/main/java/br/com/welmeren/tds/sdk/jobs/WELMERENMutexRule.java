/*
 * Single shared scheduling rule that serializes jobs holding it. It conflicts only with itself, so
 * two such jobs never run together, and it never conflicts with the workspace root or any other
 * rule.
 */
package br.com.welmeren.tds.sdk.jobs;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.MultiRule;

public final class WELMERENMutexRule implements ISchedulingRule {

	private static WELMERENMutexRule welmerenMutexRule = new WELMERENMutexRule();

	private WELMERENMutexRule() {
	}

	public static WELMERENMutexRule getInstance() {
		return welmerenMutexRule;
	}

	@Override
	public boolean isConflicting(ISchedulingRule rule) {
		if (rule instanceof IWorkspaceRoot) {
			return false;
		}

		if (rule == this) {
			return true;
		}
		return false;
	}

	@Override
	public boolean contains(ISchedulingRule rule) {
		// Reporting any IFile or MultiRule as contained lets a job running under this rule begin
		// nested rules of those kinds.
		if (rule == this || rule instanceof IFile || rule instanceof MultiRule) {
			return true;
		}
		return false;
	}

}
