/*
 * Forwards each press to the panel's addCondition, as the Insert key action and an empty-area
 * double click also do.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds a condition.
 */
class NewButtonListener implements ActionListener {
  final FilterConditionPanel panel;

  NewButtonListener(FilterConditionPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.addCondition();
  }
}
