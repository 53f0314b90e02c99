/*
 * Records one SQL statement from a profile log: the source file, the line, the command text and
 * the "via" value. It is filled either through the four-argument constructor or through the
 * no-argument constructor followed by the setters.
 */
package br.com.welmeren.tds.server.ui.profile.parser;

public class ExecucaoSQL {
   private String sourceFile;
   private Long   line = 0l;
   private String command;
   private String via;

   public ExecucaoSQL(final String fonte, final long linha, final String comando, final String via) {
      this.sourceFile = fonte;
      this.line = linha;
      this.command = comando;
      this.via = via;
   }

   public ExecucaoSQL() {
   }

   public void setSourceFile(final String sourceFile) {
      this.sourceFile = sourceFile;
   }

   /**
    * Accepts a boxed Long, so null can be stored here and is returned as null by getLine.
    */
   public void setLine(final Long number) {
      this.line = number;
   }

   public void setCommand(final String command) {
      this.command = command;
   }
   
   @Override
   public String toString() {
      // Joins the via, the file, the line and the command between the Messages labels, followed by
      // a closing bracket.
      return Messages.ExecucaoSQL_0 + this.via + Messages.ExecucaoSQL_1 + this.sourceFile + Messages.ExecucaoSQL_2 + this.line + Messages.ExecucaoSQL_3
         + this.command + "]"; //$NON-NLS-1$
   }

   public String getSourceFile() {
      return this.sourceFile;
   }

   public Long getLine() {
      return this.line;
   }

   public void setVia(final String via) {
      this.via = via;
   }

   public String getCommand() {
      return this.command;
   }

   public String getVia() {
      return this.via;
   }
}
