/*
 * Forwards each button press to the panel's deleteCondition, the same method DeleteKeyAction
 * calls, so both paths behave alike.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deletes the selected condition.
 */
class DeleteButtonListener implements ActionListener {
  final FilterConditionPanel panel;

  DeleteButtonListener(FilterConditionPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.deleteCondition();
  }
}
