// Stand-in for DLTK: org.eclipse.dltk.core.SourceRange.
package org.eclipse.dltk.core;

public class SourceRange implements ISourceRange {
	private final int offset;
	private final int length;

	public SourceRange(int offset, int length) {
		this.offset = offset;
		this.length = length;
	}

	@Override
	public int getOffset() {
		return offset;
	}

	@Override
	public int getLength() {
		return length;
	}

	@Override
	public String toString() {
		return "[" + offset + "+" + length + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
