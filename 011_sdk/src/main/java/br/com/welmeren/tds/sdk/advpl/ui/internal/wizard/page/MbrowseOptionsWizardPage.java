/*
 * Edits the legend settings of a browse: for each of ten colours, a check button turns on a row
 * that holds a caption and a condition text. Rows live in legendButtons as {button, caption,
 * condition, LegendVO}. setVisible loads them from attributes.legendList, keyed by the button
 * text. Every click or keystroke runs doValidatePage, whose updateStatus feeds setPageComplete;
 * that method writes all rows back to legendList whenever the page is complete and not loading.
 * createControl must run before setVisible, validation or saving, because all three walk
 * legendButtons.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.internal.vo.LegendVO;
import br.com.welmeren.tds.sdk.ui.SdkUIIcons;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

public final class MbrowseOptionsWizardPage extends WizardPage implements ModifyListener, SelectionListener {
	public static final String PAGE_NAME = "tetxtLineFinisherionsWizardPage";

	private CodeAssistantVO attributes;
	/**
	 * Owned by this page: created with it and disposed by the dispose listener in createControl,
	 * after the button images.
	 */
	private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());
	private Text txtBrAmarelo;
	private Text txtBrAmareloCondition;
	private Text txtBrAzul;
	private Text txtBrBranco;
	private Text txtBrCinza;
	private Text txtBrLaranja;
	private Text txtBrMarrom;
	private Text txtBrVerde;
	private Text txtBrVermelho;
	private Text txtBrPink;
	private Text txtBrPreto;
	private Text txtBrAzulCondition;
	private Text txtBrBrancoCondition;
	private Text txtBrCinzaCondition;
	private Text txtBrLaranjaCondition;
	private Text txtBrMarromCondition;
	private Text txtBrVerdeCondition;
	private Text txtBrVermelhoCondition;
	private Text txtBrPinkCondition;
	private Text txtBrPretoCondition;
	/**
	 * True while setVisible copies attributes into the widgets. Those setText calls fire
	 * modifyText and validation, and setPageComplete checks this flag so that nothing is saved
	 * from a half-loaded page.
	 */
	private boolean loading;
	/**
	 * One row per colour, in the form {Button, caption Text, condition Text, LegendVO}.
	 * createControl builds the rows, and the LegendVO slot stays null until setVisible(true) fills
	 * it.
	 */
	private Object[][] legendButtons;

	private Label lblCor;
	private Label lblCondicao;

	public MbrowseOptionsWizardPage(final CodeAssistantVO attributes) {
		super("importOptionsWizardPage"); //$NON-NLS-1$
		setTitle(CodeAssistantVO.WIZARD_TITLE + Messages.MbrowseOptionsWizardPage_2);
		setMessage(Messages.MbrowseOptionsWizardPage_3);
		this.attributes = attributes;
	}

	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NULL);
		setControl(container);
		container.setLayout(new FillLayout(SWT.HORIZONTAL));

		// Expandable titled section that holds the grid; it starts expanded so every row is
		// visible at first.
		final Section sctnLegendas = formToolkit.createSection(container,
				Section.TWISTIE | Section.CLIENT_INDENT | Section.TITLE_BAR);
		formToolkit.paintBordersFor(sctnLegendas);
		sctnLegendas.setText(Messages.MbrowseOptionsWizardPage_4);
		sctnLegendas.setExpanded(true);

		final Composite composite = new Composite(sctnLegendas, SWT.NONE);
		formToolkit.adapt(composite);
		formToolkit.paintBordersFor(composite);
		sctnLegendas.setClient(composite);
		// Three columns: check button, caption and condition. The empty label below fills the
		// first header cell, so the two headers sit over their columns.
		composite.setLayout(new GridLayout(3, false));

		new Label(composite, SWT.NONE);

		lblCor = new Label(composite, SWT.NONE);
		formToolkit.adapt(lblCor, true, true);
		lblCor.setText(Messages.MbrowseOptionsWizardPage_5);

		lblCondicao = new Label(composite, SWT.NONE);
		formToolkit.adapt(lblCondicao, true, true);
		lblCondicao.setText(Messages.MbrowseOptionsWizardPage_6);

		final Button btnBrAmarelo = new Button(composite, SWT.CHECK);
		btnBrAmarelo.setImage(SdkUIIcons.getBrAmarelo().createImage());
		formToolkit.adapt(btnBrAmarelo, true, true);
		// The button text is both the key into attributes.legendList and the name shown in
		// validation messages, so stored keys must match it exactly, as with "BR_MARRON" below.
		btnBrAmarelo.setText("BR_AMARELO"); //$NON-NLS-1$

		txtBrAmarelo = new Text(composite, SWT.BORDER);
		// Caption and condition fields start disabled. setVisible and the selection handlers then
		// enable them to match each row's check state.
		txtBrAmarelo.setEnabled(false);
		final GridData gd_txtBrAmarelo = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		// The 125-pixel width hint fixes the caption column, while the condition column grabs the
		// remaining horizontal space.
		gd_txtBrAmarelo.widthHint = 125;
		txtBrAmarelo.setLayoutData(gd_txtBrAmarelo);
		formToolkit.adapt(txtBrAmarelo, true, true);

		txtBrAmareloCondition = new Text(composite, SWT.BORDER);
		txtBrAmareloCondition.setEnabled(false);
		txtBrAmareloCondition.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.adapt(txtBrAmareloCondition, true, true);

		final Button btnBrAzul = new Button(composite, SWT.CHECK);
		btnBrAzul.addSelectionListener(this);
		btnBrAzul.setImage(SdkUIIcons.getBrAzul().createImage());
		formToolkit.adapt(btnBrAzul, true, true);
		btnBrAzul.setText("BR_AZUL"); //$NON-NLS-1$

		txtBrAzul = new Text(composite, SWT.BORDER);
		txtBrAzul.setEnabled(false);
		final GridData gd_txtBrAzul = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBrAzul.widthHint = 125;
		txtBrAzul.setLayoutData(gd_txtBrAzul);
		formToolkit.adapt(txtBrAzul, true, true);

		txtBrAzulCondition = new Text(composite, SWT.BORDER);
		txtBrAzulCondition.setEnabled(false);
		txtBrAzulCondition.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.adapt(txtBrAzulCondition, true, true);

		final Button btnBrBranco = new Button(composite, SWT.CHECK);
		btnBrBranco.addSelectionListener(this);
		btnBrBranco.setImage(SdkUIIcons.getBrBranco().createImage());
		formToolkit.adapt(btnBrBranco, true, true);
		btnBrBranco.setText("BR_BRANCO"); //$NON-NLS-1$

		txtBrBranco = new Text(composite, SWT.BORDER);
		txtBrBranco.setEnabled(false);
		final GridData gd_txtBrBranco = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBrBranco.widthHint = 125;
		txtBrBranco.setLayoutData(gd_txtBrBranco);
		formToolkit.adapt(txtBrBranco, true, true);

		txtBrBrancoCondition = new Text(composite, SWT.BORDER);
		txtBrBrancoCondition.setEnabled(false);
		txtBrBrancoCondition.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.adapt(txtBrBrancoCondition, true, true);

		final Button btnBrCinza = new Button(composite, SWT.CHECK);
		btnBrCinza.addSelectionListener(this);
		btnBrCinza.setImage(SdkUIIcons.getBrCinza().createImage());
		formToolkit.adapt(btnBrCinza, true, true);
		btnBrCinza.setText("BR_CINZA"); //$NON-NLS-1$

		txtBrCinza = new Text(composite, SWT.BORDER);
		txtBrCinza.setEnabled(false);
		final GridData gd_txtBrCinza = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBrCinza.widthHint = 125;
		txtBrCinza.setLayoutData(gd_txtBrCinza);
		formToolkit.adapt(txtBrCinza, true, true);

		txtBrCinzaCondition = new Text(composite, SWT.BORDER);
		txtBrCinzaCondition.setEnabled(false);
		txtBrCinzaCondition.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.adapt(txtBrCinzaCondition, true, true);

		final Button btnBrLaranja = new Button(composite, SWT.CHECK);
		btnBrLaranja.addSelectionListener(this);
		btnBrLaranja.setImage(SdkUIIcons.getBrLaranja().createImage());
		formToolkit.adapt(btnBrLaranja, true, true);
		btnBrLaranja.setText("BR_LARANJA"); //$NON-NLS-1$

		txtBrLaranja = new Text(composite, SWT.BORDER);
		txtBrLaranja.setEnabled(false);
		final GridData gd_txtBrLaranja = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBrLaranja.widthHint = 125;
		txtBrLaranja.setLayoutData(gd_txtBrLaranja);
		formToolkit.adapt(txtBrLaranja, true, true);

		txtBrLaranjaCondition = new Text(composite, SWT.BORDER);
		txtBrLaranjaCondition.setEnabled(false);
		txtBrLaranjaCondition.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.adapt(txtBrLaranjaCondition, true, true);

		final Button btnBrMarrom = new Button(composite, SWT.CHECK);
		btnBrMarrom.addSelectionListener(this);
		btnBrMarrom.setImage(SdkUIIcons.getBrMarrom().createImage());
		formToolkit.adapt(btnBrMarrom, true, true);
		btnBrMarrom.setText("BR_MARRON"); //$NON-NLS-1$

		txtBrMarrom = new Text(composite, SWT.BORDER);
		txtBrMarrom.setEnabled(false);
		final GridData gd_txtBrMarrom = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBrMarrom.widthHint = 125;
		txtBrMarrom.setLayoutData(gd_txtBrMarrom);
		formToolkit.adapt(txtBrMarrom, true, true);

		txtBrMarromCondition = new Text(composite, SWT.BORDER);
		txtBrMarromCondition.setEnabled(false);
		txtBrMarromCondition.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.adapt(txtBrMarromCondition, true, true);

		final Button btnBrVerde = new Button(composite, SWT.CHECK);
		btnBrVerde.addSelectionListener(this);
		btnBrVerde.setImage(SdkUIIcons.getBrVerde().createImage());
		formToolkit.adapt(btnBrVerde, true, true);
		btnBrVerde.setText("BR_VERDE"); //$NON-NLS-1$

		txtBrVerde = new Text(composite, SWT.BORDER);
		txtBrVerde.setEnabled(false);
		final GridData gd_txtBrVerde = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBrVerde.widthHint = 125;
		txtBrVerde.setLayoutData(gd_txtBrVerde);
		formToolkit.adapt(txtBrVerde, true, true);

		txtBrVerdeCondition = new Text(composite, SWT.BORDER);
		txtBrVerdeCondition.setEnabled(false);
		txtBrVerdeCondition.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.adapt(txtBrVerdeCondition, true, true);

		final Button btnBrVermelho = new Button(composite, SWT.CHECK);
		btnBrVermelho.addSelectionListener(this);
		btnBrVermelho.setImage(SdkUIIcons.getBrVermelho().createImage());
		formToolkit.adapt(btnBrVermelho, true, true);
		btnBrVermelho.setText("BR_VERMELHO"); //$NON-NLS-1$

		txtBrVermelho = new Text(composite, SWT.BORDER);
		txtBrVermelho.setEnabled(false);
		final GridData gd_txtBrVermelho = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBrVermelho.widthHint = 125;
		txtBrVermelho.setLayoutData(gd_txtBrVermelho);
		formToolkit.adapt(txtBrVermelho, true, true);

		txtBrVermelhoCondition = new Text(composite, SWT.BORDER);
		txtBrVermelhoCondition.setEnabled(false);
		txtBrVermelhoCondition.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.adapt(txtBrVermelhoCondition, true, true);

		final Button btnBrPink = new Button(composite, SWT.CHECK);
		btnBrPink.addSelectionListener(this);
		btnBrPink.setImage(SdkUIIcons.getBrPink().createImage());
		formToolkit.adapt(btnBrPink, true, true);
		btnBrPink.setText("BR_PINK"); //$NON-NLS-1$

		txtBrPink = new Text(composite, SWT.BORDER);
		txtBrPink.setEnabled(false);
		final GridData gd_txtBrPink = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBrPink.widthHint = 125;
		txtBrPink.setLayoutData(gd_txtBrPink);
		formToolkit.adapt(txtBrPink, true, true);

		txtBrPinkCondition = new Text(composite, SWT.BORDER);
		txtBrPinkCondition.setEnabled(false);
		txtBrPinkCondition.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.adapt(txtBrPinkCondition, true, true);

		final Button btnBrPreto = new Button(composite, SWT.CHECK);
		btnBrPreto.addSelectionListener(this);
		btnBrPreto.setImage(SdkUIIcons.getBrPreto().createImage());
		formToolkit.adapt(btnBrPreto, true, true);
		btnBrPreto.setText("BR_PRETO"); //$NON-NLS-1$

		txtBrPreto = new Text(composite, SWT.BORDER);
		txtBrPreto.setEnabled(false);
		final GridData gd_txtBrPreto = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_txtBrPreto.widthHint = 125;
		txtBrPreto.setLayoutData(gd_txtBrPreto);
		formToolkit.adapt(txtBrPreto, true, true);

		txtBrPretoCondition = new Text(composite, SWT.BORDER);
		txtBrPretoCondition.setEnabled(false);
		txtBrPretoCondition.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.adapt(txtBrPretoCondition, true, true);

		// each entry: check button, caption text, condition text, legend value (filled on show)
		legendButtons = new Object[10][];
		legendButtons[0] = new Object[] { btnBrAmarelo, txtBrAmarelo, txtBrAmareloCondition, null };
		legendButtons[1] = new Object[] { btnBrAzul, txtBrAzul, txtBrAzulCondition, null };
		legendButtons[2] = new Object[] { btnBrBranco, txtBrBranco, txtBrBrancoCondition, null };
		legendButtons[3] = new Object[] { btnBrCinza, txtBrCinza, txtBrCinzaCondition, null };
		legendButtons[4] = new Object[] { btnBrLaranja, txtBrLaranja, txtBrLaranjaCondition, null };
		legendButtons[5] = new Object[] { btnBrMarrom, txtBrMarrom, txtBrMarromCondition, null };
		legendButtons[6] = new Object[] { btnBrPink, txtBrPink, txtBrPinkCondition, null };
		legendButtons[7] = new Object[] { btnBrPreto, txtBrPreto, txtBrPretoCondition, null };
		legendButtons[8] = new Object[] { btnBrVerde, txtBrVerde, txtBrVerdeCondition, null };
		legendButtons[9] = new Object[] { btnBrVermelho, txtBrVermelho, txtBrVermelhoCondition, null };

		// Modify listeners on every caption and condition field make each keystroke revalidate the
		// whole page.
		for (final Object[] legend : legendButtons) {
			((Button) legend[0]).addSelectionListener(this);
			((Text) legend[1]).addModifyListener(this);
			((Text) legend[2]).addModifyListener(this);
		}

		// createImage() gave each button its own Image, which SWT does not free together with the
		// widget. The listener disposes these images first and then the toolkit.
		container.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(final DisposeEvent e) {
				for (final Object[] legend : legendButtons) {
					final Image image = ((Button) legend[0]).getImage();
					if (image != null) {
						image.dispose();
					}
				}
				formToolkit.dispose();
			}
		});
	}

	@Override
	public void setVisible(final boolean visible) {
		super.setVisible(visible);

		if (visible) {
			loading = true;
			// A colour with no map entry gets a fresh LegendVO that is stored only in the row. An
			// existing entry is cloned into the row, so edits go into the clone and reach
			// legendList only through saveAttributes. The cast assumes every legendList value is a
			// LegendVO.
			for (final Object[] legend : legendButtons) {
				String label = ((Button) legend[0]).getText();
				LegendVO attLeg = (LegendVO) attributes.legendList.get(label);
				if (attLeg == null) {
					attLeg = new LegendVO(label);
					legend[3] = attLeg;
				} else {
					legend[3] = attLeg.clone();
				}

				((Button) legend[0]).setSelection(attLeg.checked);
				((Text) legend[1]).setText(attLeg.caption == null ? "" : attLeg.caption); //$NON-NLS-1$
				((Text) legend[2]).setText(attLeg.condition == null ? "" : attLeg.condition); //$NON-NLS-1$
				((Text) legend[1]).setEnabled(attLeg.checked);
				((Text) legend[2]).setEnabled(attLeg.checked);
			}

			// Validation runs once all ten rows are loaded, and loading is cleared only
			// afterwards, so even a complete result here does not trigger a save.
			doValidatePage();
			loading = false;
		}
	}

	private void updateStatus(final String error) {
		setErrorMessage(error);
		setPageComplete(error == null);
	}

	/**
	 * Only checked rows are validated, and each one needs a caption and a condition that are
	 * non-blank after trimming; unchecked rows pass whatever text they hold. Example: with
	 * BR_VERDE (row 8) and BR_PINK (row 6) both checked and empty, the message names BR_PINK,
	 * because the loop stops at the first failure.
	 */
	private void doValidatePage() {
		for (final Object[] legend : legendButtons) {
			boolean mark = ((Button) legend[0]).getSelection();

			if (mark && (((Text) legend[1]).getText().trim().isEmpty() || (((Text) legend[2]).getText().trim().isEmpty()))) {
				updateStatus(String.format(Messages.MbrowseOptionsWizardPage_17, ((Button) legend[0]).getText()));
				return;
			}
		}

		updateStatus(null);
	}

	/**
	 * Writes all ten rows, unchecked ones included, so an unchecked colour keeps its caption and
	 * condition with checked set to false. Texts are stored trimmed, and each map entry is a clone
	 * of the row's LegendVO. Calling this before setVisible(true) has filled legend[3] throws a
	 * NullPointerException on the first row.
	 */
	public void saveAttributes() {
		for (final Object[] legend : legendButtons) {
			String label = ((Button) legend[0]).getText();
			LegendVO legendVO = (LegendVO) legend[3];
			legendVO.checked = ((Button) legend[0]).getSelection();
			legendVO.caption = ((Text) legend[1]).getText().trim();
			legendVO.condition = ((Text) legend[2]).getText().trim();
			attributes.legendList.put(label, legendVO.clone());
		}
	}

	@Override
	public void setPageComplete(final boolean complete) {
		super.setPageComplete(complete);
		// No save happens while loading or while the page is incomplete, so legendList holds the
		// rows from the last moment the page was valid outside setVisible.
		if (complete && !loading) {
			saveAttributes();
		}
	}

	@Override
	public void modifyText(final ModifyEvent e) {
		doValidatePage();
	}

	/**
	 * The source button's row has its fields enabled or disabled, and then the page is
	 * revalidated. For example, checking BR_AZUL while its fields are empty leaves the page
	 * incomplete, showing that colour's message, until both fields are filled.
	 */
	@Override
	public void widgetSelected(final SelectionEvent e) {
		for (final Object[] legend : legendButtons) {
			if (e.getSource().equals(legend[0])) {
				boolean mark = ((Button) legend[0]).getSelection();
				((Text) legend[1]).setEnabled(mark);
				((Text) legend[2]).setEnabled(mark);
			}
		}

		doValidatePage();
	}

	/**
	 * Applies the same row toggle and revalidation as widgetSelected.
	 */
	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		for (final Object[] legend : legendButtons) {
			if (e.getSource().equals(legend[0])) {
				boolean mark = ((Button) legend[0]).getSelection();
				((Text) legend[1]).setEnabled(mark);
				((Text) legend[2]).setEnabled(mark);
			}
		}

		doValidatePage();
	}
}
