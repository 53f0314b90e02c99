/*
 * Answers questions about the text of a Protheus-partitioned document for editor features: where
 * the next or previous significant character is, whether a line can be stepped on, and which
 * identifier surrounds an offset. A character is significant when it is not whitespace and its
 * partition, looked up under the "__protheus_partitioning" scheme, is not a comment, task tag or
 * pdoc type. Word lookup is separate and purely character based.
 */
package br.com.welmeren.tds.sdk.ui;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.BadPartitioningException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentExtension3;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.TextUtilities;

public class DocumentWrapper {
	private IDocument document;

	/**
	 * Only IDocumentExtension3 documents are accepted because partition lookups use a named
	 * partitioning; a null document also fails the instanceof test.
	 */
	public DocumentWrapper(final IDocument document) {
		if (document instanceof IDocumentExtension3) {
			this.document = document;
		} else {
			throw new IllegalArgumentException(br.com.welmeren.tds.sdk.Messages.DocumentWrapper_0);
		}

	}

	public IDocument getDocument() {
		return document;
	}

	/**
	 * Returns the first offset at or after offset that is significant, or the document length when
	 * none is found.
	 */
	public int getForwardValidElementOffset(final int offset)
			throws BadLocationException, BadPartitioningException {
		int currentOffset = offset;
		char currentChar;

		while (document.getLength() > currentOffset) {
			currentChar = document.getChar(currentOffset);
			if (!Character.isWhitespace(currentChar)
					&& isValidPartitionRegion(currentOffset)) {
				break;
			}
			currentOffset++;
		}

		return currentOffset;
	}

	/**
	 * Scans back from offset inclusive; offset 0 is never tested, so 0 is returned when nothing
	 * later qualifies.
	 */
	public int getBackwardValidElementOffset(final int offset)
			throws BadLocationException, BadPartitioningException {
		int currentOffset = offset;
		char currentChar;
		while (currentOffset > 0) {
			currentChar = document.getChar(currentOffset);
			if (!Character.isWhitespace(currentChar)
					&& isValidPartitionRegion(currentOffset)) {
				break;
			}
			currentOffset--;

		}
		return currentOffset;
	}

	/**
	 * Any partition type other than the four listed, code or strings for instance, counts as
	 * valid.
	 */
	public boolean isValidPartitionRegion(final int offset)
			throws BadLocationException, BadPartitioningException {
		String partition = getPartitionString(offset);

		return !("__protheus_comment".equals(partition)
				|| "__protheus_multiline_comment".equals(partition)
				|| "__task_tag".equals(partition) || "__protheus_pdoc"
					.equals(partition));
	}

	public String getPartitionString(final int offset)
			throws BadLocationException {

		return getPartition(offset).getType();
	}

	public ITypedRegion getPartition(final int offset)
			throws BadLocationException {

		return TextUtilities.getPartition(document,
				"__protheus_partitioning", offset, false); //$NON-NLS-1$
	}

	/**
	 * Blank lines are never steppable; otherwise the first non-whitespace character decides, and
	 * location or partitioning errors are rethrown wrapped in a plain Exception.
	 */
	public boolean isSteppableLine(final int lineNumber) throws Exception {
		int lineOffset;
		int lineLength;
		boolean isValid = false;
		boolean isDirective = false;
		try {
			lineOffset = document.getLineOffset(lineNumber);

			lineLength = document.getLineLength(lineNumber);

			String text = document.get(lineOffset, lineLength);
			if (text == null || text.trim().length() == 0) {
				return false;
			}

			// For "  #define" this counts 2, so the checks below look at the '#'.
			int blankPositions = 0;

			while (Character.isWhitespace(document.getChar(lineOffset
					+ blankPositions))) {
				blankPositions += 1;
			}

			int offsetToSearch = lineOffset + blankPositions;
			isValid = isValidPartitionRegion(offsetToSearch);
			// lines starting with '#' are preprocessor directives and cannot be stepped on
			if (document.getChar(offsetToSearch) == '#') {
				isDirective = true;
			}
		} catch (BadLocationException e) {
			throw new Exception(e);
		} catch (BadPartitioningException e) {
			throw new Exception(e);
		}
		return isValid && !isDirective;
	}

	public String extractSubstring(final Region region)
			throws BadLocationException {
		if (region != null) {
			return document.get(region.getOffset(), region.getLength());
		} else {
			return "";
		}
	}

	/**
	 * For text "ab cd" at offset 4, findWordStart gives 3 and findWordEnd gives 5, giving
	 * Region(3, 2) over "cd"; a location error yields null.
	 */
	public Region getWordRegionFromOffset(final int offset) {
		try {
			int startOffset = this.findWordStart(offset);
			int endOffset = this.findWordEnd(offset);

			if (startOffset == 0 && endOffset == 0) {
				return new Region(0, 0);
			} else if (startOffset < 0 || startOffset > document.getLength() || endOffset < 0
					|| endOffset > document.getLength()) {
				return null;
			} else if ((startOffset == offset && endOffset == offset)) {

				// Reached when neither side of offset has an identifier character; in "x+ y" at
				// offset 2 the start is recomputed from offset 1, giving Region(0, 2) over "x+".
				if (Character.isWhitespace(document.getChar(offset)) && !Character.isWhitespace(document.getChar(offset - 1))) {
					startOffset = findWordStart(offset - 1);

					return new Region(startOffset, endOffset - startOffset);
				}

				return new Region(offset, 0);
			}

			return new Region(startOffset, endOffset - startOffset);
		} catch (BadLocationException x) {
			x.printStackTrace();
		}
		return null;
	}

	/**
	 * Advances while characters pass isJavaIdentifierStart, so a digit ends the word.
	 */
	private int findWordEnd(final int finalPosition)
			throws BadLocationException {

		if (finalPosition == 0) {
			return 0;
		}

		int position = finalPosition;
		int length = this.document.getLength();

		while (position < length
				&& Character.isJavaIdentifierStart(this.document.getChar(position))) {
			position++;
		}
		return position;
	}

	private int findWordStart(final int initialPosition)
			throws BadLocationException {
		if (initialPosition == 0) {
			return 0;
		}

		int position = initialPosition - 1;

		// a leading '@' or '#' is taken as part of the word
		while (position >= 0) {
			if (this.document.getChar(position) == '@' || this.document.getChar(position) == '#') {
				position--;
				break;
			} else if (!Character.isJavaIdentifierStart(this.document.getChar(position))) {
				break;
			}

			position--;

		}
		return position + 1;
	}

	public String getLineText(final int lineNumber) throws BadLocationException {

		String lineText = "error getting text from line " + lineNumber;

		if (document != null) {
			IRegion region;

			region = document.getLineInformation(lineNumber);
			lineText = document.get(region.getOffset(), region.getLength());
		}
		return lineText;
	}

}
