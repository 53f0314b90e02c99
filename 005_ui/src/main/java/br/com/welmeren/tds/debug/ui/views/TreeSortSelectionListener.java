package br.com.welmeren.tds.debug.ui.views;

import java.text.Collator;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 *  Ordena uma árvore conforme propriedade indicada
 */
public class TreeSortSelectionListener implements SelectionListener {
	// Constants:
	public static final int DOUBLESORT = 1;
	public static final int INTEGERSORT = 2;
	public static final int STRINGSORT = 3;
	public static final int DATESORT = 4;
    public static final int DATEANDTIMESORT = 5;

	// Member Variables:
	private NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

	private Collator col = Collator.getInstance(Locale.getDefault());

	private int TypeSort = 0;

	/**
     * Função construtora
	 */
	public TreeSortSelectionListener(int typeSort) {
		TypeSort = typeSort;
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void widgetSelected(SelectionEvent e) {
		sortTree(e);
	}

	/**
     * Ordena a árvore
     * 
     * @param SelectionEvent e
	 */
	private void sortTree(SelectionEvent e) {
		// The listener must be attached to a TreeColumn. The cast fails on any other widget.
		TreeColumn column = (TreeColumn) e.widget;
		Tree tree = column.getParent();
		TreeItem[] treeItems = tree.getItems();
		TreeColumn sortColumn = tree.getSortColumn();
		TreeColumn[] columns = tree.getColumns();
		tree.setSortColumn(column);
		// find index of the selected column
		int numOfColumns = columns.length;
		int columnIndex = findColumnIndex(columns, column, numOfColumns);
		int sortCompare = 0;
		
		// determine sort direction
		if(column.equals(sortColumn) && tree.getSortDirection() == SWT.UP) {
			tree.setSortDirection(SWT.DOWN);
		} else {
			tree.setSortDirection(SWT.UP);
		}

		// Simple Sort
		for(int i = 1; i < treeItems.length; i++) {
			
			// Pega o item
			String value1 = treeItems[i].getText(columnIndex).trim();
			
			for(int j = 0; j < i; j++) {
				String value2 = treeItems[j].getText(columnIndex).trim();
				
				sortCompare = SortVariable(value1, value2);
								
				if((tree.getSortDirection() == SWT.DOWN && sortCompare > 0) || 
						(tree.getSortDirection() == SWT.UP && sortCompare < 0)) {
					
					// Troca de inf 
					String[] values = getColumnValues(treeItems[i], numOfColumns);
					TreeItem[] si = treeItems[i].getItems();
					
					// Text, item data, images and all levels of children are carried to the new item.
					TreeItem item = new TreeItem(tree, SWT.NONE, j);
					item.setText(values);
					copyItemState(treeItems[i], item, numOfColumns);
					
					// Continua para os subitens
					for(TreeItem c : si) {
						TreeItem[] c2 = c.getItems();
						
						TreeItem child = new TreeItem(item, SWT.NONE);
						child.setText(getColumnValues(c, numOfColumns));
						copyItemState(c, child, numOfColumns);
	
						// Continua para o item deles
						for(TreeItem c2Child : c2) {
	                    	TreeItem child2 = new TreeItem(child, SWT.NONE);
	                    	child2.setText(getColumnValues(c2Child, numOfColumns));
	                    	copyItemState(c2Child, child2, numOfColumns);
	                    	copyDescendants(c2Child, child2, numOfColumns);
						}
	                }
					
					// Apaga o item
					treeItems[i].dispose();
					
					// Reseta arvore
					treeItems = tree.getItems();
					break;
				}
			}
		}
	}

	/**
     * Ordena a Arvore baseado no tipo
     * 
     * @param value1
     * @param value2
     * @return int
	 */
	private int SortVariable(String value1, String value2) {
		
		// Sort Numeric
		if(TypeSort == DOUBLESORT) {
			double d1 = getDouble(value1);
			double d2 = getDouble(value2);
			
			if(d1 > d2) {
				return 1;
			} else {
				if(d1 < d2) {
					return -1;
				} else {
					return 0;
				}
			}
		} else {

			// Sort Integer
			if(TypeSort == INTEGERSORT) {
				int value1Int = getInteger(value1);
				int value2Int = getInteger(value2);
				// Equal integers return 0 and keep their relative order.
				return Integer.compare(value1Int, value2Int);
			} else {
				// Sort String
				if(TypeSort == STRINGSORT) {
					return col.compare(value1, value2);
				} else {
					if(TypeSort == DATESORT) {
					    
					    // Dates are read day first, with a four-digit year.
					    DateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy"); //$NON-NLS-1$
					    Date date1 = null;
					    Date date2 = null;
					    
					    // Values of four characters or fewer, or that fail to parse, compare as
					    // equal (0), so they keep their current order.
					    if(value1.length() > 4 && value2.length() > 4) {
							try {
								date1 = (Date)formatter.parse(value1);
								date2 = (Date)formatter.parse(value2);
							} catch (ParseException e) {
								e.printStackTrace();
							}
					    }
					    
						if(date1 != null && date2 != null) {
							if(date1.after(date2)) {
								return 1;
							} else if(date1.before(date2)) {
								return -1;
							} else {
								return 0;
							}
						}
					} else if (TypeSort == DATEANDTIMESORT) {
	                    DateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss"); //$NON-NLS-1$
                        Date date1 = null;
                        Date date2 = null;
                        
                        if(value1.length() > 4 && value2.length() > 4) {
                            try {
                                date1 = (Date)formatter.parse(value1);
                                date2 = (Date)formatter.parse(value2);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        
                        if(date1 != null && date2 != null) {
                            if(date1.after(date2)) {
                                return 1;
                            } else if(date1.before(date2)) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } 		    
					}
				}
			}
		}
		
		return 0;
	}
		
	/**
     * Encontra o índice da coluna
     * 
     * @param columns
     * @param column
     * @param numOfColumns
     * @return int
	 */
	private int findColumnIndex(TreeColumn[] columns, TreeColumn column, int numOfColumns) {
		// If the column is not found, sorting falls back to column 0.
		int index = 0;  // we have to set some initial value.
		for (int i = 0; i < numOfColumns; i++) {
			if (column.equals(columns[i])) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
     * Obtem dado tipo Double
     * 
     * @param String str
     * @return double
	 */
	private double getDouble(String str) {
		double d = 0;
		try {
            // Plus signs are stripped before parsing in the default locale, e.g. "+12" parses as
            // 12.0. Unparsable text yields 0.
            d = nf.parse(str.replaceAll("\\+","")).doubleValue(); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return d;
	}

	/**
     * Obtem dado tipo Integer
     * 
     * @param String str
     * @return int
	 */
	private int getInteger(String str) {
		int i = 0;
            
		try {
		if(str.startsWith("+")) { //$NON-NLS-1$
            // Splitting "+42" on "+" gives ["", "42"], so element 1 is 42. Text that is not an
            // integer, an empty cell or "+" alone, yields 0, as unparsable text does in getDouble.
            i = Integer.parseInt(str.split("\\+")[1]); //$NON-NLS-1$
		} else {
			i = Integer.parseInt(str);
		}
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
		}

		return i;
	}
	
	/**
     * Obtem os valores na coluna
     * 
     * @param TreeItem treeItem
     * @param int numOfColumns
     * @return String[]
	 */
	private String[] getColumnValues(TreeItem treeItem, int numOfColumns) {
		String[] values = new String[numOfColumns];
		for (int i = 0; i < numOfColumns; i++){
			values[i] = treeItem.getText(i);
		}
		
		return values;
	}

	private void copyItemState(TreeItem source, TreeItem target, int numOfColumns) {
		target.setData(source.getData());
		for (int k = 0; k < numOfColumns; k++) {
			target.setImage(k, source.getImage(k));
		}
	}

	private void copyDescendants(TreeItem source, TreeItem target, int numOfColumns) {
		for (TreeItem c : source.getItems()) {
			TreeItem child = new TreeItem(target, SWT.NONE);
			child.setText(getColumnValues(c, numOfColumns));
			copyItemState(c, child, numOfColumns);
			copyDescendants(c, child, numOfColumns);
		}
	}

}
