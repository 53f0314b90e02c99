// Stand-in for DLTK: org.eclipse.dltk.ui.text.completion.ReplacementBuffer, where a proposal builds its replacement.
package org.eclipse.dltk.ui.text.completion;

import java.util.ArrayList;
import java.util.List;

public class ReplacementBuffer {
	private final StringBuilder buffer = new StringBuilder();
	private final List<int[]> arguments = new ArrayList<int[]>();

	public ReplacementBuffer append(String text) {
		buffer.append(text);
		return this;
	}

	public ReplacementBuffer append(char c) {
		buffer.append(c);
		return this;
	}

	/** Appends an argument and records its range (offset, length) in the buffer. */
	public ReplacementBuffer addArgument(String argument) {
		arguments.add(new int[] { buffer.length(), argument.length() });
		buffer.append(argument);
		return this;
	}

	public int length() {
		return buffer.length();
	}

	@Override
	public String toString() {
		return buffer.toString();
	}
}
