/*
 * Provides the shared machinery for the style preference pages. Subclasses build their own
 * controls and register each field editor here, and this page then loads defaults, stores values
 * on OK and tracks validity across all of them. Colour editors can also be registered as
 * foreground and background pairs. Any change from a colour editor runs a check that warns when a
 * foreground colour equals the diagram background or its own background.
 */
package br.com.welmeren.tds.erd.ui.preference.ui;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.wizard.ui.NewERDDiagramWizard;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.graphiti.util.ColorConstant;
import org.eclipse.graphiti.util.IColorConstant;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FontFieldEditor;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public abstract class ErdDiagramPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Label texts shared by the subclasses for the four editors in each group.
	 */
	protected final String FORE = Messages.ErdDiagramPreferencePage_0;
	protected final String BACK = Messages.ErdDiagramPreferencePage_1;
	protected final String LINE_WIDTH = Messages.ErdDiagramPreferencePage_2;
	protected final String FONT = Messages.ErdDiagramPreferencePage_3;
	/**
	 * Every registered editor, in registration order. performDefaults, performOk and the validity
	 * check all walk this list.
	 */
	private List<FieldEditor> fieldEditorList = new ArrayList<FieldEditor>();
	private List<ForeBackColorFieldPair> foreBackColorFieldEditorList = new ArrayList<ForeBackColorFieldPair>();

	@Override
	public abstract void init(IWorkbench workbench);

	@Override
	protected abstract Control createContents(Composite parent);

	/**
	 * Loads default values into each editor's control only; nothing reaches the store until
	 * performOk runs.
	 */
	@Override
	protected void performDefaults() {
		for (FieldEditor fieldEditor : fieldEditorList) {
			fieldEditor.loadDefault();
		}

		super.performDefaults();
	}

	/**
	 * Writes each editor's current value to the store, then returns the result of the superclass's
	 * performOk.
	 */
	@Override
	public boolean performOk() {
		for (FieldEditor fieldEditor : fieldEditorList) {
			fieldEditor.store();
		}

		return super.performOk();
	}

	/**
	 * Checks the pairs in registration order and shows at most one warning per call, because
	 * either match breaks out of the loop and leaves later pairs unchecked. For example, a pair
	 * with fore 64,64,64 and back 64,64,64 passes the first test unless the diagram background is
	 * also 64,64,64, and then fails the second.
	 */
	public void checkValidColor() {
		IColorConstant diagramBack = NewERDDiagramWizard.DIAGRAM_BACK_COLOR;
		for (ForeBackColorFieldPair foreBackColorFieldPair : foreBackColorFieldEditorList) {
			RGB foreRGBValue = foreBackColorFieldPair.getFore().getColorSelector().getColorValue();
			IColorConstant foreColorValue = new ColorConstant(foreRGBValue.red, foreRGBValue.green, foreRGBValue.blue);
			if (diagramBack.getRed() == foreColorValue.getRed() && diagramBack.getGreen() == foreColorValue.getGreen()
					&& diagramBack.getBlue() == foreColorValue.getBlue()) {
				MessageDialog.openWarning(getShell(), Messages.ErdDiagramPreferencePage_4,
						Messages.ErdDiagramPreferencePage_5);
				break;
			}

			RGB backRGBValue = foreBackColorFieldPair.getBack().getColorSelector().getColorValue();
			IColorConstant backColorValue = new ColorConstant(backRGBValue.red, backRGBValue.green, backRGBValue.blue);
			if (backColorValue.getRed() == foreColorValue.getRed() && backColorValue.getGreen() == foreColorValue.getGreen()
					&& backColorValue.getBlue() == foreColorValue.getBlue()) {
				MessageDialog.openWarning(getShell(), Messages.ErdDiagramPreferencePage_6,
						Messages.ErdDiagramPreferencePage_7);
				break;
			}
		}
	}

	protected ColorFieldEditor registerColorFieldEditor(String name, String labelText, Composite parent) {
		ColorFieldEditor colorFieldEditor = new ColorFieldEditor(name, labelText, parent);
		registerFieldEditor(colorFieldEditor);
		return colorFieldEditor;
	}

	protected IntegerFieldEditor registerIntegerFieldEditor(String name, String labelText, Composite parent) {
		IntegerFieldEditor integerFieldEditor = new IntegerFieldEditor(name, labelText, parent);
		registerFieldEditor(integerFieldEditor);
		return integerFieldEditor;
	}

	protected FontFieldEditor registerFontFieldEditor(String name, String labelText, Composite parent) {
		FontFieldEditor fontFieldEditor = new FontFieldEditor(name, labelText, parent);
		registerFieldEditor(fontFieldEditor);
		return fontFieldEditor;
	}

	/**
	 * The store must be set before load(), because load reads from it. The custom listener sends
	 * the editor's change events to this page's validity and colour checks.
	 */
	protected void registerFieldEditor(FieldEditor fieldEditor) {
		fieldEditor.setPage(ErdDiagramPreferencePage.this);
		fieldEditor.setPreferenceStore(getPreferenceStore());
		fieldEditor.load();
		fieldEditor.setPropertyChangeListener(new ErdDiagramPropertyChangeListener(this));
		fieldEditorList.add(fieldEditor);
	}

	protected void addForeBackColorFieldEditor(ColorFieldEditor fore, ColorFieldEditor back) {
		foreBackColorFieldEditorList.add(new ForeBackColorFieldPair(fore, back));
	}


	/**
	 * Holds the two colour editors of one group so that checkValidColor can compare them.
	 */
	class ForeBackColorFieldPair {
		private ColorFieldEditor fore;
		private ColorFieldEditor back;

		public ForeBackColorFieldPair(ColorFieldEditor fore, ColorFieldEditor back) {
			this.fore = fore;
			this.back = back;
		}

		public ColorFieldEditor getFore() {
			return fore;
		}

		public ColorFieldEditor getBack() {
			return back;
		}
	}

	class ErdDiagramPropertyChangeListener implements IPropertyChangeListener {

		private ErdDiagramPreferencePage erdDiagramPreferencePage;

		public ErdDiagramPropertyChangeListener(ErdDiagramPreferencePage erdDiagramPreferencePage) {
			this.erdDiagramPreferencePage = erdDiagramPreferencePage;
		}

		/**
		 * An IS_VALID event recomputes page validity from all registered editors, so one invalid
		 * editor keeps the page invalid. Any event from a colour editor also runs the colour
		 * check.
		 */
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			Object source = event.getSource();
			if (FieldEditor.IS_VALID.equals(event.getProperty())) {
				boolean valid = true;
				for (FieldEditor fieldEditor : erdDiagramPreferencePage.fieldEditorList) {
					valid = valid && fieldEditor.isValid();
				}
				erdDiagramPreferencePage.setValid(valid);
			}
			if (source instanceof ColorFieldEditor) {
				erdDiagramPreferencePage.checkValidColor();
			}
		}

	}

}
