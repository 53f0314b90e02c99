/*
 * Splits a join's source and target field names on "+" into parts and rebuilds them as qualified
 * join expressions. Each part gets a table alias prefix unless it contains a single quote, in
 * which case it is copied as a literal. The valid-field getters return the first part without a
 * quote and throw when every part is quoted. Field names and tables come from the JoinModel
 * superclass.
 */
package br.com.welmeren.tds.sql.components.model;

import br.com.welmeren.tds.sql.Messages;

/**
 * Classe que representa o modelo de uma conexão, que poderá possuir mais de um campo e
 * composição.
 * 
 */
public class ExpressionJoinModel extends JoinModel {
   
   /**
    * Método que retorna um array com campos que depois são concatenados.
    * 
    * @return
    */
   public String[] getSourceFieldsExpressions() {
      // Example: "A1_COD+'01'" gives ["A1_COD", "'01'"]; a name without "+" becomes a one-element
      // array. String.split drops trailing empty parts, so "A+" gives ["A"].
      if (getSourceFieldName().contains("+")) {
         return getSourceFieldName().split("\\+");
      }
      return new String[] { getSourceFieldName() };
   }
   
   /**
    * Método que retorna um array com campos que depois são concatenados.
    * 
    * @return
    */
   public String[] getTargetFieldsExpressions() {
      if (getTargetFieldName().contains("+")) {
         return getTargetFieldName().split("\\+");
      }
      return new String[] { getTargetFieldName() };
   }
   
   public String getSourceJoinField() {
      return getSourceJoinField(getSourceTable().getFullAlias());
   }
   
   /**
    * Example with alias "SA1" and source "A1_COD+'01'": gives "SA1.A1_COD+'01'". Each loop pass
    * re-splits the field name, so the parts stay consistent only while the name is not changed.
    */
   public String getSourceJoinField(String tableAlias) {
      StringBuilder sb = new StringBuilder();
      for (int indice = 0; indice < getSourceFieldsExpressions().length; indice++) {
         String expression = getSourceFieldsExpressions()[indice];
         if (expression.contains("'")) {
            sb.append(expression);
         } else {
            
            sb.append(tableAlias + "." + expression);
         }
         // "+" goes only between parts, so the result never ends with a separator.
         if (indice < getSourceFieldsExpressions().length - 1) {
            sb.append("+");
         }
      }
      return sb.toString();
   }
   
   public String getTargetJoinField() {
      return getTargetJoinField(getTargetTable().getFullAlias());
   }
   
   /**
    * Same as the source side, but built from the target field name.
    */
   public String getTargetJoinField(String tableAlias) {
      StringBuilder sb = new StringBuilder();
      for (int indice = 0; indice < getTargetFieldsExpressions().length; indice++) {
         String expression = getTargetFieldsExpressions()[indice];
         if (expression.contains("'")) {
            sb.append(expression);
         } else {
            
            sb.append(tableAlias + "." + expression);
         }
         if (indice < getTargetFieldsExpressions().length - 1) {
            sb.append("+");
         }
      }
      return sb.toString();
   }
   
   /**
    * Example: "'01'+A1_COD" returns "A1_COD". When every part is quoted, it throws a
    * RuntimeException carrying the message constant.
    */
   public String getValidSourceField() {
      for (String sourceField : getSourceFieldsExpressions()) {
         if (!sourceField.contains("'")) {
            return sourceField;
         }
      }
      throw new RuntimeException(Messages.ExpressionJoinModel_11);
   }
   
   public String getValidTargetField() {
      for (String targetField : getTargetFieldsExpressions()) {
         if (!targetField.contains("'")) {
            return targetField;
         }
      }
      throw new RuntimeException(Messages.ExpressionJoinModel_11);
   }
}
