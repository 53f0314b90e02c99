/*
 * Builds a preference and property page for to-do task tags in projects with the 4GL nature. Three
 * preference keys under one plugin qualifier are created once and shared. The options block made
 * in createOptionsBlock reads them through its three getter overrides, and getPreferenceKeys
 * passes the same three to that block's constructor, so the page and the block work on the same
 * set of keys.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor.todo;

import br.com.welmeren.tds.sdk.fourgl.ui.Messages;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.dltk.ui.EclipsePreferencesAdapter;
import org.eclipse.dltk.ui.preferences.AbstractConfigurationBlockPropertyAndPreferencePage;
import org.eclipse.dltk.ui.preferences.AbstractOptionsBlock;
import org.eclipse.dltk.ui.preferences.AbstractTodoTaskOptionsBlock;
import org.eclipse.dltk.ui.preferences.PreferenceKey;
import org.eclipse.dltk.ui.util.IStatusChangeListener;
import org.eclipse.ui.preferences.IWorkbenchPreferenceContainer;

public class FourglTodoTaskPreferencePage extends AbstractConfigurationBlockPropertyAndPreferencePage {

	/**
	 * Uses the same qualifier that the to-do build participant reads from, as do the enabled and
	 * tag keys below.
	 */
	static final PreferenceKey CASE_SENSITIVE = AbstractTodoTaskOptionsBlock.createCaseSensitiveKey("br.com.welmeren.tds.sdk.fourgl.ui");

	static final PreferenceKey ENABLED = AbstractTodoTaskOptionsBlock.createEnabledKey("br.com.welmeren.tds.sdk.fourgl.ui");

	static final PreferenceKey TAGS = AbstractTodoTaskOptionsBlock.createTagKey("br.com.welmeren.tds.sdk.fourgl.ui");

	@Override
	protected String getHelpId() {
		return null;
	}

	@Override
	protected void setDescription() {
		setDescription(Messages.FourglTodoTaskPreferencePage_0);
	}

	@Override
	protected AbstractOptionsBlock createOptionsBlock(final IStatusChangeListener newStatusChangedListener, final IProject project, final IWorkbenchPreferenceContainer container) {
		// The anonymous block only maps its three abstract key getters onto the page's static
		// keys; the same keys also reach its constructor through getPreferenceKeys.
		return new AbstractTodoTaskOptionsBlock(newStatusChangedListener, project, getPreferenceKeys(), container) {

			@Override
			protected PreferenceKey getTags() {
				return FourglTodoTaskPreferencePage.TAGS;
			}

			@Override
			protected PreferenceKey getEnabledKey() {
				return FourglTodoTaskPreferencePage.ENABLED;
			}

			@Override
			protected PreferenceKey getCaseSensitiveKey() {
				return FourglTodoTaskPreferencePage.CASE_SENSITIVE;
			}
		};
	}

	@Override
	protected String getNatureId() {
		// Nature id the base page uses to tell which projects this property page belongs to.
		return "br.com.welmeren.tds.sdk.nature.FourglNature";
	}

	@Override
	protected String getProjectHelpId() {
		return null;
	}

	@Override
	protected void setPreferenceStore() {
		// The store wraps the DefaultScope node of the plugin qualifier.
		EclipsePreferencesAdapter eclipsePreferencesAdapter = new EclipsePreferencesAdapter(DefaultScope.INSTANCE, "br.com.welmeren.tds.sdk.fourgl.ui");
		setPreferenceStore(eclipsePreferencesAdapter);
	}

	@Override
	protected String getPreferencePageId() {
		return "br.com.welmeren.tds.sdk.fourgl.ui.fourglPreferencePage";
	}

	@Override
	protected String getPropertyPageId() {
		return "br.com.welmeren.tds.sdk.fourgl.ui.propertyTaskTag";
	}

	@Override
	protected PreferenceKey[] getPreferenceKeys() {
		// All three keys go to the options block when it is created, in this order.
		return new PreferenceKey[] { TAGS, ENABLED, CASE_SENSITIVE, };

	}
}
