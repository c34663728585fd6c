/*
 * Registers itself as a mouse listener on the given component when constructed and opens the menu
 * at the mouse point when an event is the platform's popup trigger. Both press and release are
 * checked because platforms differ in which of them reports the trigger. For a tree, and only when
 * asked, the row under the pointer is selected first so that the menu acts on that row. A listener
 * that is passed in is added to the menu.
 */
package dev.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.PopupMenuListener;

/**
 * Shows a popup menu on a component's popup trigger, first selecting the tree row under the
 * mouse when asked.
 */
public class PopupMenuInstaller extends MouseAdapter {
	private final JComponent component;
	private final JPopupMenu menu;
	private final boolean selectUnderMouse;

	public PopupMenuInstaller( JComponent component, JPopupMenu menu, PopupMenuListener listener,
			boolean selectUnderMouse ) {
		this.component = component;
		this.menu = menu;
		this.selectUnderMouse = selectUnderMouse;
		if (listener != null)
			menu.addPopupMenuListener(listener);
		component.addMouseListener(this);
	}

	@Override
	public void mousePressed( MouseEvent e ) {
		maybeShow(e);
	}

	@Override
	public void mouseReleased( MouseEvent e ) {
		maybeShow(e);
	}

	private void maybeShow( MouseEvent e ) {
		if (!e.isPopupTrigger())
			return;
		if (selectUnderMouse && component instanceof JTree) {
			JTree tree = (JTree) component;
			int row = tree.getRowForLocation(e.getX(), e.getY());
			// getRowForLocation gives -1 when the point is off every row, and the current
			// selection is then kept.
			if (row >= 0)
				tree.setSelectionRow(row);
		}
		menu.show(component, e.getX(), e.getY());
	}
}
