package com.jp.comp.grid.filter;

/**
 * One condition of a filter: a grid column (model index and name), an operator and a value.
 */
public class FilterCondition {
  protected int columnModelIndex;
  protected String columnName;
  protected int operator;
  protected Object value;

  public int getColumnModelIndex() {
    return columnModelIndex;
  }

  public void setColumnModelIndex(int columnModelIndex) {
    this.columnModelIndex = columnModelIndex;
  }

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public int getOperator() {
    return operator;
  }

  public void setOperator(int operator) {
    this.operator = operator;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }
}
