/*
 * Wizard node for one code wizard class, listed on the code selection page. The wizard is created
 * lazily by reflection through its constructor that takes a CodeAssistantVO, using the selection
 * page's shared attributes. Title and description come from calling the class's own static
 * getTitle and getDescription by reflection and are cached, and nodes sort by title.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.CodeSelectionWizardPage;
import br.com.welmeren.tds.sdk.ui.SdkUIUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardNode;
import org.eclipse.swt.graphics.Point;

/**
 * Implementação de um nó de um wizard de codigo.
 */
public class CodeWizardNode implements IWizardNode, Comparable<CodeWizardNode> {

	private IWizard wizard;
	private Class<AbstractCodeWizard> clazz;
	private CodeSelectionWizardPage wizardSelectionPage;

	private String title;
	private String description;

	public CodeWizardNode(final Class<?> clazz, final CodeSelectionWizardPage wizardSelectionPage) {
		super();
		this.wizardSelectionPage = wizardSelectionPage;
		// Unchecked cast: the class is trusted to be an AbstractCodeWizard subclass with a
		// CodeAssistantVO constructor.
		this.clazz = (Class<AbstractCodeWizard>) clazz;
	}

	@Override
	public IWizard getWizard() {
		// Created at most once per node; until then isContentCreated reports false.
		if (wizard == null) {
			try {
				final Constructor<AbstractCodeWizard> constructor = clazz
						.getDeclaredConstructor(CodeAssistantVO.class);
				wizard = constructor.newInstance(this.wizardSelectionPage.getAttributes());

			} catch (final Exception e) {
				// On failure a status is built but the wizard stays null, so this method returns
				// null and a later call tries again.
				SdkUIUtil.createStatus(e, "br.com.welmeren.tds.sdk.ui");
			}
		}
		return wizard;
	}

	@Override
	public boolean isContentCreated() {
		if (wizard != null) {
			return true;
		}
		return false;
	}

	@Override
	public void dispose() {
	}

	@Override
	public Point getExtent() {
		return new Point(-1, -1);
	}

	public String getTitle() {
		if (title == null) {
			// Cached after the first lookup; a null result is not cached, so the lookup repeats.
			title = getFieldValue("getTitle");
		}

		return title;
	}

	public String getDescription() {
		if (description == null) {
			description = getFieldValue("getDescription");
		}

		return description;
	}

	/**
	 *
	 * @param fieldName
	 *            nome do metodo que se deseja recuperar o resultado
	 * @return valor resultante desta chamada
	 */
	private String getFieldValue(final String fieldName) {
		String value = null;

		try {
			// getDeclaredMethod finds only methods declared on the class itself, so each wizard
			// class must declare its own static getTitle and getDescription; an inherited one
			// yields the NoSuchMethodException text instead.
			final Method field = clazz.getDeclaredMethod(fieldName);
			// Invoked with a null receiver because the target methods are static.
			value = (String) field.invoke(null);
		} catch (final SecurityException e) {
			// Each failure is turned into readable text, e.g. "(java.lang.NoSuchMethodException:
			// ...)[pkg.SomeWizard.getTitle]", which then becomes the title or description shown.
			value = String.format("(%s)[%s.%s]", e, clazz.getName(), fieldName);
		} catch (final IllegalArgumentException e) {
			value = String.format("(%s)[%s.%s]", e, clazz.getName(), fieldName);
		} catch (final IllegalAccessException e) {
			value = String.format("(%s)[%s.%s]", e, clazz.getName(), fieldName);
		} catch (final InvocationTargetException e) {
			value = String.format("(%s)[%s.%s]", e, clazz.getName(), fieldName);
		} catch (final NoSuchMethodException e) {
			value = String.format("(%s)[%s.%s]", e, clazz.getName(), fieldName);
		}

		return value;
	}

	@Override
	public int compareTo(final CodeWizardNode other) {
		if (other == null) {
			// A null other compares as equal rather than throwing.
			return 0;
		}

		// Orders nodes alphabetically by title, case-sensitive, as String.compareTo does.
		return this.getTitle().compareTo(other.getTitle());
	}

}
