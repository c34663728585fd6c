/*
 * Walks the group tree once, at construction. Actions become menu items, submenu groups become
 * JMenus filled recursively, and other groups are merged into the current menu after a separator.
 * Every BasicAction found at any depth is collected so that show can update each one before the
 * menu appears.
 */
package dev.kit.appshell.comp.menu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import dev.gui.actions.BasicAction;
import dev.kit.appshell.actions.ActionGroup;

/**
 * A popup menu of an action group: its groups separated, a submenu for each submenu group. It
 * updates its actions before it shows.
 */
public class ActionPopupMenu extends JPopupMenu {
	private final List<BasicAction> actions = new ArrayList<BasicAction>();

	public ActionPopupMenu( ActionGroup group ) {
		fill(this, group);
	}

	private void fill( JPopupMenu menu, ActionGroup group ) {
		for (Object item : group.getItems()) {
			if (item instanceof Action) {
				menu.add((Action) item);
				if (item instanceof BasicAction)
					actions.add((BasicAction) item);
			} else if (((ActionGroup) item).isSubmenu()) {
				ActionGroup sub = (ActionGroup) item;
				JMenu subMenu = new JMenu(sub.getLabel());
				subMenu.setMnemonic(sub.getMnemonic());
				fill(subMenu.getPopupMenu(), sub);
				menu.add(subMenu);
			} else {
				// An empty menu gets no separator, so a group at the start adds none.
				if (menu.getComponentCount() > 0)
					menu.addSeparator();
				fill(menu, (ActionGroup) item);
			}
		}
	}

	@Override
	public void show( Component invoker, int x, int y ) {
		for (BasicAction action : actions)
			action.update(invoker);
		super.show(invoker, x, y);
	}
}
