package br.com.welmeren.tds.sql.component.entity;

import br.com.welmeren.osgi.dds.model.IIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of the data dictionary as placed in a query. A table added more than once gets an alias
 * addition number, which makes its full alias unique ("SA1", "SA1_1", "SA1_2"...); two tables are
 * equal when their full aliases are.
 */
public class Table
{
	private String nome;
	private String alias;
	private int aliasAddition;
	private List<Column> columns = new ArrayList<Column>();
	private final List<Column> selectedColumns = new ArrayList<Column>();
	private List<IIndex> indexes;
	private boolean notDel = true;
	private int diagramPositionX;
	private int diagramPositionY;

	public String getNome() { return nome; }
	public void setNome(String nome) { this.nome = nome; }

	public String getAlias() { return alias; }
	public void setAlias(String alias) { this.alias = alias; }

	/** The dictionary's description of the table, which the service keeps as the name. */
	public String getDescricao() { return nome; }

	public int getAliasAdditionNumber() { return aliasAddition; }
	public void setAliasAddition(int aliasAddition) { this.aliasAddition = aliasAddition; }

	/**
	 * @return the alias, followed by "_" and the alias addition number when that is positive
	 */
	public String getFullAlias()
	{
		return aliasAddition > 0 ? alias + "_" + aliasAddition : alias;
	}

	/** The live list of columns. */
	public List<Column> getColumns() { return columns; }
	public void setColumns(List<Column> columns) { this.columns = columns; }

	/** The live list of the columns the query returns, in selection order. */
	public List<Column> getSelectedColumns() { return selectedColumns; }

	/**
	 * Selects the column unless a column of the same name is already selected.
	 */
	public void addSelectedColumn(Column column)
	{
		if (indexOfSelected(column.getName()) < 0)
		{
			selectedColumns.add(column);
		}
	}

	/**
	 * Drops the selected column of the same name (a column read back from a saved query is another
	 * instance than the table's column).
	 */
	public void removeSelectedColumn(Column column)
	{
		int index = indexOfSelected(column.getName());
		if (index >= 0)
		{
			selectedColumns.remove(index);
		}
	}

	public void selectAllColumns()
	{
		for (Column column : columns)
		{
			addSelectedColumn(column);
		}
	}

	public void deselectAllColumns()
	{
		selectedColumns.clear();
	}

	private int indexOfSelected(String name)
	{
		for (int index = 0; index < selectedColumns.size(); index++)
		{
			String selectedName = selectedColumns.get(index).getName();
			if (selectedName != null && selectedName.equals(name))
			{
				return index;
			}
		}
		return -1;
	}

	public List<IIndex> getIndexes() { return indexes; }
	public void setIndexes(List<IIndex> indexes) { this.indexes = indexes; }

	/** Whether the query filters out the rows marked as deleted (true for a new table). */
	public boolean isNotDel() { return notDel; }
	public void setNotDel(boolean notDel) { this.notDel = notDel; }

	public int getDiagramPositionX() { return diagramPositionX; }
	public void setDiagramPositionX(int diagramPositionX) { this.diagramPositionX = diagramPositionX; }

	public int getDiagramPositionY() { return diagramPositionY; }
	public void setDiagramPositionY(int diagramPositionY) { this.diagramPositionY = diagramPositionY; }

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof Table))
		{
			return false;
		}
		String fullAlias = getFullAlias();
		return fullAlias != null && fullAlias.equals(((Table) obj).getFullAlias());
	}

	@Override
	public int hashCode()
	{
		String fullAlias = getFullAlias();
		return fullAlias == null ? 0 : fullAlias.hashCode();
	}
}
