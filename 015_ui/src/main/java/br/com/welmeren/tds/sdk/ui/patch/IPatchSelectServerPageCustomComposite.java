/*
 * Lets contributors add controls to the patch server-selection page, wired to the shared build
 * attributes.
 */
package br.com.welmeren.tds.sdk.ui.patch;

import br.com.welmeren.tds.sdk.jobs.BuildPatchResourceAttributes;

import org.eclipse.swt.widgets.Composite;

public interface IPatchSelectServerPageCustomComposite {

	public void addCustomComponents(Composite customComposite, BuildPatchResourceAttributes attribute);
}
