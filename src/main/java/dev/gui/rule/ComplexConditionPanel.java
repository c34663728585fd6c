/*
 * Stacks two radio buttons in one ButtonGroup, so at most one can be selected, above an insert box
 * in a single column. showDialog selects the button that matches cond's match-all flag, shows the
 * panel through DialogUtil and on OK writes the All button's state back, so cond must not be null.
 * The insert box appears only for nested use, and its state is read afterwards through
 * isInsertIntoSelected.
 */
package dev.gui.rule;

import dev.gui.DialogUtil;
import dev.util.rule.ComplexCondition;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Edits whether a complex condition needs all or any of its conditions, in a dialog.
 */
public class ComplexConditionPanel extends JPanel {
   JRadioButton allButton = new JRadioButton("All of the conditions");
   JRadioButton anyButton = new JRadioButton("Any of the conditions");
   JCheckBox insertBox = new JCheckBox("Insert into selected");

   public ComplexConditionPanel() {
      super(new GridLayout(0, 1));
      ButtonGroup group = new ButtonGroup();
      group.add(allButton);
      group.add(anyButton);
      add(allButton);
      add(anyButton);
      add(insertBox);
   }

   /**
    * @return true when the dialog is closed with OK
    */
   public boolean showDialog(Component parent, ComplexCondition cond, boolean isNew, boolean nested) {
      (cond.isMatchAll() ? allButton : anyButton).setSelected(true);
      insertBox.setVisible(nested);
      // Only a result of 1 counts as OK; any other leaves the condition's flag as it was.
      if (DialogUtil.showDialog(parent, isNew ? "New complex condition" : "Complex condition", this) != 1)
         return false;
      cond.setMatchAll(allButton.isSelected());
      return true;
   }

   public boolean isInsertIntoSelected() {
      return insertBox.isSelected();
   }
}
