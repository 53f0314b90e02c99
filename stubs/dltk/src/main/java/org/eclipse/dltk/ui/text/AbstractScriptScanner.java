// Stand-in for DLTK: org.eclipse.dltk.ui.text.AbstractScriptScanner, a rule scanner whose tokens take their color
// and style from preference keys (key = RGB, key_bold, key_italic, key_strikethrough, key_underline).
package org.eclipse.dltk.ui.text;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.BufferedRuleBasedScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;

public abstract class AbstractScriptScanner extends BufferedRuleBasedScanner {
	public static final String BOLD_SUFFIX = "_bold"; //$NON-NLS-1$
	public static final String ITALIC_SUFFIX = "_italic"; //$NON-NLS-1$
	public static final String STRIKETHROUGH_SUFFIX = "_strikethrough"; //$NON-NLS-1$
	public static final String UNDERLINE_SUFFIX = "_underline"; //$NON-NLS-1$

	private final IColorManager colorManager;
	private final IPreferenceStore preferenceStore;
	private final Map<String, Token> tokens = new HashMap<String, Token>();

	public AbstractScriptScanner(IColorManager manager, IPreferenceStore store) {
		this.colorManager = manager;
		this.preferenceStore = store;
	}

	/** The preference keys of the scanner's tokens. */
	protected abstract String[] getTokenProperties();

	protected abstract List<IRule> createRules();

	/** Makes the tokens of {@link #getTokenProperties()} and then the rules. */
	public void initialize() {
		for (String key : getTokenProperties()) {
			Token token = tokens.get(key);
			if (token == null) {
				tokens.put(key, new Token(createTextAttribute(key)));
			} else {
				token.setData(createTextAttribute(key));
			}
		}
		List<IRule> rules = createRules();
		if (rules != null) {
			setRules(rules.toArray(new IRule[rules.size()]));
		}
	}

	public IToken getToken(String key) {
		Token token = tokens.get(key);
		if (token == null) {
			token = new Token(createTextAttribute(key));
			tokens.put(key, token);
		}
		return token;
	}

	private TextAttribute createTextAttribute(String key) {
		RGB rgb = preferenceStore != null && preferenceStore.contains(key)
				? PreferenceConverter.getColor(preferenceStore, key)
				: null;
		int style = SWT.NORMAL;
		if (preferenceStore != null) {
			if (preferenceStore.getBoolean(key + BOLD_SUFFIX)) {
				style |= SWT.BOLD;
			}
			if (preferenceStore.getBoolean(key + ITALIC_SUFFIX)) {
				style |= SWT.ITALIC;
			}
			if (preferenceStore.getBoolean(key + STRIKETHROUGH_SUFFIX)) {
				style |= TextAttribute.STRIKETHROUGH;
			}
			if (preferenceStore.getBoolean(key + UNDERLINE_SUFFIX)) {
				style |= TextAttribute.UNDERLINE;
			}
		}
		return new TextAttribute(rgb == null || colorManager == null ? null : colorManager.getColor(rgb), null, style);
	}

	private String baseKey(String property) {
		if (property == null) {
			return null;
		}
		for (String suffix : new String[] { BOLD_SUFFIX, ITALIC_SUFFIX, STRIKETHROUGH_SUFFIX, UNDERLINE_SUFFIX }) {
			if (property.endsWith(suffix)) {
				return property.substring(0, property.length() - suffix.length());
			}
		}
		return property;
	}

	public boolean affectsBehavior(PropertyChangeEvent event) {
		String key = baseKey(event.getProperty());
		return key != null && tokens.containsKey(key);
	}

	public void adaptToPreferenceChange(PropertyChangeEvent event) {
		String key = baseKey(event.getProperty());
		Token token = tokens.get(key);
		if (token != null) {
			token.setData(createTextAttribute(key));
		}
	}
}
