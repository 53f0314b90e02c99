/*
 * Holds the measurements for one called function: call count, total time and slowest time. It also
 * keeps the list of FromCall entries that record where the function was called from. Execution
 * reads this data to build the call tree. The visible flag is what the view filters test, and the
 * hide action flips it.
 */
package br.com.welmeren.tds.server.ui.profile.parser;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class CallFunction {
   
   /**
    * The list is created empty and returned live by getFromCall, so the parser adds entries to it
    * directly.
    */
   private final List<FromCall> fromCall;
   private final String         function;
   private final Long           countCall;
   private final String         source;
   private final BigDecimal     totalTime;
   private final BigDecimal     slowestTime;
   /**
    * Visible by default. hideFunction and showFunction toggle what WelmerenCallFunctionFilter shows.
    */
   private boolean              visible = true;
   private final String includeFile;

   /**
    * The arguments are stored as given. lineNumber is not kept in any field.
    */
   public CallFunction(final String function, final String source, final String includeFile, final Long countCall, final BigDecimal totalTime,
      final BigDecimal slowestTime, final int lineNumber) {
      this.function = function;
      this.source = source;
      this.includeFile = includeFile;
      this.countCall = countCall;
      this.totalTime = totalTime;
      this.slowestTime = slowestTime;
      this.fromCall = new LinkedList<FromCall>();
   }

   /**
    * This returns the live list, not a copy. Execution.determinaRaiz relies on its order: it takes
    * element 0 as the entry call for a root.
    */
   public List<FromCall> getFromCall() {
      return this.fromCall;
   }

   public String getFunction() {
      return this.function;
   }

   public Long getCountCall() {
      return this.countCall;
   }

   public String getSource() {
      return this.source;
   }

   public BigDecimal getSlowestTime() {
      return this.slowestTime;
   }

   public BigDecimal getTotalTime() {
      return this.totalTime;
   }

   @Override
   public String toString() {
      // Built from the Messages labels and the raw field values. The result is closed with a
      // bracket.
      return Messages.CallFunction_0 + this.source + Messages.CallFunction_1 + this.function + Messages.CallFunction_2 + this.countCall
         + Messages.CallFunction_3 + this.totalTime + Messages.CallFunction_4 + this.slowestTime + "]"; //$NON-NLS-1$
   }

   public void hideFunction() {
      this.visible = false;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public void showFunction() {
      this.visible = true;
   }

   public String getIncludeFile() {
      return this.includeFile;
   }
}
