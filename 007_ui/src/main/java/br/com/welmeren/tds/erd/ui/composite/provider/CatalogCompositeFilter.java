/*
 * Viewer filter of the catalog list, which shows a catalog entry when its alias or its description
 * matches the user's pattern after Util.tratarRegex has converted it.
 */
package br.com.welmeren.tds.erd.ui.composite.provider;

import br.com.welmeren.tds.erd.ui.util.Util;
import br.com.welmeren.tds.erd.vo.TableInfoVO;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Shows the catalog entries whose alias or description matches the filter typed by the user.
 */
public class CatalogCompositeFilter extends ViewerFilter {

	private String regex;

	public CatalogCompositeFilter(String regex) {
		setRegex(regex);
	}

	public void setRegex(String regex) {
		// The converted pattern is stored, so select matches against it and never against the raw
		// text the user typed.
		this.regex = Util.tratarRegex(regex);
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (element instanceof TableInfoVO) {
			TableInfoVO tableInfoVO = (TableInfoVO) element;
			// String.matches needs the whole value to match, not just a part of it; a null alias
			// or description is skipped, and any element that is not a catalog entry is hidden.
			return (tableInfoVO.alias != null && tableInfoVO.alias.matches(regex))
					|| (tableInfoVO.descricao != null && tableInfoVO.descricao.matches(regex));
		}
		return false;
	}
}
