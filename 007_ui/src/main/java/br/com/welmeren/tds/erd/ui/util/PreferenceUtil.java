package br.com.welmeren.tds.erd.ui.util;

import br.com.welmeren.tds.erd.ui.ErdPlugin;

import org.eclipse.graphiti.util.ColorConstant;
import org.eclipse.graphiti.util.IColorConstant;

/**
 * Classe de apoio para utilização das preferencias do elemento grafico
 * 
 */
public class PreferenceUtil {

	/**
	 * Construtor privado pois a classe so tem metodos estaticos
	 */
	private PreferenceUtil() {		
	}
	
	/**
	 * Obtem a informação de cor armazenada na preferences
	 * 
	 * @param colorName nome da preference
	 * @return IColorConstant valor em formato {r,g,b}
	 */
	public static IColorConstant getPreferenceColorConstant(String colorName) {
		// Falls back to white whenever the stored preference is not a parsable r,g,b triple.
		return parsePreferenceColorConstant(ErdPlugin.getDefault().getPreferenceStore().getString(colorName));
	}


	/**
	 * Obtem a informação da largura da linha armazenada na preferences
	 * 
	 * @param lineName nome da preference
	 * @return Integer largura da linha
	 */
	public static Integer getPreferenceLineWidth(String lineName) {
		// The int from the store is boxed; a JFace preference store returns 0 when neither a value
		// nor a default is set.
		return ErdPlugin.getDefault().getPreferenceStore().getInt(lineName);
	}

	/**
	 * Converte a string de cor em IColorConstant
	 * 
	 * @param value String da cor preference
	 * @return IColorConstant valor em formato {r,g,b}
	 */
	private static IColorConstant parsePreferenceColorConstant(String value) {
		IColorConstant rValue = ColorConstant.WHITE;

		// An empty preference splits into one empty part and stays white. "255,128,0" gives red
		// 255, green 128 and blue 0, but spaces around the numbers make parseInt fail and also
		// give white.
		String[] rgb = value.split(","); //$NON-NLS-1$
		if (rgb.length == 3) {
			try {
				int red = Integer.parseInt(rgb[0]);
				int green = Integer.parseInt(rgb[1]);
				int blue = Integer.parseInt(rgb[2]);
				rValue = new ColorConstant(red, green, blue);
			} catch (Exception e) {
				// NOP
			}
		}
		return rValue;
	}
}
