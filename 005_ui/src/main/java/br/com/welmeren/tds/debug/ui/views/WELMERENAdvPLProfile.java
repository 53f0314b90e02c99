/*
 * Shows an AdvPL execution profile in a view split into two trees. The left tree has one root item
 * whose children are the profiled sources, each with its share of total time. The right tree has
 * five columns listing functions, with their line entries as children. setProfile only stores the
 * profile and marks it dirty; the next repaint of the parent (except on Mac) or the next setFocus
 * rebuilds both trees through setTableView. That fills the source tree and calls
 * mountViewFunctions, which hands each matching source to readFunctions and readLines, and both
 * create rows through addItem.
 */
package br.com.welmeren.tds.debug.ui.views;

import br.com.welmeren.tds.server.profile.IAppProfileCore;
import br.com.welmeren.tds.server.profile.IAppProfileFont;
import br.com.welmeren.tds.server.profile.IAppProfileFunction;
import br.com.welmeren.tds.server.profile.IAppProfileLine;
import br.com.welmeren.tds.startup.StartupUtil;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.part.ViewPart;

public class WELMERENAdvPLProfile extends ViewPart {

	/**
	 * Public and static, so code outside this view can reach the function tree. It is replaced by
	 * each createPartControl call, and addItem adds root rows to it.
	 */
	public static Tree treeProfile;

	/**
	 * Holds the most recently constructed instance of this view, assigned in the constructor.
	 */
	public static ViewPart defaultView;
	private Tree treeFontes;

	private IAppProfileCore profileCore;

	/**
	 * True from setProfile until the next setTableView. The paint listener rebuilds the trees only
	 * while it is set.
	 */
	private boolean profileDirty;

	/**
	 * Name text of every line row; addItem joins the line number onto it.
	 */
	private final static String LINHA = "linha -> "; //$NON-NLS-1$
	/**
	 * Line value that readFunctions passes for function rows, so addItem shows the function name
	 * without a number.
	 */
	private final static String LINHA_ZERO = "0"; //$NON-NLS-1$

	public static final String ID = "br.com.welmeren.tds.debug.ui.views.WELMERENAdvplProfile"; //$NON-NLS-1$

	public WELMERENAdvPLProfile() {
		defaultView = this;
	}

	@Override
	public void createPartControl(Composite parent) {

		parent.setLayout(new GridLayout(1, false));

		GridData dataSashForm = new GridData(GridData.FILL_BOTH);
		dataSashForm.grabExcessHorizontalSpace = true;
		dataSashForm.horizontalSpan = 300;

		SashForm sash = new SashForm(parent, SWT.HORIZONTAL);
		sash.setLayoutData(dataSashForm);

		GridLayout layout = new GridLayout(5, true);
		sash.setLayout(layout);

		sash.setSashWidth(1);

		// =========================================================================================
		// Fontes
		// =========================================================================================
		treeFontes = new Tree(sash, SWT.BORDER);
		treeFontes.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				TreeItem[] itens = treeFontes.getSelection();

				// Child items read "name (38.00%)", so the text before the first '(' is the source
				// name. The root item has no '(' and is passed whole, and mountViewFunctions
				// compares it with Messages.WELMERENAdvPLProfile_10.
				int pos = itens[0].getText().indexOf('(');

				mountViewFunctions(pos > 0 ? itens[0].getText().substring(0, pos).trim() : itens[0].getText());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// =========================================================================================
		// Nome do Programa
		// =========================================================================================
		treeProfile = new Tree(sash, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		treeProfile.setHeaderVisible(true);
		treeProfile.setLinesVisible(true);

		// Five columns, matching the five strings addItem sets on each row. The line number has no
		// column of its own and is joined into the first text.
		TreeColumn columnPrograma = new TreeColumn(treeProfile, SWT.LEFT);
		columnPrograma.setText(Messages.WELMERENAdvPLProfile_0);
		columnPrograma.setResizable(true);
		columnPrograma.setWidth(210);
		columnPrograma.addSelectionListener(new TreeSortSelectionListener(3));

		TreeColumn columnChamadas = new TreeColumn(treeProfile, SWT.LEFT);
		columnChamadas.setText(Messages.WELMERENAdvPLProfile_1);
		columnChamadas.setResizable(true);
		columnChamadas.setWidth(80);
		columnChamadas	.addSelectionListener(new TreeSortSelectionListener(2));

		TreeColumn columnTempoMedio = new TreeColumn(treeProfile, SWT.LEFT);
		columnTempoMedio.setText(Messages.WELMERENAdvPLProfile_3);
		columnTempoMedio.setResizable(true);
		columnTempoMedio.setWidth(120);
		columnTempoMedio.addSelectionListener(new TreeSortSelectionListener(1));

		TreeColumn columnTempoTotal = new TreeColumn(treeProfile, SWT.LEFT);
		columnTempoTotal.setText(Messages.WELMERENAdvPLProfile_4);
		columnTempoTotal.setResizable(true);
		columnTempoTotal.setWidth(120);
		columnTempoTotal.addSelectionListener(new TreeSortSelectionListener(1));

		TreeColumn columnFonte = new TreeColumn(treeProfile, SWT.LEFT);
		columnFonte.setText(Messages.WELMERENAdvPLProfile_5);
		columnFonte.setResizable(true);
		columnFonte.setWidth(120);
		columnFonte.addSelectionListener(new TreeSortSelectionListener(3));

		// Para atualizar o profile
		parent.addPaintListener(new PaintListener() {

			// Because setTableView clears profileDirty, ordinary repaints after the first one do
			// not rebuild the trees again.
			@Override
			public void paintControl(PaintEvent e) {

				// The first repaint after setProfile clears and rebuilds both trees from profileCore,
				// except on Mac.
				if (profileCore != null && profileDirty) {
					if (!StartupUtil.isMac()) {
						setTableView(profileCore);
					}
				}
			}
		});

	}

	/**
	 * @param parent
	 *            TreeItem
	 * @param Name
	 * @param Chamadas
	 * @param Linha
	 * @param TempoMedio
	 * @param TempoTotal
	 * @param Fonte
	 * @return
	 */
	public TreeItem addItem(TreeItem parent, String Name, String Chamadas,
			String Linha, String TempoMedio, String TempoTotal, String Fonte) {

		TreeItem newItem = null;

		// With no parent the row goes to the root of treeProfile. Otherwise it becomes a child of
		// the given row, as readLines does for each line under its function.
		if (parent == null) {
			newItem = new TreeItem(treeProfile, SWT.NONE);
		} else {
			newItem = new TreeItem(parent, SWT.NONE);
		}

		// Both times must parse as double, or NumberFormatException is thrown. They are shown with
		// six decimals in a field at least nine wide using the default locale, so "0.5" becomes "
		// 0.500000" where the decimal mark is '.'.
		TempoMedio = String.format("%9.6f", Double.parseDouble(TempoMedio)); //$NON-NLS-1$
		TempoTotal = String.format("%9.6f", Double.parseDouble(TempoTotal)); //$NON-NLS-1$

		// A line number other than "0" is joined to the name. For example, Name "linha -> " with
		// Linha "120" gives "linha -> 120"; with "0" the name stands alone.
		if (!WELMERENAdvPLProfile.LINHA_ZERO.equals(Linha)) {
			newItem.setText(new String[] { new StringBuilder(String.valueOf(Name)).append(Linha).toString(), Chamadas,
					TempoMedio, TempoTotal, Fonte });
		} else {
			newItem.setText(new String[] { Name, Chamadas, TempoMedio, TempoTotal, Fonte });
		}

		return newItem;
	}

	/**
	 * @param profileCore
	 *
	 */
	private void setTableView(IAppProfileCore profileCore) {

		// Both trees are emptied first, because this runs on every setFocus and each run adds all
		// items again.
		treeProfile.removeAll();
		treeFontes.removeAll();

		TreeItem fonteItem = null;
		TreeItem fonteTempItem = null;

		final int sizeFontes = profileCore.getFontesSize();

		// Storing the profile and clearing the flag here keeps the paint listener from rebuilding
		// again until the next setProfile.
		this.profileCore = profileCore;
		profileDirty = false;

		// A single root item holds one child per source. After filling, it is selected and the
		// function tree is filled for Messages.WELMERENAdvPLProfile_9.
		fonteItem = new TreeItem(treeFontes, SWT.NONE);
		fonteItem.setText(Messages.WELMERENAdvPLProfile_6);

		// Fontes
		for (int i = 0; i < sizeFontes; i++) {
			fonteTempItem = new TreeItem(fonteItem, SWT.NONE);

			final IAppProfileFont fonte = profileCore.getFontes().get(i);

			// The share is rounded to a whole percent before formatting, so the decimals always
			// show as zero. For example, a rounded 38 is shown as "name (38.00%)".
			final double percent = Math.round(fonte.getTempoTotal() / profileCore.getTotalTimeExecution() * 100);

			fonteTempItem.setText(String.format("%s (%3.2f%%)", fonte.getName(), percent)); //$NON-NLS-1$
		}

		fonteItem.setExpanded(true);
		treeFontes.select(fonteItem);

		// Monta View
		mountViewFunctions(Messages.WELMERENAdvPLProfile_9);
	}

	/**
	 * @param selectedSource
	 */
	private void mountViewFunctions(String selectedSource) {

		// Shows the functions of every source whose name equals selectedSource ignoring case. When
		// selectedSource equals Messages.WELMERENAdvPLProfile_10 ignoring case, the functions of all
		// sources are shown. With no profile the tree stays empty.
		treeProfile.removeAll();

		int sizeFontes = 0;

		// Fontes
		sizeFontes = profileCore == null ? 0 : profileCore.getFontesSize();

		// Programas
		for (int indexSource = 0; indexSource < sizeFontes; indexSource++) {

			// getFontes is called again on each pass and the source is read from it by index. A
			// null list skips that index.
			final List<IAppProfileFont> sourceList = profileCore.getFontes();
			if (sourceList != null) {
				final IAppProfileFont source = profileCore.getFontes().get(indexSource);

				if ((source
						.getName()
						.equalsIgnoreCase(selectedSource))
						|| selectedSource.equalsIgnoreCase(Messages.WELMERENAdvPLProfile_10)) {
					readFunctions(source);
				}
			}
		}
	}

	/**
	 * @param source
	 */
	private void readFunctions(IAppProfileFont source) {
		TreeItem functionItem = null;

		// Each function becomes a root row whose average is total time divided by calls, followed
		// right away by its line rows. When several sources match, their functions all land in one
		// flat list, and the last column tells them apart.
		final List<IAppProfileFunction> functions = source.getFunctions();
		final int sizeFunctions = functions.size();

		// Funcoes
		for (int indexFunctions = 0; indexFunctions < sizeFunctions; indexFunctions++) {

			final IAppProfileFunction function = functions.get(indexFunctions);

			functionItem = addItem(null, function.getName(), String.valueOf(function.getChamadas()),
					WELMERENAdvPLProfile.LINHA_ZERO, String.valueOf(function.getTempoTotal() / function.getChamadas()),
					String.valueOf(function.getTempoTotal()), source.getName());

			final List<IAppProfileLine> lines = function.getLinhas();
			readLines(lines, functionItem, source);
		}
	}

	/**
	 * @param lines
	 * @param functionItem
	 * @param source
	 */
	private void readLines(List<IAppProfileLine> lines, TreeItem functionItem, IAppProfileFont source) {
		int sizeLinhas = 0;
		TreeItem lineItem = null;

		sizeLinhas = lines.size();

		for (int indexLines = 0; indexLines < sizeLinhas; indexLines++) {

			final IAppProfileLine line = lines.get(indexLines);

			// Each line row sits under its function row and is computed the same way, with the
			// line's own call count and total time.
			lineItem = addItem(functionItem, WELMERENAdvPLProfile.LINHA, String.valueOf(line.getChamLinhas()),
					String.valueOf(line.getLinha()), String.valueOf(line.getTempoTotalLine() / line.getChamLinhas()),
					String.valueOf(line.getTempoTotalLine()), source.getName());

			lineItem.addListener(SWT.DefaultSelection, new Listener() {

				@Override
				public void handleEvent(Event event) {
				}
			});
		}
	}

	@Override
	public void setFocus() {
		// Rebuilds from the stored profile even when it is not dirty, which also puts the source
		// selection back on the root item.
		if (profileCore != null) {
			setTableView(profileCore);
		}
	}

	/**
	 * @param profile
	 */
	public void setProfile(IAppProfileCore profile) {
		// Only stores the profile; nothing is drawn until the next repaint or setFocus. On Mac
		// only setFocus rebuilds.
		profileCore = profile;
		profileDirty = true;
	}
}
