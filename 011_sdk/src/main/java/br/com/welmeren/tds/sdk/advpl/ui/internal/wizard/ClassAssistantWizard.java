/*
 * Builds a new ADVPL class source through four pages that all edit one shared ClassFileVO: new
 * class, attributes, getters and setters, then methods. On finish it looks up ten code templates
 * by id, packs their patterns into a ClassTemplatesVO, and renders the class text from the value
 * object and those patterns. It then creates the file in the chosen workspace folder, optionally
 * as a link built from a reference path, records the parent class name, and opens the file in an
 * editor. The workbench selection reaches only the first page, through init.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.advpl.internal.support.ClassTemplateSupport;
import br.com.welmeren.tds.sdk.advpl.internal.vo.ClassFileVO;
import br.com.welmeren.tds.sdk.advpl.internal.vo.ClassTemplatesVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.templates.AdvplTemplateManager;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.klass.ClassAttributesWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.klass.ClassGettersSettersWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.klass.ClassMethodWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.klass.ClassNewWizardPage;
import br.com.welmeren.tds.sdk.source.FileFactory;
import br.com.welmeren.tds.sdk.source.FileVO;
import br.com.welmeren.tds.sdk.ui.SdkUIUtil;
import br.com.welmeren.tds.ui.wizard.ProgressWizard;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public final class ClassAssistantWizard extends ProgressWizard implements INewWizard {

	private final ClassNewWizardPage newClassPage;

	/**
	 * Template ids are looked up in the template manager's code template store; this one is
	 * public, the rest are private.
	 */
	public static final String NEW_CLASS_TEMPLATE = "br.com.welmeren.tds.sdk.adpl.ui.class.new";
	private static final String NEW_GETTER = "br.com.welmeren.tds.sdk.adpl.ui.getter.new";
	private static final String NEW_SETTER = "br.com.welmeren.tds.sdk.adpl.ui.setter.new";
	private static final String NEW_METHOD = "br.com.welmeren.tds.sdk.advpl.ui.class.implementation.method";
	private static final String NEW_ATTRIBUTE = "br.com.welmeren.tds.sdk.advpl.ui.class.declaration.data";
	private static final String NEW_COMMENT_WITH_RETURN = "br.com.welmeren.tds.sdk.adpl.ui.commentWithReturn.new";
	private static final String NEW_COMMENT_WITH_PARAM = "br.com.welmeren.tds.sdk.adpl.ui.commentWithParam.new";
	private static final String VALIDATION_PARAMETER = "br.com.welmeren.tds.sdk.advpl.ui.variable.validation";
	private static final String NEW_COMMENT_SIMPLE = "br.com.welmeren.tds.sdk.adpl.ui.commentSimple.new";
	private static final String NEW_COMMENT_LINE_PARAM = "br.com.welmeren.tds.sdk.adpl.ui.commentParameterLine.new";
	private final ClassAttributesWizardPage attributesPage;
	private final ClassGettersSettersWizardPage gsWizardPage;
	private final ClassMethodWizardPage methodWizardPage;
	/**
	 * One value object shared by every page, so whatever a page writes is what doFinish reads.
	 */
	private final ClassFileVO valueObject;

	/**
	 *
	 */
	public ClassAssistantWizard() {
		setWindowTitle(Messages.ClassAssistantWizard_10);
		this.valueObject = new ClassFileVO();
		this.newClassPage = new ClassNewWizardPage(valueObject);
		this.attributesPage = new ClassAttributesWizardPage(valueObject);
		this.gsWizardPage = new ClassGettersSettersWizardPage(valueObject);
		// All pages get the same value object, so they must be built after it.
		this.methodWizardPage = new ClassMethodWizardPage(valueObject);
	}

	@Override
	public void addPages() {
		addPage(newClassPage);
		addPage(attributesPage);
		addPage(gsWizardPage);
		addPage(methodWizardPage);
		// Page order sets the page flow: class, attributes, getters/setters, then methods.
		super.addPages();
	}

	@Override
	public void init(final IWorkbench workbench, final IStructuredSelection selection) {
		// Only the first page receives the selection.
		this.newClassPage.setSelection(selection);
	}

	protected void doFinish(final IProgressMonitor monitor) throws CoreException {
		String nameClass = valueObject.getName();
		// Despite its name, this local holds the reference path, which later becomes the link
		// path; the parent class name goes to inheritance.
		String parentClassName = valueObject.getReferencePath();
		String inheritance = valueObject.getParentClassName();

		// Adds the default extension only when the name has no dot, so "Customer" becomes
		// "Customer.prw" while "Customer.tlpp" stays as it is.
		if (!nameClass.contains(".")) {
			nameClass = nameClass + ".prw";
		}

		StringBuilder content = new StringBuilder();

		AdvplTemplateManager manager = AdvplTemplateManager.getInstance();
		// Every one of these ten templates is dereferenced below, so each id must exist in the
		// code template store.
		Template classTemplate = manager.getCodeTemplate().findTemplateById(NEW_CLASS_TEMPLATE);
		Template gettersTemplate = manager.getCodeTemplate().findTemplateById(NEW_GETTER);
		Template settersTemplate = manager.getCodeTemplate().findTemplateById(NEW_SETTER);
		Template attributesTemplate = manager.getCodeTemplate().findTemplateById(NEW_ATTRIBUTE);
		Template methodTemplate = manager.getCodeTemplate().findTemplateById(NEW_METHOD);
		Template commentSimple = manager.getCodeTemplate().findTemplateById(NEW_COMMENT_SIMPLE);
		Template commentWithReturn = manager.getCodeTemplate().findTemplateById(NEW_COMMENT_WITH_RETURN);
		Template commentWithParam = manager.getCodeTemplate().findTemplateById(NEW_COMMENT_WITH_PARAM);
		Template commentLineParam = manager.getCodeTemplate().findTemplateById(NEW_COMMENT_LINE_PARAM);
		Template validationTemplate = manager.getCodeTemplate().findTemplateById(VALIDATION_PARAMETER);

		// The constructor arguments are positional, so this order, which differs from the lookup
		// order above, must match ClassTemplatesVO's parameters.
		ClassTemplatesVO templatesVO = new ClassTemplatesVO(classTemplate.getPattern(), gettersTemplate.getPattern(),
				settersTemplate.getPattern(), attributesTemplate.getPattern(), methodTemplate.getPattern(),
				commentWithReturn.getPattern(), validationTemplate.getPattern(), commentWithParam.getPattern(),
				commentSimple.getPattern(), commentLineParam.getPattern());

		// Rendering reads both the value object the pages filled and the template patterns.
		ClassTemplateSupport newTemplate = new ClassTemplateSupport(valueObject, templatesVO);

		content.append(newTemplate.resolver());

		// se a classe de refencia estiver preenchida, dá ao link o nome da classe de referencia com o nome da classe
		// atual
		if (parentClassName.length() > 0) {
			parentClassName = parentClassName + "\\" + nameClass;
		}

		final IWorkspace workspace = ResourcesPlugin.getWorkspace();
		final IWorkspaceRoot root = workspace.getRoot();
		// The target folder is found relative to the workspace root from the path the pages
		// stored.
		IResource targetFolder = root.findMember(new Path(valueObject.getTargetFolder()));
		FileVO classVO = new FileVO(targetFolder, nameClass, monitor, content);
		// Link creation follows the reference flag, using the link path built above.
		classVO.setCreateLink(valueObject.isReference());
		classVO.setPathLink(parentClassName);
		classVO.setInheritance(inheritance);

		FileFactory newClass = new FileFactory();

		IFile file = null;
		try {
			file = newClass.createFile(classVO);
		} catch (IOException e) {
			// String.valueOf keeps the status message non-null when the exception has no message.
			throw new CoreException(new Status(IStatus.ERROR,
					ClassAssistantWizard.class.getName(), String.valueOf(e.getMessage()), e));
		}

		SdkUIUtil.openFile(getShell(), monitor, file);
	}
}
