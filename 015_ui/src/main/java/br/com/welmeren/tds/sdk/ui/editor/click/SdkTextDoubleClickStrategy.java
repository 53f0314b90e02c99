package br.com.welmeren.tds.sdk.ui.editor.click;

import br.com.welmeren.tds.sdk.ui.DocumentWrapper;

import com.ibm.icu.text.BreakIterator;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;

/**
 * Define uma estratégia para tratamento de "dupla-selecao". Esta referencia
 * contém as regras definidas no __protheus_partitioning para o comportamento da
 * seleçao de palavras com simbolos especiais.
 * 
 *
 */
public abstract class SdkTextDoubleClickStrategy implements ITextDoubleClickStrategy {

	private PartitionDoubleClickRegionFinder partitionDoubleClick;
	private EnclosingDoubleClickRegionFinder enclosingDoubleClick;
	private BreakIterator fWordBreakIterator;
	private DocumentCharacterIterator fDocIter;
	private BreakIterator fPOSIXWordBreakIterator;
	private char[] breakCharacters;

	/**
	 * Construtor.
	 */
	public SdkTextDoubleClickStrategy() {
		fDocIter = new DocumentCharacterIterator();
		partitionDoubleClick = new PartitionDoubleClickRegionFinder();
		// Bracket pairs are listed in the order in which they are tried.
		enclosingDoubleClick = new EnclosingDoubleClickRegionFinder(
				new EnclosingDoubleClickRegionFinder.EnclosingStructure('(', ')'),
				new EnclosingDoubleClickRegionFinder.EnclosingStructure('[', ']'),
				new EnclosingDoubleClickRegionFinder.EnclosingStructure('{', '}'));

		// With no break characters, checkBreakOperators is always false, so the plain
		// break-iterator region is used.
		breakCharacters = new char[0];
	}

	/**
	 * Construtor.
	 * 
	 * @param breakCharacters os characteres de break.
	 */
	public SdkTextDoubleClickStrategy(final char[] breakCharacters) {
		fDocIter = new DocumentCharacterIterator();
		partitionDoubleClick = new PartitionDoubleClickRegionFinder();
		enclosingDoubleClick = new EnclosingDoubleClickRegionFinder(
				new EnclosingDoubleClickRegionFinder.EnclosingStructure('(', ')'),
				new EnclosingDoubleClickRegionFinder.EnclosingStructure('[', ']'),
				new EnclosingDoubleClickRegionFinder.EnclosingStructure('{', '}'));
		// The array is stored as given, not copied.
		this.breakCharacters = breakCharacters;
	}

	/**
	 * Callback chamada quando ocorre o evento de double click.
	 * 
	 * @param text o texto
	 * 
	 * @see org.eclipse.jface.text.ITextDoubleClickStrategy#doubleClicked(org.eclipse.jface.text.ITextViewer)
	 */
	@Override
	public void doubleClicked(final ITextViewer text) {
		final int offset = text.getSelectedRange().x;
		if (offset < 0) {
			return;
		}

		final IDocument document = text.getDocument();

		// A subclass region from this hook takes precedence over every built-in rule.
		IRegion region = findExtendedDoubleClickSelection(document, offset);
		if (region == null) {
			try {
				region = findRegion(document, offset);
			} catch (final BadLocationException e) {
				// normalmente isso não deve ocorrer
				e.printStackTrace();
			}
		}
		if (region != null) {
			text.setSelectedRange(region.getOffset(), region.getLength());
		}
	}

	/**
	 * Hook for subclasses. Returning null falls through to findRegion.
	 */
	protected IRegion findExtendedDoubleClickSelection(final IDocument document, final int offset) {
		return null;
	}

	/**
	 * Procura o posição segundo o regras do __protheus_partitioning para
	 * seleção de trechos separados por símbolos.
	 * 
	 * @param document o documento
	 * @param offset   a posição corrente no documento.
	 * @return a região encontrada ou <code>null</code> se não encontrar.
	 * @throws BadLocationException dispara se a posição for inválida
	 */
	protected IRegion findRegion(final IDocument document, final int offset) throws BadLocationException {
		IRegion region;

		// The order is partition, then bracket pair, then word; the first non-null result wins.
		region = partitionDoubleClick.findCustomPartition(document, offset);
		if (region == null) {
			region = enclosingDoubleClick.findEnclosing(document, offset);
		}
		if (region == null) {
			region = findWord(document, offset, getWordBreakIterator());
		}

		return region;
	}

	private BreakIterator getWordBreakIterator() {
		// The iterator is created lazily and reused for every later double-click on this strategy.
		if (fWordBreakIterator == null) {
			fWordBreakIterator = BreakIterator.getWordInstance();
		}

		return fWordBreakIterator;
	}

	/**
	 * Procura uma palavra no modo básico.
	 * 
	 * @param document          o documento
	 * @param offset            a posição de seleção
	 * @param wordBreakIterator o iterator de palavras
	 *
	 * @return a região encontrada ou <code>null</code> se não encontrar.
	 */
	private IRegion findWord(final IDocument document, final int offset, final BreakIterator wordBreakIterator) {
		IRegion line;
		try {
			line = document.getLineInformationOfOffset(offset);
		} catch (final BadLocationException e) {
			return null;
		}

		// A click at the very end of the line has no character after it, so nothing is selected.
		if (offset == line.getOffset() + line.getLength()) {
			return null;
		}

		// The iterator is limited to the current line, so a word never spans lines.
		fDocIter.setDocument(document, line);
		wordBreakIterator.setText(fDocIter);

		int start = wordBreakIterator.preceding(offset);
		// DONE means there is no boundary on that side, so the line edge is used instead.
		if (start == BreakIterator.DONE) {
			start = line.getOffset();
		}

		int end = wordBreakIterator.following(offset);
		if (end == BreakIterator.DONE) {
			end = line.getOffset() + line.getLength();
		}

		// On a boundary, the longer neighbouring segment is chosen and a tie goes to the left
		// side. Example: start 3, offset 5, end 9 gives 4 > 2, so the region becomes (5, 4).
		if (wordBreakIterator.isBoundary(offset)) {
			if (end - offset > offset - start) {
				start = offset;
			} else {
				end = offset;
			}
		}

		if (end == start) {
			return null;
		}

		final int length = end - start;

		try {
			if (fPOSIXWordBreakIterator != wordBreakIterator) {
				// If the candidate contains a break character, DocumentWrapper's word region
				// replaces the break-iterator result.
				if (checkBreakOperators(document, start, length)) {
					return new DocumentWrapper(document).getWordRegionFromOffset(offset);
				}
			}
		} catch (final BadLocationException e) {
			e.printStackTrace();
		}

		return new Region(start, length);
	}

	/**
	 * Verifica se os operadores de corte fazem parte da palavra destacada.
	 * 
	 * @param document o documento
	 * @param start    o start da palavra
	 * @param length   o tamanho da palavra
	 * @return <code>true</code> se o corte foi verificado, ou <code>false</code>
	 *         caso contrário
	 * @throws BadLocationException dispara caso ocorra uma posição invalida no
	 *                              documento
	 */
	private boolean checkBreakOperators(final IDocument document, final int start, final int length)
			throws BadLocationException {
		for (final char character : breakCharacters) {
			if (document.get(start, length).indexOf(character) != -1) {
				return true;
			}
		}

		return false;
	}
}
