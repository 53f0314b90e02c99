/*
 * Serializes an XMLVisualDiagramObject into an XML string that XMLReader parses back: a root
 * element holding an enableEditor flag and then one query element per QueryModel. toXML writes the
 * flag and, for each query, its distinct flag, then calls parseTable, parseConnection and
 * parseConnectionsExtras in that order. As a result, tables come before joins, conditions, group
 * constraints and group conditions in the output. All helpers build their nodes through the shared
 * doc and docRoot fields created in the constructor.
 */
package br.com.welmeren.tds.sql.components.diagram.persistence;

import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.component.entity.Condition;
import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.model.JoinModel;
import br.com.welmeren.tds.sql.components.model.QueryModel;

import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLBuilder {

	private DocumentBuilder docBuilder;
	private DocumentBuilderFactory docFactory;
	/**
	 * Owner document used to create every element the helpers build; docRoot is never attached to
	 * it, and toXML serializes docRoot directly.
	 */
	private Document doc;
	private Element docRoot;

	/**
	 * Builds the factory, builder, document and root element once per instance; on a
	 * ParserConfigurationException the stack trace is printed and the fields not yet assigned stay
	 * null.
	 */
	public XMLBuilder() {
		try {
			docFactory = DocumentBuilderFactory.newInstance();
			docBuilder = docFactory.newDocumentBuilder();
			doc = docBuilder.newDocument();
			docRoot = doc.createElement("document");
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Transforma um Modelo puro java em um XML
	 */
	public String toXML(XMLVisualDiagramObject object) {
		List<QueryModel> queryModels = object.getQueryModels();
		boolean enableEditor = object.isVisualEditoEnabled();
		try {

			// The editor flag is written as the literal text TRUE or FALSE; XMLReader compares it
			// ignoring case.
			Element enableEditorNode = doc.createElement("enableEditor");
			docRoot.appendChild(enableEditorNode);
			if (enableEditor) {
				enableEditorNode.appendChild(doc.createTextNode("TRUE"));
			} else {
				enableEditorNode.appendChild(doc.createTextNode("FALSE"));
			}

			for (QueryModel queryModel : queryModels) {
				// XMLReader only builds a QueryModel for root children that carry a name
				// attribute, so the name is what marks this element as a query when read back.
				Element query = doc.createElement("query");
				query.setAttribute("name", queryModel.getName());
				docRoot.appendChild(query);
				Element distinctStatement = doc.createElement("distinctStatement");
				query.appendChild(distinctStatement);
				if (queryModel.isDistinct()) {
					distinctStatement.appendChild(doc.createTextNode("TRUE"));
				} else {
					distinctStatement.appendChild(doc.createTextNode("FALSE"));

				}

				// Order matters for reading: XMLReader resolves join endpoints against tables
				// already added to the QueryModel, so the tables element must be written before
				// joins.
				parseTable(query, queryModel);
				parseConnection(query, queryModel);
				parseConnectionsExtras(query, queryModel);

			}

			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// No indentation keeps whitespace text nodes out of the output; XMLReader reads every
			// child node as an element with attributes, so the output must stay unindented to be
			// read back.
			transformer.setOutputProperty(OutputKeys.INDENT, "no");
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			// Drops the XML declaration header, so the returned string starts directly with the
			// root element.
			transformer.setOutputProperty("omit-xml-declaration", "yes");

			// Serializing docRoot rather than doc yields the subtree under the element named
			// document.
			DOMSource source = new DOMSource(docRoot);
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			transformer.transform(source, result);
			return sw.toString();

		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		// Reached only when the transformer cannot be configured or the transform fails; callers
		// then get null instead of an exception.
		return null;
	}

	private void parseTable(Element queryElement, QueryModel queryModel) {
		Element tablesElement = doc.createElement("tables");
		queryElement.appendChild(tablesElement);
		for (Table table : queryModel.getSelectedTables()) {
			Element rootElement = doc.createElement("table");
			rootElement.setAttribute("nome", table.getNome());
			rootElement.setAttribute("alias", table.getAlias());
			// Written as a decimal string; XMLReader parses it back and falls back to 0 when the
			// attribute is absent or empty.
			rootElement.setAttribute("aliasAddition", String.valueOf(table.getAliasAdditionNumber()));
			rootElement.setAttribute("notDel", (table.isNotDel() ? "TRUE" : "FALSE"));
			rootElement.setAttribute("x", String.valueOf(table.getDiagramPositionX()));
			rootElement.setAttribute("y", String.valueOf(table.getDiagramPositionY()));
			
			doc.appendChild(rootElement);

			Element columnsNode = doc.createElement("columns");
			rootElement.appendChild(columnsNode);

			for (Column column : table.getColumns()) {
				Element columnNode = doc.createElement("column");
				columnNode.setAttribute("nome", column.getName());
				columnNode.setAttribute("alias", column.getAlias());
				// XMLReader falls back to the alias when a column has no label attribute.
				columnNode.setAttribute("label", column.getLabel());
				columnsNode.appendChild(columnNode);
			}

			Element selectedColumnsNode = doc.createElement("selectedColumns");
			rootElement.appendChild(selectedColumnsNode);

			for (Column column : table.getSelectedColumns()) {
				Element selectedColumnNode = doc.createElement("column");
				selectedColumnNode.setAttribute("nome", column.getName());
				selectedColumnNode.setAttribute("alias", column.getAlias());
				// On reading, any value other than exactly FALSE counts as visible.
				selectedColumnNode.setAttribute("visible", (column.getMostrarNaSaida()) ? "TRUE" : "FALSE");

				// The sort type is stored by its label and restored through
				// SortType.getTypeByLabel; sortOrder is stored as a decimal integer and parsed
				// back with Integer.parseInt.
				selectedColumnNode.setAttribute("sortType", column.getSortType().getLabel());
				selectedColumnNode.setAttribute("sortOrder", String.valueOf(column.getSortOrder()));

				selectedColumnsNode.appendChild(selectedColumnNode);

			}
			tablesElement.appendChild(rootElement);
		}

	}

	/**
	 * Each endpoint names its table by getFullAlias, the same key XMLReader.getTable compares
	 * against when it looks the table up again.
	 */
	private void parseConnection(Element queryElement, QueryModel queryModel) {
		Element joinsElement = doc.createElement("joins");
		queryElement.appendChild(joinsElement);

		for (JoinModel join : queryModel.getJoins()) {
			Element rootElement = doc.createElement("join");
			rootElement.setAttribute("connectionType", join.getConnectionType().getJoin());
			doc.appendChild(rootElement);

			Element source = doc.createElement("source");
			source.setAttribute("table", join.getSourceTable().getFullAlias());
			source.setAttribute("field", join.getSourceFieldName());
			rootElement.appendChild(source);

			Element target = doc.createElement("target");
			target.setAttribute("table", join.getTargetTable().getFullAlias());
			target.setAttribute("field", join.getTargetFieldName());
			rootElement.appendChild(target);

			joinsElement.appendChild(rootElement);
		}

	}

	/**
	 * Both condition lists use the same four attributes, so XMLReader parses conditions and
	 * groupConditions with one shared method.
	 */
	private void parseConnectionsExtras(Element queryElement, QueryModel queryModel) {
		Element conditionsElement = doc.createElement("conditions");
		queryElement.appendChild(conditionsElement);

		for (Condition condition : queryModel.getConditions()) {
			Element conditionElement = doc.createElement("condition");
			conditionElement.setAttribute("coluna", condition.getColumnName());
			// Operators are stored as the strings from getOperator and restored through
			// MathOperator.getValue and LogicalOperator.getValue.
			conditionElement.setAttribute("operador", condition.getMathOperator().getOperator());
			conditionElement.setAttribute("valor", condition.getValue());
			conditionElement.setAttribute("operadorBinario", condition.getLogicalOperator().getOperator());
			conditionsElement.appendChild(conditionElement);

		}

		Element groupsElement = doc.createElement("groupConstraints");
		queryElement.appendChild(groupsElement);
		for (Column constraint : queryModel.getGroupConstraints()) {
			Element constraintElement = doc.createElement("groupConstraint");
			// Only the column name is kept; XMLReader rebuilds each group constraint as a new
			// Column with just that name set.
			constraintElement.setAttribute("coluna", constraint.getName());
			groupsElement.appendChild(constraintElement);
		}

		Element groupsConditionsElement = doc.createElement("groupConditions");
		queryElement.appendChild(groupsConditionsElement);
		for (Condition groupConditions : queryModel.getGroupsConditions()) {
			Element conditionElement = doc.createElement("condition");
			conditionElement.setAttribute("coluna", groupConditions.getColumnName());
			conditionElement.setAttribute("operador", groupConditions.getMathOperator().getOperator());
			conditionElement.setAttribute("valor", groupConditions.getValue());
			conditionElement.setAttribute("operadorBinario", groupConditions.getLogicalOperator().getOperator());
			groupsConditionsElement.appendChild(conditionElement);

		}

	}

}
