package br.com.welmeren.osgi.messageservice.entity;

/**
 * Recurso (imagem, arquivo) gravado no RPO.
 */
public class RpoResource extends RpoSource {

	public RpoResource(String name, String date) {
		super(name, RpoObjectType.RESOURCE, date);
	}
}
