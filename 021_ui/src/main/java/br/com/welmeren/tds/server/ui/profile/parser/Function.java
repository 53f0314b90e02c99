/*
 * Mutable node of a profiler call tree: a function identified by name, source, include and line,
 * with call count, total and maximum time, a percentage and two flags. addCalls links children to
 * this node as their parent. The total-time, critical-path and visibility methods walk the calls
 * list downward. equals and hashCode use only the four identity fields, so nodes at different
 * places in the tree are equal when they name the same function at the same line.
 */
package br.com.welmeren.tds.server.ui.profile.parser;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Nó da árvore de chamadas do profiler: uma função com seus tempos e as funções que ela chama.
 */
public class Function {

   private final String name;
   private final String source;
   private final String include;
   private final Long line;
   private final Long count;
   private BigDecimal totalTime;
   private final BigDecimal maxTime;
   /**
    * Starts at zero and changes only through setPercentual.
    */
   private BigDecimal percentual = BigDecimal.ZERO;
   private boolean criticalPath;
   private boolean visible = true;
   private Function parent;
   /**
    * Keeps children in insertion order; entries equal by equals are all kept.
    */
   private final List<Function> calls = new LinkedList<>();

   public Function(final String name, final String source, final String include, final Long line, final Long count,
         final BigDecimal totalTime, final BigDecimal maxTime) {
      this.name = name;
      this.source = source;
      this.include = include;
      this.line = line;
      this.count = count;
      this.totalTime = totalTime;
      this.maxTime = maxTime;
   }

   public String getName() {
      return this.name;
   }

   public String getSource() {
      return this.source;
   }

   public Long getLine() {
      return this.line;
   }

   public BigDecimal getTotalTime() {
      return this.totalTime;
   }

   /**
    * Soma dos tempos totais das funções chamadas.
    */
   public BigDecimal getChildTime() {
      // Adds only the direct children's totalTime, each of which must be non-null. With no calls
      // the sum is zero; children of 2.5 and 1.0 give 3.5.
      BigDecimal sum = BigDecimal.ZERO;
      for (final Function call : this.calls) {
         sum = sum.add(call.getTotalTime());
      }
      return sum;
   }

   /**
    * Sem tempo próprio registrado, o total é o das funções chamadas.
    */
   public void calcularTotal() {
      // Replaces the stored total rather than adding to it, so a leaf ends at zero. The result
      // uses the children's totals as they are when this runs.
      this.totalTime = getChildTime();
   }

   public BigDecimal getPercentual() {
      return this.percentual;
   }

   public void setPercentual(final BigDecimal percentual) {
      this.percentual = percentual;
   }

   public boolean isCriticalPath() {
      return this.criticalPath;
   }

   public void setCriticalPath(final boolean criticalPath) {
      this.criticalPath = criticalPath;
   }

   /**
    * @return a última função do caminho crítico que começa aqui
    */
   public Function getCriticalPath() {
      // Follows the first flagged child at each level, so later flagged siblings are never
      // reached. When no child is flagged the walk stops at this node, even if this node is not
      // flagged itself.
      for (final Function call : this.calls) {
         if (call.isCriticalPath()) {
            return call.getCriticalPath();
         }
      }
      return this;
   }

   public List<Function> getCalls() {
      return this.calls;
   }

   public void addCalls(final Collection<Function> functions) {
      for (final Function function : functions) {
         // Parent is set only here, so the root and any node never added keep a null parent.
         function.parent = this;
         this.calls.add(function);
      }
   }

   public Function getParent() {
      return this.parent;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public void hideAllTreeFunctions() {
      setTreeVisible(false);
   }

   public void showAllTreeFunctions() {
      setTreeVisible(true);
   }

   private void setTreeVisible(final boolean value) {
      // Applies to this node and every descendant; the critical-path flag is not touched.
      this.visible = value;
      for (final Function call : this.calls) {
         call.setTreeVisible(value);
      }
   }

   @Override
   public boolean equals(final Object obj) {
      if (!(obj instanceof Function)) {
         return false;
      }
      final Function other = (Function) obj;
      return Objects.equals(this.name, other.name) && Objects.equals(this.source, other.source)
         && Objects.equals(this.include, other.include) && Objects.equals(this.line, other.line);
   }

   @Override
   public int hashCode() {
      return Objects.hash(this.name, this.source, this.include, this.line);
   }

   @Override
   public String toString() {
      return Messages.Function_0 + this.name + Messages.Function_1 + this.source + Messages.Function_2 + this.include
         + Messages.Function_3 + this.line + Messages.Function_4 + this.count + Messages.Function_5 + this.totalTime
         + Messages.Function_6 + this.maxTime + Messages.Function_7;
   }
}
