/*
 * Picks a shared workbench icon for each ResourceItemNode by its type: project, folder, or the
 * file icon for every other type; other elements make the cast throw.
 */
package br.com.welmeren.tds.sdk.ui.providers;

import br.com.welmeren.tds.sdk.jobs.ResourceItemNode;
import br.com.welmeren.tds.server.ItemDirectType;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class ResourceLabelProvider extends LabelProvider
{

	@Override
	public Image getImage(final Object obj)
	{
		ResourceItemNode node = (ResourceItemNode) obj;
		if (node.getType() == ItemDirectType.PROJECT)
		{
			return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_PROJECT);
		}
		if (node.getType() == ItemDirectType.FOLDER)
		{
			return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FOLDER);
		}

		// Shared images belong to the workbench, so this provider creates and disposes none.
		return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FILE);

	}

}
