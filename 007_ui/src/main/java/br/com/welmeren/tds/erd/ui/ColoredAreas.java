/*
 * Exposes Graphiti's predefined colored areas under the ERD rendering-style interface.
 */
package br.com.welmeren.tds.erd.ui;

import org.eclipse.graphiti.util.PredefinedColoredAreas;

public class ColoredAreas extends PredefinedColoredAreas implements IErdRenderingStyle {

}
