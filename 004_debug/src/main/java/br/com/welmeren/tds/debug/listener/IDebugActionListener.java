package br.com.welmeren.tds.debug.listener;

import br.com.welmeren.tds.debug.model.AdvPLDebugServer;
import br.com.welmeren.tds.debug.model.DebugActionWrapper;
import br.com.welmeren.tds.debug.model.DebugGetActionEventWrapper;

import java.util.List;

import org.eclipse.debug.core.ILaunch;

/**
 * Esta interface deve ser implementada por todas as classes que serão executadas dentro da lista de ações do events processor.
 * 
 * Cada classe executada neste contexto executará seu código de acordo com a ação disparada pelo servidor de debug.
 */
public interface IDebugActionListener {

	/**
	 * Encerrar a aplicação (Fim da execução).
	 */
	public static final int TERMINATED = 0;

	/**
	 * Interromper a aplicação.
	 */
	public static final int SUSPENDED = 1;

	/**
	 * Avance uma linha, navegando na pilha caso necessário.
	 */
	public static final int STEPINTO = 2;

	/**
	 * Execute a próxima linha do programa.
	 */
	public static final int STEPOVER = 3;

	/**
	 * Retornar/Sair da função atual.
	 */
	public static final int STEPRETURN = 4;

	/**
	 * Continue a execução até o próximo breakpoint.
	 */
	public static final int RUN = 5;

	/**
	 * Nada.
	 */
	public static final int NONE = 6;

	/**
	 * Informa se a atividade está habilidada ou não.<br>
	 * Se não validado não será chamado o "execute" desta classe.
	 * 
	 * @return Se "true" habilitado caso contrário irá ser ignorado a ação para essa tela.
	 */
	boolean isEnabled();

	/**
	 * Ação a ser executada na declaração..
	 * 
	 * @param debugActionWrapper Objeto de dados que podem ser analisados.
	 * @return Código da ação que a implantação deve tratar.
	 */
	int execute(DebugActionWrapper debugActionWrapper);

	/**
	 * Ação para ser executada quando o debug terminar.
	 * 
	 * Esse evento é executado antes do encerramento.
	 * 
	 * @param launch Launcher associado a classe.
	 */
	void debugFinishedBeforeDisconnect(ILaunch launch);
	
	/**
	 * Ação para ser executada quando o debug terminar.<br><br>
	 * 
	 * Esse evento é executado depois do encerramento da instância.
	 */
	void debugFinishedAfterDisconnect();

	/**
	 * Informa se este tratamento, faz com que a interface gráfica, seja atualizada.
	 * 
	 * @return Se "true" a interface gráfica será atualizada pelo processamento.
	 */
	Boolean mustNotifyUIAboutDebugEvent();

	/**
	 * Método executado no inicio da operação do debug.
	 * 
	 * @param debugServer Information about the debug server.
	 * @param environment Environment in use.
	 *
	 */
	void debugStarted(AdvPLDebugServer debugServer, String environment);
	
	/**
	 * Informa se o processamento do evento de debug deve ser ignorado.
	 * 
	 * @param dbgGetActionEvent
	 * @return
	 */
	boolean skipDebugProcessing(final DebugGetActionEventWrapper dbgGetActionEvent);
	
	/**
	 * Identifica se a linha será ignorada
	 * @param src
	 * @param func
	 * @param line
	 * @return 
	 */
	boolean getSkipFunctionFlagFromListeners(String src, String func, final int line);
	
	/**
	 * Table names used as a filter. The shown listeners all return null here, so callers must
	 * accept null as well as a list. Each listener's execute returns one of the action constants
	 * above, and isEnabled decides whether execute is called at all.
	 */
	List<String> getTableFilterList();

}
