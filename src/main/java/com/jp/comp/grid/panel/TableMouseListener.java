package com.jp.comp.grid.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a condition edits it.
 */
class TableMouseListener extends MouseAdapter {
  final FilterConditionPanel panel;

  TableMouseListener(FilterConditionPanel panel) {
    this.panel = panel;
  }

  public void mouseClicked(MouseEvent e) {
    if(e.getClickCount() == 2) {
      panel.editCondition();
    }
  }
}
