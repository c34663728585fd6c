package dev.gui;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Shows a component in a modal OK/Cancel dialog.
 */
public class DialogUtil {
	/**
	 * @return 1 when the dialog is closed with OK, 0 otherwise
	 */
	public static int showDialog( Component parent, String title, JComponent content ) {
		return JOptionPane.showConfirmDialog(parent, content, title, JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION ? 1 : 0;
	}
}
