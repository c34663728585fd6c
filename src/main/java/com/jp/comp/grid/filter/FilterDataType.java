package com.jp.comp.grid.filter;

/**
 * A kind of column data that filters treat alike; the key to its value viewer.
 */
public class FilterDataType {
  protected String name;

  public FilterDataType(String name) {
    this.name = name;
  }
}
