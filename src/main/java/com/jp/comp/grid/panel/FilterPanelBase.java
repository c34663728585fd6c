package com.jp.comp.grid.panel;

import com.jp.comp.grid.FilterHolder;
import com.jp.comp.grid.Grid;

import javax.swing.JPanel;

/**
 * Base of the filter panels: the grid, the holder of the filter edited and the operators offered.
 */
public class FilterPanelBase extends JPanel {
  public static int flowFlag;

  protected Grid grid;
  protected FilterHolder filterHolder;
  protected int[] conditionOptions;

  public void setGrid(Grid grid) {
    this.grid = grid;
  }

  public void setFilterHolder(FilterHolder filterHolder) {
    this.filterHolder = filterHolder;
  }

  public void setConditionOptions(int[] conditionOptions) {
    this.conditionOptions = conditionOptions;
  }
}
