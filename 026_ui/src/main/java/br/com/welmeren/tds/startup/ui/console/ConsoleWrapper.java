package br.com.welmeren.tds.startup.ui.console;

import br.com.welmeren.tds.startup.log.MessageKind;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.debug.internal.ui.DebugUIPlugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.IPatternMatchListener;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

/**
 *
 * Utility para gerenciamento de console e streams.
 *
 */
public final class ConsoleWrapper implements IPropertyChangeListener {

	/** titulo da janela do console */
	private String consoleTitle;

	/**
	 * The console either reuses a registered MessageConsole whose name contains the title, or is a
	 * new one created and registered here.
	 */
	private MessageConsole console;
	/**
	 * Holds one stream per message kind, created on first request, so colour updates only reach
	 * kinds already in use.
	 */
	private Map<MessageKind, MessageConsoleStream> streams;

	/**
	 * These are debug UI preference keys; propertyChange matches event names against them, so they
	 * must stay equal to the store's keys.
	 */
	private final static String CONSOLE_SYS_OUT_COLOR = "org.eclipse.debug.ui.outColor";
	private final static String CONSOLE_SYS_ERR_COLOR = "org.eclipse.debug.ui.errorColor";
	private final static String CONSOLE_BACKGROUND_COLOR = "org.eclipse.debug.ui.consoleBackground";

	/**
	 * Constroi o objeto.
	 */
	public ConsoleWrapper(String consoleTitle) {

		this.streams = new HashMap<MessageKind, MessageConsoleStream>();
		this.consoleTitle = consoleTitle;
		// The console must exist before the listener is added, because a background change calls
		// setBackground on it.
		this.initConsoleWrapper();

		DebugUIPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(this);
	}

	/**
	 * Ativar console.
	 *
	 */
	public void activate() {
		this.console.activate();
	}

	/**
	 * Limpa o console.
	 *
	 */
	public void clearConsole() {
		this.console.clearConsole();
	}

	/**
	 * Obtem o stream associado ao tipo solicitado.
	 *
	 * @param code
	 *            tipo do stream.
	 * @return stream correspondente.
	 */
	public MessageConsoleStream getStream(MessageKind code) {
		// The first request for a kind creates its stream with the current colour; later calls
		// return that same stream.
		if (!this.streams.containsKey(code)) {
			MessageConsoleStream msgConsoleStream = this.console.newMessageStream();
			msgConsoleStream.setColor(getColor(code));

			this.streams.put(code, msgConsoleStream);
		}

		return this.streams.get(code);
	}

	/**
	 * Inicializa o objeto do console e apropriado.
	 *
	 */
	private void initConsoleWrapper() {
		URL url;

		ConsolePlugin plugin = ConsolePlugin.getDefault();
		IConsoleManager conMan = plugin.getConsoleManager();
		IConsole[] consoleList = conMan.getConsoles();

		for (IConsole iconsole : consoleList) {
			// Matching is by substring, so a console named "Log (2)" matches the title "Log"; if
			// several match, the last one in the manager's list is kept.
			if (iconsole.getName().contains(this.consoleTitle) && iconsole instanceof MessageConsole) {
				this.console = (MessageConsole) iconsole;
			}
		}

		// Only a newly created console gets the icon, background, tab width of 2 and the
		// source-file listener; a reused console keeps its own settings.
		if (this.console == null) {
			url = null;
			try {
				url = new URL("platform:/plugin/br.com.welmeren.tds.startup.ui/icons/tds16.png");
			} catch (MalformedURLException e) {
				ConsolePlugin.log(e);
			}
			ImageDescriptor image = ImageDescriptor.createFromURL(url);

			this.console = new MessageConsole(this.consoleTitle, image);
			this.console.setBackground(getBackgroundColor());
			this.console.setTabWidth(2);
			this.console.addPatternMatchListener(new SourceFileMatchListener());

			// Once registered, the console appears in getConsoles, so a later wrapper with the
			// same title reuses it instead of adding another.
			conMan.addConsoles(new IConsole[] { this.console });
		}
	}

	/**
	 * Obtem a cor correspondente ao code.
	 *
	 * @param code
	 *            tipo para consulta da cor.
	 * @return cor correspondente ao code informado.
	 */
	private Color getColor(MessageKind code) {
		Color color = null;
		// Default, information and warning share the standard-output colour; any kind not listed
		// gets a null colour.
		switch (code) {
		case MSG_DEFAULT:
			color = DebugUIPlugin.getPreferenceColor(CONSOLE_SYS_OUT_COLOR);
			break;
		case MSG_INFORMATION:
			color = DebugUIPlugin.getPreferenceColor(CONSOLE_SYS_OUT_COLOR);
			break;
		case MSG_WARNING:
			// TODO: definir cor para warning
			color = DebugUIPlugin.getPreferenceColor(CONSOLE_SYS_OUT_COLOR);
			break;
		case MSG_ERROR:
			color = DebugUIPlugin.getPreferenceColor(CONSOLE_SYS_ERR_COLOR);
			break;
		default:
			break;
		}

		return color;
	}

	/**
	 * Obtem a cor de fundo para o console.
	 *
	 * @return a cor de fundo.
	 */
	private Color getBackgroundColor() {
		return DebugUIPlugin.getPreferenceColor(CONSOLE_BACKGROUND_COLOR);
	}

	/**
	 * Callback para eventos de alteracao nas configuracoes do Eclipse.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// The standard-output colour feeds three kinds because getColor maps all three to it.
		if (event.getProperty().equals(CONSOLE_SYS_OUT_COLOR)) {
			updateColor(MessageKind.MSG_DEFAULT);
			updateColor(MessageKind.MSG_INFORMATION);
			updateColor(MessageKind.MSG_WARNING);
		}
		else if (event.getProperty().equals(CONSOLE_SYS_ERR_COLOR)) {
			updateColor(MessageKind.MSG_ERROR);
		}
		else if (event.getProperty().equals(CONSOLE_BACKGROUND_COLOR)) {
			updateBackgroundColor();
		}
	}

	/**
	 * Atualiza a cor no stream. Caso a stream do tipo infromado nao exista, nenhuma acao e tomada.
	 *
	 * @param code
	 *            tipo do stream a ser atualizado.
	 */
	private void updateColor(MessageKind code) {
		// A stream not yet created is skipped; it picks up the current colour when getStream
		// creates it.
		if (this.streams.containsKey(code)) {
			this.streams.get(code).setColor(getColor(code));
		}
	}

	/**
	 * Atualiza a cor do fundo do console.
	 *
	 */
	private void updateBackgroundColor() {
		this.console.setBackground(getBackgroundColor());
	}

	/**
	 * Obtem o console.
	 *
	 * @return o console.
	 */
	public MessageConsole getConsole() {
		return this.console;
	}

	/**
	 * Adiciona um listener para padrao no console.
	 *
	 * @param listener
	 *            listener a ser adicionado.
	 */
	public void addPatternMatchListener(IPatternMatchListener listener) {
		this.console.addPatternMatchListener(listener);
	}

	/**
	 * Remove o listener do console.
	 *
	 * @param listener
	 *            listener para remocao.
	 */
	public void removePatternMatchListener(IPatternMatchListener listener) {
		this.console.removePatternMatchListener(listener);
	}

}
