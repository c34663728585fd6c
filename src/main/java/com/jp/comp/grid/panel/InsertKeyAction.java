/*
 * Key-binding action that calls the panel's addCondition, as the new button and an empty-area
 * double click also do.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Insert adds a condition.
 */
class InsertKeyAction extends AbstractAction {
  final FilterConditionPanel panel;

  InsertKeyAction(FilterConditionPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.addCondition();
  }
}
