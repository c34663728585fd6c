/*
 * Lets the default renderer set colours, selection and focus first, then replaces the text and
 * icon according to the node's user object. Basic conditions take their text from the editor's
 * describeCondition, and complex ones show whether all or any of their conditions must hold. Any
 * other user object keeps the default text and icon.
 */
package dev.gui.rule;

import dev.util.rule.BasicCondition;
import dev.util.rule.ComplexCondition;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows the conditions of a {@link ConditionEditor}'s tree.
 */
public class ConditionCellRenderer extends DefaultTreeCellRenderer {
   private final ConditionEditor editor;

   public ConditionCellRenderer(ConditionEditor editor) {
      this.editor = editor;
   }

   @Override
   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
         boolean expanded, boolean leaf, int row, boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      // Every node must be a DefaultMutableTreeNode, or this cast fails.
      Object cond = ((DefaultMutableTreeNode) value).getUserObject();
      if (cond instanceof BasicCondition) {
         setText(editor.describeCondition((BasicCondition) cond));
         setIcon(ConditionEditor.conditionIcon);
      } else if (cond instanceof ComplexCondition) {
         setText(((ComplexCondition) cond).isMatchAll() ? "All of" : "Any of");
         setIcon(ConditionEditor.complexConditionIcon);
      }
      return this;
   }
}
