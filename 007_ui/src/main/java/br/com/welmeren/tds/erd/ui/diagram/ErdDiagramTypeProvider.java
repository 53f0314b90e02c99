package br.com.welmeren.tds.erd.ui.diagram;

import org.eclipse.graphiti.dt.AbstractDiagramTypeProvider;

/**
 * Diagram type provider of the ERD diagrams (type {@link br.com.welmeren.tds.erd.ui.ErdDiagramType#TYPE_ID}).
 */
public class ErdDiagramTypeProvider extends AbstractDiagramTypeProvider {

	public ErdDiagramTypeProvider() {
		setFeatureProvider(new ErdFeatureProvider(this));
	}
}
