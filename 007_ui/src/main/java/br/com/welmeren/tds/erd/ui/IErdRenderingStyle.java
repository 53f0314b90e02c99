/*
 * Adds nothing to Graphiti's predefined rendering-style interface; it only gives it an ERD type.
 */
package br.com.welmeren.tds.erd.ui;

import org.eclipse.graphiti.util.IPredefinedRenderingStyle;

public interface IErdRenderingStyle extends IPredefinedRenderingStyle {

}
