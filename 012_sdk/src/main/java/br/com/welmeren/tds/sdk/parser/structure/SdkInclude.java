package br.com.welmeren.tds.sdk.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;
import br.com.welmeren.tds.sdk.parser.structure.statement.SdkStatementConstants;

/**
 * Include declaration of a source module.
 */
public class SdkInclude extends SdkDeclarationStatement {

	/**
	 * @param declStart
	 * @param declEnd
	 */
	public SdkInclude(final int declStart, final int declEnd) {
		super(declStart, declEnd);
	}

	/**
	 * @param name
	 * @param declStart
	 * @param declEnd
	 */
	public SdkInclude(final String name, final int declStart, final int declEnd) {
		super(name, declStart, declEnd);
	}

	/**
	 * @param name
	 * @param nameStart
	 * @param nameEnd
	 * @param declStart
	 * @param declEnd
	 */
	public SdkInclude(final String name, final int nameStart, final int nameEnd, final int declStart,
			final int declEnd) {
		super(name, nameStart, nameEnd, declStart, declEnd);
	}

	@Override
	public void setValue(final String value) {
		String valueTemp = value;
		String archivedName = null;

		// A null value is ignored and leaves the earlier value unchanged.
		if (valueTemp != null) {
			valueTemp = valueTemp.trim();
			// After trimming, one pair of enclosing quotes is removed: ' "file.ch" ' becomes
			// file.ch; an unquoted value is kept as trimmed.
			if ((valueTemp.startsWith("\"") && valueTemp.endsWith("\"") || //$NON-NLS-1$ //$NON-NLS-2$
					valueTemp.startsWith("'") && valueTemp.endsWith("'")) && valueTemp.length() > 1) { //$NON-NLS-1$ //$NON-NLS-2$
				if (valueTemp.length() > 2) {
					archivedName = valueTemp.substring(1, valueTemp.length() - 1);
				} else {
					// Only the two quotes, as in "", give an empty name.
					archivedName = ""; //$NON-NLS-1$
				}

			} else {
				archivedName = valueTemp;
			}

			super.setValue(archivedName);
		}
	}

	@Override
	public int getKind() {
		return SdkStatementConstants.S_INCLUDE;
	}

}
