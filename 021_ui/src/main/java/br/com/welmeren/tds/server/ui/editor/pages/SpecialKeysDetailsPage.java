/*
 * Shows and edits the key/value pairs of one special-keys section of the server.ini as a
 * two-column table inside a details page. selectionChanged takes the section from the master
 * selection, and update copies that section's keys into the unknowKeys list, which is the table's
 * input. The add and remove buttons and SpecialKeysCellModifier change that list in place, mark
 * the page dirty and refresh the viewer. They then call updateModel, which writes the whole list
 * back into the section of that name and saves it into the server config ini.
 */
package br.com.welmeren.tds.server.ui.editor.pages;

import br.com.welmeren.tds.server.ini.IServerIni;
import br.com.welmeren.tds.server.ini.IServerIniUnknow;
import br.com.welmeren.tds.server.ini.IniServerHashMap;
import br.com.welmeren.tds.server.ini.WelmerenConfigIni;
import br.com.welmeren.tds.server.ini.impl.IniUnknow;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.internal.provider.SpecialKeysContentProvider;
import br.com.welmeren.tds.server.ui.internal.provider.SpecialKeysLabelProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.IFormPart;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * Página de detalhes para as chaves especiais do server.ini.
 *
 * <p>
 * A página provê o CellModifier. <br/>
 * </p>
 *
 *
 */
@SuppressWarnings("restriction")
public class SpecialKeysDetailsPage extends ServerIniPropertiesDetailsPage {
	/**
	 * Section whose keys are shown. It is null when the master selection holds zero or several
	 * elements without it; a selection of several that still holds it keeps it, as the table
	 * keeps its rows. updateModel reads its name, so an edit reaches the model only while it is set.
	 */
	private IServerIniUnknow input;
	/**
	 * Rows of the table, one mutable entry per key. The same list object stays the viewer input,
	 * because readUnknowKeys clears and refills it, and the add, remove and cell edits change it
	 * before updateModel copies it back.
	 */
	private List<SimpleEntry<String, String>> unknowKeys = new ArrayList<SpecialKeysDetailsPage.SimpleEntry<String, String>>();

	private TableViewer tableViewerKeys;
	private Table keysTable;

	private Button butAddKey;
	private Button butRemoveKey;

	/**
	 * Header text of a column and also its column property, which the cell modifier's switch
	 * compares against, so changing either string changes both.
	 */
	private static final String KEY = "Chave";
	private static final String VALUE = "Conteúdo";

	/**
	 * Cria os controles da página de detalhe.
	 *
	 * @see org.eclipse.ui.forms.IDetailsPage#createContents(Composite)
	 */
	@Override
	public void createContents(final Composite parent) {
		final TableWrapLayout layout = new TableWrapLayout();
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.rightMargin = 2;
		layout.bottomMargin = 2;

		parent.setLayout(layout);

		final Section section = getToolkit().createSection(parent,
				Section.TITLE_BAR | Section.DESCRIPTION);
		section.marginWidth = 10;
		section.setText(Messages.SpecialKeysDetailsPage_2);
		section.setDescription(Messages.SpecialKeysDetailsPage_3);

		final TableWrapData td = new TableWrapData(TableWrapData.FILL,
				TableWrapData.TOP);
		td.grabHorizontal = true;
		section.setLayoutData(td);

		final Composite client = getToolkit().createComposite(section);
		final GridLayout glayout = new GridLayout();
		glayout.marginWidth = 0;
		glayout.marginHeight = 0;
		glayout.numColumns = 2;
		client.setLayout(glayout);

		// The table is created without SWT.MULTI, so only one row can be selected at a time and
		// removeSpecialKeys removes at most that row.
		keysTable = getToolkit().createTable(client, SWT.NONE);
		final GridData gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = 200;
		keysTable.setLayoutData(gd);
		keysTable.setSortDirection(SWT.NONE);

		TableColumn column = new TableColumn(keysTable, SWT.LEFT);
		column.setText(KEY);
		column.setWidth(170);

		column = new TableColumn(keysTable, SWT.NONE);
		column.setText(VALUE);
		column.setWidth(190);

		tableViewerKeys = new TableViewer(keysTable);
		// These property names must be KEY and VALUE in column order, because the viewer passes
		// the edited column's property to SpecialKeysCellModifier.
		tableViewerKeys
				.setColumnProperties(new String[] { KEY, VALUE });

		tableViewerKeys.getTable().setLinesVisible(true);
		tableViewerKeys.getTable().setHeaderVisible(true);

		tableViewerKeys.setContentProvider(new SpecialKeysContentProvider());
		tableViewerKeys.setLabelProvider(new SpecialKeysLabelProvider());

		// A single TextCellEditor instance fills every slot, so key and value cells are edited
		// with the same text control.
		final CellEditor[] cellEditors = new CellEditor[3];
		((Object[]) cellEditors)[0] = new TextCellEditor(keysTable);
		((Object[]) cellEditors)[1] = cellEditors[0];
		((Object[]) cellEditors)[2] = cellEditors[0];

		tableViewerKeys.setCellEditors(cellEditors);

		tableViewerKeys.setCellModifier(new SpecialKeysCellModifier());

		getToolkit().paintBordersFor(client);

		final Composite butcomp = new Composite(client, SWT.NONE);
		final GridLayout butcompLayout = new GridLayout();
		butcompLayout.marginHeight = 0;
		butcompLayout.marginWidth = 0;
		butcomp.setLayout(butcompLayout);

		butAddKey = getToolkit().createButton(butcomp, Messages.SpecialKeysDetailsPage_4, SWT.PUSH);
		// The buttons are enabled only once, here, from the read-only flag, and canModify checks
		// the same flag for cell edits.
		butAddKey.setEnabled(!isServerIniReadOnly());
		butAddKey.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		butRemoveKey = getToolkit().createButton(butcomp, Messages.SpecialKeysDetailsPage_5,
				SWT.PUSH);
		butRemoveKey.setEnabled(!isServerIniReadOnly());
		butRemoveKey.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		getToolkit().paintBordersFor(section);
		section.setClient(client);

		// Attach listeners
		attachListeners();
	}

	/**
	 *
	 * @see org.eclipse.ui.forms.IDetailsPageAdapter#selectionChanged(IFormPart,
	 *      ISelection)
	 */
	@Override
	public void selectionChanged(final IFormPart part,
			final ISelection selection) {
		// Assumes the master part always sends a structured selection. Any other size clears the
		// input unless the selection still holds it, whose rows stay shown.
		IStructuredSelection ssel = (IStructuredSelection) selection;
		if (ssel.size() == 1) {
			// 0. Pega o primeiro objeto
			input = (IServerIniUnknow) ssel.getFirstElement();
		} else if (!ssel.toList().contains(input)) {
			input = null;
		}

		update();
	}

	/**
	 * Força a atualização da página.
	 *
	 * @see org.eclipse.ui.forms.IDetailsPageAdapter#refresh()
	 */
	@Override
	public void refresh() {
		update();
	}

	/**
	 * Reloads the rows from the current section. With a null input it does nothing, so the rows of
	 * the last shown section stay on screen.
	 */
	private void update() {
		if (input != null) {
			// readUnknowKeys refills and returns the same list, so the field and the viewer input
			// keep pointing at one object.
			this.unknowKeys = readUnknowKeys(input.getUnknowKeys());
			tableViewerKeys.setInput(this.unknowKeys);
		}
	}

	private void attachListeners() {
		butAddKey.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				addSpecialKeys();
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				// A default selection, such as Enter on the focused button, is handled like a
				// click.
				widgetSelected(e);
			}
		});

		butRemoveKey.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				removeSpecialKeys();
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				widgetSelected(e);
			}
		});

	}

	private void addSpecialKeys() {
		setDirty(true);
		// Item count before the add is the new row's index. The label starts at index + 1 and
		// skips numbers whose key already exists, so with 2 rows it is usually "<< Chave 3 >>".
		int index = tableViewerKeys.getTable().getItemCount();
		int number = index + 1;
		while (containsKey(String.format("<< Chave %s >>", number))) {
			number++;
		}
		this.unknowKeys.add(new SimpleEntry<String, String>(String.format("<< Chave %s >>", number),
				"<< Valor >>"));
		// The viewer input is this same list, so a refresh is enough to show the appended row.
		tableViewerKeys.refresh();
		// Table.setSelection selects the row without notifying anyone. The viewer setSelection
		// below fires the selection listeners and reveals the row.
		tableViewerKeys.getTable().setSelection(index);
		tableViewerKeys.setSelection(tableViewerKeys.getSelection(), true);
		// The new entry is written to the model right away, as every change on this page is.
		updateModel();
	}

	/**
	 * Linear scan comparing keys with equals. It is used to skip taken numbers for new rows and to
	 * reject a rename that would duplicate another row's key.
	 */
	private boolean containsKey(final String key) {
		for (final SimpleEntry<String, String> entry : this.unknowKeys) {
			if (key.equals(entry.getKey())) {
				return true;
			}
		}
		return false;
	}

	private void removeSpecialKeys() {
		final IStructuredSelection selection = (IStructuredSelection) tableViewerKeys
				.getSelection();
		// The confirmation is asked whatever the selection holds. Confirming with no row selected
		// only marks the page dirty and rewrites the unchanged list.
		boolean confirm = MessageDialog.openConfirm(Display.getCurrent()
				.getActiveShell(), Messages.SpecialKeysDetailsPage_8,
				Messages.SpecialKeysDetailsPage_9);
		if (confirm) {
			setDirty(true);
			// removeAll uses SimpleEntry.equals, which compares the owning page, the key and the
			// value. Any row equal to the selected entry is removed.
			this.unknowKeys.removeAll(selection.toList());
			tableViewerKeys.refresh();
			updateModel();
		}
	}

	/**
	 * Writes the full row list into the section whose name matches input, looked up on the
	 * editor's current server ini. If no section has that name, one is created and added first, so
	 * setUnknowKeys always has a target. Nothing happens while the server ini or input is null.
	 */
	private void updateModel() {
		IServerIni serverIni = getServerIniEditorInput().getServerIni();

		if (serverIni != null && input != null) {
			WelmerenConfigIni serverConfigIni = serverIni.getServerConfigIni();

			String sectionName = input.getName();

			IServerIniUnknow sectionSpecialKeys = serverIni
					.getSectionSpecialKeys(sectionName);
			if (sectionSpecialKeys == null) {
				sectionSpecialKeys = new IniUnknow(sectionName);
				serverIni
						.addSection(sectionSpecialKeys);
			}
			if (sectionSpecialKeys != null) {
				sectionSpecialKeys
						.setUnknowKeys(writeUnknowKeys(unknowKeys));

				sectionSpecialKeys
						.saveObjectIni(serverConfigIni);
			}
		}
	}

	/**
	 * Clears the row list first, so rows from the previously shown section never mix in. It then
	 * adds one entry per key, in the order the map's key set yields. A null map leaves the table
	 * empty.
	 */
	private List<SimpleEntry<String, String>> readUnknowKeys(
			final IniServerHashMap serverHashMap) {
		unknowKeys.clear();
		if (serverHashMap != null) {
			Set<String> keySet = serverHashMap.keySet();

			for (final String key : keySet) {
				final SimpleEntry<String, String> e = new SimpleEntry<String, String>(key,
						serverHashMap.get(key));
				unknowKeys.add(e);
			}
		}
		return this.unknowKeys;
	}

	/**
	 * The rows are copied into a HashMap, so the stored order is not the table order. If two rows
	 * share a key, the later row's value wins.
	 */
	private IniServerHashMap writeUnknowKeys(
			final List<SimpleEntry<String, String>> unknowKeysList) {

		final Map<String, String> innerMap = new HashMap<String, String>();

		for (final SimpleEntry<String, String> simpleEntry : unknowKeysList) {
			innerMap.put(simpleEntry.getKey(), simpleEntry.getValue());
		}

		return new IniServerHashMap(innerMap);
	}

	/**
	 * Lets the viewer edit cells in place. Both methods accept either a TableItem or a row entry
	 * as element and resolve it to the same SimpleEntry.
	 */
	class SpecialKeysCellModifier implements ICellModifier {

		@Override
		public boolean canModify(final Object element, final String property) {
			// Every cell is editable unless the server.ini is read-only; the element and property
			// are not consulted.
			return !isServerIniReadOnly();
		}

		@Override
		public Object getValue(final Object element, final String property) {

			SimpleEntry<String, String> keyValue = null;
			if (element instanceof TableItem) {
				TableItem tableItem = (TableItem) element;
				Object data = tableItem.getData();
				if (data instanceof SimpleEntry<?, ?>) {
					keyValue = (SimpleEntry<String, String>) data;
				}
			} else if (element instanceof SimpleEntry<?, ?>) {
				keyValue = (SimpleEntry<String, String>) element;
			}

			if (keyValue != null) {
				// This is a switch on a String, so a null property throws NullPointerException,
				// and any other unknown name returns null.
				switch (property) {
					case VALUE:
						return keyValue.getValue();
					case KEY:
						return keyValue.getKey();
					default:
						break;
				}
			}

			return null;
		}

		@Override
		public void modify(final Object element, final String property,
				final Object value) {
			SimpleEntry<String, String> keyValue = null;
			if (element instanceof TableItem) {
				TableItem tableItem = (TableItem) element;
				Object data = tableItem.getData();
				if (data instanceof SimpleEntry<?, ?>) {
					keyValue = (SimpleEntry<String, String>) data;
				}
			} else if (element instanceof SimpleEntry<?, ?>) {
				keyValue = (SimpleEntry<String, String>) element;
			}

			if (keyValue != null) {
				boolean changed = false;

				// The text editor yields a String, and the equals calls below are made on it, so
				// it is expected to be non-null.
				String stringValue = (String) value;
				switch (property) {
					case VALUE:
						// Unchanged text sets no dirty flag and causes no model write.
						if (!stringValue.equals(keyValue.getValue())) {
							changed = true;
							keyValue.setValue(stringValue);
						}
						break;
					case KEY:
						// A rename is dropped without notice when the new key matches another
						// row's key, which keeps keys unique within the table. For example,
						// renaming << Chave 2 >> to an existing << Chave 1 >> leaves the row as <<
						// Chave 2 >>.
						if (!stringValue.equals(keyValue.getKey()) && !containsKey(stringValue)) {
							changed = true;
							keyValue.setKey(stringValue);
						}
						break;
					default:
						break;
				}

				// Only a real change marks the page dirty, refreshes the rows and rewrites the
				// section.
				if (changed) {
					setDirty(true);
					tableViewerKeys.refresh();
					updateModel();
				}
			}
		}
	}

	/**
	 * Mutable Map.Entry used as a table row. Unlike a plain map entry, its key can be replaced
	 * through setKey, which the cell modifier uses for renames.
	 */
	public class SimpleEntry<K, V> implements Map.Entry<K, V>, Serializable {
		private static final long serialVersionUID = 1L;
		private K key;
		private V value;

		public SimpleEntry(final K key, final V value) {
			this.key = key;
			this.value = value;
		}

		public SimpleEntry(final Map.Entry<? extends K, ? extends V> entry) {
			this.key = entry.getKey();
			this.value = entry.getValue();
		}

		@Override
		public K getKey() {
			return key;
		}

		@Override
		public V getValue() {
			return value;
		}

		public void setKey(final K key) {
			this.key = key;
		}

		@Override
		public V setValue(final V value) {
			V oldValue = this.value;
			this.value = value;
			return oldValue;
		}

		/**
		 * Hash and equality include the enclosing page, the key and the value, so they change when
		 * a row is edited. Rows live in a List, whose removeAll relies on equals only.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((key == null) ? 0 : key.hashCode());
			result = prime * result + ((value == null) ? 0 : value.hashCode());
			return result;
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			SimpleEntry other = (SimpleEntry) obj;
			// Entries belonging to different page instances are never equal, even when their key
			// and value match.
			if (!getOuterType().equals(other.getOuterType())) {
				return false;
			}
			if (key == null) {
				if (other.key != null) {
					return false;
				}
			} else if (!key.equals(other.key)) {
				return false;
			}
			if (value == null) {
				if (other.value != null) {
					return false;
				}
			} else if (!value.equals(other.value)) {
				return false;
			}
			return true;
		}

		@Override
		public String toString() {
			// Renders as key=value, with a null part printed as null.
			return key + "=" + value;
		}

		private SpecialKeysDetailsPage getOuterType() {
			return SpecialKeysDetailsPage.this;
		}
	}

}
