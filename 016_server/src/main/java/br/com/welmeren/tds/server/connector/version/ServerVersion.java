/*
 * Serializable value for one server build: name and timestamp are fixed at construction, while the
 * binary type can change later and starts as P11; toString gives the name alone, e.g.
 * 7.00.131227A, so lists show the build name.
 */
package br.com.welmeren.tds.server.connector.version;

import java.io.Serializable;

/**
 * Build of a server: its name (e.g. 7.00.131227A) and the signature sent when connecting.
 */
public class ServerVersion implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum TypeBinario {
		P11, P11_TRUNK, P12
	}

	private final String name;
	private final String timestamp;
	private TypeBinario type = TypeBinario.P11;

	public ServerVersion(final String name, final String timestamp) {
		this.name = name;
		this.timestamp = timestamp;
	}

	public String getName() {
		return name;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public TypeBinario getType() {
		return type;
	}

	public void setType(final TypeBinario type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return name;
	}
}
