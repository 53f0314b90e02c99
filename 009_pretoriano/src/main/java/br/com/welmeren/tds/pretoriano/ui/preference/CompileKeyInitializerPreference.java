/*
 * Seeds the compile-key node of the default secure preference store with initial entries when
 * preferences are initialized, leaving everything untouched once an id is stored.
 */
package br.com.welmeren.tds.pretoriano.ui.preference;

import br.com.welmeren.tds.ui.UiUtils;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.equinox.security.storage.SecurePreferencesFactory;
import org.eclipse.equinox.security.storage.StorageException;

public class CompileKeyInitializerPreference extends AbstractPreferenceInitializer {

	public CompileKeyInitializerPreference() {
	}

	@Override
	public void initializeDefaultPreferences() {

		ISecurePreferences store = SecurePreferencesFactory.getDefault().node(CompileKeyPreferenceConstants.NODE);

		try {
			// A compile key already stored is kept: the empty values are written only once.
			if (store.get(CompileKeyPreferenceConstants.ID_LOCAL, null) != null) {
				return;
			}
			// The third argument true asks the secure store to encrypt each value; the id gets a
			// fixed marker, override defaults to false and the remaining entries start empty.
			store.put(CompileKeyPreferenceConstants.ID_LOCAL, "?????", true);
			store.put(CompileKeyPreferenceConstants.CAN_OVERRIDE, String.valueOf(false), true);
			store.put(CompileKeyPreferenceConstants.CREATED_AT, "", true);
			store.put(CompileKeyPreferenceConstants.EXPIRE_AT, "", true);
			store.put(CompileKeyPreferenceConstants.AUTH_CODE, "", true);
			store.put(CompileKeyPreferenceConstants.AUTH_FILE, "", true);
		} catch (StorageException e) {
			// The failure is handed to createStatus and not rethrown, so preference initialization
			// carries on.
			UiUtils.createStatus(e);
		}
	}
}
