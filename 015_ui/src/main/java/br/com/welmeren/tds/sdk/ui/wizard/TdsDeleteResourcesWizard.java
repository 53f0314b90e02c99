/*
 * Asks the user to confirm deletion of the resources held in the refactoring processor's model,
 * using one dialog-based input page. The page picks its message by whether the resources are all
 * projects, whether any is linked, and whether there is one or several. For projects only, it adds
 * a delete-contents check box and a scrolling list of project locations. Before the wizard moves
 * on or finishes, the page writes the check box state into the model given to the constructor and
 * hands that model to the processor, so the processor sees the choice before the refactoring runs.
 */
package br.com.welmeren.tds.sdk.ui.wizard;

import br.com.welmeren.tds.sdk.ui.wizard.refactoring.RemoveRefactoringProcessor;
import br.com.welmeren.tds.sdk.vo.RemoveModel;

import java.net.URI;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.LayoutConstants;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ltk.core.refactoring.Refactoring;
import org.eclipse.ltk.ui.refactoring.RefactoringWizard;
import org.eclipse.ltk.ui.refactoring.UserInputWizardPage;
import org.eclipse.osgi.util.TextProcessor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Confirms deletion of the resources held by the processor's model. Its one input page copies the
 * model given to the constructor, with the delete-contents choice, into the processor before the
 * wizard moves on or finishes.
 */
public class TdsDeleteResourcesWizard extends RefactoringWizard {

	/**
	 * Model supplied by the caller; the page sets its delete-contents flag and installs it on the
	 * processor each time the user leaves the page.
	 */
	private final RemoveModel removeVO;

	public TdsDeleteResourcesWizard(final Refactoring refactoring, final RemoveModel removeVO) {
		// Uses a dialog instead of a full wizard, and expands the first node of the preview tree.
		super(refactoring, DIALOG_BASED_USER_INTERFACE | PREVIEW_EXPAND_FIRST_NODE);

		this.removeVO = removeVO;
	}

	@Override
	protected void addUserInputPages() {
		setDefaultPageTitle(getRefactoring().getName());
		// The processor comes from the refactoring's adapter, and the page dereferences it while
		// building its controls, so the refactoring must adapt to this class.
		final RemoveRefactoringProcessor processor = getRefactoring()
				.getAdapter(RemoveRefactoringProcessor.class);
		addPage(new DeleteResourcesRefactoringConfigurationPage(processor));
	}

	private class DeleteResourcesRefactoringConfigurationPage extends UserInputWizardPage {

		/**
		 * Supplies the resources shown on the page and receives the model when the user leaves the
		 * page.
		 */
		private RemoveRefactoringProcessor fRefactoringProcessor;
		/**
		 * Created only when every resource is a project; it stays null otherwise, and
		 * initializeRefactoring allows for that.
		 */
		private Button fDeleteContentsButton;

		public DeleteResourcesRefactoringConfigurationPage(final RemoveRefactoringProcessor processor) {
			super("DeleteResourcesRefactoringConfigurationPage"); //$NON-NLS-1$
			fRefactoringProcessor = processor;
		}

		@Override
		public void createControl(final Composite parent) {
			initializeDialogUnits(parent);
			final Point defaultSpacing = LayoutConstants.getSpacing();
			Composite composite = new Composite(parent, SWT.NONE);
			// Two columns hold the question icon and the message; the support area below spans
			// both.
			GridLayout gridLayout = new GridLayout(2, false);
			gridLayout.horizontalSpacing = defaultSpacing.x * 2;
			gridLayout.verticalSpacing = defaultSpacing.y;
			composite.setLayout(gridLayout);
			composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

			Image image = parent.getDisplay().getSystemImage(SWT.ICON_QUESTION);

			Label imageLabel = new Label(composite, SWT.NONE);
			imageLabel.setBackground(image.getBackground());
			imageLabel.setImage(image);
			imageLabel.setLayoutData(new GridData(GridData.CENTER, GridData.BEGINNING, false, false));

			List<IResource> resourcesList = fRefactoringProcessor.getRemoveModel().getResources();
			IResource[] resources = resourcesList.toArray(new IResource[resourcesList.size()]);

			Label label = new Label(composite, SWT.WRAP);
			// Computed once because it chooses both the message and whether the check box and
			// location list are built.
			boolean onlyProjects = containsOnlyProjects(resources);
			if (onlyProjects) {
				// A single project is named in the message; several are only counted.
				if (resources.length == 1) {
					String projectName = getResourceName(resources[0]);
					label.setText(String.format(Messages.TdsDeleteResourcesWizard_0, projectName));
				} else {
					label.setText(String.format(Messages.TdsDeleteResourcesWizard_1, new Integer(resources.length)));
				}
			} else {
				// When any resource is linked, extra warning lines follow the main sentence, each
				// after a newline.
				if (containsLinkedResource(resources)) {
					if (resources.length == 1) {
						StringBuilder builder = new StringBuilder();
						builder.append(String.format(Messages.TdsDeleteResourcesWizard_2, getResourceName(resources[0])));
						builder.append("\n"); //$NON-NLS-1$
						builder.append(Messages.TdsDeleteResourcesWizard_4);
						label.setText(builder.toString());
					} else {
						StringBuilder builder = new StringBuilder();
						builder.append(String.format(Messages.TdsDeleteResourcesWizard_5, new Integer(resources.length)));
						builder.append("\n"); //$NON-NLS-1$
						builder.append(Messages.TdsDeleteResourcesWizard_7);
						builder.append("\n"); //$NON-NLS-1$
						builder.append(Messages.TdsDeleteResourcesWizard_4);
						label.setText(builder.toString());
					}
				} else {
					if (resources.length == 1) {
						String resourceName = getResourceName(resources[0]);
						label.setText(String.format(Messages.TdsDeleteResourcesWizard_10, resourceName));
					} else {
						label.setText(String.format(Messages.TdsDeleteResourcesWizard_11, new Integer(resources.length)));
					}
				}
			}
			GridData gridData = new GridData(GridData.FILL, GridData.FILL, true, false);
			// A width hint of 300 dialog units keeps the wrapping label from widening the dialog
			// to the full length of its text.
			gridData.widthHint = convertHorizontalDLUsToPixels(300);
			label.setLayoutData(gridData);

			Composite supportArea = new Composite(composite, SWT.NONE);
			supportArea.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1));
			gridLayout = new GridLayout(1, false);
			gridLayout.horizontalSpacing = defaultSpacing.x * 2;
			gridLayout.verticalSpacing = defaultSpacing.y;
			supportArea.setLayout(gridLayout);

			if (onlyProjects) {
				fDeleteContentsButton = new Button(supportArea, SWT.CHECK);
				fDeleteContentsButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));
				fDeleteContentsButton.setText(Messages.TdsDeleteResourcesWizard_12);
				fDeleteContentsButton.setFocus();

				Label projectLocationsLabel = new Label(supportArea, SWT.NONE);
				GridData labelData = new GridData(GridData.FILL, GridData.FILL, true, false);
				labelData.verticalIndent = 5;

				projectLocationsLabel.setLayoutData(labelData);
				projectLocationsLabel
						.setText(resources.length == 1 ? Messages.TdsDeleteResourcesWizard_13 : Messages.TdsDeleteResourcesWizard_14);

				int style = SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY | SWT.MULTI;
				// Only a list of several projects gets a border.
				if (resources.length != 1)
					style |= SWT.BORDER;

				StyledText projectLocationsList = new StyledText(supportArea, style);
				projectLocationsList.setAlwaysShowScrollBars(false);
				// Indenting the heading by the text widget's left margin lines it up with the
				// location text below it.
				labelData.horizontalIndent = projectLocationsList.getLeftMargin();
				gridData = new GridData(GridData.FILL, GridData.FILL, true, true);
				projectLocationsList.setLayoutData(gridData);
				projectLocationsList.setBackground(projectLocationsList.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));

				// Collect text
				StringBuffer buf = new StringBuffer();
				// Locations are joined one per line, with a newline only before entries after the
				// first; null locations are skipped.
				for (int i = 0; i < resources.length; i++) {
					String location = getLocation(resources[i]);
					if (location != null) {
						if (buf.length() > 0)
							buf.append('\n');
						buf.append(location);
					}
				}
				projectLocationsList.setText(buf.toString());
				// The dialog font is applied before the height is measured, so computeSize
				// measures with the font that will be shown.
				Dialog.applyDialogFont(projectLocationsList);
				// at most five lines high
				gridData.heightHint = Math.min(convertHeightInCharsToPixels(5), projectLocationsList.computeSize(-1, -1).y);
			}
			setControl(composite);
		}

		/**
		 * True only when the OR of all types equals the project flag, that is, when every resource
		 * is a project. For a project plus a folder the OR is PROJECT | FOLDER, which does not
		 * equal PROJECT, so the result is false. An empty array gives 0, which is also false.
		 */
		private boolean containsOnlyProjects(final IResource[] resources) {
			int types = getSelectedResourceTypes(resources);
			if (types == IResource.PROJECT) {
				return true;
			}
			return false;
		}

		/**
		 * The resource type constants are distinct bits, so the OR records which kinds occur
		 * without counting them.
		 */
		private int getSelectedResourceTypes(final IResource[] resources) {
			int types = 0;
			for (int i = 0; i < resources.length; i++) {
				types |= resources[i].getType();
			}
			return types;
		}

		/**
		 * Tries the local file-system path first, then the location URI, then the raw location
		 * URI, and finally falls back to the resource name.
		 */
		private String getLocation(final IResource resource) {
			IPath location = resource.getLocation();
			if (location != null)
				return getPathLabel(location, true);
			URI uri = resource.getLocationURI();
			if (uri != null)
				return getURLPart(uri.toString());

			uri = resource.getRawLocationURI();
			if (uri != null)
				return getURLPart(uri.toString());

			return getResourceName(resource);
		}

		/**
		 * An OS path keeps platform separators; otherwise the path is made relative and printed
		 * with forward slashes.
		 */
		public String getPathLabel(final IPath path, final boolean isOSPath) {
			String label;
			if (isOSPath) {
				label = path.toOSString();
			} else {
				label = path.makeRelative().toString();
			}
			return markLTR(label, "/\\:."); //$NON-NLS-1$
		}

		/**
		 * URLs use a wider delimiter set, so query, fragment and user-info punctuation are also
		 * treated as segment breaks.
		 */
		public String getURLPart(final String name) {
			return markLTR(name, ":@?-#/\\:."); //$NON-NLS-1$
		}

		private boolean containsLinkedResource(final IResource[] resources) {
			for (int i = 0; i < resources.length; i++) {
				IResource resource = resources[i];
				// Null entries are skipped, and the scan stops at the first linked resource.
				if ((resource != null) && resource.isLinked()) {
					return true;
				}
			}
			return false;
		}

		public String getResourceName(final IResource resource) {
			return markLTR(resource.getName(), "/\\:."); //$NON-NLS-1$
		}

		/**
		 * Mark a string as possible LTR by inserting the LRM to enforce an LTR presentation of the string.
		 *
		 * @param string
		 *            The string to process.
		 * @param delimiters
		 *            Unicode string of delimiters.
		 * @return The processed string.
		 */
		private String markLTR(final String string, final String delimiters) {
			return TextProcessor.process(string, delimiters);
		}

		@Override
		protected boolean performFinish() {
			// The model must reach the processor before super.performFinish, because finishing
			// runs the refactoring through that processor.
			initializeRefactoring();
			storeSettings();
			return super.performFinish();
		}

		@Override
		public IWizardPage getNextPage() {
			// Done here as well so the preview page, reached through next, sees the current
			// choice.
			initializeRefactoring();
			storeSettings();
			return super.getNextPage();
		}

		private void initializeRefactoring() {
			// Without the check box the flag is always false, so removing anything other than
			// projects never asks for contents to be deleted.
			removeVO.setDeleteProjectContents(fDeleteContentsButton != null && fDeleteContentsButton.getSelection());
			fRefactoringProcessor.setRemoveModel(removeVO);
		}

		private void storeSettings() {
		}

	}
}
