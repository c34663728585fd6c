/*
 * Calls the panel's updateButtonStates on every selection event, including the intermediate ones
 * fired while a selection is still adjusting, because it never checks getValueIsAdjusting.
 */
package com.jp.comp.grid.panel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Updates the buttons when the selected condition changes.
 */
class TableSelectionListener implements ListSelectionListener {
  final FilterConditionPanel panel;

  TableSelectionListener(FilterConditionPanel panel) {
    this.panel = panel;
  }

  public void valueChanged(ListSelectionEvent e) {
    panel.updateButtonStates();
  }
}
