/*
 * Holds what was parsed from one profile log file: the executions grouped by thread id, the SQL
 * statements, the file name and the line count. ExecutionList merges the executions map into its
 * own thread map.
 */
package br.com.welmeren.tds.server.ui.profile.parser;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class FileProcessData {
   /**
    * Stays null until setExecutions is called. ExecutionList.addFileLogData needs it to be set.
    */
   private HashMap<Long, List<Execution>> executions;
   private List<ExecucaoSQL>              sqlExecutions = new LinkedList<>();
   private String                         arquivo;
   private long                           id;
   private int                            countLines;
   
   public long getId() {
      return this.id;
   }


   /**
    * This constructor leaves id at 0. The other constructor is the one that takes a file id.
    */
   public FileProcessData(final String file) {
      this.arquivo = file;
   }

   public FileProcessData(final long fileId, final String nome) {
      this.id = fileId;
      this.arquivo = nome;
   }


   /**
    * The map is stored as given, so later changes made to it by the caller also show up here.
    */
   public void setExecutions(final HashMap<Long, List<Execution>> threads) {
      this.executions = threads;
   }


   public HashMap<Long, List<Execution>> getExecutions() {
      return this.executions;
   }


   /**
    * Statements are kept in the order they are added.
    */
   public void addSQLExecution(final ExecucaoSQL processaSQLStatement) {
      this.sqlExecutions.add(processaSQLStatement);
   }

   @Override
   public String toString() {
      return Messages.FileProcessData_0 + this.arquivo;
   }

   public List<ExecucaoSQL> getSqlExecutions() {
      return this.sqlExecutions;
   }


   public String getArquivo() {
      return this.arquivo;
   }

   public void setCountLines(final int countLines) {
      this.countLines = countLines;
   }


   public int getCountLines() {
      return this.countLines;
   }
}
