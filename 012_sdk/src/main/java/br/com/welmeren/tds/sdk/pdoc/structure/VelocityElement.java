/*
 * Flattens one parsed documentation declaration into plain strings and lists that Velocity
 * templates can read. All the work happens in the constructor. It copies single values, splits
 * multi-line blocks, formats the parameter, return, see, link and history entries, and joins the
 * scope flags into one string. After construction the object changes only through setScope. The
 * class, member, define, function and variable types reuse this constructor for their shared
 * fields.
 */
package br.com.welmeren.tds.sdk.pdoc.structure;

import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;
import br.com.welmeren.tds.sdk.parser.structure.documentation.EmptyDeclarationStatement;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VelocityElement {

	protected String type;
	protected String identifier;
	protected List<String> description;
	protected List<String> summary;
	protected String deprecated;
	protected String protectedElement;
	protected String author;
	protected String since;
	protected String version;
	protected String build;
	protected String operatingSystem;
	protected List<String> country;
	protected List<String> language;
	protected String source;
	protected String accessLevel;
	protected String database;
	protected String propertyType;
	protected String defaultValue;
	protected List<VelocityParameter> parametersList;
	protected String parameters;
	protected List<VelocityParameter> functionReturn;
	protected List<List<String>> examples;
	protected List<VelocityLinkReference> sees;
	protected List<VelocityLinkReference> links;
	protected List<String> tables;
	protected List<String> todos;
	protected List<String> observations;
	protected List<VelocityHistory> histories;
	protected String typeText;
	protected String scope;
	protected List<VelocitySimpleValue> project;
	protected List<VelocitySimpleValue> owner;
	protected List<VelocitySimpleValue> menu;
	protected List<VelocitySimpleValue> issue;

	/**
	 * Each getter on docDeclaration that is dereferenced here must return non-null, because its
	 * result is used without a check. Only the deprecated tag is tested for an
	 * EmptyDeclarationStatement.
	 */
	public VelocityElement(SdkDocDeclaration docDeclaration) {
		type = docDeclaration.getTypeValue();
		// When there is more than one space-separated word, only the second is kept, so "static
		// function" becomes "function" and any third word is dropped.
		String[] parts = type.split(" ");
		if (parts.length > 1) {
			type = parts[1];
		}
		typeText = docDeclaration.getTypeText();

		identifier = docDeclaration.getName().getValue();

		description = processMultilineBlock(docDeclaration.getDescription());

		summary = processMultilineBlock(docDeclaration.getSummary());

		// A deprecated tag of type EmptyDeclarationStatement is stored as "" and never as its
		// statement value.
		if (!(docDeclaration.getDeprecated() instanceof EmptyDeclarationStatement)) {
			deprecated = docDeclaration.getDeprecated().getValue();
		} else {
			deprecated = "";
		}

		protectedElement = docDeclaration.getProtectedSettings().getValue();

		author = docDeclaration.getAuthor().getValue();

		since = docDeclaration.getSince().getValue();

		version = docDeclaration.getVersion().getValue();

		build = docDeclaration.getBuild().getValue();

		operatingSystem = docDeclaration.getSystemOper().getValue();

		source = docDeclaration.getSource().getValue();

		accessLevel = docDeclaration.getAccessLevel().getValue();

		database = docDeclaration.getDatabase().getValue();

		propertyType = docDeclaration.getPropertyType().getValue();

		defaultValue = docDeclaration.getDefaultValue().getValue();

		country = new ArrayList<String>();

		for (SdkDeclarationStatement declaration : docDeclaration.getCountry()) {
			country.add(declaration.getValue());
		}

		// Collects the scope value, then the read-only label, then the protected label, in that
		// order. Absent flags add nothing, so a scope "Static" with read-only set becomes "Static,
		// " followed by the read-only message, and no flags at all give "".
		ArrayList<String> aux = new ArrayList<String>();

		if (!docDeclaration.getScope().IsEmpty()) {
			aux.add(docDeclaration.getScope().getValue());
		}

		if (!docDeclaration.getReadOnly().IsEmpty()) {
			aux.add(Messages.VelocityElement_1);
		}

		if (!docDeclaration.getProtectedSettings().IsEmpty()) {
			aux.add(Messages.VelocityElement_2);
		}

		scope = StringUtils.join(aux, ", ");

		parametersList = new ArrayList<VelocityParameter>();

		// Each parameter statement is cast to SdkDocParameter, so any other statement type here
		// throws ClassCastException.
		for (SdkDeclarationStatement declaration : docDeclaration.getParameters()) {
			parametersList.add(new VelocityParameter((SdkDocParameter) declaration));
		}

		functionReturn = new ArrayList<VelocityParameter>();

		// Monta a lista de retornos da função ("tipo, descrição")
		for (SdkDeclarationStatement funcReturn : docDeclaration.getReturnParameter()) {
			String funcReturnValue = funcReturn.getValue();
			if ((funcReturnValue != null) && (!funcReturnValue.isEmpty())) {
				// "Array, list of names" gives type "Array" and description "list of names". The
				// description keeps any further commas, a missing part becomes "", and null or empty
				// values add no entry.
				String[] split = funcReturnValue.split(",", 2);
				String type = null;
				String description = null;
				try {
					type = (split[0] == null) ? "" : split[0].trim();
				} catch (ArrayIndexOutOfBoundsException e) {
					type = "";
					description = "";
				}
				try {
					description = (split[1] == null) ? "" : split[1].trim();
				} catch (ArrayIndexOutOfBoundsException e) {
					description = "";
				}
				functionReturn.add(new VelocityParameter(type, description));
			}
		}

		// Must run after parametersList is filled, because the signature string is built from that
		// list.
		parameters = descriptiveParamsList(parametersList);

		language = new ArrayList<String>();

		for (SdkDeclarationStatement declaration : docDeclaration.getLanguage()) {
			language.add(declaration.getValue());
		}

		examples = new ArrayList<List<String>>();

		// Each example becomes its own list of lines. Any line whose trimmed text starts with
		// <code>, [code] or </code> is replaced whole by "[code]", including any text after the
		// tag. Arrays.asList gives a fixed-size list, so entries cannot be added or removed.
		for (SdkDeclarationStatement declaration : docDeclaration.getExamples()) {
			String[] lines = declaration.getValue().split("\n");
			for (int x = 0; x < lines.length; x++) {
				String line = lines[x].trim();
				if (line.startsWith("<code>") || line.startsWith("[code]") || line.startsWith("</code>")) {
					lines[x] = "[code]";
				}
			}
			examples.add(Arrays.asList(lines));
		}

		sees = new ArrayList<VelocityLinkReference>();

		// A see value "MyFunc" links to "../m/MyFunc.html", in the folder named by its lowercased
		// first character. An empty value throws StringIndexOutOfBoundsException.
		for (SdkDeclarationStatement declaration : docDeclaration.getSees()) {
			String see = declaration.getValue();
			String url = "../" + see.substring(0, 1).toLowerCase() + "/" + see + ".html";
			sees.add(new VelocityLinkReference(url, see));
		}

		links = new ArrayList<VelocityLinkReference>();

		for (SdkDeclarationStatement linkString : docDeclaration.getLinks()) {
			String linkStringValueUrl, linkStringValueDescr;
			String linkStringValue = linkString.getValue();
			if (linkStringValue.contains(" ")) {
				int brakeIndex = linkStringValue.indexOf(" ");
				linkStringValueUrl = linkStringValue.substring(0, brakeIndex);
				linkStringValueDescr = linkStringValue.substring(brakeIndex);
			} else {
				linkStringValueUrl = linkStringValue;
				linkStringValueDescr = linkStringValue;
			}
			if (!linkStringValueUrl.startsWith("http://") && !linkStringValueUrl.startsWith("https://")
					&& !linkStringValueUrl.startsWith("ftp://")) {
				linkStringValueUrl = "http://" + linkStringValueUrl;
			}
			links.add(new VelocityLinkReference(linkStringValueUrl, linkStringValueDescr));
		}

		tables = new ArrayList<String>();

		for (SdkDeclarationStatement declaration : docDeclaration.getTables()) {
			tables.add(declaration.getValue());
		}

		todos = new ArrayList<String>();

		for (SdkDeclarationStatement declaration : docDeclaration.getTodos()) {
			todos.add(declaration.getValue());
		}

		// Goes through the same tag handling as the description and summary.
		observations = processMultilineBlock(docDeclaration.getObservations());

		histories = new ArrayList<VelocityHistory>();

		for (SdkDeclarationStatement declaration : docDeclaration.getHistories()) {
			histories.add(new VelocityHistory(declaration.getValue()));
		}

		project = new ArrayList<VelocitySimpleValue>();

		for (SdkDeclarationStatement declaration : docDeclaration.getProject()) {
			project.add(new VelocitySimpleValue(declaration.getValue()));
		}

		owner = new ArrayList<VelocitySimpleValue>();

		for (SdkDeclarationStatement declaration : docDeclaration.getOwner()) {
			owner.add(new VelocitySimpleValue(declaration.getValue()));
		}

		menu = new ArrayList<VelocitySimpleValue>();

		for (SdkDeclarationStatement declaration : docDeclaration.getMenu()) {
			menu.add(new VelocitySimpleValue(declaration.getValue()));
		}

		issue = new ArrayList<VelocitySimpleValue>();

		for (SdkDeclarationStatement declaration : docDeclaration.getIssue()) {
			issue.add(new VelocitySimpleValue(declaration.getValue()));
		}
	}

	/**
	 * Flattens the lines of every statement into one list and keeps bracketed tag lines as entries
	 * of their own. A line starting with "[" opens a tag that runs up to the first "]". If text
	 * follows on that line, the output is tag, text, tag and the tag closes at once, so
	 * "[code]x=1" gives "[code]", "x=1", "[code]". Otherwise the tag stays open until a line whose
	 * trimmed text equals it, and any other "[" line inside gets an "X_" prefix. Open tags reset
	 * for each statement, lines are not trimmed before the "[" test, and empty lines are dropped
	 * at the end.
	 */
	private List<String> processMultilineBlock(List<SdkDeclarationStatement> multiline) {
		List<String> result = new ArrayList<String>();
		List<String> output = new ArrayList<String>();

		for (SdkDeclarationStatement statement : multiline) {
			String[] lines = statement.getValue().split("\\n");

			String openTag = "";

			for (String line : lines) {
				if (line.startsWith("[")) {
					if (openTag.isEmpty()) {
						// With no "]" the index is -1, so the tag becomes "" and the whole line
						// passes through as text.
						int closeIndex = line.indexOf("]");
						openTag = line.substring(0, closeIndex + 1);

						output.add("");
						output.add(openTag);
						output.add("");

						line = line.substring(closeIndex + 1);

						if (!line.trim().isEmpty()) {
							output.add(line);
							output.add("");
							output.add(openTag);
							output.add("");
							openTag = "";
						}
					} else {
						if (line.trim().equals(openTag)) {
							output.add("");
							output.add(line);
							output.add("");
							openTag = "";
						} else {
							line = "X_" + line;
							output.add(line);
						}
					}
				} else {
					output.add(line);
				}
			}
		}

		for (String line : output) {
			if (!line.isEmpty()) {
				result.add(line);
			}
		}

		return result;
	}

	private String descriptiveParamsList(List<VelocityParameter> itemParamsList) {
		StringBuffer buffer = new StringBuffer();
		String identifier = null;
		Boolean isRequired = null, isReference = null;

		Iterator<VelocityParameter> iterator = itemParamsList.iterator();
		while (iterator.hasNext()) {
			VelocityParameter param = iterator.next();
			identifier = param.getIdentifier();
			isRequired = param.isRequired();
			isReference = param.isReference();

			if (isRequired == false) {
				buffer.append("[");
			}

			buffer.append("&lt;");

			if (isReference != null && isReference) {
				buffer.append("@");
			}
			buffer.append(identifier);

			buffer.append("&gt;");
			if (isRequired == null || isRequired == false) {
				buffer.append("]");
			}

			if (iterator.hasNext()) {
				buffer.append(", ");
			}
		}
		return buffer.toString();
	}

	public String getType() {
		return type;
	}

	public String getTypeText() {
		return typeText;
	}

	public String getIdentifier() {
		return identifier;
	}

	public List<String> getDescription() {
		return description;
	}

	public List<String> getSummary() {
		return summary;
	}

	public String getDeprecated() {
		return deprecated;
	}

	public String getProtectedElement() {
		return protectedElement;
	}

	public String getAuthor() {
		return author;
	}

	public String getSince() {
		return since;
	}

	public String getVersion() {
		return version;
	}

	public String getBuild() {
		return build;
	}

	public String getOperationalSystem() {
		return operatingSystem;
	}

	public List<String> getCountry() {
		return country;
	}

	public List<String> getLanguage() {
		return language;
	}

	public String getSource() {
		return source;
	}

	public String getAccessLevel() {
		return accessLevel;
	}

	public String getDatabase() {
		return database;
	}

	public String getPropertyType() {
		return propertyType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public List<VelocityParameter> getParametersList() {
		return parametersList;
	}

	public String getParameters() {
		return parameters;
	}

	public List<VelocityParameter> getFunctionReturn() {
		return functionReturn;
	}

	public List<List<String>> getExamples() {
		return examples;
	}

	public List<VelocityLinkReference> getSees() {
		return sees;
	}

	public List<VelocityLinkReference> getLinks() {
		return links;
	}

	public List<String> getTables() {
		return tables;
	}

	public List<String> getTodos() {
		return todos;
	}

	public List<String> getObservations() {
		return observations;
	}

	/**
	 * Joins the derived type and the whole identifier, so type "method" with identifier "run"
	 * gives "method:run". VelocityClassElement.getIdentifierFull puts the class name in front
	 * instead.
	 */
	public String getAnchor() {
		return String.format("%s:%s", type, identifier);
	}

	public List<VelocityHistory> getHistories() {
		return histories;
	}

	public List<VelocitySimpleValue> getProject() {
		return project;
	}

	public List<VelocitySimpleValue> getOwner() {
		return owner;
	}

	public List<VelocitySimpleValue> getMenu() {
		return menu;
	}

	public List<VelocitySimpleValue> getIssue() {
		return issue;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	/**
	 * Returns false only when every listed field is empty. The description, summary, parameters,
	 * examples, sees, links and histories are not checked. Each string field must be non-null
	 * here, because isEmpty is called on it directly.
	 */
	public boolean hasInfo() {
		if (author.isEmpty() && since.isEmpty() && version.isEmpty() && build.isEmpty() && operatingSystem.isEmpty()
				&& country.isEmpty() && language.isEmpty() && tables.isEmpty() && source.isEmpty() && scope.isEmpty()
				&& accessLevel.isEmpty() && database.isEmpty() && project.isEmpty() && owner.isEmpty() && menu.isEmpty()
				&& issue.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}
}
