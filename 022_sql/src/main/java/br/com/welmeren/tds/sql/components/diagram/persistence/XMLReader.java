/*
 * Parses XML produced by XMLBuilder back into an XMLVisualDiagramObject holding the editor flag
 * and a list of QueryModel objects. inflate walks the root element's children, reads enableEditor
 * directly and builds a QueryModel for each child that has a name attribute. It hands that query's
 * child lists to inflateTables, inflateJoins, inflateConditions and inflateGroupsConstraints.
 * Joins find their tables through getTable, which only searches tables already added to the same
 * QueryModel, so a query's tables element must precede its joins element. The parsed Document is
 * kept in a field and replaced on each call.
 */
package br.com.welmeren.tds.sql.components.diagram.persistence;

import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.component.entity.Condition;
import br.com.welmeren.tds.sql.component.entity.LogicalOperator;
import br.com.welmeren.tds.sql.component.entity.MathOperator;
import br.com.welmeren.tds.sql.component.entity.SortType;
import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.diagram.ConnectionType;
import br.com.welmeren.tds.sql.components.model.ExpressionJoinModel;
import br.com.welmeren.tds.sql.components.model.JoinModel;
import br.com.welmeren.tds.sql.components.model.QueryModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Classe que tem a responsabilidade de pegar o XML como String e transformar em
 * Objetos
 */
public class XMLReader {

	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;
	private Document document;

	/**
	 * Construtor que inicializa as variaveis auxiliares
	 */
	public XMLReader() {
		// On a ParserConfigurationException the stack trace is printed and docBuilder stays
		// unassigned.
		docFactory = DocumentBuilderFactory.newInstance();

		try {
			// bloqueia DOCTYPE para evitar entidades externas
			docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			docBuilder = docFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Metodo que realiza a converção do XML Basicamente esse metodo roda oum XML
	 * buscando pelas tabelas salvas e pelas conedexoes criando as entidades que
	 * serão renderizadas na tela de forma visual
	 */
	public XMLVisualDiagramObject inflate(String xmlString) {

		// A SAXException or IOException can only arise from the parse below, before any query is
		// read, so on such a failure the result holds an empty query list and the flag false.
		XMLVisualDiagramObject object = new XMLVisualDiagramObject();
		LinkedList<QueryModel> queryModels = new LinkedList<QueryModel>();
		Boolean isVisualEditorEnabled = false;

		try {
			document = docBuilder.parse(new InputSource(new StringReader(xmlString)));
			// recuperando o node de document
			Node documentNode = document.getChildNodes().item(0);
			// iterando sobre os filhos do document
			for (int indice = 0; indice < documentNode.getChildNodes().getLength(); indice++) {
				// filho do document
				Node node = documentNode.getChildNodes().item(indice);
				if (node.getNodeName().equals("enableEditor")) {
					// True only when the element's first child text equals TRUE ignoring case, so
					// true or True also enable the editor.
					if (node.getChildNodes().item(0).getNodeValue().equalsIgnoreCase("TRUE")) {
						isVisualEditorEnabled = true;
					} else {
						isVisualEditorEnabled = false;
					}
				} else {
					System.out.println(node.getNodeName());
					// Root children other than enableEditor that lack a name attribute are
					// skipped; those with one become a QueryModel named by it.
					Node namedItem = node.getAttributes().getNamedItem("name");
					if (namedItem != null) {
						String name = namedItem.getNodeValue();
						/**
						 * Criando o objeto que será usado neste contexto
						 */
						QueryModel queryModel = new QueryModel(name);

						// Child lists are dispatched by element name and unknown names are
						// ignored; since joins look up tables already added to queryModel, tables
						// must appear before joins, as XMLBuilder writes them.
						for (int indiceInterno = 0; indiceInterno < node.getChildNodes().getLength(); indiceInterno++) {
							Node queryNode = node.getChildNodes().item(indiceInterno);
							if (queryNode.getNodeName().equals("tables")) {

								inflateTables(queryNode, queryModel);

							} else if (queryNode.getNodeName().equals("joins")) {

								inflateJoins(queryNode, queryModel);

							} else if (queryNode.getNodeName().equals("conditions")) {

								// Parsed conditions are appended to the model's existing list
								// rather than replacing it.
								queryModel.getConditions().addAll(inflateConditions(queryNode));

							} else if (queryNode.getNodeName().equals("groupConstraints")) {

								inflateGroupsConstraints(queryNode, queryModel);

							} else if (queryNode.getNodeName().equals("groupConditions")) {

								queryModel.getGroupsConditions().addAll(inflateConditions(queryNode));

							} else if (queryNode.getNodeName().equals("distinctStatement")) {
								// Same case-insensitive TRUE test as enableEditor.
								if (queryNode.getChildNodes().item(0).getNodeValue().equalsIgnoreCase("TRUE")) {
									queryModel.setDistinct(true);
								} else {
									queryModel.setDistinct(false);
								}
							}
						}
						/**
						 * Adiccionando lista de querys
						 */
						queryModels.add(queryModel);

					}

				}

			}

		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		object.setQueryModels(queryModels);
		object.setVisualEditorEnabled(isVisualEditorEnabled);
		return object;
	}

	/**
	 * Each child is read as an element whose coluna attribute becomes a Column with only its name
	 * set; no other Column field is assigned here.
	 */
	private void inflateGroupsConstraints(Node node, QueryModel queryModel) {
		for (int indiceInterno = 0; indiceInterno < node.getChildNodes().getLength(); indiceInterno++) {
			Node groupConstraintsNode = node.getChildNodes().item(indiceInterno);
			String coluna = groupConstraintsNode.getAttributes().getNamedItem("coluna").getNodeValue();
			Column constraints = new Column();
			constraints.setName(coluna);
			queryModel.getGroupConstraints().add(constraints);
		}

	}

	/**
	 * Builds one Condition per child element from its four attributes; every attribute is
	 * required, since each lookup calls getNodeValue on the result directly, and operator strings
	 * are mapped back to enums by MathOperator.getValue and LogicalOperator.getValue.
	 */
	private List<Condition> inflateConditions(Node node) {

		List<Condition> conditions = new ArrayList<Condition>();

		for (int indiceInterno = 0; indiceInterno < node.getChildNodes().getLength(); indiceInterno++) {
			Node conditionNode = node.getChildNodes().item(indiceInterno);
			String coluna = conditionNode.getAttributes().getNamedItem("coluna").getNodeValue();
			String operador = conditionNode.getAttributes().getNamedItem("operador").getNodeValue();
			String valor = conditionNode.getAttributes().getNamedItem("valor").getNodeValue();
			String operadorBinario = conditionNode.getAttributes().getNamedItem("operadorBinario").getNodeValue();
			Condition condition = new Condition();
			condition.setColumnName(coluna);
			condition.setMathOperator(MathOperator.getValue(operador));
			condition.setValue(valor);
			condition.setLogicalOperator(LogicalOperator.getValue(operadorBinario));
			conditions.add(condition);
		}

		return conditions;
	}

	/**
	 * Metodo que desserializa os joins
	 */
	private void inflateJoins(Node node, QueryModel queryModel) {
		// connection
		for (int indice = 0; indice < node.getChildNodes().getLength(); indice++) {
			Node nodeConnection = node.getChildNodes().item(indice);
			Node namedItem = nodeConnection.getAttributes().getNamedItem("connectionType");
			// XMLBuilder writes this attribute from the join's getConnectionType().getJoin(), and
			// ConnectionType.getConnectionByJoin maps it back.
			ConnectionType connectionType = ConnectionType.getConnectionByJoin(namedItem.getNodeValue());

			String tableName = null;
			String field = null;

			// adiccionando a conexão

			JoinModel joinModel = new JoinModel();
			joinModel.setConnectionType(connectionType);

			for (int indiceInterno = 0; indiceInterno < nodeConnection.getChildNodes().getLength(); indiceInterno++) {
				Node nodePoint = nodeConnection.getChildNodes().item(indiceInterno);
				if (nodePoint.getNodeName().equals("source")) {
					tableName = nodePoint.getAttributes().getNamedItem("table").getNodeValue();
					field = nodePoint.getAttributes().getNamedItem("field").getNodeValue();
					// getTable returns null when no table with this full alias has been read yet,
					// and the endpoint then holds that null.
					joinModel.setSourceTable(getTable(tableName, queryModel));
					joinModel.setSourceFieldName(field);

				} else if (nodePoint.getNodeName().equals("target")) {
					tableName = nodePoint.getAttributes().getNamedItem("table").getNodeValue();
					field = nodePoint.getAttributes().getNamedItem("field").getNodeValue();
					joinModel.setTargetTable(getTable(tableName, queryModel));
					joinModel.setTargetFieldName(field);

				}
			}

			/**
			 * Validando se o join e uma expressão
			 */
			if (joinModel.getSourceFieldName().contains("+") || joinModel.getTargetFieldName().contains("+")) {
				ExpressionJoinModel expressionJoinModel = new ExpressionJoinModel();
				expressionJoinModel.setConnectionType(joinModel.getConnectionType());
				expressionJoinModel.setSourceTable(joinModel.getSourceTable());
				expressionJoinModel.setSourceFieldName(joinModel.getSourceFieldName());
				expressionJoinModel.setTargetTable(joinModel.getTargetTable());
				expressionJoinModel.setTargetFieldName(joinModel.getTargetFieldName());

				queryModel.addJoin(expressionJoinModel);
			} else {
				queryModel.addJoin(joinModel);
			}
		}
	}

	/**
	 * Metodo responsavel por desserializar as tabelas
	 */
	private void inflateTables(Node node, QueryModel queryModel) {
		// Each child is read as a table element; x, y, nome and alias are required, while
		// aliasAddition and notDel are optional.
		for (int indice = 0; indice < node.getChildNodes().getLength(); indice++) {
			Table table = new Table();
			NamedNodeMap nodeAttributes = node.getChildNodes().item(indice).getAttributes();

			// Both must be decimal integers, otherwise Integer.parseInt throws a
			// NumberFormatException that inflate does not catch.
			int x = Integer.parseInt(nodeAttributes.getNamedItem("x").getNodeValue());
			int y = Integer.parseInt(nodeAttributes.getNamedItem("y").getNodeValue());

			table.setNome(nodeAttributes.getNamedItem("nome").getNodeValue());
			table.setAlias(nodeAttributes.getNamedItem("alias").getNodeValue());
			table.setDiagramPositionX(x);
			table.setDiagramPositionY(y);
			
			// Missing or empty aliasAddition defaults to 0; e.g. aliasAddition="2" gives 2 and
			// aliasAddition="" gives 0.
			int aliasAdition = 0;
			if(nodeAttributes.getNamedItem("aliasAddition") != null && !nodeAttributes.getNamedItem("aliasAddition").getNodeValue().isEmpty()){
				 aliasAdition = Integer.parseInt( nodeAttributes.getNamedItem("aliasAddition").getNodeValue() );
			} 
			table.setAliasAddition(aliasAdition);
			
			// notDel is only ever set to false, and only for the exact text FALSE; TRUE, a missing
			// attribute or any other text leave the Table's own default in place.
			if((nodeAttributes.getNamedItem("notDel") != null) && nodeAttributes.getNamedItem("notDel").getNodeValue().equals("FALSE")){
				table.setNotDel(false);
			}

			// The table element must contain a columns child, since the loop below reads children
			// from the node getInnerNode returns.
			Node columnsNode = getInnerNode(node.getChildNodes().item(indice), "columns");

			for (int indiceColumns = 0; indiceColumns < columnsNode.getChildNodes().getLength(); indiceColumns++) {
				NamedNodeMap attributes = columnsNode.getChildNodes().item(indiceColumns).getAttributes();
				String nome = attributes.getNamedItem("nome").getNodeValue();
				String alias = attributes.getNamedItem("alias").getNodeValue();
				// label falls back to the alias for column elements without a label attribute.
				String label = alias;
				if(attributes.getNamedItem("label") != null){
				label = attributes.getNamedItem("label").getNodeValue();
				}

				Column column = new Column();
				column.setName(nome);
				column.setAlias(alias);
				column.setTable(table);
				column.setLabel(label);
				table.getColumns().add(column);
			}

			Node selectedColumnsNode = getInnerNode(node.getChildNodes().item(indice), "selectedColumns");

			for (int indiceColumns = 0; indiceColumns < selectedColumnsNode.getChildNodes().getLength(); indiceColumns++) {
				NamedNodeMap attributes = selectedColumnsNode.getChildNodes().item(indiceColumns).getAttributes();
				// Every selected-column attribute is optional, with defaults of empty name and
				// alias, visible TRUE, empty sortType and sortOrder 0.
				String nome = "";
				if (attributes.getNamedItem("nome") != null) {
					nome = attributes.getNamedItem("nome").getNodeValue();
				}
				String alias = "";
				if (attributes.getNamedItem("alias") != null) {
					alias = attributes.getNamedItem("alias").getNodeValue();
				}
				String visible = "TRUE";
				if (attributes.getNamedItem("visible") != null) {
					visible = attributes.getNamedItem("visible").getNodeValue();
				}

				String sortType = "";
				if (attributes.getNamedItem("sortType") != null) {
					sortType = attributes.getNamedItem("sortType").getNodeValue();
				}

				String sortOrder = "0";
				if (attributes.getNamedItem("sortOrder") != null) {
					sortOrder = attributes.getNamedItem("sortOrder").getNodeValue();
				}

				Column column = new Column();
				column.setName(nome);
				column.setAlias(alias);
				// Only the exact text FALSE hides the column; e.g. visible="false" still yields
				// true, unlike the case-insensitive flags read in inflate.
				column.setMostrarNaSaida(!visible.equals("FALSE"));
				column.setSortType(SortType.getTypeByLabel(sortType));
				// The default 0 applies only when the attribute is missing; a present value must
				// parse as an integer.
				column.setSortOrder(Integer.parseInt(sortOrder));
				column.setTable(table);

				table.getSelectedColumns().add(column);

			}
			// Each table is added as soon as it is built, which is what lets inflateJoins find it
			// later through getTable.
			queryModel.addSelectedTable(table);

		}

	}

	/**
	 * Metodo auxiliar que procura uma tabela pelo alias completo
	 * 
	 * @param tableName
	 *            alias completo da tabela
	 * @param queryModel
	 *            query onde a tabela e procurada
	 * @return a tabela encontrada ou null
	 */
	public Table getTable(String tableName, QueryModel queryModel) {
		// Linear search comparing each table's getFullAlias with the stored name; with duplicate
		// full aliases the first table in iteration order wins.
		Table table;
		Iterator<Table> iterator = queryModel.getSelectedTables().iterator();
		while (iterator.hasNext()) {
			table = iterator.next();
			if (table.getFullAlias().equals(tableName)) {
				return table;
			}

		}

		return null;
	}

	/**
	 * Returns the first direct child with the given element name, or null if none; deeper
	 * descendants are not searched.
	 */
	private Node getInnerNode(Node node, String searchNode) {
		for (int indice = 0; indice < node.getChildNodes().getLength(); indice++) {
			Node item = node.getChildNodes().item(indice);
			if (item.getNodeName().equals(searchNode)) {
				return item;
			}
		}
		return null;
	}

}
