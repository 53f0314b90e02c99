package br.com.welmeren.osgi.messageservice.entity;

/**
 * Fonte ou recurso compilado no RPO.
 */
public class RpoSource extends RpoObject {

	public RpoSource(String name, RpoObjectType type, String date) {
		super(name, type, date);
	}
}
