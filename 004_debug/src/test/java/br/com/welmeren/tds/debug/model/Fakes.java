/*
 * Builds Proxy-based fakes of the interfaces the debug model tests use; connector and listener are
 * shortcuts over of().
 */
package br.com.welmeren.tds.debug.model;

import br.com.welmeren.tds.debug.listener.IDebugActionListener;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * Interface fakes answering from a map of method name to result (false, 0 or null otherwise).
 */
final class Fakes {

	private Fakes() {
	}

	static <T> T of(final Class<T> type, final Map<String, Object> answers) {
		return type.cast(Proxy.newProxyInstance(Fakes.class.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					// Answers are keyed by name alone, so every overload of a method gets the same
					// result, and a mapped null is returned as null.
					if (answers.containsKey(method.getName())) {
						return answers.get(method.getName());
					}
					final Class<?> r = method.getReturnType();
					return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
				}));
	}

	static IAppServerConnector connector(final Map<String, Object> answers) {
		final Map<String, Object> all = new java.util.HashMap<>(answers);
		// Replaces any getServerInfo in the given answers with a fake whose getName is "local".
		// Working on a copy leaves the caller's map unchanged.
		all.put("getServerInfo", of(IAppServerInfo.class, Map.of("getName", "local")));
		return of(IAppServerConnector.class, all);
	}

	static IDebugActionListener listener(final int answer) {
		// The listener reports itself enabled and returns the given action code from execute.
		return of(IDebugActionListener.class, Map.of("isEnabled", Boolean.TRUE, "execute", Integer.valueOf(answer)));
	}
}
