package br.com.welmeren.tds.sdk.advpl.internal.vo;

import java.util.HashMap;
import java.util.Map;

/**
 * uma legenda (cor) do MBrowse: rótulo da cor, título e condição.
 */
public class LegendVO implements Cloneable {

	/** rótulo da cor. */
	public final String label;

	/** indica se a legenda é usada. */
	public boolean checked = false;

	/** título da legenda. */
	public String caption = ""; //$NON-NLS-1$

	/** condição AdvPL que seleciona a legenda. */
	public String condition = ""; //$NON-NLS-1$

	public LegendVO(final String label) {
		this.label = label;
	}

	@Override
	public LegendVO clone() {
		try {
			return (LegendVO) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @return mapa com rótulo, título e condição para o modelo
	 */
	public Map<String, String> toMap() {
		final Map<String, String> map = new HashMap<>();
		map.put("label", label); //$NON-NLS-1$
		map.put("caption", caption); //$NON-NLS-1$
		map.put("condition", condition); //$NON-NLS-1$
		return map;
	}
}
