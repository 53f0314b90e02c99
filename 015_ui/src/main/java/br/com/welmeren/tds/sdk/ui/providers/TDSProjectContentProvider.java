package br.com.welmeren.tds.sdk.ui.providers;

import br.com.welmeren.tds.server.protheus.connector.LogixServerConnector;
import br.com.welmeren.tds.server.protheus.connector.ProtheusServerConnector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Provider de Arquivos TDS
 *
 * Filtra os TDSProject somente abertos
 *
 * Permite de forma opcional a filtragem de somente arquivos fontes.
 */
public class TDSProjectContentProvider implements ITreeContentProvider {

  // tratamento para mostrar somente arquivos fontes.
  private boolean filterSourceFiles = false;
  /**
   * A null list means there is no custom list, and getExtensionsToFilter uses the built-in source
   * extensions instead.
   */
  private List<String> fileExtensionsToFilter = null;

  /**
   * Mostrar todos arquivos.
   */
  public TDSProjectContentProvider() {
  }

  /**
   * Somente arquivos fontes. As extensoes podem ser customizadas no construtor.
   * Recomendadas as mesmas extensoes utilizadas no
   * ProtheusServerConnector.ADVPL_SOURCE_EXTENSIONS
   *
   * @param fileExtensionsToFilter
   */
  public TDSProjectContentProvider(final List<String> fileExtensionsToFilter) {
    // A null list keeps every file visible. Any non-null list, even an empty one, turns filtering
    // on.
    if (fileExtensionsToFilter != null) {
      this.filterSourceFiles = true;
      this.fileExtensionsToFilter = fileExtensionsToFilter;
    }
  }

  /**
   * Somente arquivos fontes. As extensoes podem ser customizadas no construtor.
   * Recomendadas as mesmas extensoes utilizadas no
   * ProtheusServerConnector.ADVPL_SOURCE_EXTENSIONS
   *
   * @param fileExtensionsToFilterArray
   */
  public TDSProjectContentProvider(final String[] fileExtensionsToFilterArray) {
    if (fileExtensionsToFilterArray != null) {
      this.filterSourceFiles = true;
      this.fileExtensionsToFilter = Arrays.asList(fileExtensionsToFilterArray);
    }
  }

  /**
   * Com opcao de Passar o filtro de todos ou somente fontes.
   *
   * @param filterSourceFiles
   */
  public TDSProjectContentProvider(final boolean filterSourceFiles) {
    // With true and no list, the built-in ADVPL and 4GL extensions are used.
    this.filterSourceFiles = filterSourceFiles;
  }

  @Override
  public void dispose() {

  }

  @Override
  public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {

  }

  @Override
  public Object[] getElements(final Object element) {
    // The input's children are the top-level elements, so an IWorkspaceRoot input shows its open
    // WELMEREN projects.
    return getChildren(element);
  }

  @Override
  public Object[] getChildren(final Object element) {

    // This check must come before the IContainer one. IWorkspaceRoot is also an IContainer and
    // would otherwise list every project, closed or not.
    if (element instanceof IWorkspaceRoot) {
      return filterOpenWelmerenProjects((IWorkspaceRoot) element);
    }

    if (element instanceof IContainer) {
      IContainer res = (IContainer) element;
      try {
        if (filterSourceFiles) {
          return filterOnlyFoldersAndSourceFiles(res.members());
        } else {
          return res.members();
        }
      } catch (CoreException e) {
        // If members cannot be read, the error is printed and the node shows no children.
        e.printStackTrace();
      }
    }

    return new Object[0];
  }

  @Override
  public Object getParent(final Object element) {

    if (element instanceof IResource) {
      return ((IResource) element).getParent();
    }

    return null;
  }

  @Override
  public boolean hasChildren(final Object element) {
    // This builds the full filtered child list, so a folder with no matching sources shows no
    // expand arrow.
    if (getChildren(element).length > 0) {
      return true;
    }
    return false;
  }

  private Object[] filterOpenWelmerenProjects(final IWorkspaceRoot element) {
    IProject[] allProjects = element.getProjects();
    List<IProject> accessibleProjects = new ArrayList<>();
    for (int i = 0; i < allProjects.length; i++) {
      try {
        IProject iProject = allProjects[i];
        // Closed projects and projects without the WELMEREN nature are left out. A failed nature
        // check skips only that project.
        if (iProject.isOpen() && iProject.hasNature("br.com.welmeren.tds.WelmerenNature")) {
          accessibleProjects.add(allProjects[i]);
        }
      } catch (CoreException e) {
        e.printStackTrace();
      }
    }

    return accessibleProjects.toArray();
  }

  private Object[] filterOnlyFoldersAndSourceFiles(final IResource[] members) {
    return filterOnlyFoldersAndSourceFiles(members, getExtensionsToFilter());
  }

  private Object[] filterOnlyFoldersAndSourceFiles(final IResource[] members,
      final List<String> filteredExtensions) {
    List<IResource> filteredList = new ArrayList<>();

    for (int i = 0; i < members.length; i++) {
      IResource res = members[i];
      if (res instanceof IFolder) {
        filteredList.add(res);
      } else if (res instanceof IFile) {
        IFile file = (IFile) res;
        // While filtering, files without an extension are never shown.
        if (file.getFileExtension() == null) {
          continue;
        }
        // The extension is upper-cased before the lookup, so list entries must be upper case. For
        // example, "Main.prw" matches "PRW" but never "prw".
        if (filteredExtensions.contains(file.getFileExtension().toUpperCase())) {
          filteredList.add(res);
        }
      }
    }

    return filteredList.toArray();
  }

  private List<String> getExtensionsToFilter() {
    List<String> filteredExtensions = new ArrayList<>();

    // An empty custom list also falls back to the defaults, which combine the ADVPL and 4GL source
    // extensions.
    if (fileExtensionsToFilter == null || fileExtensionsToFilter.isEmpty()) {
      filteredExtensions.addAll(Arrays.asList(ProtheusServerConnector.ADVPL_SOURCE_EXTENSIONS));
      filteredExtensions
          .addAll(Arrays.asList(LogixServerConnector.FOURGL_SOURCE_EXTENSIONS));
    } else {
      // A custom list is used as given; it is not copied.
      filteredExtensions = fileExtensionsToFilter;
    }

    return filteredExtensions;
  }

}
