package com.jp.comp.grid.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid filter: its conditions, and whether a row must match all of them or any.
 */
public class Filter {
  protected List conditions = new ArrayList();
  protected boolean matchAll = true;

  public List getConditions() {
    return conditions;
  }

  public void setConditions(List conditions) {
    this.conditions = conditions;
  }

  public boolean isMatchAll() {
    return matchAll;
  }

  public void setMatchAll(boolean matchAll) {
    this.matchAll = matchAll;
  }
}
