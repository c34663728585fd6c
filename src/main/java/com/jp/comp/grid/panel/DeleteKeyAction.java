/*
 * Key-binding action that forwards to the panel's deleteCondition, the same method the delete
 * button's listener calls.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Delete deletes the selected condition.
 */
class DeleteKeyAction extends AbstractAction {
  final FilterConditionPanel panel;

  DeleteKeyAction(FilterConditionPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.deleteCondition();
  }
}
