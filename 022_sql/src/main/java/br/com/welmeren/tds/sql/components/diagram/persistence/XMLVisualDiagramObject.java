/*
 * Carries the data passed between XMLBuilder and XMLReader: the list of query models and whether
 * the visual editor is enabled.
 */
package br.com.welmeren.tds.sql.components.diagram.persistence;

import br.com.welmeren.tds.sql.components.model.QueryModel;

import java.util.LinkedList;
import java.util.List;

public class XMLVisualDiagramObject {

	private List<QueryModel> queryModels;
	private boolean visualEditorEnabled;

	public XMLVisualDiagramObject() {
	}

	/**
	 * Stores the given list reference as it is.
	 */
	public void setQueryModels(LinkedList<QueryModel> queryModels) {
		this.queryModels = queryModels;

	}

	public void setVisualEditorEnabled(boolean visualEditorEnabled) {
		this.visualEditorEnabled = visualEditorEnabled;
	}

	public List<QueryModel> getQueryModels() {
		return this.queryModels;
	}

	public boolean isVisualEditoEnabled() {
		return this.visualEditorEnabled;
	}

}
