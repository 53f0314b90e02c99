/*
 * Shows and edits the extra key/value pairs of a server ini environment in a two-column table. The
 * content provider turns the environment's unknown-key map into rows of map entries, and the label
 * provider renders each entry's key and value. The cell modifier writes edits back through
 * addItem/removeItem, refreshes the viewer and then runs the modify listener. loadKeys must supply
 * the environment before the buttons or cell edits change anything, and setModifyListener must be
 * called before the first cell edit, since modify runs the listener on every edit.
 */
package br.com.welmeren.tds.server.ui.editor.pages;

import br.com.welmeren.tds.server.ini.IServerIniEnvironment;
import br.com.welmeren.tds.server.ui.Messages;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Controlador para a edição das chaves adicionais visiveis no ambiente.
 * 
 */
public class EnvironmentSpecialKeys {

	private TableColumn		tcChave;
	private TableColumn		tcConteudo;
	private TableViewer		tableViewer;
	/**
	 * Used both as column header texts and as the viewer's column properties, so the cell modifier
	 * finds a column index by matching a property against this array by position.
	 */
	private String				colNames[];
	private Button				btnNewTable;
	private Button				btnRemTable;

	/**
	 * Stays null until loadKeys is called; both button handlers do nothing while it is null.
	 */
	private IServerIniEnvironment	currentAmbiente;

	private Runnable					runnable;

	private class SpecialKeysContentProvider implements IStructuredContentProvider {

		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public Object[] getElements(Object inputElement) {
			if (inputElement == null) {
				return new Object[0];
			}

			// Each row is one Map.Entry of this map, so the table always mirrors the environment's
			// current unknown keys.
			HashMap<String, String> unknowKeys = ((IServerIniEnvironment) inputElement).getUnknowKeys();

			// The raw Map cast is what allows entrySet().toArray() on the map without generic
			// warnings; refresh calls this again, so added or removed keys show up.
			return ((Map) unknowKeys).entrySet().toArray();
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	};

	private class SpecialKeysLabelProvider implements ITableLabelProvider {

		@Override
		public void addListener(ILabelProviderListener listener) {
		}

		@Override
		public void dispose() {
		}

		@Override
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		@Override
		public void removeListener(ILabelProviderListener listener) {
		}

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		public String getColumnText(Object element, int columnIndex) {

			// Column 0 shows the entry key and column 1 its value; any other index yields null.
			Map.Entry<String, String> itemInfo = (Map.Entry<String, String>) element;

			switch (columnIndex) {
				case 0:
					return itemInfo.getKey();
				case 1:
					return itemInfo.getValue();
			}

			return null;
		}
	};

	private class SpecialKeysCellModifier implements ICellModifier {

		@SuppressWarnings("unchecked")
		@Override
		public boolean canModify(Object element, String property) {
			// Every cell is editable, including the key column, which renames the entry.
			return true;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object getValue(Object element, String property) {
			// Linear search over colNames; an unknown property leaves -1, so the switch falls
			// through and null is returned.
			int columnIndex = -1;
			for (int i = 0; i < colNames.length; i++) {
				if (colNames[i].equals(property)) {
					columnIndex = i;
					break;
				}
			}

			Map.Entry<String, String> itemInfo = (Map.Entry<String, String>) element;

			switch (columnIndex) {
				case 0:
					return itemInfo.getKey();
				case 1:
					return itemInfo.getValue();
			}

			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void modify(Object element, String property, Object value) {
			int columnIndex = -1;
			for (int i = 0; i < colNames.length; i++) {
				if (colNames[i].equals(property)) {
					columnIndex = i;
					break;
				}
			}

			// JFace may pass the TableItem rather than the row element to modify, so the entry is
			// taken from the item's data in that case.
			Map.Entry<String, String> itemInfo = null;
			if (element instanceof Item) {
				TableItem item = (TableItem) element;
				itemInfo = (Map.Entry<String, String>) item.getData();
			} else {
				itemInfo = (Map.Entry<String, String>) element;
			}

			switch (columnIndex) {
				case 0:
					// Example: renaming key "A" to "B" when "B" is absent removes "A" and adds "B"
					// with A's old value; renaming to an existing key such as "C" only rewrites
					// A's current pair.
					String chave = (String) value;

					// When the new key already exists, the row keeps its own key and value and the
					// other key is left untouched; otherwise the old key is removed first and the
					// value moves under the new key.
					if (currentAmbiente.getUnknowKeys().containsKey(chave)) {
						currentAmbiente.addItem(itemInfo.getKey(), itemInfo.getValue());
					} else {
						currentAmbiente.removeItem(itemInfo.getKey());
						currentAmbiente.addItem(chave, itemInfo.getValue());
					}
					break;
				case 1:
					String conteudo = (String) value;
					// A value edit keeps the key and overwrites its content under the same key.
					currentAmbiente.addItem(itemInfo.getKey(), conteudo);
					break;

			}

			// The refresh re-reads the map because a rename replaces the entry object; the
			// listener is run afterwards so it sees the updated environment.
			tableViewer.refresh();

			runnable.run();
		}

	};

	/**
	 * With editable false, the table and both buttons are disabled, so the view is read-only.
	 */
	public EnvironmentSpecialKeys(Composite parent, boolean editable) {
		createComponents(parent, editable);
	}

	/**
	 * Inicialização do conteudo dos componentes
	 * 
	 */
	private void createComponents(Composite parent, boolean editable) {
		Composite compTab = new Composite(parent, SWT.NONE);
		compTab.setLayout(new FormLayout());

		// layouts
		FormData fdTable = new FormData();
		// The table is fixed at 290 by 160 pixels; the buttons sit at a fixed left offset of 320,
		// to the right of it.
		fdTable.height = 160;
		fdTable.width = 290;

		FormData fdBtnNew = new FormData();
		fdBtnNew.top = new FormAttachment(0, 0);
		fdBtnNew.left = new FormAttachment(0, 320);

		FormData fdBtnRemove = new FormData();
		// The remove button is placed 42 pixels below the new button's top edge.
		fdBtnRemove.top = new FormAttachment(0, 42);
		fdBtnRemove.left = new FormAttachment(0, 320);

		colNames = new String[] { Messages.EnvironmentSpecialKeys_0, Messages.EnvironmentSpecialKeys_1 };

		Table table = new Table(compTab, SWT.FULL_SELECTION | SWT.BORDER);
		table.setEnabled(editable);
		tcChave = new TableColumn(table, SWT.LEFT);
		tcChave.setText(colNames[0]);

		tcConteudo = new TableColumn(table, SWT.NONE);
		tcConteudo.setText(colNames[1]);

		tcChave.setWidth(145);
		tcConteudo.setWidth(160);
		tableViewer = new TableViewer(table);

		tableViewer.getTable().setLinesVisible(true);
		tableViewer.getTable().setHeaderVisible(true);

		tableViewer.getTable().setLayoutData(fdTable);

		btnNewTable = new Button(compTab, SWT.FLAT);
		btnNewTable.setEnabled(editable);
		btnNewTable.setText(Messages.EnvironmentSpecialKeys_2);
		btnNewTable.setLayoutData(fdBtnNew);
		btnNewTable.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (currentAmbiente != null) {
					// atualiza conteudo do ambiente
					currentAmbiente.addItem("<<Chave>>", "<<Conteudo1>>"); //$NON-NLS-1$ //$NON-NLS-2$
					tableViewer.refresh();
				}

			}
		});

		btnRemTable = new Button(compTab, SWT.FLAT | SWT.MULTI);
		btnRemTable.setEnabled(editable);
		btnRemTable.setText(Messages.EnvironmentSpecialKeys_3);
		btnRemTable.setLayoutData(fdBtnRemove);
		btnRemTable.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (currentAmbiente != null) {
					// recupera item selecionado
					ISelection selection = tableViewer.getSelection();
					// Only the first selected row is removed; an empty selection gives null, and
					// then only the refresh happens.
					Object obj = ((IStructuredSelection) selection).getFirstElement();

					Map.Entry<String, String> entry = (Map.Entry<String, String>) obj;

					if (entry != null) {
						// atualiza conteudo do ambiente
						currentAmbiente.removeItem(entry.getKey());
					}

					tableViewer.refresh();
				}

			}
		});

		tableViewer.setContentProvider(new SpecialKeysContentProvider());
		tableViewer.setLabelProvider(new SpecialKeysLabelProvider());
		tableViewer.setCellModifier(new SpecialKeysCellModifier());
		// These properties are the strings getValue and modify compare against to pick the column.
		tableViewer.setColumnProperties(colNames);

		// A single TextCellEditor instance is shared by every slot of the array.
		CellEditor[] editors = new CellEditor[3];
		editors[0] = new TextCellEditor(table);
		editors[1] = editors[0];
		editors[2] = editors[0];

		tableViewer.setCellEditors(editors);

	}

	/**
	 * Preparação dos dados do ambiente para os campos visuais.
	 * 
	 * @param ambiente
	 */
	public void loadKeys(IServerIniEnvironment ambiente) {
		// setInput triggers getElements with this environment; a null environment yields an empty
		// table.
		this.currentAmbiente = ambiente;

		tableViewer.setInput(ambiente);
	}

	/**
	 * Atribui o listener a ser notificado quando da modificação dos campos do ambiente.
	 * 
	 * @param listener Listener
	 */
	public void setModifyListener(Runnable listener) {
		// Runs after each cell edit made through the table.
		this.runnable = listener;
	}
}
