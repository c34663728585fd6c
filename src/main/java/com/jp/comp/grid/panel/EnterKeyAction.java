/*
 * Key-binding action that forwards to the panel's editCondition, the method the edit button and a
 * table double click also use.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Enter edits the selected condition.
 */
class EnterKeyAction extends AbstractAction {
  final FilterConditionPanel panel;

  EnterKeyAction(FilterConditionPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.editCondition();
  }
}
