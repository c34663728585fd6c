/*
 * Builds a three-row dialog for one filter condition. It offers the grid's columns in view order
 * and the given operators, and prefills them from an existing condition. On OK it writes the
 * choices into that condition, or into a new one, and returns it. On Cancel it returns null and
 * leaves the condition untouched.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.filter.FilterCondition;

import dev.gui.DialogUtil;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

/**
 * Edits a filter condition in a dialog: the grid column, the operator and the value.
 */
public class ConditionEditor {
  /**
   * @param c the condition to edit, or null to create one
   * @param operators the operators offered
   * @return the condition edited or created, null on Cancel
   */
  public static FilterCondition showDialog(Component parent, FilterCondition c, String title, Grid grid, int[] operators) {
    TableColumnModel columnModel = grid.getColumnModel();
    int[] indices = new int[columnModel.getColumnCount()];
    String[] names = new String[indices.length];
    JComboBox columnCombo = new JComboBox();
    for(int i = 0; i < indices.length; i++) {
      // The indices array maps each combo position, which follows view order, to a model index, so
      // a moved column still filters the right data. For example, if view column 0 shows model
      // column 2, choosing the first entry stores 2.
      indices[i] = columnModel.getColumn(i).getModelIndex();
      names[i] = grid.getTableModel().getColumnName(indices[i]);
      columnCombo.addItem(names[i]);
      // If no visible column matches the condition's column, the combo keeps its first entry
      // selected.
      if(c != null && indices[i] == c.getColumnModelIndex()) {
        columnCombo.setSelectedIndex(i);
      }
    }
    JComboBox operatorCombo = new JComboBox();
    for(int i = 0; i < operators.length; i++) {
      operatorCombo.addItem(Integer.valueOf(operators[i]));
    }
    JTextField valueField = new JTextField(20);
    if(c != null) {
      // An operator that is not among those offered leaves the operator combo's selection
      // unchanged.
      operatorCombo.setSelectedItem(Integer.valueOf(c.getOperator()));
      // A null value is shown as an empty field instead of the text "null".
      valueField.setText(c.getValue() == null ? "" : String.valueOf(c.getValue()));
    }
    JPanel panel = new JPanel(new GridLayout(3, 2, 5, 5));
    panel.add(new JLabel("Column"));
    panel.add(columnCombo);
    panel.add(new JLabel("Operator"));
    panel.add(operatorCombo);
    panel.add(new JLabel("Value"));
    panel.add(valueField);
    if(DialogUtil.showDialog(parent, title, panel) != 1) {
      return null;
    }
    if(c == null) {
      c = new FilterCondition();
    }
    int column = columnCombo.getSelectedIndex();
    c.setColumnModelIndex(indices[column]);
    c.setColumnName(names[column]);
    c.setOperator(((Integer)operatorCombo.getSelectedItem()).intValue());
    // The value is always stored as the field's String, whatever type the condition held before.
    c.setValue(valueField.getText());
    return c;
  }
}
