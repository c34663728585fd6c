package dev.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JViewport;

/**
 * A viewport that paints the area its table leaves empty in the table's background.
 */
public class TableViewport extends JViewport {
	public Color getBackground() {
		Component view = getView();
		return view != null ? view.getBackground() : super.getBackground();
	}
}
