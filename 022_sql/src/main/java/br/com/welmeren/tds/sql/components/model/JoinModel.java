package br.com.welmeren.tds.sql.components.model;

import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.diagram.ConnectionType;

import java.util.Objects;
import java.util.Observable;

/**
 * A join between a field of a source table and a field of a target table. Every setter notifies
 * the observers (the figure that draws the join). Two joins are equal when they link the same
 * fields of the same tables (by full alias); the join type is not part of it, as it is changed on
 * joins already held in sets.
 */
public class JoinModel extends Observable {
   private String id;
   private Table sourceTable;
   private Table targetTable;
   private String sourceFieldName;
   private String targetFieldName;
   private ConnectionType connectionType = ConnectionType.INNER_JOIN;
   
   public void setId(String id) {
      this.id = id;
      changed();
   }
   
   public Table getSourceTable() {
      return sourceTable;
   }
   
   public void setSourceTable(Table sourceTable) {
      this.sourceTable = sourceTable;
      changed();
   }
   
   public Table getTargetTable() {
      return targetTable;
   }
   
   public void setTargetTable(Table targetTable) {
      this.targetTable = targetTable;
      changed();
   }
   
   public String getSourceFieldName() {
      return sourceFieldName;
   }
   
   public void setSourceFieldName(String sourceFieldName) {
      this.sourceFieldName = sourceFieldName;
      changed();
   }
   
   public String getTargetFieldName() {
      return targetFieldName;
   }
   
   public void setTargetFieldName(String targetFieldName) {
      this.targetFieldName = targetFieldName;
      changed();
   }
   
   public ConnectionType getConnectionType() {
      return connectionType;
   }
   
   public void setConnectionType(ConnectionType connectionType) {
      this.connectionType = connectionType;
      changed();
   }
   
   private void changed() {
      setChanged();
      notifyObservers();
   }
   
   private static String fullAlias(Table table) {
      return table == null ? null : table.getFullAlias();
   }
   
   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof JoinModel)) {
         return false;
      }
      JoinModel other = (JoinModel) obj;
      return Objects.equals(fullAlias(sourceTable), fullAlias(other.sourceTable))
            && Objects.equals(fullAlias(targetTable), fullAlias(other.targetTable))
            && Objects.equals(sourceFieldName, other.sourceFieldName)
            && Objects.equals(targetFieldName, other.targetFieldName);
   }
   
   @Override
   public int hashCode() {
      return Objects.hash(fullAlias(sourceTable), fullAlias(targetTable), sourceFieldName, targetFieldName);
   }
}
