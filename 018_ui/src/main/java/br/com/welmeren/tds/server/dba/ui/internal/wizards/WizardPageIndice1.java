/*
 * Builds the first page that WizardVirtualIndex adds: a banner image on the left and, on the
 * right, a title over a message area that pairs localized text blocks with a warning icon. The
 * constructor sets the page title and description. createControl sets up the dialog shell and
 * calls createComposite, which builds the banner and then calls createContentComposite, which
 * calls createMessageComposite. The page always reports itself complete. The two images and two
 * fonts it allocates as field initializers are released in dispose.
 */
package br.com.welmeren.tds.server.dba.ui.internal.wizards;

import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.ServerDBAUIActivator;
import br.com.welmeren.tds.server.ui.ServerUIIcons;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class WizardPageIndice1 extends WizardPage {

	private Shell sShell = null;
	private Composite mainComposite = null;
	private Composite contentComposite = null;
	private Label lblBanner = null;
	private Label lblTitle = null;
	private Label labelSpace2 = null;
	private Label labelSpace = null;
	private Composite messageComposite = null;
	private Label lblWarning = null;
	private Label lblInfo = null;
	private Label lblMessage = null;
	private Label lblBlank = null;
	/**
	 * Images and fonts are allocated when the page object is constructed, before any control
	 * exists, and are released only in dispose below.
	 */
	private Image imgWarning = ServerUIIcons.getWarning().createImage();
	private Image imgBanner = ServerDBAUIActivator.getImageDescriptor("icons/wizardBanner.png").createImage();
	/**
	 * Both fonts come from Display.getDefault() with a fixed family name; the 10 pt font goes to
	 * the title and info text, the 8 pt font to the message and warning labels.
	 */
	private Font fontNormal = new Font(Display.getDefault(), "Sans", 10, SWT.NORMAL);
	private Font fontSmall = new Font(Display.getDefault(), "Sans", 8, SWT.NORMAL);

	protected WizardPageIndice1(final String pageName) {
		super(pageName);
		this.setTitle(Messages.WizardPageIndice1_1);
		this.setDescription(Messages.WizardPageIndice1_2);
	}

	public void createControl(final Composite parent) {

		// The parent's shell is the wizard dialog's shell, so the title, size and layout set here
		// apply to the whole dialog, not just this page.
		this.sShell = parent.getShell();
		this.sShell.setText(Messages.WizardPageIndice1_3);

		this.createComposite(parent);
		// The fixed 675 by 500 pixel size is applied after the content has been built.
		this.sShell.setSize(new Point(675, 500));
		this.sShell.setLayout(new GridLayout());
	}

	/**
	 * Unlike the default WizardPage rule, Next is enabled whenever a following page exists,
	 * without consulting isPageComplete.
	 */
	public boolean canFlipToNextPage() {
		if (this.getNextPage() != null) {
			return true;
		}
		return false;
	}

	/**
	 * Two-column grid. The banner sits in column one, centred and not widening, and
	 * createContentComposite builds column two.
	 */
	private void createComposite(final Composite parent) {
		GridData bannerData = new GridData();
		bannerData.horizontalAlignment = GridData.CENTER;
		bannerData.grabExcessHorizontalSpace = false;
		bannerData.grabExcessVerticalSpace = true;
		bannerData.verticalAlignment = GridData.CENTER;

		GridLayout mainLayout = new GridLayout();
		mainLayout.numColumns = 2;
		GridData mainData = new GridData();
		mainData.horizontalAlignment = GridData.FILL;
		mainData.grabExcessHorizontalSpace = true;
		mainData.grabExcessVerticalSpace = true;
		mainData.verticalAlignment = GridData.FILL;
		this.mainComposite = new Composite(parent, SWT.NONE);
		this.mainComposite.setLayout(mainLayout);
		// WizardPage requires the page's top-level control to be registered; the wizard dialog
		// reads it through getControl after createControl returns.
		this.setControl(this.mainComposite);

		// Created before createContentComposite so that it lands in column one and the content
		// composite in column two.
		this.lblBanner = new Label(this.mainComposite, SWT.NONE);
		this.lblBanner.setText(Messages.WizardPageIndice1_4);
		this.lblBanner.setLayoutData(bannerData);
		this.lblBanner.setImage(this.imgBanner);
		this.createContentComposite();
		this.mainComposite.setLayoutData(mainData);
		this.mainComposite.redraw();

	}

	private void createContentComposite() {
		GridLayout contentLayout = new GridLayout();
		contentLayout.numColumns = 1;
		GridData titleData = new GridData();
		titleData.grabExcessHorizontalSpace = true;
		titleData.verticalAlignment = GridData.FILL;
		// Rows in this one-column grid: the two blank labels take rows 0 and 1, the title starts
		// at row 2 and, with a span of 8, reserves rows 2 to 9, so the message composite created
		// next lands at row 10.
		titleData.verticalSpan = 8;
		titleData.grabExcessVerticalSpace = false;
		titleData.horizontalAlignment = GridData.FILL;
		GridData contentData = new GridData();
		contentData.horizontalAlignment = GridData.FILL;
		contentData.grabExcessHorizontalSpace = true;
		contentData.grabExcessVerticalSpace = true;
		contentData.verticalAlignment = GridData.FILL;
		this.contentComposite = new Composite(this.mainComposite, SWT.NONE);
		this.contentComposite.setLayoutData(contentData);
		this.contentComposite.setLayout(contentLayout);
		// The blank-text labels exist only to push the title down two rows.
		this.labelSpace = new Label(this.contentComposite, SWT.NONE);
		this.labelSpace.setText("  ");
		this.labelSpace2 = new Label(this.contentComposite, SWT.NONE);
		this.labelSpace2.setText("  ");
		this.lblTitle = new Label(this.contentComposite, SWT.CENTER);
		this.lblTitle.setText(Messages.WizardPageIndice1_5);
		this.lblTitle.setLayoutData(titleData);
		this.lblTitle.setFont(this.fontNormal);
		this.createMessageComposite();
	}

	/**
	 * Creates the message area with the warning icon.
	 * 
	 */
	private void createMessageComposite() {
		GridData messageData = new GridData();
	    messageData.horizontalAlignment = GridData.FILL;
	    messageData.verticalAlignment = GridData.CENTER;
		GridData infoData = new GridData();
		infoData.horizontalAlignment = GridData.FILL;
		infoData.grabExcessHorizontalSpace = true;
		// Cell trace of this two-column grid: empty r0c0, lblMessage r0c1, empty r1c0, lblBlank
		// r1c1, empty r2c0, then lblInfo at r2c1 spanning thirteen rows (2 to 14) of column two,
		// so lblWarning, created last, falls into the first free cell, r3c0, beside the info text.
		infoData.verticalSpan = 13;
		infoData.verticalAlignment = GridData.FILL;
		GridData messageCompositeData = new GridData();
		messageCompositeData.horizontalAlignment = GridData.FILL;
		messageCompositeData.grabExcessHorizontalSpace = true;
		messageCompositeData.verticalAlignment = GridData.CENTER;
		GridLayout messageLayout = new GridLayout();
		messageLayout.numColumns = 2;

		this.messageComposite = new Composite(this.contentComposite, SWT.NONE);
		this.messageComposite.setLayout(messageLayout);
		this.messageComposite.setLayoutData(messageCompositeData);

		// Unnamed empty labels fill column one so that the text labels stay in column two.
		new Label(this.messageComposite, SWT.NONE);
		this.lblMessage = new Label(this.messageComposite, SWT.NONE);

		

		// The message is built from localized parts; each literal separator starts a new line,
		// while _7 and _8, and _9 and _10, are joined with no separator and run together on one
		// line.
		final StringBuffer messageBuilder = new StringBuffer();
		messageBuilder.append(Messages.WizardPageIndice1_6);
		messageBuilder.append("\n\r "); //$NON-NLS-1$
		messageBuilder.append(Messages.WizardPageIndice1_7);
		messageBuilder.append(Messages.WizardPageIndice1_8);
		messageBuilder.append("\n\r "); //$NON-NLS-1$
		messageBuilder.append(Messages.WizardPageIndice1_9);
		messageBuilder.append(Messages.WizardPageIndice1_10);
		messageBuilder.append("\n\r "); //$NON-NLS-1$
		messageBuilder.append(Messages.WizardPageIndice1_11);

		String text = messageBuilder.toString();

		this.lblMessage.setText(text);
		this.lblMessage.setLayoutData(messageData);
		this.lblMessage.setFont(this.fontSmall);

		new Label(this.messageComposite, SWT.NONE);
		this.lblBlank = new Label(this.messageComposite, SWT.NONE);
		this.lblBlank.setText(" ");
		new Label(this.messageComposite, SWT.NONE);

		this.lblInfo = new Label(this.messageComposite, SWT.NONE);

	

		// The info text is three localized lines joined with CRLF.
		final StringBuffer infoBuilder = new StringBuffer();
		infoBuilder.append(Messages.WizardPageIndice1_12);
		infoBuilder.append("\r\n");
		infoBuilder.append(Messages.WizardPageIndice1_13);
		infoBuilder.append("\r\n");
		infoBuilder.append(Messages.WizardPageIndice1_14);
		

		text = infoBuilder.toString();

		this.lblInfo.setText(text);

		this.lblInfo.setFont(this.fontNormal);
		this.lblInfo.setLayoutData(infoData);

		this.lblWarning = new Label(this.messageComposite, SWT.NONE);
		// An SWT Label shows either text or an image, so the image set on the next line is what
		// appears.
		this.lblWarning.setText("Label");
		this.lblWarning.setImage(this.imgWarning);
		this.lblWarning.setFont(this.fontSmall);

	}

	@Override
	public boolean isPageComplete() {
		// Always complete, so this page never holds back Wizard.canFinish.
		return true;
	}

	@Override
	public void dispose() {
		// SWT images and fonts are not freed automatically; these four were created in the field
		// initializers and belong to this page.
		super.dispose();
		this.imgWarning.dispose();
		this.imgBanner.dispose();
		this.fontNormal.dispose();
		this.fontSmall.dispose();
	}
}
