/*
 * Groups one ColumnLabelProvider per column of a table of SpecificFieldVO rows, plus static
 * factories that return each provider as a CellLabelProvider. The required column shows only a
 * check image, while the name, type, size and decimals columns show text. Those four text
 * providers override update to set only the cell text, so they apply no image, font or colours.
 * The private constructor keeps the class from being instantiated.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.provider;

import br.com.welmeren.tds.sdk.advpl.internal.vo.SpecificFieldVO;
import br.com.welmeren.tds.sdk.ui.SdkUIIcons;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

public final class SpecificFileLabelProvider {
	private SpecificFileLabelProvider() {
	}

	/**
	 * Created once when the class loads and shared by every required-column cell of every viewer.
	 */
	public final static Image CHECHED = SdkUIIcons.getOk().createImage();

	/**
	 * Marks required fields with the shared check image and shows no text.
	 */
	public static class RequiredColumnLabelProvider extends ColumnLabelProvider {
		@Override
		public String getText(Object element) {
			// Returning null text leaves the required column showing only the image.
			return null;
		}

		@Override
		public Image getImage(Object element) {
			SpecificFieldVO model = (SpecificFieldVO) element;
			// Fields that are not required get no image, which leaves the cell empty.
			if (model.required) {
				return CHECHED;
			}
			return null;
		}
	}

	/**
	 * Shows the field name.
	 */
	public static class FieldnameColumnLabelProvider extends ColumnLabelProvider {
		@Override
		public String getText(Object element) {
			SpecificFieldVO model = (SpecificFieldVO) element;
			return model.field;
		}

		@Override
		public void update(ViewerCell cell) {
			SpecificFieldVO model = (SpecificFieldVO) cell.getElement();
			// update sets the cell text directly instead of calling getText, so any change to one
			// method must be repeated in the other.
			cell.setText(model.field);
		}
	}

	public static class TypeFieldColumnLabelProvider extends ColumnLabelProvider {
		@Override
		public String getText(Object element) {
			SpecificFieldVO model = (SpecificFieldVO) element;
			return model.type;
		}

		@Override
		public void update(ViewerCell cell) {
			SpecificFieldVO model = (SpecificFieldVO) cell.getElement();
			cell.setText(model.type);
		}
	}

	public static class SizeFieldColumnLabelProvider extends ColumnLabelProvider {
		@Override
		public String getText(Object element) {
			SpecificFieldVO model = (SpecificFieldVO) element;
			// Size is numeric, so it is converted to text with String.valueOf.
			return String.valueOf(model.size);
		}

		@Override
		public void update(ViewerCell cell) {
			SpecificFieldVO model = (SpecificFieldVO) cell.getElement();
			cell.setText(String.valueOf(model.size));
		}
	}

	public static class DecimalsFieldColumnLabelProvider extends ColumnLabelProvider {
		@Override
		public String getText(Object element) {
			SpecificFieldVO model = (SpecificFieldVO) element;
			// Decimals are also numeric and are converted in the same way.
			return String.valueOf(model.decimals);
		}

		@Override
		public void update(ViewerCell cell) {
			SpecificFieldVO model = (SpecificFieldVO) cell.getElement();
			// As in the other text providers, only the cell text is set here.
			cell.setText(String.valueOf(model.decimals));
		}
	}

	/**
	 * Each call returns a new provider instance, so each column gets its own provider.
	 */
	public static CellLabelProvider newRequiredColumnLabel() {
		return new RequiredColumnLabelProvider();
	}

	public static CellLabelProvider newTypeFieldColumnLabel() {
		return new TypeFieldColumnLabelProvider();
	}

	public static CellLabelProvider newSizeFieldColumnLabel() {
		return new SizeFieldColumnLabelProvider();
	}

	public static CellLabelProvider newDecimalsFieldColumnLabel() {
		return new DecimalsFieldColumnLabelProvider();
	}

	public static CellLabelProvider newFieldnameColumnLabel() {
		return new FieldnameColumnLabelProvider();
	}

}
