package dev.gui;

import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads icons from class resources.
 */
public class IconLoader {
	/**
	 * @return the icon of the resource named relative to the class, null where there is none
	 */
	public static ImageIcon loadIcon( Class type, String name ) {
		URL url = type.getResource(name);
		if (url == null)
			return null;
		ImageIcon icon = new ImageIcon(url);
		return icon.getImageLoadStatus() == MediaTracker.COMPLETE ? icon : null;
	}
}
