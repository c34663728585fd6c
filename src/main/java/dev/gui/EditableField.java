package dev.gui;

/**
 * A field that can show a marker telling that it may be edited.
 */
public interface EditableField {
	void setEditMarker( String marker );
}
