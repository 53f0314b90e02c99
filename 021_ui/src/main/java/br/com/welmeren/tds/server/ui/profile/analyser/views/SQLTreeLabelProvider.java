/*
 * Gives text, and never an image, for the columns of a profiler SQL tree. File rows
 * (FileProcessData) and SQL rows (ExecucaoSQL) share the same columns.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.profile.parser.ExecucaoSQL;
import br.com.welmeren.tds.server.ui.profile.parser.FileProcessData;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Colunas da lista de SQL: arquivo de log (ou fonte), linha, via e comando.
 */
public class SQLTreeLabelProvider extends LabelProvider implements ITableLabelProvider {

	@Override
	public Image getColumnImage(final Object element, final int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(final Object element, final int columnIndex) {
		if (element instanceof FileProcessData) {
			// A file row fills only the first column with its file name and leaves the others
			// blank.
			return columnIndex == 0 ? ((FileProcessData) element).getArquivo() : ""; //$NON-NLS-1$
		}
		final ExecucaoSQL sql = (ExecucaoSQL) element;
		switch (columnIndex) {
		case 0:
			return sql.getSourceFile();
		case 1:
			return String.valueOf(sql.getLine());
		case 2:
			return sql.getVia();
		// Any column index of 3 or more shows the command. Any element that is not FileProcessData
		// is cast to ExecucaoSQL.
		default:
			return sql.getCommand();
		}
	}
}
