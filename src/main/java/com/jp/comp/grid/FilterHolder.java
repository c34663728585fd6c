package com.jp.comp.grid;

import com.jp.comp.grid.filter.Filter;

/**
 * Something that keeps a filter.
 */
public interface FilterHolder {
  Filter getFilter();
}
