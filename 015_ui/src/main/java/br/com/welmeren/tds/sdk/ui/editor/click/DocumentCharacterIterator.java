/*
 * CharacterIterator over one region of a document, reading each character from the document when
 * it is asked for instead of copying the text. setDocument must be called before use; it sets the
 * bounds and moves the index back to the region start. Indexes run from begin to end, where end is
 * the position past the last character.
 */
package br.com.welmeren.tds.sdk.ui.editor.click;

import java.text.CharacterIterator;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;

/**
 * Iterates the characters of a range of a document; indexes are document offsets.
 */
class DocumentCharacterIterator implements CharacterIterator {

	private IDocument document;
	private int begin;
	private int end;
	private int index;

	void setDocument(final IDocument document, final IRegion range) {
		this.document = document;
		begin = range.getOffset();
		end = begin + range.getLength();
		index = begin;
	}

	@Override
	public char first() {
		return setIndex(begin);
	}

	@Override
	public char last() {
		// For an empty range, last() goes to end, where current() gives DONE.
		return setIndex(end > begin ? end - 1 : end);
	}

	@Override
	public char current() {
		// Any index outside begin to end-1, including end itself, gives DONE, and a failed
		// document read also gives DONE instead of throwing.
		if (index < begin || index >= end) {
			return DONE;
		}
		try {
			return document.getChar(index);
		} catch (BadLocationException e) {
			return DONE;
		}
	}

	@Override
	public char next() {
		// next() stops at end instead of moving past it, so repeated calls keep returning DONE.
		return setIndex(Math.min(index + 1, end));
	}

	@Override
	public char previous() {
		if (index <= begin) {
			return DONE;
		}
		return setIndex(index - 1);
	}

	@Override
	public char setIndex(final int position) {
		// end is a legal index; any position outside begin to end throws.
		if (position < begin || position > end) {
			throw new IllegalArgumentException();
		}
		index = position;
		return current();
	}

	@Override
	public int getBeginIndex() {
		return begin;
	}

	@Override
	public int getEndIndex() {
		return end;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public Object clone() {
		try {
			// The shallow clone shares the document but has its own bounds and index, so it can
			// move independently over the same text.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
