package br.com.welmeren.tds.server.connector.version;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Oldest server build an operation of a connector runs on; the connector proxy honours it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AllowedServerVersion {

	String minVersion();
}
