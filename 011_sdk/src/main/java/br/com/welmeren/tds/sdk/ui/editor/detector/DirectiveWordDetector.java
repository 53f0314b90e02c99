/*
 * Lets a JFace word rule match directives: a '#' followed by identifier-start characters.
 */
package br.com.welmeren.tds.sdk.ui.editor.detector;

import org.eclipse.jface.text.rules.IWordDetector;

public class DirectiveWordDetector implements IWordDetector {

    public boolean isWordPart(char c) {
        // Digits fail this test, so "#if2" is read only as "#if".
        return Character.isJavaIdentifierStart(c);
    }

    @Override
    public boolean isWordStart(char c) {
        if (c == '#') {
            return true;
        }
        return false;
    }

}
