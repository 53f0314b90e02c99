/*
 * Provides a debugger console view. The user types an expression into a multi-line styled text
 * area and presses Enter, and the submitted line is evaluated against the current debug target.
 * The result is written below that line in a themed color. runCommand collects and restyles the
 * line and hands it to sendEvalExpression. sendEvalExpression either answers at once from a
 * matching variable of the current stack or starts an asynchronous evaluation with this view as
 * listener. watchEvaluationFinished writes the result on the UI thread, and it acts only while
 * actionCameFromCommandsView is set.
 */
package br.com.welmeren.tds.debug.ui.views;

import br.com.welmeren.tds.debug.StringPool;
import br.com.welmeren.tds.debug.model.AdvPLDebugTarget;
import br.com.welmeren.tds.debug.model.AdvPLStackFrame;
import br.com.welmeren.tds.debug.model.AdvPLThread;
import br.com.welmeren.tds.debug.model.AdvPLValue;
import br.com.welmeren.tds.debug.model.AdvPLVariable;
import br.com.welmeren.tds.debug.support.TDSExpressionSupport;
import br.com.welmeren.tds.debug.support.TDSWatchResult;
import br.com.welmeren.tds.debug.ui.DebugUIUtil;
import br.com.welmeren.tds.debug.ui.presentation.AdvPLModelPresentation;
import br.com.welmeren.tds.server.VariableModifier;
import br.com.welmeren.tds.startup.StartupUtil;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IWatchExpressionListener;
import org.eclipse.debug.core.model.IWatchExpressionResult;
import org.eclipse.debug.ui.AbstractDebugView;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.themes.ITheme;
import org.eclipse.ui.themes.IThemeManager;

public class DebugComandsView extends AbstractDebugView implements IWatchExpressionListener {

	/**
	 * The command text area
	 */
	private StyledText widget;
	/**
	 * Captured from the parent in createPartControl and null until then; the result display
	 * reaches the UI thread through it.
	 */
	private Shell shell = null;
	/**
	 * Last expression handed to the no-argument sendEvalExpression; each submission overwrites it.
	 */
	private String expression;
	/** Clears the command text area */
	private Action clear;

	/**
	 * Set when this view starts an evaluation and cleared once the result display is queued;
	 * watchEvaluationFinished ignores results while it is false.
	 */
	private boolean actionCameFromCommandsView = false;
	/**
	 * The theme's color registry is read when the view object is created; it supplies the
	 * selected-line background and the result foreground through the ids in StringPool.
	 */
	IThemeManager themeManager = PlatformUI.getWorkbench().getThemeManager();
	ITheme currentTheme = themeManager.getCurrentTheme();
	ColorRegistry colorRegistry = currentTheme.getColorRegistry();

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.part.ViewPart#createPartControl(org.eclipse.swt.widgets.Composite
	 * )
	 */
	@Override
	public void createPartControl(Composite parent) {
		GridData gdList = new GridData(GridData.FILL_BOTH);
		shell = parent.getShell();
		parent.setLayout(new GridLayout(1, true));

		widget = new StyledText(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);

		widget.setLayoutData(gdList);
		
		// The view creates this font, so the dispose listener frees it when the text widget goes
		// away.
		final Font font = new Font(null,"Courier New", 10, SWT.NONE);

		widget.setFont(font);
		widget.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				font.dispose();
			}
		});

		widget.addKeyListener(new KeyListener() {

			@Override
			public void keyReleased(KeyEvent e) {

			}

			@Override
			public void keyPressed(KeyEvent e) {
				// runCommand treats the line above this caret offset as the entered text and the
				// caret's own line as any text that Enter split off.
				Point p = widget.getSelectionRange();
				// Both Enter keys mark the evaluation as coming from this view and run the
				// command. Plain Enter and the arrow keys also repaint the line highlight, but
				// keypad Enter does not.
				switch (e.keyCode) {
				case SWT.CR:
					actionCameFromCommandsView = true;
					paintLine(p);
					runCommand(p);
					break;
				case SWT.ARROW_UP:
					paintLine(p);
					break;
				case SWT.ARROW_DOWN:
					paintLine(p);
					break;
				case SWT.KEYPAD_CR:
					actionCameFromCommandsView = true;
					runCommand(p);
					break;
				}
			}

		});

		Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
		// Dragging out of the console copies the selected text as plain text.
		DragSource source = new DragSource(widget, DND.DROP_DEFAULT | DND.DROP_COPY);
		source.setTransfer(types);

		source.addDragListener(new DragSourceAdapter() {

			@Override
			public void dragSetData(DragSourceEvent event) {
				event.data = widget.getSelectionText();

			}
		});
		addDragAndDropSuport();
		makeActions();
		contributeToActionBars();

	}

	private void addDragAndDropSuport() {
		// Accepts plain text dropped onto the console and inserts it at the caret; a default drop
		// operation is turned into a copy.
		DropTarget target = new DropTarget(widget,
				DND.DROP_DEFAULT | DND.DROP_LINK | DND.DROP_MOVE | DND.DROP_COPY);
		target.setTransfer(new Transfer[] { TextTransfer.getInstance() });

		target.addDropListener(new DropTargetAdapter() {

			@Override
			public void dragEnter(DropTargetEvent e) {
				if (e.detail == DND.DROP_DEFAULT) {
					e.detail = DND.DROP_COPY;
				}
			}

			@Override
			public void dragOperationChanged(DropTargetEvent e) {
				if (e.detail == DND.DROP_DEFAULT) {
					e.detail = DND.DROP_COPY;
				}
			}

			@Override
			public void drop(DropTargetEvent e) {
				widget.insert((String) e.data);
			}
		});

	}

	/**
	 * Method for change colors of text in the command line.
	 * 
	 * @param p
	 */

	private void paintLine(Point p) {
		// Resets every line to a white background, then highlights only the caret's line. For
		// example, with the caret in the third line, all other lines turn white and the third line
		// gets the themed selection color.
		int qtdeDeLinhas = widget.getLineCount();
		widget.setLineBackground(0, qtdeDeLinhas, widget.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		int linha = widget.getLineAtOffset(p.x);
		widget.setLineBackground(linha, 1, colorRegistry.get(StringPool.ID_COR_FUNDO_LINHA_SELECIONADA));
	}

	/**
	 * Method to execute the command in the command line. Use the ENTER key or the
	 * KEYPAD ENTER.
	 * 
	 * @param p
	 */

	private void runCommand(Point p) {

		AdvPLDebugTarget currentDebugTarget = DebugUIUtil.getCurrentDebugTarget();

		// Evaluation happens only while a debug target exists and its server reports the debug
		// session as started; otherwise the typed text is left as it is.
		if (currentDebugTarget != null && currentDebugTarget.getAdvPLDebugServer().getDbgStarted()) {

			StyleRange styleCorPretaNormal = new StyleRange();

			int linha = 0;
			// endLine is the length of the delimiter that Enter inserted, two characters on
			// Windows and one elsewhere; it is subtracted to find where the submitted line starts.
			int endLine = 2;

			linha = widget.getLineAtOffset(p.x);

			String expressaoPrimeiraLinha = widget.getLine(linha - 1);
			String expressaoSegundaLinha = widget.getLine(linha);
			String expressaoCompleta = "";

			/*
			 * In relation to the text above the command line, with Mac and Linux there is
			 * less one character on the last line. This difference is considered in the
			 * variable endLine.
			 */

			if (!StartupUtil.isWindows()) {
				endLine = 1;
			}
			// Enter pressed mid-line: the split-off tail is deleted and the head is replaced by
			// head plus tail. Example on Windows: typing abcd with the caret after ab gives ab, a
			// delimiter and cd, with the caret at offset 4. cd is removed, the head starts at 4 -
			// 2 - 2 = 0 and is replaced by abcd, and the black style covers the head's two
			// characters.
			if (expressaoSegundaLinha != null && !"".equals(expressaoSegundaLinha)) {
				expressaoCompleta = expressaoPrimeiraLinha + expressaoSegundaLinha;
				widget.replaceTextRange(p.x, expressaoSegundaLinha.length(), "");

				styleCorPretaNormal.start = p.x - expressaoPrimeiraLinha.length() - endLine;
				styleCorPretaNormal.length = expressaoPrimeiraLinha.length();

				widget.replaceTextRange(p.x - expressaoPrimeiraLinha.length() - endLine, expressaoPrimeiraLinha.length(),
						expressaoCompleta);

			} else {
				// Enter at the end of a line: only the line above is evaluated. Example on
				// Windows: abc followed by Enter puts the caret at offset 5, so the style starts
				// at 5 - 3 - 2 = 0 and covers 3 characters.
				expressaoCompleta = expressaoPrimeiraLinha;
				styleCorPretaNormal.start = p.x - expressaoPrimeiraLinha.length() - endLine;
				styleCorPretaNormal.length = expressaoCompleta.length();
			}

			// The submitted text is drawn in plain black, unlike the themed color used for
			// results.
			styleCorPretaNormal.foreground = widget.getDisplay().getSystemColor(SWT.COLOR_BLACK);
			styleCorPretaNormal.fontStyle = SWT.NORMAL;
			widget.setStyleRange(styleCorPretaNormal);

			sendEvalExpression(expressaoCompleta);

		} else {
			return;
		}
	}

	/**
	 * Configures all of the menuItems in the local tool bar
	 */
	private void contributeToActionBars() {
		// Must run after makeActions, because configureToolBar adds the clear action, which is
		// only created there.
		IActionBars bars = getViewSite().getActionBars();
		if (bars != null && bars.getToolBarManager() != null) {
			configureToolBar(bars.getToolBarManager());
		} // if
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	@Override
	public void setFocus() {
	}

	/**
	 * Returns the Shell of the view's parent composite.
	 * 
	 * @return the current Shell or <code>null</code>
	 */
	public Shell getShell() {
		if (shell != null) {
			return shell;
		}

		return null;
	}

	/**
	 * Evaluates an expression.
	 */
	private void sendEvalExpression(String expressao) {

		this.expression = expressao;
		sendEvalExpression();
	}

	/**
	 * Evaluates the current expression.
	 */
    @SuppressWarnings("boxing")
	private void sendEvalExpression() {
		// A null or empty expression is not evaluated, so an empty submitted line produces no
		// result.
		if ((expression == null) || (expression.length() == 0)) {
			return;
		} // if

		AdvPLDebugTarget target = DebugUIUtil.getCurrentDebugTarget();
		try {
			// A name matching a variable of the current stack is answered from that variable's
			// value and passed straight to watchEvaluationFinished with the flag set, so no
			// evaluation is started.
			AdvPLVariable variable = target.findVariableInCurrentStack(this.expression);
			TDSWatchResult result = new TDSWatchResult(this.expression);
			if (variable == null) {
				// Any other text becomes a new AdvPLVariable bound to the current stack frame,
				// using the expression as name and text. It is passed to TDSExpressionSupport with
				// this view as listener.
				AdvPLStackFrame currentStack = getCurrentStackFrame(target);
				variable = new AdvPLVariable(currentStack, this.expression, "U", this.expression, "",
						VariableModifier.LOCAL, 0, 1);

				TDSExpressionSupport.getInstance().doEvaluation(variable, this, result);
			} else {
				result.setValue(variable.getValue());
				this.actionCameFromCommandsView = true;
				this.watchEvaluationFinished(result);
			}
		} catch (DebugException e) {
			// Failures are logged and printed, and no result is written to the console.
			TdsLogging.getDefault().logError(e);
			e.printStackTrace();
		}

	}

	/**
	 * Returns the current stack of the first AdvPLThread among the target's threads, or null when
	 * there is none or the threads cannot be read.
	 */
	private AdvPLStackFrame getCurrentStackFrame(AdvPLDebugTarget target) {
		try {
			IThread[] threads = target.getThreads();

			for (IThread iThread : threads) {
				if (iThread instanceof AdvPLThread) {
					AdvPLThread tdsThread = (AdvPLThread) iThread;
					AdvPLStackFrame currentStack = tdsThread.getCurrentStack();

					return currentStack;
				}
			}
		} catch (DebugException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sets up the tool bar actions.
	 * 
	 * @param tbm
	 *            the tool bar manager
	 */
	protected void configureToolBar(IToolBarManager tbm) {
		tbm.add(clear);
	}

	/**
	 * Initialize the actions of this view
	 */
	protected void createActions() {

	}

	/**
	 * This view has no viewer.
	 * 
	 * @param parent
	 *            parent <code>Composite</code>
	 * @return <code>null</code>
	 */
	protected Viewer createViewer(Composite parent) {
		return null;
	}

	/**
	 * @param menu
	 */
	protected void fillContextMenu(IMenuManager menu) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.debug.ui.AbstractDebugView#getHelpContextId()
	 */
	@Override
	protected String getHelpContextId() {
		return null;
	}

	/**
	 * Sets up all of the Actions for the menu, local toolbar and context menu for
	 * this view
	 */
	private void makeActions() {

		clear = new Action() {
			@Override
			public void run() {
				// Empties the whole console, removing earlier expressions and results alike.
				widget.setText("");

			}
		};
		clear.setText(Messages.DebugComands_9);
		clear.setToolTipText(Messages.DebugComands_10);
		clear.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor("IMG_ETOOL_CLEAR")); //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.debug.core.model.IWatchExpressionListener#
	 * watchEvaluationFinished(org.eclipse.debug.core.model.
	 * IWatchExpressionResult)
	 */
	@Override
	public void watchEvaluationFinished(final IWatchExpressionResult result) {

		if (actionCameFromCommandsView) {

			// The update runs later on the UI thread, while the flag is cleared right after it is
			// queued, on the calling thread.
			getShell().getDisplay().asyncExec(new Runnable() {
                @Override
				public void run() {
					// The view may be closed before the queued update runs, so a missing or
					// disposed widget ends it.
					if (widget == null || widget.isDisposed()) {
						return;
					}
					// NIL is shown when the result has no value, when the value is not an
					// AdvPLValue, or when reading its string fails.
					String resultado = "NIL";

					IValue iValue = result.getValue();
					if (iValue != null && iValue instanceof AdvPLValue) {
						AdvPLValue tdsValue = (AdvPLValue) iValue;
						// Array, object and record variables show their detail string; other
						// values show their value string.
						if (tdsValue.getParentVariable().isArrayObjectRecord()) {
							resultado = AdvPLModelPresentation.generateDetailString(tdsValue);
						} else {
							try {
								resultado = tdsValue.getValueString();
							} catch (DebugException e) {
								e.printStackTrace();
							}
						}

					}
					Point p = widget.getSelection();
					int linha = widget.getLineAtOffset(p.x);

					// A non-empty line after the caret line is removed before writing. If it is
					// longer than one character, one delimiter length is removed along with it; a
					// one-character line loses only that character.
					if ((widget.getLineCount() - 1) >= (linha + 1)) {
						String proximaLinha = widget.getLine(linha + 1);
						if (proximaLinha != null && !proximaLinha.isEmpty()) {
							if (proximaLinha.length() > 0 && proximaLinha.length() != 1) {
								widget.replaceTextRange(p.x + widget.getLineDelimiter().length(), proximaLinha.length() + widget.getLineDelimiter().length(), "");
							} else {
								widget.replaceTextRange(p.x + widget.getLineDelimiter().length(), proximaLinha.length(), "");
							}
						}
					}

					// Example: a result of 10 inserted at offset 5 is styled from 5 for 2
					// characters in the themed result color. A newline is then appended at the
					// very end of the text.
					widget.insert(resultado);
					StyleRange styleCorVerdeEItalico = new StyleRange();
					styleCorVerdeEItalico.start = p.x;
					styleCorVerdeEItalico.length = resultado.length();
					styleCorVerdeEItalico.foreground = colorRegistry.get(StringPool.ID_COR_RESULTADO_EXPRESSAO);

					widget.setStyleRange(styleCorVerdeEItalico);
					widget.append("\n");

				}
			});
			this.actionCameFromCommandsView = false;
		}

	}
}
