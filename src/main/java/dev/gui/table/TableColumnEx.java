package dev.gui.table;

import javax.swing.table.TableColumn;

/**
 * A table column that shows a bean property under a header text.
 */
public class TableColumnEx extends TableColumn {
	private String propertyName;

	public TableColumnEx( int modelIndex ) {
		super(modelIndex);
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName( String propertyName ) {
		this.propertyName = propertyName;
	}

	public String getHeaderText() {
		return (String)getHeaderValue();
	}

	public void setHeaderText( String headerText ) {
		setHeaderValue(headerText);
	}
}
