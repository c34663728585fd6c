/*
 * Forwards each press to the panel's editCondition, which the Enter key action and a table double
 * click also call.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edits the selected condition.
 */
class EditButtonListener implements ActionListener {
  final FilterConditionPanel panel;

  EditButtonListener(FilterConditionPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.editCondition();
  }
}
