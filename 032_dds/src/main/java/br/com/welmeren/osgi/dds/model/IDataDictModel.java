package br.com.welmeren.osgi.dds.model;

/**
 * An object of the data dictionary model, made by {@link DataDictModelFactory}.
 */
public interface IDataDictModel {
}
