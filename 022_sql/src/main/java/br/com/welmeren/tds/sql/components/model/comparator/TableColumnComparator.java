/*
 * Orders columns by the case-sensitive concatenation of table full alias and column name. If
 * either column has no table, both keys stay blank, so the pair compares as equal.
 */
package br.com.welmeren.tds.sql.components.model.comparator;

import br.com.welmeren.tds.sql.component.entity.Column;

import java.util.Comparator;

public class TableColumnComparator implements Comparator<Column> {
   
   public int compare(Column o1, Column o2) {
      String key1 = "";
      String key2 = "";
      if (o1.getTable() != null && o2.getTable() != null) {
         key1 = o1.getTable().getFullAlias() + o1.getName();
         key2 = o2.getTable().getFullAlias() + o2.getName();
      }
      return key1.compareTo(key2);
   }
   
}
