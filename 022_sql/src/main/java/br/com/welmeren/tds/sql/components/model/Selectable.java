package br.com.welmeren.tds.sql.components.model;

/**
 * Contract for items whose selection is toggled through select and removeSelection.
 */
public interface Selectable {
   
   /**
    * <p>
    * Realiza uma seleção do campo.
    * </p>
    */
   public void select();
   
   /**
    * <p>
    * Remove a seleção do campo.
    * </p>
    */
   public void removeSelection();
}
