package br.com.welmeren.osgi.dds.model;

/**
 * The model objects {@link DataDictModelFactory} makes.
 */
public enum ModelType {
	TABLE_INFO, COLUMN
}
