/*
 * Lays out label and control pairs in a two-column grid, with the insert box alone at the end.
 * showDialog loads the form from a condition, shows it through DialogUtil, and on OK writes the
 * form back into that condition or into a new one. Variables are shown by display name but stored
 * by name, and values that match an option are shown by its label but stored as its value, so the
 * reading and writing halves of the method mirror each other.
 */
package dev.gui.rule;

import dev.gui.DialogUtil;
import dev.util.rule.BasicCondition;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits a basic condition in a dialog: variable, operator and value.
 */
public class BasicConditionPanel extends JPanel {
   private RuleConfig config;
   JComboBox variableCombo = new JComboBox();
   JComboBox operatorCombo = new JComboBox();
   JTextField valueField = new JTextField(15);
   JCheckBox insertBox = new JCheckBox("Insert into selected");

   public BasicConditionPanel(RuleConfig aConfig) {
      super(new GridLayout(0, 2, 5, 5));
      config = aConfig;
      variableCombo.setEditable(true);
      // showDialog uses the combo index directly as the operator code, so an index and its code
      // agree only while EQUAL is zero and the codes up to IS_NOT_EMPTY are consecutive.
      for (int op = BasicCondition.EQUAL; op <= BasicCondition.IS_NOT_EMPTY; op++)
         operatorCombo.addItem(BasicCondition.getOperatorName(op));
      operatorCombo.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            valueField.setEnabled(BasicCondition.hasRightOperand(operatorCombo.getSelectedIndex()));
         }
      });
      add(new JLabel("Variable"));
      add(variableCombo);
      add(new JLabel("Operator"));
      add(operatorCombo);
      add(new JLabel("Value"));
      add(valueField);
      add(insertBox);
   }

   public RuleConfig getConfig() {
      return config;
   }

   public void setConfig(RuleConfig aConfig) {
      config = aConfig;
   }

   /**
    * @return the condition edited (a new one when cond is null), or null on Cancel
    */
   public BasicCondition showDialog(Component parent, BasicCondition cond, boolean nested) {
      // Rebuilt on every call so that the combo follows the current config.
      variableCombo.removeAllItems();
      for (VariableConfig v : config.getVariables())
         variableCombo.addItem(v.getDisplayName());
      String name = cond == null ? null : cond.getLeftVariable();
      // A null name or one not in the config leaves var null, and the raw name is then shown as
      // is.
      VariableConfig var = config.getVariable(name);
      variableCombo.setSelectedItem(var != null ? var.getDisplayName() : name);
      operatorCombo.setSelectedIndex(cond == null ? BasicCondition.EQUAL : cond.getOperator());
      Object value = cond == null ? null : cond.getRightValue();
      String text = BasicCondition.valueToString(value);
      // With several matching options the last one's label wins; with none, the text from
      // valueToString stays.
      for (int i = 0; var != null && var.getOptions() != null && i < var.getOptions().length; i++) {
         if (var.getOptions()[i].matches(value))
            text = var.getOptions()[i].getLabel();
      }
      valueField.setText(text);
      insertBox.setVisible(nested);
      // Any result other than 1 counts as Cancel and leaves cond untouched.
      if (DialogUtil.showDialog(parent, "Condition", this) != 1)
         return null;

      BasicCondition result = cond == null ? new BasicCondition() : cond;
      // Reads the editor's item rather than the selection, so typed text counts.
      name = (String) variableCombo.getEditor().getItem();
      var = null;
      for (VariableConfig v : config.getVariables()) {
         // There is no break, so with duplicate display names the last variable wins.
         if (v.getDisplayName().equals(name))
            var = v;
      }
      // Text that matches no display name is stored as typed, and an empty name is stored as null.
      if (var != null)
         name = var.getName();
      result.setLeftVariable(name == null || name.length() == 0 ? null : name);
      int op = operatorCombo.getSelectedIndex();
      result.setOperator(op);
      // For operators without a right operand the value is stored as null.
      value = BasicCondition.hasRightOperand(op) ? valueField.getText() : null;
      for (int i = 0; value != null && var != null && var.getOptions() != null
            && i < var.getOptions().length; i++) {
         // Text equal to an option label becomes that option's value; for example, an option
         // labelled Yes with value true stores true, not "Yes".
         if (var.getOptions()[i].getLabel().equals(value))
            value = var.getOptions()[i].getValue();
      }
      result.setRightValue(value);
      return result;
   }

   public boolean isInsertIntoSelected() {
      return insertBox.isSelected();
   }
}
