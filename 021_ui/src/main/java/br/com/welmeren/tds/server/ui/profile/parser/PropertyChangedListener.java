package br.com.welmeren.tds.server.ui.profile.parser;

import java.util.EventListener;

/**
 * A interface para ser usada nos eventos de mudança nas propriedades.
 */
public interface PropertyChangedListener extends EventListener {

	/**
	 * A funçao de evento quando uma propriedade for mudada.
	 */
	public void propertyChanged();
}
