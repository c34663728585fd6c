/*
 * Maps each TableColumnEx to a property of beanClass. The column's header text becomes the column
 * name, the PropertyRegistry supplies the column class, and cell values come from the property's
 * getter found through JavaBeans introspection. Rows are held in a BoundList built over the given
 * list, and replacing them fires a full data change.
 */
package dev.gui.table;

import dev.PropertyRegistry;
import dev.util.collections.BoundList;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model whose rows are beans and whose columns show bean properties.
 */
public class BeanTableModel extends AbstractTableModel {
	protected final TableColumnEx[] columns;
	protected final Class beanClass;
	protected final Object owner;
	protected List rows;

	public BeanTableModel( TableColumnEx[] columns, Class beanClass, List rows, Object owner ) {
		this.columns = columns;
		this.beanClass = beanClass;
		this.owner = owner;
		// A null list becomes an empty one, so rows is never null.
		setRows(rows != null ? rows : new ArrayList());
	}

	/**
	 * Shows the beans of the list, kept in a BoundList over it.
	 */
	public void setRows( List rows ) {
		this.rows = new BoundList(rows);
		fireTableDataChanged();
	}

	public List getRows() {
		return rows;
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columns.length;
	}

	public String getColumnName( int column ) {
		return columns[column].getHeaderText();
	}

	public Class getColumnClass( int column ) {
		Class type = PropertyRegistry.getInstance().getPropertyType(beanClass, columns[column].getPropertyName());
		// Falls back to Object when the registry knows no type for the property.
		return type != null ? type : Object.class;
	}

	public Object getValueAt( int row, int column ) {
		String name = columns[column].getPropertyName();
		try {
			// Bean info is requested on every cell read, and the Introspector caches it per class.
			PropertyDescriptor[] properties = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
			for (int i = 0; i < properties.length; i++) {
				if (properties[i].getName().equals(name)) {
					// A property without a getter, or a getter that throws, makes the read fail
					// with IllegalStateException.
					return properties[i].getReadMethod().invoke(rows.get(row));
				}
			}
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
		// A column whose name matches no property shows an empty cell.
		return null;
	}
}
