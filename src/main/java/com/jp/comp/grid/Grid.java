/*
 * A JTable that owns its filter and keeps the FilterRegistry it is given. Editors reach the filter
 * through FilterHolder and the registry through getFilterRegistry.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.filter.Filter;
import com.jp.comp.grid.filter.FilterRegistry;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table with a filter and the registry that its filter editors use.
 */
public class Grid extends JTable implements FilterHolder {
  /**
   * Starts as a new Filter with no conditions and matchAll true, so getFilter never returns null
   * unless a subclass replaces it.
   */
  protected Filter filter = new Filter();
  protected FilterRegistry filterRegistry;

  public Grid(TableModel model, FilterRegistry filterRegistry) {
    super(model);
    this.filterRegistry = filterRegistry;
  }

  public Filter getFilter() {
    return filter;
  }

  public TableModel getTableModel() {
    return getModel();
  }

  public FilterRegistry getFilterRegistry() {
    return filterRegistry;
  }
}
