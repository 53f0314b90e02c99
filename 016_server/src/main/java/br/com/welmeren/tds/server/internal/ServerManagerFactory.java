package br.com.welmeren.tds.server.internal;

import br.com.welmeren.tds.server.IServerManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;

/**
 * Fábrica de serviço do gerenciador de servidores.
 * 
 */
public final class ServerManagerFactory implements ServiceFactory<IServerManager> {

	/** - Instância. */
	private static final ServerManagerFactory INSTANCE = new ServerManagerFactory();

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.osgi.framework.ServiceFactory#getService(org.osgi.framework.Bundle,
	 *      org.osgi.framework.ServiceRegistration)
	 */
	@Override
	public IServerManager getService(final Bundle bundle, final ServiceRegistration<IServerManager> registration) {
		// Every bundle gets the same ServerManagerImpl instance; the factory adds no per-bundle
		// state, which is why ungetService does nothing.
		return ServerManagerImpl.getInstance();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.osgi.framework.ServiceFactory#ungetService(org.osgi.framework.Bundle,
	 *      org.osgi.framework.ServiceRegistration, java.lang.Object)
	 */
	@Override
	public void ungetService(final Bundle bundle, final ServiceRegistration<IServerManager> registration,
			final IServerManager service) {
		// Implementation optional.
	}

	/**
	 * Retorna a instância da fábrica.
	 * 
	 * @return Instância.
	 */
	public static ServerManagerFactory getInstance() {
		// Created eagerly once; the activator registers this object as the IServerManager service.
		return INSTANCE;
	}

}
