/*
 * Turns a RelationshipDraft tree into the tables and joins to add to a diagram. Each public add
 * call resets the pending lists and seeds them with the selected table. It then walks the tree
 * once to collect tables, looking each up by name through the service and giving it a position. A
 * second walk builds one join per relationship, resolving tables by alias among those collected,
 * so the table walk must come first. getTablesToAdd and getJoinsToAdd each hand over the current
 * list and start an empty one. The position point and the column counter persist across calls.
 */
package br.com.welmeren.tds.sql.components.relationship;

import br.com.welmeren.tds.sql.Messages;
import br.com.welmeren.tds.sql.component.dds.IDdsService;
import br.com.welmeren.tds.sql.component.entity.RelationshipDraft;
import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.diagram.ConnectionType;
import br.com.welmeren.tds.sql.components.model.ExpressionJoinModel;
import br.com.welmeren.tds.sql.components.model.JoinModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;

/**
 * <p>
 * Classe responsável por obter os relacionamentos já selecionadas pelo usuário e obter os demais
 * relacionamentos para as tabelas incluídas no Diagrama.
 * </p>
 * 
 * @see DiagramRelationshipSearcher
 */
public class DiagramRelationshipLoader {
   private IDdsService service;
   private java.util.List<Table> tablesToAdd;
   private java.util.List<JoinModel> joinsToAdd;
   private Table selectedTable;
   /**
    * Last position assigned to a table. It is never reset, so tables added by a later call
    * continue below or beside earlier ones.
    */
   private Point point;
   /**
    * Number of columns started so far; a new column's x is this count times X_QUEUE_SPACE.
    */
   private int diagramQueueCount;
   private int X_QUEUE_SPACE;
   private int Y_QUEUE_SPACE;
   
   public DiagramRelationshipLoader(IDdsService service) {
      this.diagramQueueCount = 0;
      this.X_QUEUE_SPACE = 100;
      this.Y_QUEUE_SPACE = 25;
      this.service = service;
      this.point = new Point();
   }
   
   /**
    * Retorna todas as tabelas a serem incluidas no Diagrama.
    * 
    * @return {@link List}
    */
   public java.util.List<Table> getTablesToAdd() {
      // Call only after an add method, since before that the list is null. The selected table is
      // dropped from the handed-over list. During the walks it stayed in the list, so addTables
      // did not position it and searchTable could resolve joins to it.
      java.util.List<Table> returnTables = this.tablesToAdd;
      returnTables.remove(this.selectedTable);
      this.tablesToAdd = new ArrayList<Table>();
      return returnTables;
   }
   
   /**
    * Retorna todas as conexões entre as tabelas.
    * 
    * @return {@link List}
    */
   public java.util.List<JoinModel> getJoinsToAdd() {
      // Hands over the collected joins and starts a new list, so a second call returns an empty
      // list until the next add call.
      java.util.List<JoinModel> returnJoins = this.joinsToAdd;
      this.joinsToAdd = new ArrayList<JoinModel>();
      return returnJoins;
   }
   
   /**
    * Walks the against-domain branch of the tree. Tables are collected before relationships
    * because searchTable resolves join ends only from tablesToAdd.
    */
   public void addAgainstDomainRelationships(RelationshipDraft rootDraft, Table selectedTable) {
      this.selectedTable = selectedTable;
      this.tablesToAdd = new ArrayList<Table>();
      this.joinsToAdd = new ArrayList<JoinModel>();
      this.tablesToAdd.add(selectedTable);
      
      addTables(rootDraft, false);
      addRelationships(rootDraft, false);
      
   }
   
   /**
    * Same as the against-domain load, but walks the domain branch of the tree.
    */
   public void addDomainRelationships(RelationshipDraft rootDraft, Table selectedTable) {
      this.selectedTable = selectedTable;
      this.tablesToAdd = new ArrayList<Table>();
      this.joinsToAdd = new ArrayList<JoinModel>();
      this.tablesToAdd.add(selectedTable);
      
      addTables(rootDraft, true);
      addRelationships(rootDraft, true);
      
   }
   
   /**
    * Recursive depth-first walk over the draft's children for the chosen direction. A name the
    * service cannot resolve aborts with a RuntimeException. A table already in the list keeps its
    * position, but its subtree is still walked.
    */
   private void addTables(RelationshipDraft rootDraft, boolean isDomain) {
      java.util.List<RelationshipDraft> toSearch;
      if (isDomain) {
         toSearch = rootDraft.getDomainTablesToSearch();
      } else {
         toSearch = rootDraft.getAgainstDomainTablesToSearch();
      }
      for (RelationshipDraft currentDraft : toSearch) {
         String tableName = isDomain ? currentDraft.getDomain() : currentDraft.getAgainstDomain();
         Table table = this.service.getTable(tableName);
         if (table == null) {
            throw new RuntimeException(Messages.DiagramRelationshipLoader_0);
         }
         if (!this.tablesToAdd.contains(table)) {
            // Tables stack down in steps of 25 from (0,0): 25, 50, … 575. The next step would
            // reach 600, so a new column starts at x=100, y=26, then continues 26, 51, … 576
            // before moving to x=200.
            if (this.point.y + this.Y_QUEUE_SPACE >= 600) {
               this.diagramQueueCount++;
               this.point.x = this.diagramQueueCount * this.X_QUEUE_SPACE;
               this.point.y = 26;
            }
            else {
               this.point.y = this.point.y + this.Y_QUEUE_SPACE;
            }
            table.setDiagramPositionX(this.point.x);
            table.setDiagramPositionY(this.point.y);
            this.tablesToAdd.add(table);
         }
         addTables(currentDraft, isDomain);
      }
   }
   
   /**
    * For each child, takes the root's drafts for that child's table name and builds one join per
    * draft. It recurses into the child only when at least one draft was found. The source table is
    * the draft's domain and the target its against-domain. The source field takes the
    * against-domain linked fields and the target field the domain linked fields.
    */
   private void addRelationships(RelationshipDraft rootDraft, boolean isDomain) {
      java.util.List<RelationshipDraft> toSearch;
      if (isDomain) {
         toSearch = rootDraft.getDomainTablesToSearch();
      } else {
         toSearch = rootDraft.getAgainstDomainTablesToSearch();
      }
      
      for (RelationshipDraft draft : toSearch) {
         String tableName = isDomain ? draft.getDomain() : draft.getAgainstDomain();
         
         List<RelationshipDraft> draftRelationships;
         if (isDomain) {
            draftRelationships = rootDraft.getDraftToDomainRelationships(tableName);
         } else {
            draftRelationships = rootDraft.getDraftToAgainstDomainRelationships(tableName);
         }
         
         for (RelationshipDraft draftRelationship : draftRelationships) {
            String againstDomainLinkedFields = draftRelationship.getAgainstDomainLinkedFields();
            String domainLinkedFields = draftRelationship.getDomainLinkedFields();
            
            // A "+" on either side, e.g. "A1_COD+A1_LOJA", selects ExpressionJoinModel so the
            // parts can be qualified separately. Both kinds are created as INNER_JOIN.
            if (againstDomainLinkedFields.contains("+") || domainLinkedFields.contains("+")) {
               ExpressionJoinModel joinModel = new ExpressionJoinModel();
               
               joinModel.setId(draftRelationship.getId());
               joinModel.setConnectionType(ConnectionType.INNER_JOIN);
               // searchTable returns null when no collected table has this alias, so a join can
               // end up with a null table.
               joinModel.setSourceTable(searchTable(draftRelationship.getDomain()));
               joinModel.setTargetTable(searchTable(draftRelationship.getAgainstDomain()));
               joinModel.setSourceFieldName(againstDomainLinkedFields);
               joinModel.setTargetFieldName(domainLinkedFields);
               
               this.joinsToAdd.add(joinModel);
            } else {
               JoinModel joinModel = new JoinModel();
               joinModel.setId(draftRelationship.getId());
               joinModel.setConnectionType(ConnectionType.INNER_JOIN);
               joinModel.setSourceTable(searchTable(draftRelationship.getDomain()));
               joinModel.setTargetTable(searchTable(draftRelationship.getAgainstDomain()));
               joinModel.setSourceFieldName(againstDomainLinkedFields);
               joinModel.setTargetFieldName(domainLinkedFields);
               this.joinsToAdd.add(joinModel);
            }
         }
         if (!draftRelationships.isEmpty()) {
            addRelationships(draft, isDomain);
         }
      }
   }
   
   private Table searchTable(String tableName) {
      for (Table table : this.tablesToAdd) {
         // Matches on getAlias only, and the first match wins when two collected tables share an
         // alias.
         if (table.getAlias().equals(tableName)) {
            return table;
         }
      }
      return null;
   }
   
   /**
    * Builds a new root that copies rootDraft's tables and against-domain linked fields. Its
    * against-domain list is rootDraft's list for currentDraft's against-domain table, with
    * currentDraft appended if absent. It then runs the full against-domain load with the given
    * table as the selected one.
    */
   public void addSingleAgainstDomainRelationship(RelationshipDraft rootDraft, RelationshipDraft currentDraft, Table table) {
      RelationshipDraft newDraft = new RelationshipDraft();
      newDraft.setTableDomain(rootDraft.getDomain());
      newDraft.setTableAgainstDomain(rootDraft.getAgainstDomain());
      newDraft.setAgainstDomainLinkedFields(rootDraft.getAgainstDomainLinkedFields());
      List<RelationshipDraft> againstDomainList = rootDraft.getDraftToAgainstDomainRelationships(currentDraft.getAgainstDomain());
      if (!againstDomainList.contains(currentDraft)) {
         againstDomainList.add(currentDraft);
      }
      newDraft.setAgainstDomainList(againstDomainList);
      addAgainstDomainRelationships(newDraft, table);
   }
   
   /**
    * Mirror of the against-domain variant: uses rootDraft's domain linked fields and its list for
    * currentDraft's domain table, then runs the domain load.
    */
   public void addSingleDomainRelationship(RelationshipDraft rootDraft, RelationshipDraft currentDraft, Table table) {
      RelationshipDraft newDraft = new RelationshipDraft();
      newDraft.setTableDomain(rootDraft.getDomain());
      newDraft.setTableAgainstDomain(rootDraft.getAgainstDomain());
      newDraft.setDomainLinkedFields(rootDraft.getDomainLinkedFields());
      List<RelationshipDraft> domainList = rootDraft.getDraftToDomainRelationships(currentDraft.getDomain());
      if (!domainList.contains(currentDraft)) {
         domainList.add(currentDraft);
      }
      newDraft.setDomainList(domainList);
      addDomainRelationships(newDraft, table);
   }
}
