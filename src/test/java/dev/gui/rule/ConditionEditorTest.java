/*
 * Exercises ConditionEditor, which mirrors a ComplexCondition and its nested conditions as a Swing
 * tree model and keeps the two in step. Each test builds conditions with small helpers and loads
 * them through setRootCondition. It then drives selection, moving, deleting or adding, and checks
 * the condition lists, the tree nodes, the selected condition and which buttons are enabled.
 * Adding swaps the condition dialog for a subclass that returns a fixed condition.
 */
package dev.gui.rule;

import static org.junit.Assert.*;

import dev.util.rule.BasicCondition;
import dev.util.rule.ComplexCondition;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class ConditionEditorTest {
   /**
    * JUnit makes a new instance for each test, so every test starts with an empty config and
    * editor.
    */
   private final RuleConfig config = new RuleConfig();
   private final ConditionEditor editor = new ConditionEditor(config);

   private static BasicCondition basic(String variable, int operator, Object value) {
      BasicCondition c = new BasicCondition();
      c.setLeftVariable(variable);
      c.setOperator(operator);
      c.setRightValue(value);
      return c;
   }

   /**
    * Takes plain Objects so basic and complex conditions can be mixed; argument order becomes list
    * order.
    */
   private static ComplexCondition complex(Object... conditions) {
      ComplexCondition c = new ComplexCondition();
      c.getConditions().addAll(Arrays.asList(conditions));
      return c;
   }

   private DefaultMutableTreeNode root() {
      return (DefaultMutableTreeNode) editor.treeModel.getRoot();
   }

   @Test
   public void setRootConditionBuildsNestedTreeAndSelectsFirstRow() {
      BasicCondition a = basic("a", BasicCondition.EQUAL, 1), b = basic("b", BasicCondition.LESS, 2);
      ComplexCondition inner = complex(b);
      ComplexCondition rootCond = complex(a, inner);
      editor.setRootCondition(rootCond);

      assertSame(rootCond, root().getUserObject());
      assertEquals(2, root().getChildCount());
      DefaultMutableTreeNode innerNode = (DefaultMutableTreeNode) root().getChildAt(1);
      assertSame(inner, innerNode.getUserObject());
      assertSame(b, ((DefaultMutableTreeNode) innerNode.getChildAt(0)).getUserObject());
      // After loading, the selection is on a, the root's first child, not on the root condition
      // itself, so editing is enabled.
      assertSame(a, editor.getSelectedCondition());
      assertTrue(editor.editButton.isEnabled());
   }

   @Test
   public void describeConditionUsesDisplayNameAndOptionLabel() {
      config.addVariable(new VariableConfig("prio", "Priority",
            new ValueOption[] { new ValueOption(1, "Low"), new ValueOption(2, "High") }));
      // The value 2 is shown by its option label "High", and no space is expected between the
      // operator and the label.
      assertEquals("Priority =High", editor.describeCondition(basic("prio", BasicCondition.EQUAL, 2)));
      assertEquals("Priority is empty",
            editor.describeCondition(basic("prio", BasicCondition.IS_EMPTY, 2)));
   }

   @Test
   public void deleteAndMoveKeepListAndTreeInStep() {
      BasicCondition a = basic("a", 0, 1), b = basic("b", 0, 2), c = basic("c", 0, 3);
      ComplexCondition rootCond = complex(a, b, c);
      editor.setRootCondition(rootCond);

      // The selection starts on a, so moving down swaps a and b in both the list and the tree. The
      // selection follows a to index 1, where both move buttons apply.
      editor.moveDown();
      assertEquals(Arrays.asList(b, a, c), rootCond.getConditions());
      assertSame(a, ((DefaultMutableTreeNode) root().getChildAt(1)).getUserObject());
      assertSame(a, editor.getSelectedCondition());
      assertTrue(editor.moveUpButton.isEnabled() && editor.moveDownButton.isEnabled());

      editor.moveUp();
      assertEquals(Arrays.asList(a, b, c), rootCond.getConditions());
      // a is back at index 0, with nothing above it.
      assertFalse(editor.moveUpButton.isEnabled());

      // Deletes the selected a; the selection passes to b, which is now first, so only moving up
      // is disabled.
      editor.deleteCondition();
      assertEquals(Arrays.asList(b, c), rootCond.getConditions());
      assertEquals(2, root().getChildCount());
      assertSame(b, editor.getSelectedCondition());
      assertTrue(editor.deleteButton.isEnabled() && editor.moveDownButton.isEnabled());
      assertFalse(editor.moveUpButton.isEnabled());
   }

   @Test
   public void addConditionInsertsIntoSelectedComplexCondition() {
      final BasicCondition added = basic("n", 0, 9);
      BasicConditionPanel panel = new BasicConditionPanel(config) {
         @Override
         public BasicCondition showDialog(Component parent, BasicCondition cond, boolean nested) {
            // The stub shows no dialog: it copies the editor's nested flag into insertBox and
            // returns the fixed condition.
            insertBox.setSelected(nested);
            return added;
         }
      };
      editor.basicConditionPanel = panel;
      BasicCondition a = basic("a", 0, 1);
      ComplexCondition inner = complex(basic("b", 0, 2));
      ComplexCondition rootCond = complex(a, inner);
      editor.setRootCondition(rootCond);
      // Selects the inner complex condition, so the new condition goes after b in inner's list and
      // the root list stays as it was.
      editor.tree.setSelectionRow(1);

      editor.addCondition();
      assertEquals(Arrays.asList(a, inner), rootCond.getConditions());
      assertSame(added, inner.getConditions().get(1));
      DefaultMutableTreeNode innerNode = (DefaultMutableTreeNode) root().getChildAt(1);
      assertSame(added, ((DefaultMutableTreeNode) innerNode.getChildAt(1)).getUserObject());
      assertSame(added, editor.getSelectedCondition());
   }
}
