/*
 * Labels server-directory tree nodes with a shared workbench icon and their name.
 */
package br.com.welmeren.tds.sdk.ui.providers;

import br.com.welmeren.tds.server.serverdirectory.IServerDirectoryDirNode;
import br.com.welmeren.tds.server.serverdirectory.IServerDirectoryFileNode;
import br.com.welmeren.tds.server.serverdirectory.IServerDirectoryItemNode;
import br.com.welmeren.tds.server.serverdirectory.IServerDirectoryServerNode;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class ServerDirectoryLabelProvider extends LabelProvider {

  @Override
  public Image getImage(final Object obj) {
    Image image = null;

    // Checked in order of server, directory, then file, so a node matching more than one interface
    // takes the first; any other object gets no icon.
    if (obj instanceof IServerDirectoryServerNode) {
      image = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_ETOOL_HOME_NAV);
    } else if (obj instanceof IServerDirectoryDirNode) {
      image = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FOLDER);
    } else if (obj instanceof IServerDirectoryFileNode) {
      image = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FILE);
    }

    return image;
  }

  @Override
  public String getText(final Object obj) {
    if (obj instanceof IServerDirectoryItemNode) {
      return ((IServerDirectoryItemNode) obj).getName();
    }
    // Other objects show their toString text; a null element would throw here.
    return obj.toString();
  }

}
