/*
 * Holds every loaded profile execution, grouped by thread id, together with the file data it came
 * from and the execution currently selected. Adding file data merges executions into the thread
 * map and then notifies the list listeners. Removal deletes from the database through the DAO
 * before the in-memory entries change. Selection listeners are notified separately, and only when
 * the selected execution actually changes.
 */
package br.com.welmeren.tds.server.ui.profile.parser;

import br.com.welmeren.tds.server.ui.profile.dao.ArquivoExecucaoDAO;
import br.com.welmeren.tds.startup.db.DatabaseConnectionFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ExecutionList {

   /**
    * Notified through executionsAdded after additions and after removals alike, so listeners treat
    * it as a general "the list changed" signal.
    */
   private List<ExecutionListListener>      executionlistener        = new LinkedList<>();
   private Map<Long, List<Execution>>       profileExecutions        = new HashMap<>();
   private Execution                        currentExecution;
   private List<PropertyChangedListener>    currentExecutionListeners = new ArrayList<>();
   private List<FileProcessData>            fileLogData              = new LinkedList<>();
   /**
    * Created together with this object, using the shared DatabaseConnectionFactory instance. It is
    * used only by the two remove methods.
    */
   private ArquivoExecucaoDAO               dao                      = new ArquivoExecucaoDAO(DatabaseConnectionFactory.getInstance(), false);
   
   public void addListener(final ExecutionListListener listener) {
      this.executionlistener.add(listener);
   }

   public Map<Long, List<Execution>> getProfileExecutions() {
      return this.profileExecutions;
   }

   public void setCurrentExecution(final Execution root) {
      // This compares references, so setting the same object again notifies no one. Setting null
      // after a non-null value does notify.
      if (this.currentExecution != root) {
         this.currentExecution = root;
         for (final PropertyChangedListener pcl : this.currentExecutionListeners) {
            pcl.propertyChanged();
         }
      }
   }

   public void addCurrentExecutionListener(final PropertyChangedListener currentExecutionListener) {
      this.currentExecutionListeners.add(currentExecutionListener);
   }

   public void removeCurrentExecutionListener(final PropertyChangedListener currentExecutionListener) {
      this.currentExecutionListeners.remove(currentExecutionListener);
   }

   public Execution getCurrentExecution() {
      return this.currentExecution;
   }

   /**
    * The FileProcessData must already have its executions map set, because forEach is called on it
    * directly.
    */
   public void addFileLogData(final FileProcessData fileProcessData) {
      this.fileLogData.add(fileProcessData);
      // A thread id's executions are merged into any list that an earlier file already added.
      fileProcessData.getExecutions().forEach((threadId, execs) -> this.profileExecutions
            .computeIfAbsent(threadId, k -> new ArrayList<>()).addAll(execs));

      for (final ExecutionListListener ell : this.executionlistener) {
         ell.executionsAdded();
      }
   }

   public void addFileLogData(final List<FileProcessData> fileProcessData) {
      for (final FileProcessData fileData : fileProcessData) {
         addFileLogData(fileData);
      }
   }

   public List<FileProcessData> getFileLogData() {
      return this.fileLogData;
   }

   /**
    * Drops the thread entry once its last execution is gone. The database delete runs before the
    * in-memory removal, which happens, with listener notification, only if it succeeds.
    */
   public void removeExecution(final Execution toDelete) {
      try {
         this.dao.removeExecucao(toDelete);
         // Assumes the execution's thread id is still in the map, because the returned list is
         // used without a check.
         final List<Execution> execs = this.profileExecutions.get(toDelete.getThreadId());
         execs.remove(toDelete);
         if (execs.size() == 0) {
            this.profileExecutions.remove(toDelete.getThreadId());
         }
         for (final ExecutionListListener ell : this.executionlistener) {
            ell.executionsAdded();
         }
      } catch (SQLException e) {
         e.printStackTrace();
      }

   }

   /**
    * Each DAO failure is printed and the loop continues; an execution whose delete failed stays in
    * the map. The thread leaves the map once it has none left, and listeners are notified
    * regardless.
    */
   public void removeThread(final Long firstElement) {
      // Assumes the thread id is present in the map.
      final List<Execution> execs = this.profileExecutions.get(firstElement);
      for (final Iterator<Execution> it = execs.iterator(); it.hasNext();) {
         try {
            this.dao.removeExecucao(it.next());
            it.remove();
         } catch (SQLException e) {
            e.printStackTrace();
         }
      }

      if (execs.isEmpty()) {
         this.profileExecutions.remove(firstElement);
      }

      for (final ExecutionListListener ell : this.executionlistener) {
         ell.executionsAdded();
      }
   }

   /**
    * Requires a current execution to have been set.
    */
   public void showAllTreeFunctions() {
      this.currentExecution.showAllTreeFunctions();
   }

   public void showAllCallFunctions() {
      this.currentExecution.showAllCallFunctions();

   }
}
