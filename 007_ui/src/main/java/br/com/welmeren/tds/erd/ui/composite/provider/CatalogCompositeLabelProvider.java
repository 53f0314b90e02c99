/*
 * Labels each TableInfoVO row as "alias - descricao", so a placeholder with an empty alias shows "
 * - text"; other elements get null text, and no row has an image.
 */
package br.com.welmeren.tds.erd.ui.composite.provider;

import br.com.welmeren.tds.erd.vo.TableInfoVO;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Gerenciar a saída do catálogo selecionado
 */
public class CatalogCompositeLabelProvider extends LabelProvider {

	@Override
	public Image getImage(Object element) {
		return null;
	}

	@Override
	public String getText(Object element) {
		String text = null;
		if (element instanceof TableInfoVO) {
			TableInfoVO tableInfoVO = (TableInfoVO) element;
			text = String.format("%s - %s", tableInfoVO.alias, tableInfoVO.descricao);
		}
		return text;
	}

}
