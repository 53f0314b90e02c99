/*
 * Builds a value object for a configuration type from the plugin preference store. Only the ADVPL
 * case fills one: it copies the stored encapsulation, pdoc, variable, parameter prefix and type,
 * and tags the object with the ADVPL page id. Every other type yields null.
 */
package br.com.welmeren.tds.sql.ui.dialog;

import br.com.welmeren.tds.sql.ui.SqlUIActivator;
import br.com.welmeren.tds.sql.ui.preferences.VSPreferencePageConstants;

import org.eclipse.jface.preference.IPreferenceStore;

public class VisualSqlVoFactory {

	public static IVisualSqlVO getConfigurationVO(final ConfigurationTypeEnum type) {

		IVisualSqlVO vo = null;
		// A null type makes this switch throw NullPointerException before any case runs.
		switch (type) {
		case ADVPL:
			final IPreferenceStore store = SqlUIActivator.getDefault().getPreferenceStore();
			vo = new VisualSqlVO();
			vo.setEncapsulate(store.getBoolean(VSPreferencePageConstants.PREFERENCE_ENCAPSULATE));
			vo.setPdoc(store.getBoolean(VSPreferencePageConstants.PREFERENCE_ENCAPSULATE_PDOC));
			vo.setVariable(store.getString(VSPreferencePageConstants.PREFERENCE_VARIABLE));
			vo.setParameterPrefix(store.getString(VSPreferencePageConstants.PREFERENCE_PARAM_PREFIX));
			vo.setType(store.getString(VSPreferencePageConstants.PREFERENCE_TYPE));
			vo.setPreferencePageId(VSPreferencePageConstants.ID_VISUAL_SQL_PAGE_ADVPL);
			break;

		default:
			break;
		}

		return vo;
	}
}
