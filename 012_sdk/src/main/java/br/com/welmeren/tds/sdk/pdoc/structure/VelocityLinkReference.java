package br.com.welmeren.tds.sdk.pdoc.structure;

/**
 * A link of a documented element (@link, @see), read by the templates as $link.url and $link.text.
 */
public class VelocityLinkReference {

	private final String url;
	private final String text;

	public VelocityLinkReference(final String url, final String text) {
		this.url = url;
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public String getText() {
		return text;
	}
}
