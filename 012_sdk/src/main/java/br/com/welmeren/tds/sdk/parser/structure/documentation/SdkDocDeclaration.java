/*
 * Collects the tagged entries of one documentation comment block as DLTK statements, with one
 * field or list per tag. Each set or add method takes one parsed tag statement and checks its
 * value. A missing or malformed value is reported as a warning or error through the problem
 * reporter; an accepted one is appended to the block's statements and recorded in the matching
 * field. Single-valued tags start as SdkDeclarationStatement.EMPTY, and most of them are
 * overwritten by a later accepted call, while list tags accumulate in call order. Readers use the
 * getters, and getTypeValue and getTypeText fall back to the attached documentable element when no
 * type tag was accepted.
 */
package br.com.welmeren.tds.sdk.parser.structure.documentation;

import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.eclipse.dltk.ast.statements.Block;
import org.eclipse.dltk.compiler.problem.DefaultProblem;
import org.eclipse.dltk.compiler.problem.IProblemIdentifier;
import org.eclipse.dltk.compiler.problem.IProblemReporter;
import org.eclipse.dltk.compiler.problem.ProblemSeverity;

public class SdkDocDeclaration extends Block {
	/**
	 * Absent or rejected single-valued tags leave the shared EMPTY statement in place, so these
	 * getters return EMPTY rather than null.
	 */
	private SdkDeclarationStatement name = SdkDeclarationStatement.EMPTY;

	private SdkDeclarationStatement author = SdkDeclarationStatement.EMPTY;

	private SdkDeclarationStatement accessLevel = SdkDeclarationStatement.EMPTY;

	private SdkDeclarationStatement build = SdkDeclarationStatement.EMPTY;

	private SdkDeclarationStatement children = SdkDeclarationStatement.EMPTY;

	/**
	 * Each list-valued tag like this one is created empty in the constructor and grows by one
	 * entry per accepted tag.
	 */
	private List<SdkDeclarationStatement> country;

	private List<SdkDeclarationStatement> project;
	
	private List<SdkDeclarationStatement> owner;
	
	private List<SdkDeclarationStatement> menu ;
	
	private List<SdkDeclarationStatement> issue ;
	
	private SdkDeclarationStatement database = SdkDeclarationStatement.EMPTY;

	/**
	 * Holds SdkDocParameter entries, which carry the name and type split from the tag text;
	 * getParameter searches them by name.
	 */
	private final List<SdkDocParameter> parameters;

	private SdkDeclarationStatement deprecated = SdkDeclarationStatement.EMPTY;

	private final List<SdkDeclarationStatement> examples;

	private List<SdkDeclarationStatement> language;

	private final List<SdkDeclarationStatement> links;

	private final List<SdkDeclarationStatement> observations;

	private SdkDeclarationStatement parentClass = SdkDeclarationStatement.EMPTY;
	
	private SdkDeclarationStatement protectedSettings = SdkDeclarationStatement.EMPTY;

	private List<SdkDeclarationStatement> returnParameter;

	private SdkDeclarationStatement systemOper = SdkDeclarationStatement.EMPTY;

	private final List<SdkDeclarationStatement> sees;

	private SdkDeclarationStatement since = SdkDeclarationStatement.EMPTY;

	private final List<SdkDeclarationStatement> tables;

	private final List<SdkDeclarationStatement> todos;

	private SdkDeclarationStatement version = SdkDeclarationStatement.EMPTY;

	private SdkDeclarationStatement type = SdkDeclarationStatement.EMPTY;

	private SdkDeclarationStatement propertyType = SdkDeclarationStatement.EMPTY;

	private SdkDeclarationStatement defaultValue = SdkDeclarationStatement.EMPTY;

	private SdkDeclarationStatement readOnly = SdkDeclarationStatement.EMPTY;
	
	private SdkDeclarationStatement scope = SdkDeclarationStatement.EMPTY;

	private SdkDeclarationStatement source = SdkDeclarationStatement.EMPTY;

	private final List<SdkDeclarationStatement> histories;

	/**
	 * The element this comment documents; getTypeValue and getTypeText use its documentation type
	 * when no type tag was accepted.
	 */
	private IDocumentable element;
	
	/**
	 * Stays null until setProblemReporter is called; while it is null, addNotification drops every
	 * warning and error.
	 */
	private IProblemReporter problemReporter;
	
	private List<SdkDeclarationStatement> description;
	
	private List<SdkDeclarationStatement> summary;

	/**
	 * start and end go to Block as the source range of the whole comment. Every list is allocated
	 * here, so no list getter returns null.
	 */
	public SdkDocDeclaration(int start, int end) {
		super(start, end);
		links = new ArrayList<SdkDeclarationStatement>();
		parameters = new ArrayList<SdkDocParameter>();
		description = new ArrayList<SdkDeclarationStatement>();
		summary = new ArrayList<SdkDeclarationStatement>();
		observations = new ArrayList<SdkDeclarationStatement>();
		sees = new ArrayList<SdkDeclarationStatement>();
		tables = new ArrayList<SdkDeclarationStatement>();
		todos = new ArrayList<SdkDeclarationStatement>();
		examples = new ArrayList<SdkDeclarationStatement>();		
		histories = new ArrayList<SdkDeclarationStatement>();
		
		language = new ArrayList<SdkDeclarationStatement>(); 
		country  = new ArrayList<SdkDeclarationStatement>(); 
		project  = new ArrayList<SdkDeclarationStatement>(); 
		owner = new ArrayList<SdkDeclarationStatement>(); 
		menu = new ArrayList<SdkDeclarationStatement>(); 
		issue = new ArrayList<SdkDeclarationStatement>(); 
		
		returnParameter = new ArrayList<SdkDeclarationStatement>();
	}

	public void setName(SdkDeclarationStatement statement) {
		// Unlike the other setters, the name statement joins the block before validation, so even
		// a rejected name stays among the block's statements.
		addStatement(statement);
		// Only a null value is an error here; an empty string passes and replaces the name.
		if(statement.getValue()==null){
			addError(SdkDocumentationErrors.MISSING_NAME, statement);
			
		}
		else{
			this.name = statement;
		}
		
	}

	public void setAuthor(SdkDeclarationStatement statement) {
		// Nearly every tag below follows this pattern: a null or empty value gives a warning and
		// the statement is neither added to the block nor stored; otherwise addStatement appends
		// it to the block and the field keeps it, replacing any earlier value.
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.AUTHOR_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.author = statement;
		}
	}

	public void setAccessLevel(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.ACCESS_LEVEL_MISSING_VALUE,
					statement);
		} else {
			addStatement(statement);
			this.accessLevel = statement;
		}
	}

	public void setBuild(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.BUILD_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.build = statement;
		}
	}

	public void setChildren(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.CHILDREN_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.children = statement;
		}
	}

	public void addCountry(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.COUNTRY_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.country.add(statement);
		}
	}

	public void setDatabase(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.DATABASE_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.database = statement;
		}

	}

	/**
	 * SdkDocParameter keeps the raw tag text as its value, so this tests the whole "name, type,
	 * comments" string, not just the name.
	 */
	public void addParameter(SdkDocParameter statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.PARAMETER_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.parameters.add(statement);
		}
	}
	
	public void addDescription(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.DESCRIPTION_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.description.add(statement);
		}
	}

	public void setDeprecated(SdkDeclarationStatement statement) {
		// No check is made here: any deprecated statement, even one with a null value, is added
		// and replaces the previous one.
		addStatement(statement);
		this.deprecated = statement;
	}

	/**
	 * Despite the set prefix, each accepted example is appended to the list rather than replacing
	 * the earlier ones.
	 */
	public void setExample(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.EXAMPLE_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.examples.add(statement);
		}
	}

	public void addLanguage(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.LANGUAGE_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.language.add(statement);
		}
	}

	public void addLink(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.LINK_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.links.add(statement);
		}
	}

	public void addObs(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.OBSERVATION_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.observations.add(statement);
		}
	}

	public void setParentClass(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.PARENT_CLASS_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.parentClass = statement;
		}
	}
	
	public void setProtected(SdkDeclarationStatement statement) {
		// Only the exact lower-case text "true" is accepted; "True", "yes" or a blank value gives
		// a warning and leaves protectedSettings as EMPTY.
		if (statement.getValue() == null || statement.getValue().isEmpty() || !statement.getValue().equals(Boolean.TRUE.toString())) {
			addWarning(SdkDocumentationErrors.LINK_INVALID_VALUE, statement);
		} else {
			addStatement(statement);
			this.protectedSettings = statement;
		}
	}

	public void addReturnParameter(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.RETURN_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.returnParameter.add(statement);
		}

	}

	public void setSystemOper(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.SO_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.systemOper = statement;
		}
	}

	public void addSee(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.SEE_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.sees.add(statement);
		}
	}

	public void setSince(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.SINCE_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.since = statement;
		}
	}

	public void addTable(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.TABLE_MISSING_VALUE, statement);
		} else {
			// matches needs the whole value to be word characters (letters, digits, underscore).
			// "ORDERS_01" is stored, while "ORDERS 01" or "ORDERS-01" only warns.
			if(!statement.getValue().matches("\\w+")){
				addWarning(SdkDocumentationErrors.TABLE_INVALID_VALUE, statement);
			}
			else{
				addStatement(statement);
				this.tables.add(statement);
			}
		}
	}

	public void addTodo(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.TODO_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.todos.add(statement);
		}
	}

	public void setVersion(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.VERSION_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.version = statement;
		}
	}

	public void setType(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.TYPE_MISSING_VALUE, statement);
		} else {
			// This runs before the duplicate test, so an invalid type warns even when a type is
			// already set.
			if(!isValidType(statement.getValue())){
				addWarning(SdkDocumentationErrors._TYPE_INVALID_VALUE, statement);
				return;
			} 
			// Once type holds anything other than an EmptyDeclarationStatement, later type tags
			// are warned about and dropped, so the first accepted one wins.
			if(type!= null && !(type instanceof EmptyDeclarationStatement)){
				addWarning(SdkDocumentationErrors.TYPE_DECLARATION_DUPLICATED, statement);
				return;
			}
			else{
				addStatement(statement);
				this.type = statement;		
			}	
		}
	}
	private boolean isValidType(String type){
		// Lower-cases the value and collapses runs of spaces before the lookup, so "Foo   Bar" is
		// compared as "foo bar".
		String value = type.toLowerCase().replaceAll("( +)", " ");;
		return Arrays.asList(IDocumentable.DocumentationTypes.getNameValues()).contains(value);
		
	}

	public void setPropertyType(SdkDeclarationStatement statement) {

		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.PROPERTY_TYPE_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.propertyType = statement;
		}

	}

	public void setDefaultValue(SdkDeclarationStatement statement) {

		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.DEFAULT_VALUE_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.defaultValue = statement;
		}

	}

	public void setReadOnly(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty() ||
				!statement.getValue().equals(Boolean.TRUE.toString())) {
			addWarning(SdkDocumentationErrors.READ_ONLY_INVALID_VALUE, statement);
		} else {
			addStatement(statement);
			this.readOnly = statement;
		}

	}

	public void setSource(SdkDeclarationStatement statement) {

		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.SOURCE_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.source = statement;
		}

	}

	public void addHistory(SdkDeclarationStatement statement) {
		String historyValue = statement.getValue();
		// Unlike the other tags, an empty value only warns and then falls through, so the
		// statement is still added and stored below.
		if (historyValue == null || historyValue.isEmpty()) {
			addWarning(SdkDocumentationErrors.HISTORY_MISSING_VALUE, statement);
		} else {
			String[] historyValues = historyValue.split(",");
			// The value is read as comma-separated parts. "<date>,1.0,first release" has three
			// parts and its first part is date-checked, while "<date>,1.0" has two parts, gets a
			// missing-value warning and is still stored.
			if( historyValues.length > 2){
				if(!isHistoryDateValid(historyValues[0])){
					addWarning(SdkDocumentationErrors.HISTORY_DATE_ERROR, statement);
					// A bad date is the only history case that returns early, so only then is the
					// statement not stored.
					return;
				}
			}
			else{
			addWarning(SdkDocumentationErrors.HISTORY_MISSING_SOMEVALUE, statement);
			}
		}
		addStatement(statement);
		this.histories.add(statement);
	}
	
	// Accepts the date if any of the supported formats parses it strictly.
	private boolean isHistoryDateValid(String dateValue){
		// The formats are tried in this order and the first that parses wins; each call builds
		// fresh instances.
		SimpleDateFormat[] dateFormats = { new SimpleDateFormat("dd/MM/yyyy"),
										   new SimpleDateFormat("yyyy/MM/dd"),
										   new SimpleDateFormat("dd-MM-yyyy"),
										   new SimpleDateFormat("yyyy-MM-dd") };
		boolean isValid = false;
		for (SimpleDateFormat dateFormat : dateFormats) {
			try {
			    // With leniency off, out-of-range fields such as month 13 or day 32 throw
			    // ParseException instead of rolling into the next month or year.
			    dateFormat.setLenient(false);
			    // parse(String) reads from the start of the text and need not consume all of it,
			    // so trailing characters after a valid date can still be accepted.
			    Date d = dateFormat.parse(dateValue);
			    if(d!= null){
			    	isValid = true;
			    	break;
			    }
			    
			} catch (ParseException e) {
			    // A failure only moves on to the next format; the loop stops at the first success.
			    isValid = false;
			}
		}
		return isValid;
	}

	public void addUnknownTag(SdkDeclarationStatement statement) {
		// Unknown tags and invalid statements only produce a warning and are never added to the
		// block or stored.
		addWarning(SdkDocumentationErrors.UNKNOWN_TAG, statement);
	}

	public void addInvalidStatement(SdkDeclarationStatement statement) {
		addWarning(SdkDocumentationErrors.INVALID_STATEMENT, statement);

	}

	public SdkDeclarationStatement getName() {
		return name;
	}
	
	/**
	 * 
	 * @return list of description  
	 */
	public List<SdkDeclarationStatement> getDescription() {
		// Returns the live list, not a copy, as the other list getters do, so changes made by
		// callers show up here.
		return description;
	}

	public SdkDeclarationStatement getAuthor() {
		return author;
	}

	public SdkDeclarationStatement getAccessLevel() {
		return accessLevel;
	}

	public SdkDeclarationStatement getBuild() {
		return build;
	}

	public SdkDeclarationStatement getChildren() {
		return children;
	}

	public List<SdkDeclarationStatement> getCountry() {
		return country;
	}

	public SdkDeclarationStatement getDatabase() {
		return database;
	}

	public List<SdkDocParameter> getParameters() {
		return parameters;
	}

	public SdkDeclarationStatement getParameter(String name) {

		// Returns the first parameter whose name matches ignoring case, or null when none does. A
		// null name argument throws NullPointerException from toLowerCase.
		for (SdkDocParameter declaration : parameters) {
			if (declaration != null && declaration.getName() != null
					&& declaration.getName().equalsIgnoreCase(name.toLowerCase())) {
				return declaration;
			}
		}
		return null;
	}

	public SdkDeclarationStatement getDeprecated() {
		return deprecated;
	}

	public List<SdkDeclarationStatement> getExamples() {
		return examples;
	}

	public List<SdkDeclarationStatement> getLanguage() {
		return language;
	}

	public List<SdkDeclarationStatement> getLinks() {
		return links;
	}

	public List<SdkDeclarationStatement> getObservations() {
		return observations;
	}

	public SdkDeclarationStatement getParentClass() {
		return parentClass;
	}
	
	public SdkDeclarationStatement getProtectedSettings() {
		return protectedSettings;
	}

	public List<SdkDeclarationStatement> getReturnParameter() {
		return returnParameter;
	}

	public SdkDeclarationStatement getSystemOper() {
		return systemOper;
	}

	public List<SdkDeclarationStatement> getSees() {
		return sees;
	}

	public SdkDeclarationStatement getSince() {
		return since;
	}

	public List<SdkDeclarationStatement> getTables() {
		return tables;
	}

	public List<SdkDeclarationStatement> getTodos() {
		return todos;
	}

	public SdkDeclarationStatement getVersion() {
		return version;
	}

	public SdkDeclarationStatement getType() {
		return type;
	}

	public String getTypeValue() {
		String typeValue = null;
		// An accepted type tag wins and is returned lower-cased. Otherwise the element's
		// documentation type is returned as is, and with neither the result is the empty string.
		if (!(type instanceof EmptyDeclarationStatement) && type != null) {
			 typeValue = type.getValue().toLowerCase();

		} else if (getElement() != null) {
			typeValue = getElement().getDocumentationType();
		} else {
			typeValue = "";
		}

		return typeValue;
	}

	public String getTypeText() {
		String typeValue = null;
		if (!(type instanceof EmptyDeclarationStatement) && type != null) {
			// Collapses runs of spaces, then turns a type of two or more words into the first
			// letter of its first word plus the whole second word: "Foo Bar" gives "Fbar". Any
			// words after the second are dropped.
			typeValue = type.getValue().replaceAll("( +)", " ");
			String[] aux = typeValue.split(" ");
		    if(aux.length > 1){
		    	typeValue = aux[0].substring(0, 1)+aux[1];
		    }

		} else if (getElement() != null) {
			typeValue = getElement().getDocumentationType();
		} else {
			// This fallback name comes from the Messages bundle and is used when neither a type
			// tag nor an element is present.
			typeValue = Messages.SdkDocDeclaration_7;
		}
		
		// valueOf needs the upper-cased text ("FBAR" in the example above) to equal a constant
		// name exactly and throws IllegalArgumentException otherwise. On a match, the constant's
		// display text is returned.
		IDocumentable.DocumentationTypes auxType = IDocumentable.DocumentationTypes.valueOf(typeValue.toUpperCase());
		if(auxType != null){
			 typeValue = auxType.getText();
		}
		return typeValue;
	}
	
	public SdkDeclarationStatement getPropertyType() {
		return propertyType;
	}

	public SdkDeclarationStatement getDefaultValue() {
		return defaultValue;
	}

	public SdkDeclarationStatement getReadOnly() {
		return readOnly;
	}

	public SdkDeclarationStatement getSource() {
		return source;
	}

	public List<SdkDeclarationStatement> getHistories() {
		return histories;
	}

	public IDocumentable getElement() {
		return element;
	}

	public void setElement(IDocumentable element) {
		this.element = element;
	}
	
	public void setProblemReporter(final IProblemReporter problemReporter) {
		this.problemReporter = problemReporter;
	}
	
	private void addWarning(SdkDocumentationErrors error, SdkDeclarationStatement statement){
		// Both helpers go through addNotification and differ only in the severity they report.
		this.addNotification(ProblemSeverity.WARNING, error, statement);
	}
	
	private void addError(SdkDocumentationErrors error, SdkDeclarationStatement statement){
		this.addNotification(ProblemSeverity.ERROR, error, statement);
	}
	
	private void addNotification(final ProblemSeverity severity, SdkDocumentationErrors error, SdkDeclarationStatement statement){
		if(problemReporter != null){
			// The problem spans from the statement's sourceStart to one past its sourceEnd, with
			// line and column left at 0.
			problemReporter.reportProblem(new DefaultProblem(error.getMessage(), error.getMessage(),
					IProblemIdentifier.NULL, new String[0], severity, statement.sourceStart(), statement.sourceEnd() + 1, 0, 0));
		}
	}

	@Override
	public int getKind() {
		return 2008;
	}

	public SdkDeclarationStatement getScope() {
		return scope;
	}

	public void setScope(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			// A blank scope is reported as an invalid value; any non-blank text is accepted.
			addWarning(SdkDocumentationErrors.SCOPE_INVALID_VALUE, statement);
		} else {
			addStatement(statement);
			this.scope = statement;
		}
	}

	public List<SdkDeclarationStatement> getSummary() {
		return summary;
	}


	public void addSummary(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			// Summaries reuse the description missing-value warning.
			addWarning(SdkDocumentationErrors.DESCRIPTION_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.summary.add(statement);
		}
		
	}

	public void addProject(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.PROJECT_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.project.add(statement);
			// The second and later project tags are still stored, but each one also raises a
			// warning; addOwner below follows the same rule.
			if(project.size()>1){
				addWarning(SdkDocumentationErrors.PROJECT_MORE_ONE, statement);
			}
		}
		
	}

	public void addOwner(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.OWNER_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.owner.add(statement);
			if(owner.size()>1){
				addWarning(SdkDocumentationErrors.OWNER_MORE_ONE, statement);
			}
		}
		
	}

	public void addMenu(SdkDeclarationStatement statement) {

		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.MENU_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.menu.add(statement);
		}
		
	}

	public void addIssue(SdkDeclarationStatement statement) {
		if (statement.getValue() == null || statement.getValue().isEmpty()) {
			addWarning(SdkDocumentationErrors.ISSUE_MISSING_VALUE, statement);
		} else {
			addStatement(statement);
			this.issue.add(statement);
		}
		
	}

	public List<SdkDeclarationStatement> getProject() {
		return project;
	}

	public List<SdkDeclarationStatement> getOwner() {
		return owner;
	}

	public List<SdkDeclarationStatement> getMenu() {
		return menu;
	}

	public List<SdkDeclarationStatement> getIssue() {
		return issue;
	}

}
