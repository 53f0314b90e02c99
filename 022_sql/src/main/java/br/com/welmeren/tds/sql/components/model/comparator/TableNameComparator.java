package br.com.welmeren.tds.sql.components.model.comparator;

import br.com.welmeren.tds.sql.component.entity.Table;

import java.util.Comparator;

/**
 * Comparator de tabelas com base no nome, e quando os nome forem iguais o comparator avalia o número
 * de tabelas usadas com o mesmo nome;
 * 
 */
public class TableNameComparator implements Comparator<Table> {
   
   public int compare(Table o1, Table o2) {
      // Orders by name, case-sensitive. Tables with the same name are ordered by alias addition
      // number, ascending.
      int result = o1.getNome().compareTo(o2.getNome());
      if (result == 0) {
         return Integer.valueOf(o1.getAliasAdditionNumber()).compareTo(Integer.valueOf(o2.getAliasAdditionNumber()));
      } else {
         return result;
      }
      
   }
   
}
