/*
 * Forwards each press to the panel's moveCondition with 0; MoveDownListener passes 1, so only the
 * argument tells the two buttons apart.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the selected condition up.
 */
class MoveUpListener implements ActionListener {
  final FilterConditionPanel panel;

  MoveUpListener(FilterConditionPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.moveCondition(0);
  }
}
