/*
 * Preference and project property page for AdvPL to-do task tags. Its three keys are built under
 * the "br.com.welmeren.tds.sdk.advpl.ui" qualifier, the same one AdvplTodoParserType reads, so the
 * tags, enabling and case sensitivity set here drive the task build. createOptionsBlock wires
 * these keys into DLTK's to-do options block through its getters. getPreferenceKeys hands the
 * block the same three keys.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor.todo;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.dltk.ui.EclipsePreferencesAdapter;
import org.eclipse.dltk.ui.preferences.AbstractConfigurationBlockPropertyAndPreferencePage;
import org.eclipse.dltk.ui.preferences.AbstractOptionsBlock;
import org.eclipse.dltk.ui.preferences.AbstractTodoTaskOptionsBlock;
import org.eclipse.dltk.ui.preferences.PreferenceKey;
import org.eclipse.dltk.ui.util.IStatusChangeListener;
import org.eclipse.ui.preferences.IWorkbenchPreferenceContainer;

public class AdvplTodoTaskPreferencePage extends
	AbstractConfigurationBlockPropertyAndPreferencePage {

    static final PreferenceKey CASE_SENSITIVE = AbstractTodoTaskOptionsBlock
	    .createCaseSensitiveKey("br.com.welmeren.tds.sdk.advpl.ui");
    static final PreferenceKey ENABLED = AbstractTodoTaskOptionsBlock
    		.createEnabledKey("br.com.welmeren.tds.sdk.advpl.ui");
    static final PreferenceKey TAGS = AbstractTodoTaskOptionsBlock
	    .createTagKey("br.com.welmeren.tds.sdk.advpl.ui");

    public AdvplTodoTaskPreferencePage() {
    }

    @Override
    protected String getHelpId() {
    	// Returning null leaves the workbench page without a help context; getProjectHelpId does
    	// the same for the property page.
    	return null;
    }
    
    @Override
    protected void setDescription() {
        // The description text comes from the NLS bundle loaded by Messages.
        setDescription(Messages.AdvplTodoTaskPreferencePage_0); 
    }

    @Override
    protected AbstractOptionsBlock createOptionsBlock(
	    IStatusChangeListener newStatusChangedListener,
	    IProject project, IWorkbenchPreferenceContainer container) {
	return new AbstractTodoTaskOptionsBlock(newStatusChangedListener,
		project, getPreferenceKeys(), container) {
	    @Override
		protected PreferenceKey getTags() {
		return TAGS;
	    }

	    @Override
		protected PreferenceKey getEnabledKey() {
		return ENABLED;
	    }

	    @Override
		protected PreferenceKey getCaseSensitiveKey() {
		return CASE_SENSITIVE;
	    }
	};
    }

    @Override
    protected String getNatureId() {
	// Nature id the page uses to pick AdvPL projects for project-specific settings.
	return "br.com.welmeren.tds.sdk.nature.AdvplNature";
    }

    @Override
	protected String getProjectHelpId() {
    	return null;
    }

    @Override
    protected String getPreferencePageId() {
		return "br.com.welmeren.tds.sdk.advpl.ui.preferenceTaskTag";
    }
    
    @Override
    protected String getPropertyPageId() {
    	return "br.com.welmeren.tds.sdk.advpl.ui.propertyTaskTag";
    }

    
    @Override
    protected PreferenceKey[] getPreferenceKeys() {
	// These are the same three keys the options block returns from its getters, so a new key has
	// to be added both here and there.
	return new PreferenceKey[] { TAGS, ENABLED, CASE_SENSITIVE };
    }

    @Override
    protected void setPreferenceStore() {
    	// The page's own store is an adapter over the default scope of the same qualifier the keys
    	// use.
    	EclipsePreferencesAdapter eclipsePreferencesAdapter = 
                new EclipsePreferencesAdapter(DefaultScope.INSTANCE, "br.com.welmeren.tds.sdk.advpl.ui");
        
        setPreferenceStore(eclipsePreferencesAdapter);
    }
}
