/*
 * Fills a RelationshipDraft tree with relationships fetched from the service, starting from a
 * selected table in either the domain or the against-domain direction. The first level is fetched
 * under an SWT busy indicator into the root draft. Deeper levels are fetched recursively until a
 * depth limit is reached. The root persists and accumulates across searches until
 * getRootRelationship hands it over and starts a new one.
 */
package br.com.welmeren.tds.sql.components.relationship;

import br.com.welmeren.tds.sql.component.dds.IDdsService;
import br.com.welmeren.tds.sql.component.entity.RelationshipDraft;
import br.com.welmeren.tds.sql.component.entity.Table;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

/**
 * <p>
 * Classe responsável por obter os relacionamentos disponíveis para a tabela selecionada pelo usuário
 * e inclui-las no Diagrama.
 * </p>
 * 
 * @see DiagramRelationshipLoader
 */
public class DiagramRelationshipSearcher {
   private RelationshipDraft relationship;
   private IDdsService service;
   
   public DiagramRelationshipSearcher(IDdsService service) {
      this.service = service;
      this.relationship = new RelationshipDraft();
   }
   
   /**
    * Uses a depth of 1: the recursive helper returns at once (1 >= 1), so only the selected
    * table's direct relationships are fetched.
    */
   public void searchTableRelationships(Table tableSelected, boolean isAgainstDomain) {
      searchTables(tableSelected, 1, isAgainstDomain);
   }
   
   /**
    * Both root alias fields are overwritten before the depth check, even when maxIndex <= 0
    * returns early. Example with maxIndex 3: the root's list is fetched, then the children's
    * (index 1), then the grandchildren's (index 2); the call at index 3 stops. Searching twice
    * without getRootRelationship appends to the same lists.
    */
   public void searchTables(Table tableSelected, int maxIndex, boolean isAgainstDomain) {
      this.relationship.setTableAgainstDomain(tableSelected.getAlias());
      this.relationship.setTableDomain(tableSelected.getAlias());
      
      int index = 1;
      if (maxIndex <= 0) {
         return;
      }
      if (isAgainstDomain) {
         getAgainsDomain();
      } else {
         getDomainRelationships();
      }
      
      searchTables(this.relationship, index, maxIndex, isAgainstDomain);
   }
   
   /**
    * showWhile runs the fetch synchronously on the calling thread while a busy cursor is shown.
    * The results are appended to the root's existing list.
    */
   private void getAgainsDomain() {
      BusyIndicator.showWhile(Display.getDefault(), new Runnable() {
         public void run() {
            java.util.List<RelationshipDraft> relation = DiagramRelationshipSearcher.this.service.getAgainstDomainRelationships(DiagramRelationshipSearcher.this.relationship.getAgainstDomain());
            DiagramRelationshipSearcher.this.relationship.getAgainstDomainList().addAll(relation);
            
         }
      });
   }
   
   private void getDomainRelationships() {
      BusyIndicator.showWhile(Display.getDefault(), new Runnable() {
         public void run() {
            java.util.List<RelationshipDraft> domainRelationships = DiagramRelationshipSearcher.this.service.getDomainRelationships(DiagramRelationshipSearcher.this.relationship.getDomain());
            DiagramRelationshipSearcher.this.relationship.getDomainList().addAll(domainRelationships);
            
         }
      });
   }
   
   /**
    * Recursive step; these deeper fetches run without the busy indicator. Each child's list is
    * filled before recursing into it, so the next level's tables-to-search reflect what was just
    * fetched.
    */
   private void searchTables(RelationshipDraft rootDraft, int currentIndex, int maxIndex, boolean isAgainstDomain) {
      List<RelationshipDraft> result = new ArrayList<RelationshipDraft>();
      if (currentIndex >= maxIndex) {
         return;
      }
      
      java.util.List<RelationshipDraft> tablesToSearch = null;
      if (isAgainstDomain) {
         tablesToSearch = rootDraft.getAgainstDomainTablesToSearch();
         
         for (RelationshipDraft draftTemp : tablesToSearch) {
            result = null;
            result = this.service.getAgainstDomainRelationships(draftTemp.getAgainstDomain());
            draftTemp.getAgainstDomainList().addAll(result);
            searchTables(draftTemp, currentIndex + 1, maxIndex, isAgainstDomain);
         }
      } else {
         tablesToSearch = rootDraft.getDomainTablesToSearch();
         for (RelationshipDraft draftTemp : tablesToSearch) {
            result = null;
            result = this.service.getDomainRelationships(draftTemp.getDomain());
            draftTemp.getDomainList().addAll(result);
            searchTables(draftTemp, currentIndex + 1, maxIndex, isAgainstDomain);
         }
      }
   }
   
   /**
    * Hands over the filled tree and resets, so the next search starts from an empty root.
    */
   public RelationshipDraft getRootRelationship() {
      RelationshipDraft returnDraft = this.relationship;
      this.relationship = new RelationshipDraft();
      return returnDraft;
   }
}
