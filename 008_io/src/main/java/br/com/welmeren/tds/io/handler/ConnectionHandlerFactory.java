/*
 * Static factory that returns IConnectionHandler instances backed by SqLiteConnectionHandler,
 * built from either a database name and folder or from a folder alone.
 */
package br.com.welmeren.tds.io.handler;

import br.com.welmeren.tds.io.internal.handler.impl.SqLiteConnectionHandler;

public class ConnectionHandlerFactory {

    public static IConnectionHandler createSqLiteConnectionHandler(final String dbName, final String dbLocation) {
    	return new SqLiteConnectionHandler(dbName, dbLocation);
    }

    public static IConnectionHandler createSqLiteConnectionHandler(final String dbLocation) {
    	return new SqLiteConnectionHandler(dbLocation);
    }

}
