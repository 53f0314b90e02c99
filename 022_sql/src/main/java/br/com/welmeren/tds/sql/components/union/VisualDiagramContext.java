/*
 * Holds a tables diagram together with its SQL accessories object so both travel as one value; the
 * constructor stores the two references and the getters hand back those same references.
 */
package br.com.welmeren.tds.sql.components.union;

import br.com.welmeren.tds.sql.components.SQLAcessories;
import br.com.welmeren.tds.sql.components.diagram.TablesDiagram;

public class VisualDiagramContext {
	
	private String queryName;
	TablesDiagram tablesDiagram;
	SQLAcessories sqlAccessories;

	public VisualDiagramContext(final TablesDiagram tablesDiagram,
			final SQLAcessories sqlAccessories) {
		this.tablesDiagram = tablesDiagram;
		this.sqlAccessories = sqlAccessories;	
	}
	public SQLAcessories getSqlAccessories() {
		return sqlAccessories;
	}
	public TablesDiagram getTablesDiagram() {
		return tablesDiagram;
	}
	
	
}
