package br.com.welmeren.osgi.dds.internal;

import br.com.welmeren.osgi.dds.IDataDictionaryService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the data dictionary service registered for each server type.
 */
public final class DataDictionaryFactory {

	private static final DataDictionaryFactory INSTANCE = new DataDictionaryFactory();

	private final Map<String, IDataDictionaryService> services = new ConcurrentHashMap<>();

	private DataDictionaryFactory() {
	}

	public static DataDictionaryFactory getInstance() {
		return INSTANCE;
	}

	public void register(final String serverType, final IDataDictionaryService service) {
		services.put(serverType, service);
	}

	/**
	 * @return the service of the server type, null when none is registered
	 */
	public IDataDictionaryService getService(final String serverType) {
		return serverType == null ? null : services.get(serverType);
	}
}
