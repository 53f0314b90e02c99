package br.com.welmeren.tds.sql.components.model;

import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.component.entity.Condition;
import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.model.comparator.AliasAditionComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Observable;
import java.util.Set;

/**
 * Observable model of a query. Every mutator ends by notifying observers with no argument. The
 * exception is setAttributeOrder, which passes a column comparator.
 */
public class QueryModel extends Observable {
   private String name;
   private List<Table> selectedTables;
   private Set<JoinModel> joins;
   private List<Condition> conditions;
   private List<Column> groupsConstraints;
   private List<Condition> groupsConditions;
   
   public static enum AttributeOrder {
      NATURAL, ALPHABETIC
   }
   
   private AttributeOrder attributeOrder;
   private boolean distinct;
   
   public QueryModel(String name) {
      this.name = name;
      this.selectedTables = new ArrayList<Table>();
      // LinkedHashSet keeps joins in insertion order and drops duplicates by JoinModel equality.
      this.joins = new LinkedHashSet<JoinModel>();
      this.conditions = new ArrayList<Condition>();
      this.groupsConstraints = new ArrayList<Column>();
      this.groupsConditions = new ArrayList<Condition>();
      this.attributeOrder = AttributeOrder.NATURAL;
   }
   
   /**
    * <p>
    * Adiciona uma tabela na seleção. Caso a mesma já exista, um número será adicionado no alias
    * para que não exista conflito de nomes.
    * </p>
    * <p>
    * Indica que houve alterações na seleção dos campos.
    * </p>
    * 
    * @param table
    */
   public void addSelectedTable(Table table) {
      
      // Uses Table equality. For a repeated table, sorting by alias addition number leaves the
      // highest number last, and the new table gets that plus one: existing 0 and 1 give 2. The
      // sort reorders selectedTables in place.
      if (!this.selectedTables.contains(table)) {
         this.getSelectedTables().add(table);
      } else {
         Collections.sort(this.getSelectedTables(), new AliasAditionComparator());
         Table tableTemp = this.getSelectedTables().get(this.getSelectedTables().size() - 1);
         table.setAliasAddition(tableTemp.getAliasAdditionNumber() + 1);
         this.getSelectedTables().add(table);
      }
      changedFieldsSelection();
   }
   
   /**
    * <p>
    * Remove uma tabela e as seleções relacionadas a ela.
    * </p>
    * <p>
    * Indica que houve alterações na seleção dos campos.
    * </p>
    * 
    * @param table
    */
   public void removeSelectedTable(Table table) {
      
      if (table == null) {
         return;
      }
      
      // Items are collected first and removed afterwards, so no collection is modified while it is
      // being iterated.
      List<JoinModel> toRemove = new ArrayList<JoinModel>();
      for (JoinModel joinModel : this.joins) {
         // Joins match on the full alias. Conditions and group entries below match column names that
         // reference "fullAlias." where it is not the tail of a longer identifier.
         if (joinModel.getSourceTable().getFullAlias().equals(table.getFullAlias())
               || joinModel.getTargetTable().getFullAlias().equals(table.getFullAlias())) {
            toRemove.add(joinModel);
         }
      }
      this.joins.removeAll(toRemove);
      
      String alias = table.getFullAlias();
      List<Condition> conditionsToRemove = new ArrayList<Condition>();
      for (Condition condition : this.conditions) {
         if (referencesAlias(condition.getColumnName(), alias)) {
            conditionsToRemove.add(condition);
         }
      }
      this.conditions.removeAll(conditionsToRemove);
      
      List<Column> groupConstraintsToRemove = new ArrayList<Column>();
      for (Column column : this.groupsConstraints) {
         if (referencesAlias(column.getName(), alias)) {
            groupConstraintsToRemove.add(column);
         }
      }
      this.groupsConstraints.removeAll(groupConstraintsToRemove);
      
      List<Condition> groupConditionsToRemove = new ArrayList<Condition>();
      for (Condition condition : this.groupsConditions) {
         if (referencesAlias(condition.getColumnName(), alias)) {
            groupConditionsToRemove.add(condition);
         }
      }
      
      this.groupsConditions.removeAll(groupConditionsToRemove);
      
      if (this.selectedTables.contains(table)) {
         for (int index = 0; index < this.selectedTables.size(); index++) {
            Table tableTemp = this.selectedTables.get(index);
            if (tableTemp.getNome().equals(table.getNome()) && tableTemp.getFullAlias().equals(table.getFullAlias())) {
               this.selectedTables.remove(index);
            }
         }
      }
      
      changedFieldsSelection();
   }
   
   private static boolean referencesAlias(String name, String alias) {
      String prefix = alias + ".";
      int index = name.indexOf(prefix);
      while (index >= 0) {
         if (index == 0 || !Character.isJavaIdentifierPart(name.charAt(index - 1))) {
            return true;
         }
         index = name.indexOf(prefix, index + 1);
      }
      return false;
   }
   
   /**
    * <p>
    * Adiciona a conexão no modelo.
    * </p>
    * 
    * @param join
    */
   private void internalAddJoin(JoinModel join) {
      // Does not notify, so the batch methods can notify only once. Adding a join already present
      // changes nothing.
      this.joins.add(join);
   }
   
   /**
    * <p>
    * Adiciona conexões no modelo indicando que houve alterações.
    * </p>
    * 
    * @param connections
    */
   public void addJoin(Collection<JoinModel> connections) {
      // Observers are notified once for the whole collection, even when it is empty.
      for (JoinModel joinModel : connections) {
         internalAddJoin(joinModel);
      }
      changedFieldsSelection();
   }
   
   /**
    * <p>
    * Adiciona uma conexão no modelo indicando que houve alterações.
    * </p>
    * 
    * @param join
    */
   public void addJoin(JoinModel join) {
      internalAddJoin(join);
      changedFieldsSelection();
   }
   
   /**
    * <p>
    * Remove as conexões e indica que houve alterações.
    * </p>
    * 
    * @param connections
    */
   public void removeJoin(Collection<JoinModel> connections) {
      for (JoinModel joinModel : connections) {
         internalRemoveJoin(joinModel);
      }
      changedFieldsSelection();
   }
   
   /**
    * <p>
    * Remove a conexão e indica que houve alterações.
    * </p>
    * 
    * @param join
    */
   public void removeJoin(JoinModel join) {
      internalRemoveJoin(join);
      changedFieldsSelection();
   }
   
   /**
    * <p>
    * Remove a conexão.
    * </p>
    * 
    * @param joinModel
    */
   private void internalRemoveJoin(JoinModel joinModel) {
      this.joins.remove(joinModel);
      
   }
   
   /**
    * <p>
    * Adiciona uma condição no modelo e indica que houve alterações.
    * </p>
    * 
    * @param condition
    */
   public void addCondition(Condition condition) {
      // A duplicate is not added, but observers are still notified.
      if (!this.conditions.contains(condition)) {
         this.conditions.add(condition);
      }
      changedFieldsSelection();
   }
   
   /**
    * <p>
    * Remove uma condições do modelo e indica que houve alterações.
    * </p>
    * 
    * @param condition
    */
   public void removeCondition(Condition condition) {
      if (this.conditions.remove(condition)) {
         changedFieldsSelection();
      }
   }
   
   /**
    * <p>
    * Obtem a lista de condições.
    * </p>
    * 
    * @return
    */
   public List<Condition> getConditions() {
      // Returns the live list. Changes made through it do not notify observers.
      return this.conditions;
   }
   
   /**
    * <p>
    * Obtem a lista de tabelas.
    * </p>
    * 
    * @return
    */
   public List<Table> getSelectedTables() {
      return this.selectedTables;
   }
   
   /**
    * <p>
    * Obtem a lista de Joins.
    * </p>
    * 
    * @return
    */
   public List<JoinModel> getJoins() {
      // Returns a copy, so changes to the result do not affect the model.
      return new ArrayList<JoinModel>(this.joins);
   }
   
   /**
    * <p>
    * Adiciona uma restrição no modelo e indica que houve alterações.
    * </p>
    * 
    * @param column
    */
   public void addGroupConstraint(Column column) {
      if (!this.groupsConstraints.contains(column)) {
         this.groupsConstraints.add(column);
      }
      changedFieldsSelection();
   }
   
   /**
    * <p>
    * Remove uma restrição do modelo e indica que houve alterações.
    * </p>
    * 
    * @param column
    */
   public void removeGroupConstraints(Column column) {
      if (this.groupsConstraints.contains(column)) {
         this.groupsConstraints.remove(column);
         changedFieldsSelection();
      }
   }
   
   /**
    * <p>
    * Obtem a lista de restrições
    * </p>
    * 
    * @return
    */
   public List<Column> getGroupConstraints() {
      return this.groupsConstraints;
   }
   
   /**
    * <p>
    * Adiciona uma condição no modelo e indica que houve alterações.
    * </p>
    * 
    * @param condition
    */
   public void addGroupsCondition(Condition condition) {
      if (!this.groupsConditions.contains(condition)) {
         this.groupsConditions.add(condition);
      }
      changedFieldsSelection();
   }
   
   /**
    * <p>
    * Remove uma condição do modelo e indica que houve alterações.
    * </p>
    * 
    * @param condition
    */
   public void removeGroupsCondition(Condition condition) {
      if (this.groupsConditions.contains(condition)) {
         this.groupsConditions.remove(condition);
         changedFieldsSelection();
      }
   }
   
   /**
    * <p>
    * Obtem a lista de condições.
    * </p>
    * 
    * @return
    */
   public List<Condition> getGroupsConditions() {
      return this.groupsConditions;
   }
   
   /**
    * <p>
    * Indica que houve alterações.
    * </p>
    */
   public void changedFieldsSelection() {
      // setChanged is required: Observable.notifyObservers does nothing unless the changed flag is
      // set.
      setChanged();
      notifyObservers();
   }
   
   /*
    * Obtem a ordenação das colunas.
    */
   public AttributeOrder getAttributeOrder() {
      return attributeOrder;
   }
   
   /**
    * <p>
    * Ordena os campos na query.
    * </p>
    * 
    * @param attributeOrder
    */
   public void setAttributeOrder(AttributeOrder attributeOrder) {
      // Notifies only when the order actually changes. Observers receive the comparator to re-sort
      // columns: NATURAL compares getOrder text and ALPHABETIC compares names, both ignoring case.
      if (this.attributeOrder != attributeOrder) {
         this.attributeOrder = attributeOrder;
         Comparator<Column> comparator = null;
         if (this.attributeOrder.equals(AttributeOrder.NATURAL)) {
            comparator = new Comparator<Column>() {
               
               @Override
               public int compare(Column arg0, Column arg1) {
                  return arg0.getOrder().compareToIgnoreCase(arg1.getOrder());
               }
            };
         } else {
            comparator = new Comparator<Column>() {
               
               @Override
               public int compare(Column arg0, Column arg1) {
                  return arg0.getName().compareToIgnoreCase(arg1.getName());
               }
            };
         }
         
         setChanged();
         notifyObservers(comparator);
      }
   }
   
   /*
    * Não chama notifyObservers interno da classe
    */
   @Override
   synchronized protected void setChanged() {
      super.setChanged();
   }
   
   /**
    * Notifies even when the value is unchanged.
    */
   public void setDistinct(boolean isDistinct) {
      this.distinct = isDistinct;
      changedFieldsSelection();
   }
   
   public boolean isDistinct() {
      return distinct;
   }
   
   /**
    * Counts selected columns over all tables. If none are selected, it counts every column
    * instead: two tables with nothing selected and 5 and 3 columns give 8.
    */
   public int getSelectedColumnsLength() {
      int totalColumns = 0;
      for (Table table : selectedTables) {
         totalColumns += table.getSelectedColumns().size();
      }
      
      if (totalColumns == 0) {
         for (Table table : selectedTables) {
            totalColumns += table.getColumns().size();
         }
         return totalColumns;
      } else {
         return totalColumns;
      }
   }
   
   /**
    * <p>
    * Obtem o nome da query.
    * </p>
    * 
    * @return
    */
   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }
}
