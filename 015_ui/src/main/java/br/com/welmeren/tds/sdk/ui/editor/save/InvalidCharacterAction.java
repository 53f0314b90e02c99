package br.com.welmeren.tds.sdk.ui.editor.save;

/**
   * Invalid character actions for unmappable/unrepresentable character errors.
   *  
   */
public interface InvalidCharacterAction {
	/**
	 * Runs an invalid character action.
	 *  
	 */
	void run(int startIndex);
}
