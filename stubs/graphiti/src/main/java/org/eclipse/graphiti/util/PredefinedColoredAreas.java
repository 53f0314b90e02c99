/* Stand-in for Graphiti's org.eclipse.graphiti.util.PredefinedColoredAreas (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.util;

public class PredefinedColoredAreas implements IPredefinedRenderingStyle {
}
