/*
 * Supplies the variables views with one shared TDSVariableContentProvider as the
 * IElementContentProvider of each AdvPLVariable. For any other object or adapter type, getAdapter
 * returns null.
 */
package br.com.welmeren.tds.debug;

import br.com.welmeren.tds.debug.model.AdvPLVariable;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IElementContentProvider;

/**
 * Hands the variables views the {@link TDSVariableContentProvider} for AdvPL variables.
 */
@SuppressWarnings("restriction")
public class TDSVariableAdapterFactory implements IAdapterFactory {

	/**
	 * Created once at class load and shared by all variables, so any state it holds is shared too.
	 */
	private static final TDSVariableContentProvider CONTENT_PROVIDER = new TDSVariableContentProvider();

	@Override
	public <T> T getAdapter(final Object adaptableObject, final Class<T> adapterType) {
		if (adaptableObject instanceof AdvPLVariable && adapterType == IElementContentProvider.class) {
			return adapterType.cast(CONTENT_PROVIDER);
		}
		return null;
	}

	@Override
	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IElementContentProvider.class };
	}
}
