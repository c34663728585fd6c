/*
 * Shows the conditions of a filter in a three-column table and lets the user add, edit, delete and
 * reorder them, and choose whether all or any must match. loadConditions builds a fresh
 * BeanTableModel from the filter held by filterHolder, and it must run before any method that
 * touches model, since model stays null until then. Edits change only the model's row list until
 * saveConditions writes the rows and the match mode back to the filter. Button enablement follows
 * the selected row through updateButtonStates and updateMoveButtons. Texts, action keys and
 * property names come from the static labels array, built when the class loads.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.FilterDataType;
import com.jp.comp.grid.filter.FilterValueViewer;

import dev.gui.actions.BasicAction;
import dev.gui.TableViewport;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.util.collections.BoundList;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

/**
 * Panel for maintaining filter conditions.
 */
public class FilterConditionPanel extends FilterPanelBase {
  /**
   * The column objects are static, so every panel instance adds these same objects to its own
   * column model, and initColumns on any instance resets their properties for all.
   */
  protected static final TableColumnEx nameColumn = new TableColumnEx(0);
  protected static final TableColumnEx typeColumn = new TableColumnEx(1);
  protected static final TableColumnEx valueColumn = new TableColumnEx(2);
  protected static final TableColumnEx[] columns = new TableColumnEx[] {nameColumn, typeColumn, valueColumn};

  protected static final int NAME_INDEX = 0;
  protected static final int TYPE_INDEX = 1;

  /**
   * Null until loadConditions runs; it is replaced with a new model on each load.
   */
  protected BeanTableModel model;

  JPanel matchPanel = new JPanel(new GridBagLayout());
  ButtonGroup matchGroup = new ButtonGroup();
  JRadioButton matchAllButton = new JRadioButton();
  JRadioButton matchAnyButton = new JRadioButton();
  JScrollPane tableScroll = new JScrollPane();
  JTable table = new JTable();
  JPanel buttonPanel = new JPanel(new GridBagLayout());
  JButton moveUpButton = new JButton();
  JButton moveDownButton = new JButton();
  JButton newButton = new JButton();
  JButton editButton = new JButton();
  JButton deleteButton = new JButton();

  /**
   * Create a FilterConditionPanel.
   */
  public FilterConditionPanel() {
    // Any failure while building the UI or columns is printed and swallowed, leaving a partly
    // built panel rather than a failed constructor.
    try {
      initComponents();
      initColumns();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  void initComponents() throws Exception {
    int flag = FilterPanelBase.flowFlag;
    setLayout(new BorderLayout());
    tableScroll.setViewport(new TableViewport());
    tableScroll.getViewport().add(table, null);
    tableScroll.getViewport().addMouseListener(new ViewportMouseListener(this));
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Without this, the setModel call in loadConditions would discard the columns added by
    // initColumns and create default ones from the model.
    table.setAutoCreateColumnsFromModel(false);
    table.addMouseListener(new TableMouseListener(this));
    table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
    // Each key is bound under WHEN_ANCESTOR_OF_FOCUSED_COMPONENT so it fires while the table or a
    // child has focus; the input map maps the key stroke to a labels entry, and the action map
    // maps that same entry to the action.
    table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), labels[5]);
    table.getActionMap().put(labels[5], new EnterKeyAction(this));
    table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), labels[14]);
    table.getActionMap().put(labels[14], new InsertKeyAction(this));
    table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), labels[13]);
    table.getActionMap().put(labels[13], new DeleteKeyAction(this));
    moveUpButton.setMnemonic('U');
    moveUpButton.setText(labels[9]);
    moveUpButton.addActionListener(new MoveUpListener(this));
    moveDownButton.setMnemonic('M');
    moveDownButton.setText(labels[3]);
    moveDownButton.addActionListener(new MoveDownListener(this));
    newButton.setMnemonic('N');
    newButton.setText(labels[4]);
    newButton.addActionListener(new NewButtonListener(this));
    editButton.setMnemonic('E');
    editButton.setText(labels[7]);
    editButton.addActionListener(new EditButtonListener(this));
    deleteButton.setMnemonic('D');
    deleteButton.setText(labels[13]);
    deleteButton.addActionListener(new DeleteButtonListener(this));
    matchAllButton.setMnemonic('M');
    matchAllButton.setText(labels[12]);
    matchAllButton.setSelected(true);
    matchAnyButton.setMnemonic('A');
    matchAnyButton.setText(labels[10]);
    matchGroup.add(matchAllButton);
    matchGroup.add(matchAnyButton);

    // The three panels are placed in BorderLayout regions given by labels entries.
    add(matchPanel, labels[6]);
    add(tableScroll, labels[8]);
    add(buttonPanel, labels[11]);
    buttonPanel.add(moveUpButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    buttonPanel.add(moveDownButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    // This empty panel takes all extra width (weightx 1.0), pushing the move buttons to the left
    // edge and the new, edit and delete buttons to the right.
    buttonPanel.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(newButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    buttonPanel.add(editButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    buttonPanel.add(deleteButton, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    matchPanel.add(matchAllButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
    matchPanel.add(matchAnyButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    // Same filler trick, keeping the two radio buttons packed at the left.
    matchPanel.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    if(flag != 0) {
      BasicAction.flowToggle = !BasicAction.flowToggle;
    }
  }

  /**
   * Initialize the columns of the table.
   */
  protected void initColumns() {
    int flag = FilterPanelBase.flowFlag;
    // The property names set here are the same labels entries the static initializer registers for
    // the condition class.
    nameColumn.setPropertyName(labels[19]);
    nameColumn.setHeaderText(labels[18]);
    nameColumn.setPreferredWidth(150);
    typeColumn.setPropertyName(labels[21]);
    typeColumn.setHeaderText(labels[16]);
    typeColumn.setPreferredWidth(100);
    valueColumn.setPropertyName(labels[17]);
    valueColumn.setHeaderText(labels[20]);
    valueColumn.setPreferredWidth(200);

    TableColumnModel columnModel = table.getColumnModel();
    for(int i = 0; i < columns.length; i++) {
      columnModel.addColumn(columns[i]);
      if(flag != 0) {
        break;
      }
    }
  }

  /**
   * Move the currently selected condition up or down.
   * @param direction 0=up, 1=down
   */
  protected void moveCondition(int direction) {
    // Requires a selected row whose neighbour in the chosen direction exists; updateMoveButtons
    // enables each move button only in that case. Example: moving row 2 down swaps rows 2 and 3,
    // repaints both, and selects row 3.
    int row = table.getSelectedRow();
    int newRow = direction == 0 ? row - 1 : row + 1;
    FilterCondition c = (FilterCondition)model.getRows().get(row);
    model.getRows().set(row, model.getRows().get(newRow));
    model.getRows().set(newRow, c);
    model.fireTableRowsUpdated(row, row);
    model.fireTableRowsUpdated(newRow, newRow);
    table.setRowSelectionInterval(newRow, newRow);
    table.scrollRectToVisible(table.getCellRect(newRow, 0, true));
    updateMoveButtons();
  }

  /**
   * Add a new condition.
   */
  protected void addCondition() {
    // A null condition asks the dialog for a new one; a null result means no condition was created
    // and nothing changes.
    FilterCondition c = com.jp.comp.grid.ConditionEditor.showDialog(this, null, labels[1], grid, conditionOptions);
    if(c != null) {
      model.getRows().add(c);
      // The new condition is appended, so with 3 existing rows it lands at index 3, which is then
      // selected and scrolled into view.
      int row = model.getRows().size() - 1;
      model.fireTableRowsInserted(row, row);
      table.setRowSelectionInterval(row, row);
      table.scrollRectToVisible(table.getCellRect(row, 0, true));
      updateButtonStates();
    }
  }

  /**
   * Edit the currently selected condition.
   */
  protected void editCondition() {
    // The enabled check also guards the Enter key path, so nothing happens when no row is
    // selected.
    if(editButton.isEnabled()) {
      int row = table.getSelectedRow();
      FilterCondition c = (FilterCondition)model.getRows().get(row);
      // The row is not replaced, so the table shows only changes the dialog made to c itself; a
      // non-null result triggers the repaint.
      if(com.jp.comp.grid.ConditionEditor.showDialog(this, c, labels[0], grid, conditionOptions) != null) {
        model.fireTableRowsUpdated(row, row);
      }
    }
  }

  /**
   * Delete the currently selected condition.
   */
  protected void deleteCondition() {
    if(deleteButton.isEnabled()) {
      if(JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(this), labels[15], JOptionPane.getFrameForComponent(this).getTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
        int row = table.getSelectedRow();
        model.getRows().remove(row);
        model.fireTableRowsDeleted(row, row);
        // Keeps the selection at the same index, or the new last row if the last one was removed.
        // Example: deleting index 2 of 3 rows selects index 1; deleting the only row gives -1, and
        // nothing is selected.
        if(row >= model.getRows().size()) {
          row--;
        }
        if(row >= 0) {
          table.setRowSelectionInterval(row, row);
        }
        updateButtonStates();
      }
    }
  }

  /**
   * Update the enabled state of various buttons.
   */
  protected void updateButtonStates() {
    // Edit and delete both need a selected row.
    editButton.setEnabled(table.getRowCount() > 0 && table.getSelectedRow() != -1);
    deleteButton.setEnabled(table.getRowCount() > 0 && table.getSelectedRow() != -1);
    updateMoveButtons();
  }

  /**
   * Update the enabled state of the Move Up and Move Down buttons.
   */
  protected void updateMoveButtons() {
    // Up needs a row above the selection, down a row below it. Example with 3 rows: row 0 enables
    // only down, row 2 only up, no selection neither.
    moveUpButton.setEnabled(model.getRows().size() > 0 && table.getSelectedRow() > 0);
    moveDownButton.setEnabled(model.getRows().size() > 0 && table.getSelectedRow() != -1 && table.getSelectedRow() < model.getRows().size() - 1);
  }

  /**
   * Get the value to display in the cell for this condition.
   * @param c FilterCondition
   * @return Object
   */
  protected Object getDisplayValue(FilterCondition c) {
    // Without a viewer for this condition, the raw value is shown unchanged.
    FilterValueViewer v = getValueViewer(c);
    if(v == null) {
      return c.getValue();
    } else {
      return v.getValue(c.getValue());
    }
  }

  /**
   * Get the value viewer to display in the cell for this condition.
   * @param c FilterCondition
   * @return FilterValueViewer
   */
  protected FilterValueViewer getValueViewer(FilterCondition c) {
    // Looks up the data type by the condition's column index first and falls back to the column's
    // class in the grid's table model; the viewer is then chosen by that type, the operator and
    // the column.
    FilterDataType dataType = grid.getFilterRegistry().getDataTypeByColumnType(c.getColumnModelIndex());
    if(dataType == null) {
      dataType = grid.getFilterRegistry().getDataTypeByColumnType(grid.getTableModel().getColumnClass(c.getColumnModelIndex()));
    }
    return grid.getFilterRegistry().getFilterValueViewer(dataType, c.getOperator(), c.getColumnModelIndex());
  }

  /**
   * Load saved conditions into the panel.
   */
  public void loadConditions() {
    // The condition class is resolved once and cached in the static field for all later loads and
    // registrations.
    table.setModel(model = new BeanTableModel(columns, conditionClass == null ? (conditionClass = classForName(labels[2])) : conditionClass, null, this));
    // The filter's conditions are copied into a new list, so edits in the panel leave the filter
    // alone until saveConditions.
    model.setRows(new ArrayList(filterHolder.getFilter().getConditions()));
    if(filterHolder.getFilter().isMatchAll()) {
      matchAllButton.setSelected(true);
      if(FilterPanelBase.flowFlag != 0) {
        matchAnyButton.setSelected(true);
      }
    } else {
      matchAnyButton.setSelected(true);
    }
    // Selecting the first row, when there is one, lets updateButtonStates enable edit and delete
    // at once.
    if(table.getRowCount() > 0) {
      table.setRowSelectionInterval(0, 0);
    }
    updateButtonStates();
  }

  /**
   * Save conditions into the filter object.
   */
  public void saveConditions() {
    // Relies on the model's row list being a BoundList and stores its contained list on the
    // filter.
    filterHolder.getFilter().setConditions(((BoundList)model.getRows()).getContainedList());
    filterHolder.getFilter().setMatchAll(matchAllButton.isSelected());
  }

  /**
   * Clear the conditions shown in the panel.
   */
  public void clearConditions() {
    // Only the panel is reset to no rows and match-all; the filter changes only when
    // saveConditions runs.
    model.setRows(new ArrayList());
    matchAllButton.setSelected(true);
    updateButtonStates();
  }

  /**
   * Any set of conditions, including an empty one, is accepted.
   */
  public boolean isInputValid() {
    return true;
  }

  /**
   * Moves the focus to the table.
   */
  public void requestFocus() {
    table.requestFocus();
  }
  
  /**
   * Lazily filled caches of classes loaded by name, shared by all instances.
   */
  static Class conditionClass;
  static Class valueClass;
  static Class typeClass;
  static Class extraClass;

  /**
   * Turns the checked ClassNotFoundException into an Error, so a missing class during static
   * initialization fails class loading instead of needing a throws clause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Decodes an obfuscated string constant.
   */
  private static String decodeString(char[] chars) {
    // XORs each char in place with a key picked by its position modulo 5, so index 7 uses the key
    // for case 2; the result is interned.
    int length = chars.length;
    int i = 0;
    while(i < length) {
      int key;
      switch(i % 5) {
        case 0:
          key = 72;
          break;
        case 1:
          key = 116;
          break;
        case 2:
          key = 49;
          break;
        case 3:
          key = 80;
          break;
        default:
          key = 116;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    return (new String(chars)).intern();
  }

  /**
   * First step of decoding an obfuscated string constant.
   */
  private static char[] toXorChars(String value) {
    // Only a single-character string is changed, by XOR with a fixed key; every other length is
    // returned as its plain char array.
    char[] chars = value.toCharArray();
    int length;
    do {
      length = chars.length;
      if(length != 1) {
        return chars;
      }
    } while(length == 0);
    // a single character is masked with a fixed key
    chars[0] ^= 0x74;
    return chars;
  }

  /**
   * Filled once at class load, before the static block below, which reads it; the indices are used
   * as button texts, action keys, layout regions, header texts, property names and a class name.
   */
  private static final String[] labels = new String[] {
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars(""))
  };

  static {
    // Runs once when the class loads and registers, for the condition class, the three properties
    // that back the name, type and value columns, each with its own class loaded by name.
    dev.PropertyRegistry.getInstance().register(conditionClass == null ? (conditionClass = classForName(labels[2])) : conditionClass, labels[19], valueClass == null ? (valueClass = classForName(decodeString(toXorChars("")))) : valueClass);
    dev.PropertyRegistry.getInstance().register(conditionClass == null ? (conditionClass = classForName(labels[2])) : conditionClass, labels[21], typeClass == null ? (typeClass = classForName(decodeString(toXorChars("")))) : typeClass);
    dev.PropertyRegistry.getInstance().register(conditionClass == null ? (conditionClass = classForName(labels[2])) : conditionClass, labels[17], extraClass == null ? (extraClass = classForName(decodeString(toXorChars("")))) : extraClass);
  }

}
