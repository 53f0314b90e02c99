/*
 * Keeps one registry of validators keyed by validator name and registers each one as a workspace
 * resource-change listener with its own context mask. It also acts as a preference listener: a
 * change to a key ending in ".enabled" switches the matching validator on or off and adds or
 * removes its workspace listener.
 */
package br.com.welmeren.tds.sdk.ui.validator;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

public final class ValidationManager implements IPropertyChangeListener {

	private static ValidationManager instance;
	/**
	 * Keys are getValidatorName values, which are the validators' class names.
	 */
	private Map<String, IValidationVisitor> validatorsList = new HashMap<String, IValidationVisitor>();

	private ValidationManager() {
	}

	/**
	 * Recupera a instancia de ValidationManager.
	 *
	 * @return ValidationManager
	 */
	public static ValidationManager getInstance() {
		if (instance == null) {
			instance = new ValidationManager();
		}

		return instance;
	}

	public void addListener(final IValidationVisitor resourceVisitor) {
		// A second validator with the same name is ignored, so it is registered with the workspace
		// at most once through this method.
		if (validatorsList.containsKey(resourceVisitor.getValidatorName())) {
			return;
		}

		validatorsList.put(resourceVisitor.getValidatorName(), resourceVisitor);
		ResourcesPlugin.getWorkspace().addResourceChangeListener(resourceVisitor, resourceVisitor.getContext());
	}

	public void removeListener(final IValidationVisitor resourceVisitor) {
		if (validatorsList.containsKey(resourceVisitor.getValidatorName())) {
			validatorsList.remove(resourceVisitor.getValidatorName());
			// The validator leaves the registry only here; disabling through propertyChange keeps
			// it in the map.
			ResourcesPlugin.getWorkspace().removeResourceChangeListener(resourceVisitor);
		}
	}

	public void propertyChange(final PropertyChangeEvent event) {
		String property = event.getProperty();

		// E.g. "x.y.FolderSizeValidationVisitor.enabled" becomes
		// "x.y.FolderSizeValidationVisitor", the map key of that validator.
		if (property.endsWith(".enabled")) { //$NON-NLS-1$
			property = property.replace(".enabled", ""); //$NON-NLS-1$

			Object value = event.getNewValue();

			if (value instanceof String) {
				// The new value may arrive as a string; "true" becomes Boolean.TRUE, any other
				// text false.
				value = Boolean.valueOf((String) event.getNewValue());
			}

			final IValidationVisitor resourceVisitor = validatorsList.get(property);
			resourceVisitor.setEnabled(((Boolean) value).booleanValue());

			// Enabling re-adds the workspace listener with the validator's context mask; disabling
			// removes it but keeps the map entry.
			if (resourceVisitor.isEnabled()) {
				ResourcesPlugin.getWorkspace().addResourceChangeListener(resourceVisitor, resourceVisitor.getContext());
			} else {
				ResourcesPlugin.getWorkspace().removeResourceChangeListener(resourceVisitor);
			}
		}
	}

}
