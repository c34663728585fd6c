/*
 * Forwards each press to the panel's moveCondition with 1; MoveUpListener passes 0, so only the
 * argument tells the two buttons apart.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the selected condition down.
 */
class MoveDownListener implements ActionListener {
  final FilterConditionPanel panel;

  MoveDownListener(FilterConditionPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.moveCondition(1);
  }
}
