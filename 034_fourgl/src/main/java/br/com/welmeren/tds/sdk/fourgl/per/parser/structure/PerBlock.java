package br.com.welmeren.tds.sdk.fourgl.per.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.SdkBlock;

/**
 * A section of a form (SCREEN, TABLES, ATTRIBUTES, INSTRUCTIONS) holding its entries. It starts at
 * the section keyword and ends where its END starts, or just past its last character when it has
 * no END; the begin length covers the keyword.
 */
public class PerBlock extends SdkBlock {

	private final String name;

	public PerBlock(final String name, final int start, final int end) {
		super();
		this.name = name;
		setStart(start);
		setEnd(end);
	}

	public String getName() {
		return name;
	}
}
