package com.jp.comp.grid.filter;

import java.util.Map;

/**
 * Finds the data type of a grid column and the value viewer of a data type, in the maps it is given.
 */
public class FilterRegistry {
  protected Map columnDataTypes;
  protected Map classDataTypes;
  protected Map valueViewers;

  /**
   * @param columnDataTypes Integer column model index to FilterDataType
   * @param classDataTypes column Class to FilterDataType
   * @param valueViewers FilterDataType to FilterValueViewer
   */
  public FilterRegistry(Map columnDataTypes, Map classDataTypes, Map valueViewers) {
    this.columnDataTypes = columnDataTypes;
    this.classDataTypes = classDataTypes;
    this.valueViewers = valueViewers;
  }

  public FilterDataType getDataTypeByColumnType(int modelIndex) {
    return (FilterDataType)columnDataTypes.get(Integer.valueOf(modelIndex));
  }

  public FilterDataType getDataTypeByColumnType(Class type) {
    return (FilterDataType)classDataTypes.get(type);
  }

  public FilterValueViewer getFilterValueViewer(FilterDataType dataType, int operator, int modelIndex) {
    return (FilterValueViewer)valueViewers.get(dataType);
  }
}
