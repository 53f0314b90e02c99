/*
 * Adds a bottom-right overlay icon to any resource whose nearest container is marked
 * ignore-compile by the wrapper that WrapperManager returns. A file is judged by the folder that
 * holds it, and a folder or project is judged by itself. refreshAll finds the instance the
 * workbench registered and asks viewers, on the UI thread, to decorate again.
 */
package br.com.welmeren.tds.sdk.ui.decorators;

import br.com.welmeren.tds.sdk.ui.SdkUIIcons;
import br.com.welmeren.tds.workbench.wrapper.IResourceWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IDecoratorManager;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class IgnoreCompileDecorator
		extends LabelProvider
		implements ILightweightLabelDecorator {

	public static final String DECORATOR_ID = "br.com.welmeren.tds.sdk.ui.decorators.ignorecompile"; //$NON-NLS-1$

	private static final ImageDescriptor IGNORE_COMPILE = SdkUIIcons.getIgnoreCompile();

	/**
	 * Returns the instance built by the decorator manager only while the decorator is enabled,
	 * otherwise null, so callers must check for null.
	 */
	public static IgnoreCompileDecorator getIgnoreCompileDecorator() {
		final IDecoratorManager decoratorManager = PlatformUI.getWorkbench().getDecoratorManager();

		if (decoratorManager.getEnabled(DECORATOR_ID)) {
			return (IgnoreCompileDecorator) decoratorManager.getBaseLabelProvider(DECORATOR_ID);
		}

		return null;
	}

	@Override
	public void decorate(final Object object, final IDecoration decoration) {
		final IWorkbench workbench = PlatformUI.getWorkbench();
		if (workbench.isClosing()) {
			return;
		}

		// Objects that are neither resources nor adaptable to IResource get no overlay.
		final IResource resource = getResource(object);
		if (resource == null) {
			return;
		}

		// For a file such as src/a.prw the check runs on the folder src.
		final IContainer container = getContainer(resource);
		if (container == null) {
			return;
		}

		if (!container.isAccessible()) {
			return;
		}

		try {
			final IResourceWrapper folderResource = WrapperManager.getInstance().getWrapper(container);

			// A CoreException from getWrapper is printed and the element is left undecorated.
			if (folderResource.isIgnoreCompile()) {
				decoration.addOverlay(IGNORE_COMPILE, IDecoration.BOTTOM_RIGHT);
			}
		} catch (final CoreException e) {
			e.printStackTrace();
		}
	}

	public void refreshAll() {
		// Events go through the registered instance, because viewers listen to that one and not
		// necessarily to this one.
		final IgnoreCompileDecorator decorator = getIgnoreCompileDecorator();

		if (decorator == null) {
			return;
		}

		final LabelProviderChangedEvent event = new LabelProviderChangedEvent(decorator);
		decorator.fireLabelEvent(event);
	}

	private IContainer getContainer(final IResource resource) {
		if (resource == null) {
			return null;
		} else if (!(resource instanceof IContainer)) {
			// Climbs the parent chain until it reaches an IContainer, and returns null if the
			// chain ends first.
			return getContainer(resource.getParent());
		}

		return (IContainer) resource;
	}

	private IResource getResource(final Object object) {
		if ((object instanceof IResource)) {
			return (IResource) object;
		} else if ((object instanceof IAdaptable)) {
			return ((IAdaptable) object).getAdapter(IResource.class);
		}

		return null;
	}

	private void fireLabelEvent(final LabelProviderChangedEvent event) {
		// asyncExec queues the notification on the UI thread, so refreshAll returns before
		// listeners run.
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				fireLabelProviderChanged(event);
			}
		});
	}
}
