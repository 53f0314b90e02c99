package br.com.welmeren.tds.sql.components.model.comparator;

import br.com.welmeren.tds.sql.component.entity.Table;

import java.util.Comparator;

/**
 * Comparator de tabelas com base em uma somatória que indica o número de tabelas usadas com o mesmo
 * nome;
 * 
 */
public class AliasAditionComparator implements Comparator<Table> {
   
   /**
    * Ascending by alias addition number, so a sorted list ends with the highest number.
    */
   public int compare(Table table1, Table table2) {
      
      return Integer.valueOf(table1.getAliasAdditionNumber()).compareTo(Integer.valueOf(table2.getAliasAdditionNumber()));
   }
   
}
