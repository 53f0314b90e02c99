package br.com.welmeren.tds.server.connector.version;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Connection an operation of a connector needs; the connector proxy honours it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConnectionServer {

	enum ConnectionState {
		/** Connects first when not connected. */
		AUTO,
		/** Refused when not connected. */
		REQUIRED
	}

	ConnectionState state();
}
