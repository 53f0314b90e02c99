/*
 * Callbacks an apply-patch page exposes to show patch details, the chosen application server,
 * per-file validation errors and table refreshes.
 */
package br.com.welmeren.tds.sdk.ui.patch;

import br.com.welmeren.tds.sdk.jobs.ApplyPatchFileReturn;
import br.com.welmeren.tds.server.IServerInfo;

public interface IApplyPatchPage {

	public void showPatchDetails(String details);

	public IServerInfo getSelectedAppServer();

	public void showValidationError(ApplyPatchFileReturn applyFailed);
	public void clearApplyPatchFilesReturn(ApplyPatchFileReturn fileReturn);

	public void refreshTable(boolean error);
}
