/*
 * Turns the flat list of CallFunction records for one program and thread into call trees.
 * determinaRaiz must run first to choose the root functions. processCalls then expands each root
 * through getCalls, sets the percentage of time for every node and marks a critical path.
 * callQueue is shared by processCalls and getCalls, and holds the functions currently being
 * expanded so that cycles in the call data are not followed again. showAllTreeFunctions and
 * showAllCallFunctions reset the visibility flags that the view filters read.
 */
package br.com.welmeren.tds.server.ui.profile.parser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class Execution {
   private List<CallFunction>    calls;
   private String                programName;
   private Long                  threadId;
   private List<Function>        rootFunctions;
   private long                  idArquivo;
   private long                  idExecucao;
   /**
    * Set up by processCalls. While getCalls recurses it holds the chain of functions being
    * expanded from the current root, and it is cleared after each root.
    */
   private Queue<Function>       callQueue;

   public Execution(final long arquivo, final long execucao, final String programName, final Long threadId) {
      this.idExecucao = execucao;
      this.idArquivo = arquivo;
      this.calls = new LinkedList<>();
      this.rootFunctions = new LinkedList<>();
      this.programName = programName;
      this.threadId = threadId;
   }

   public Execution(final String programName, final Long threadId) {
      this.calls = new LinkedList<>();
      this.rootFunctions = new LinkedList<>();
      this.programName = programName;
      this.threadId = threadId;
   }

   public List<CallFunction> getAllCalls() {
      return this.calls;
   }

   public void addCall(final CallFunction currentCall) {
      this.calls.add(currentCall);
   }

   /**
    * Appends to rootFunctions without clearing it. There are two rules. First, a call whose source
    * is its own name plus ".4GL" and that has callers becomes one root: for function FOO in
    * FOO.4GL, the line, total time and maximum time come from its first FromCall, and the count
    * from the CallFunction. Second, any other call yields one root per caller entry that is an
    * "Internal Step" with no calling function, that is called from ABL_RUN, or, when
    * isImportCodeBlock is true, that is called from #CODEBLOCK#. The code-block case takes its
    * count from the FromCall and not from the CallFunction.
    */
   public void determinaRaiz(final boolean isImportCodeBlock) {
      for (final CallFunction cf : this.calls) {
         if (cf.getSource().equals(cf.getFunction() + ".4GL") && cf.getFromCall().size() > 0) { //$NON-NLS-1$
            final FromCall fc = cf.getFromCall().get(0);
            final Function root = new Function(cf.getFunction(), cf.getSource(), cf.getIncludeFile(), fc.getLineNumber(), cf.getCountCall(), fc.getTotalTime(),
               fc.getMaxTime());

            this.rootFunctions.add(root);
         } else {
            for (final FromCall fc : cf.getFromCall()) {
               if (fc.getSourceFile() == null) {
                  continue;
               }

               if (fc.getSourceFile().equals("Internal Step") && fc.getSourceFunction() == null) { //$NON-NLS-1$
                  final Function root = new Function(cf.getFunction(), cf.getSource(), cf.getIncludeFile(), fc.getLineNumber(), cf.getCountCall(),
                     fc.getTotalTime(), fc.getMaxTime());
                  this.rootFunctions.add(root);
                  continue;
               }

               if (fc.getSourceFunction() == null) {
                  continue;
               }

               if (fc.getSourceFunction().equals("ABL_RUN")) { //$NON-NLS-1$
                  final Function root = new Function(cf.getFunction(), cf.getSource(), cf.getIncludeFile(), fc.getLineNumber(), cf.getCountCall(),
                     fc.getTotalTime(), fc.getMaxTime());
                  this.rootFunctions.add(root);
                  continue;
               }

               if (fc.getSourceFunction().equals("#CODEBLOCK#") && isImportCodeBlock) { //$NON-NLS-1$
                  final Function f = new Function(cf.getFunction(), cf.getSource(), cf.getIncludeFile(), fc.getLineNumber(), fc.getCountCall(), 
                        fc.getTotalTime(), fc.getMaxTime());
                  this.rootFunctions.add(f);
               }
            }
         }
      }
   }

   /**
    * Needs determinaRaiz to have run first, because it iterates rootFunctions.
    */
   public void processCalls() {
      this.callQueue = new LinkedBlockingQueue<Function>();
      // Process functions
      for (final Function f : this.rootFunctions) {
         this.callQueue.add(f);
         f.addCalls(getCalls(f));
         
         // A root's total time can be null; calcularTotal is called to supply it before
         // percentages are taken against it.
         if (f.getTotalTime() == null) {
            f.calcularTotal();
         }
         
         calcularPercentual(f, f.getTotalTime());
         // The root itself is set to 100 after its descendants, because every percentage is taken
         // against the root total.
         f.setPercentual(new BigDecimal(100));
         determineCriticalPath(f);
         f.setCriticalPath(true);
         this.callQueue.clear();
      }
      // Roots that ended up with no callees are dropped. The loop runs backwards so that removing
      // index i does not shift elements that have not been checked yet.
      for (int i = this.rootFunctions.size() - 1; i >= 0; i--) {
         if (this.rootFunctions.get(i).getCalls().size() == 0) {
            this.rootFunctions.remove(i);
         }
      }
   }

   /**
    * Every descendant is measured against the same root total, not against its parent. Values are
    * divided to 4 decimals, rounded up, and then scaled by 100. For example, 1 out of 3 gives
    * 0.33333, which becomes 0.3334 and then 33.3400. When either time is zero the result is 0.
    */
   private void calcularPercentual(Function parent, BigDecimal total) {
      for (Function child : parent.getCalls()) {
         BigDecimal percentual = BigDecimal.ZERO;

         if (child.getTotalTime().doubleValue() != 0 && total.doubleValue() != 0 ) {
            percentual = child.getTotalTime().divide(total, 4, RoundingMode.CEILING);
         }

         child.setPercentual(percentual.multiply(new BigDecimal(100)));

         calcularPercentual(child, total);
      }
   }

   /**
    * Follows the child with the largest total time down to a leaf and marks each node on the way.
    * Because the comparison is a strict "<", a tie keeps the earlier child.
    */
   private void determineCriticalPath(final Function f) {
      Function critical = null;
      for (final Function child : f.getCalls()) {
         if (critical == null) {
            critical = child;
         }
         if (critical.getTotalTime().compareTo(child.getTotalTime()) < 0) {
            critical = child;
         }

      }
      if (critical != null) {
         critical.setCriticalPath(true);
         this.determineCriticalPath(critical);
      }
   }

   /**
    * Scans every caller entry of every call. An entry whose file is null or matches the callee's
    * own file is skipped when it names no calling function, after a message is printed, and it is
    * also skipped when it names the callee itself. An entry whose file is null or matches the
    * parent's file, and whose calling function is the parent's name, becomes a child Function
    * built from that entry's line, count and times. The child is expanded recursively before it is
    * added.
    */
   private Collection<Function> getCalls(final Function parent) {
      final Collection<Function> ret = new LinkedList<>();
      for (final CallFunction cf : this.calls) {
         for (final FromCall fc : cf.getFromCall()) {
            if (fc.getSourceFile() == null || (fc.getSourceFile().equals(cf.getSource()))) {
               if (fc.getSourceFunction() == null) {
                  System.out.println("Erro na linha de parser : " + fc.getLogLineNumber());
                  continue;
               }
               if (fc.getSourceFunction().equals(cf.getFunction())) {
                  continue;
               }
            }

            if (fc.getSourceFile() == null || fc.getSourceFile().equals(parent.getSource())) {
               if (fc.getSourceFunction() == null) {
                  System.out.println("Erro na linha de parser : " + fc.getLogLineNumber());
                  continue;
               }
               if (fc.getSourceFunction().equals(parent.getName())) {
                  final Function f = new Function(cf.getFunction(), cf.getSource(), cf.getIncludeFile(), fc.getLineNumber(), fc.getCountCall(),
                     fc.getTotalTime(), fc.getMaxTime());
                  // A callee already in callQueue is skipped so it is not expanded again.
                  if (this.callQueue.contains(f)) {
                     continue;
                  }

                  this.callQueue.add(f);
                  f.addCalls(getCalls(f));
                  ret.add(f);

               }
            }
         }
      }

      // The parent leaves the queue when its expansion finishes, so the queue holds only the
      // functions on the current path.
      this.callQueue.remove(parent);
      return ret;
   }

   @Override
   public String toString() {
      // At most the first 10 roots are shown, and fewer when there are fewer roots.
      return Messages.Execution_5 + this.threadId + Messages.Execution_6 + this.programName
         + Messages.Execution_7 + (this.rootFunctions != null ? this.rootFunctions.subList(0, Math.min(this.rootFunctions.size(), 10)) : null) + "]"; //$NON-NLS-1$
   }

   public String getProgramName() {
      return this.programName;
   }

   public List<Function> getRootFunctions() {
      return this.rootFunctions;
   }

   /**
    * Returns the path reported by the last root that has the critical-path flag. After
    * processCalls every kept root has that flag, so in practice this is the last root. With no
    * such root it returns null.
    */
   public Function getCriticalPath() {
      Function ret = null;
      for (final Function tmp : this.rootFunctions) {
         if (tmp.isCriticalPath()) {
            ret = tmp.getCriticalPath();
         }
      }

      return ret;
   }

   public Long getThreadId() {
      return this.threadId;
   }

   public long getIdArquivo() {
      return this.idArquivo;
   }

   public long getIdExecucao() {
      return this.idExecucao;
   }

   public void setIdArquivo(final long idArquivo) {
      this.idArquivo = idArquivo;
   }

   public void setIdExecucao(final long idExecucao) {
      this.idExecucao = idExecucao;
   }

   public boolean hasRaiz() {
      if (this.rootFunctions.size() > 0) {
         return true;
      }
      return false;
   }

   /**
    * Appends every CallFunction in the given list to the calls already held. Nothing is rebuilt,
    * so determinaRaiz and processCalls are needed to reflect the new calls.
    */
   public void addCall(final List<CallFunction> allCalls) {
      this.calls.addAll(allCalls);

   }

   public void showAllTreeFunctions() {
      for (final Function f : this.rootFunctions) {
         f.showAllTreeFunctions();
      }

   }

   public void showAllCallFunctions() {
      for (final CallFunction cf : this.calls) {
         cf.showFunction();
      }
   }
}
