package br.com.welmeren.osgi.dds.model;

/**
 * A server subsidiary as the data dictionary sees it.
 */
public interface ISubsidiary extends br.com.welmeren.tds.server.ISubsidiary {
}
