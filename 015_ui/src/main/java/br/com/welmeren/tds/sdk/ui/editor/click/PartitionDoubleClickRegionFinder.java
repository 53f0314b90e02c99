package br.com.welmeren.tds.sdk.ui.editor.click;

import br.com.welmeren.tds.sdk.ui.DocumentWrapper;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.Region;

/**
 * Verifica se o caracter selecionado é um caracter de particionamento (aspas,
 * comentários, etc.)
 *
 *
 */
class PartitionDoubleClickRegionFinder {
	/**
	 * Verifica se o caracter atual é parte de uma partição especial.
	 *
	 * @param document o documento.
	 * @param offset   a posição da seleção.
	 * @return a região correspondente, ou <code>null</code> se não encontrar (neste
	 *         caso, a demais partições padrão deverão tratar o duplo click).
	 *
	 * @throws BadLocationException dispara quando a posição é inválida
	 */
	public IRegion findCustomPartition(final IDocument document, final int offset) throws BadLocationException {
		final ITypedRegion partition = new DocumentWrapper(document).getPartition(offset);

		IRegion word = null;
		// This only matches when the click lands right after the first character of a non-default
		// partition or on its last character.
		if (!partition.getType().equals("__dftl_partition_content_type")
				&& ((offset - 1) == partition.getOffset() || (offset) == partition.getOffset() + partition.getLength() - 1)) {

			// For string partitions the delimiters are left out. Example: a partition at 10 with
			// length 5 yields Region(11, 3).
			if ("__protheus_string".equals(partition.getType())) {
				word = new Region(partition.getOffset() + 1, partition.getLength() - 2);
			} else {
				word = new Region(partition.getOffset(), partition.getLength());
			}
		}

		return word;
	}
}
