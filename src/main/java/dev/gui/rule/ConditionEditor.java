/*
 * Presents a ComplexCondition as a JTree and lets the user add, edit, delete and reorder the
 * conditions in it through buttons, a popup menu and the Enter and Delete keys. setRootCondition
 * mirrors the condition structure into DefaultMutableTreeNodes whose user objects are the
 * condition objects themselves. Adding, deleting and moving then update the parent's condition
 * list and the tree model in step, at the same index. The current selection decides where work
 * happens: its parent receives new siblings, reorders and deletions, and a selected nested complex
 * condition can receive children. Basic conditions are edited through BasicConditionPanel, which
 * also supplies the RuleConfig used to turn bindings and values into text, and complex ones
 * through ComplexConditionPanel.
 */
package dev.gui.rule;

import dev.gui.ActionMouseListener;
import dev.gui.DialogUtil;
import dev.gui.IconLoader;
import dev.gui.PopupMenuInstaller;
import dev.gui.actions.BasicAction;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ReflectiveAction;
import dev.kit.appshell.actions.StandardActions;
import dev.kit.appshell.comp.menu.ActionPopupMenu;
import dev.util.rule.BasicCondition;
import dev.util.rule.ComplexCondition;
import dev.util.rule.Condition;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Acts as its own button listener and tree selection listener, so selection changes alone drive
 * which buttons are enabled.
 */
public class ConditionEditor extends JPanel
      implements ActionListener, TreeSelectionListener {
   /**
    * Edits basic conditions and also holds the RuleConfig that getConfig, translate and
    * formatValue read; it is assigned in the constructor before initComponents runs.
    */
   protected BasicConditionPanel basicConditionPanel;
   GridBagLayout mainLayout = new GridBagLayout();
   JLabel conditionLabel = new JLabel();
   JScrollPane treeScroll = new JScrollPane();
   JTree tree = new JTree();
   JPanel buttonPanel = new JPanel();
   JButton moveDownButton = new JButton();
   JButton moveUpButton = new JButton();
   JButton deleteButton = new JButton();
   GridBagLayout buttonLayout = new GridBagLayout();
   JButton editButton = new JButton();
   JButton newConditionButton = new JButton();
   /**
    * One dialog instance is reused for every complex condition that is created or edited.
    */
   protected ComplexConditionPanel complexConditionPanel = new ComplexConditionPanel();
   /**
    * The placeholder root carries a table string rather than a condition. setRootCondition
    * replaces it, through buildTree, with a node holding the root ComplexCondition, and
    * getParentCondition casts the root's user object, so adding expects setRootCondition to have
    * run first.
    */
   protected DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode(
         strings[1]));

   /**
    * addCondition and addComplexCondition compare the selection against this object, so the root
    * itself is never used as a nested target.
    */
   protected ComplexCondition rootCondition;
   /**
    * Shared by all instances and loaded from a resource path relative to this class when the class
    * is initialized.
    */
   public static final ImageIcon conditionIcon = IconLoader
         .loadIcon(ConditionEditor.class, decodeString(xorToChars("")));
   public static final ImageIcon complexConditionIcon = IconLoader
         .loadIcon(ConditionEditor.class, decodeString(xorToChars("")));
   public static final ImageIcon ruleIcon = IconLoader
         .loadIcon(ConditionEditor.class, decodeString(xorToChars("")));
   JButton newComplexConditionButton = new JButton();
   /**
    * The edit and delete command strings also serve as the keys under which bindActions registers
    * these actions on the tree.
    */
   protected BasicAction editAction = new ReflectiveAction(this, strings[3]);
   protected BasicAction deleteAction = new ReflectiveAction(this, strings[0]);
   protected BasicAction newConditionAction = new ReflectiveAction(this, strings[4]);
   protected BasicAction newComplexConditionAction = new ReflectiveAction(this, strings[2]);

   @Override
   public void updateUI() {
      // JPanel's constructor calls updateUI before this subclass has assigned basicConditionPanel,
      // hence the null check. The panel is refreshed explicitly because it is not added to this
      // component, so the look-and-feel update would not reach it otherwise.
      super.updateUI();
      if (basicConditionPanel != null)
         SwingUtilities.updateComponentTreeUI(basicConditionPanel);
   }

   public RuleConfig getConfig() {
      // Delegates to the basic condition panel, which owns the configuration; translate and
      // formatValue read it on every call, so a new config affects the next description built.
      return basicConditionPanel.getConfig();
   }

   public void setConfig(RuleConfig aConfig) {
      basicConditionPanel.setConfig(aConfig);
   }

   public ConditionEditor() {
      // Uses the shared default configuration.
      this(RuleConfig.getDefault());
   }

   public ConditionEditor(RuleConfig aConfig) {
      basicConditionPanel = new BasicConditionPanel(aConfig);
      // Any exception from building the components, binding keys or installing the popup menu is
      // printed and swallowed, so the constructor returns even if later steps were skipped.
      try {
         initComponents();
         bindActions();
         buildPopupMenu();
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   protected String translate(String binding) {
      // Maps a variable binding to its configured display name, or returns the binding unchanged
      // when the configuration has no entry for it.
      String result = binding;
      RuleConfig config = getConfig();
      VariableConfig vConfig = config.getVariable(binding);
      if (vConfig != null)
         result = vConfig.getDisplayName();

      return result;
   }

   /**
    * Returns the label of the first option in the variable's config whose matches accepts the
    * value, and the loop stops once a label is found. With no config, no options or no match it
    * falls back to BasicCondition.valueToString; for example, with options labelled Low and High
    * where only High matches, the result is High. The cond argument is not read.
    */
   protected String formatValue(BasicCondition cond, String binding, Object value) {
      boolean controlFlag = VariableConfig.controlFlag;
      String result = null;
      RuleConfig config = getConfig();
      VariableConfig vConfig = config.getVariable(binding);
      if (vConfig != null && vConfig.getOptions() != null && vConfig.getOptions().length > 0) {
         for (int i = 0; result == null && i < vConfig.getOptions().length; i++) {
            ValueOption option = vConfig.getOptions()[i];
            if (option.matches(value)) {
               result = option.getLabel();
            }
            if (controlFlag)
               break;
         }
      }
      if (result == null) {
         result = BasicCondition.valueToString(value);
      }
      return result;
   }

   protected String describeCondition(BasicCondition cond) {
      boolean controlFlag = VariableConfig.controlFlag;
      // Builds a one-line description by concatenating pieces from the strings table around the
      // operands and the operator name.
      String result = strings[10];
      leftOperand: {
         // A left variable is shown by its display name; otherwise the literal left value is shown
         // between the strings[7] and strings[8] pieces.
         if (cond.getLeftVariable() != null) {
            result += translate(cond.getLeftVariable());
            if (!controlFlag)
               break leftOperand;
         }
         result += strings[7];

         result += BasicCondition.valueToString(cond.getLeftValue());
         result += strings[8];
      }

      result += strings[9];
      result += " " + cond.getOperatorName(cond.getOperator());
      result += strings[8];
      rightOperand: {
         // Operators that take no right operand leave it out, so only the operator name follows
         // the left side.
         if (cond.hasRightOperand(cond.getOperator())) {
            if (cond.getRightVariable() != null) {
               result += translate(cond.getRightVariable());
               if (!controlFlag)
                  break rightOperand;
            }
            result += strings[7];
            rightValue: {
               // A literal right value is formatted with the left variable's options, because it
               // is the value that variable is compared against; without a left variable it is
               // shown raw.
               if (cond.getLeftVariable() != null) {
                  result += formatValue(cond, cond.getLeftVariable(), cond.getRightValue());
                  if (!controlFlag)
                     break rightValue;
               }
               result += BasicCondition.valueToString(cond.getRightValue());
            }

            result += strings[8];
         }
      }
      result += strings[6];

      if (BasicAction.toggleFlag)
         VariableConfig.controlFlag = !controlFlag;
      return result;
   }

   private void initComponents() throws Exception {
      // Edit, delete and both move buttons start disabled until updateButtons runs on the first
      // selection change.
      tree.setCellRenderer(new ConditionCellRenderer(this));
      tree.setModel(treeModel);
      // With the root hidden and root handles shown, the root condition's children appear as
      // top-level rows that can be expanded.
      tree.setRootVisible(false);
      tree.setShowsRootHandles(true);

      newConditionButton.addActionListener(this);

      editButton.setEnabled(false);
      editButton.setMnemonic('E');
      editButton.addActionListener(this);

      deleteButton.setEnabled(false);
      deleteButton.setMnemonic('D');
      deleteButton.addActionListener(this);

      moveUpButton.setEnabled(false);
      moveUpButton.addActionListener(this);

      moveDownButton.setEnabled(false);
      moveDownButton.setMnemonic('W');
      moveDownButton.addActionListener(this);

      this.setLayout(mainLayout);
      conditionLabel.setDisplayedMnemonic('C');
      conditionLabel.setLabelFor(tree);
      conditionLabel.setText(strings[19]);
      // A zero preferred size leaves the size to the enclosing layout; showDialog sets a real one.
      this.setPreferredSize(new Dimension(0, 0));
      this
            .setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
      moveDownButton.setText(strings[15]);
      moveUpButton.setToolTipText("");
      moveUpButton.setMnemonic('U');
      moveUpButton.setText(strings[22]);
      deleteButton.setText(strings[20]);
      buttonPanel.setLayout(buttonLayout);
      editButton.setText(strings[23]);
      newConditionButton.setToolTipText(strings[17]);
      newConditionButton.setMnemonic('N');
      newConditionButton.setText(strings[16]);
      tree.addMouseListener(new ActionMouseListener(editAction));
      tree.addTreeSelectionListener(this);
      newComplexConditionButton.setToolTipText(strings[21]);
      newComplexConditionButton.setMnemonic('X');
      newComplexConditionButton.setText(strings[18]);
      newComplexConditionButton.addActionListener(this);
      // The label sits above the tree in column 0, the tree takes all extra space through its
      // weights, and the button column sits at the top right of row 1.
      treeScroll.getViewport().add(tree);
      this.add(conditionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(treeScroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(2, 0, 0, 0), 0, 0));
      this.add(buttonPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
      // Button order follows gridy, not insertion order: new 0, new complex 1, edit 2, delete 3,
      // move up 4 and move down 5; the 15-pixel top inset on move up sets the reordering pair
      // apart.
      buttonPanel.add(newConditionButton, new GridBagConstraints(0, 0, 1, 1, 0.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
      buttonPanel.add(deleteButton, new GridBagConstraints(0, 3, 1, 1, 0.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
      buttonPanel.add(moveDownButton, new GridBagConstraints(0, 5, 1, 1, 0.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      buttonPanel.add(moveUpButton, new GridBagConstraints(0, 4, 1, 1, 0.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
      buttonPanel.add(newComplexConditionButton, new GridBagConstraints(0, 1,
            1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      buttonPanel.add(editButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
   }

   /**
    * Routes each button to the same method its matching action handler calls, comparing the event
    * source by identity; with the flag clear only the first matching branch runs.
    */
   public void actionPerformed(ActionEvent e) {
      boolean controlFlag = VariableConfig.controlFlag;
      dispatch: {
         if (e.getSource() == newConditionButton) {
            addCondition();
            if (!controlFlag)
               break dispatch;
         }
         if (e.getSource() == newComplexConditionButton) {
            addComplexCondition();
            if (!controlFlag)
               break dispatch;
         }
         if (e.getSource() == editButton) {
            editCondition();
            if (!controlFlag)
               break dispatch;
         }
         if (e.getSource() == deleteButton) {
            deleteCondition();
            if (!controlFlag)
               break dispatch;
         }
         if (e.getSource() == moveUpButton) {
            moveUp();
            if (!controlFlag)
               break dispatch;
         }
         if (e.getSource() == moveDownButton)
            moveDown();
      }
   }

   /**
    * Adds a new basic condition to the selection's parent, or inside the selection when it is a
    * nested complex condition and the dialog's insert-into-selected option is chosen. A null
    * dialog result means cancel, and nothing changes.
    */
   protected void addCondition() {
      ComplexCondition parent = getParentCondition();
      Condition cond = getSelectedCondition();
      // Only a selected complex condition other than the root can receive the new condition as a
      // child.
      boolean nested = cond instanceof ComplexCondition && cond != rootCondition;
      BasicCondition newCond = basicConditionPanel.showDialog(this, null, nested);
      if (newCond != null) {
         nested = nested && basicConditionPanel.isInsertIntoSelected();
         insertCondition(parent, newCond, nested);
      }
   }

   /**
    * Follows the same flow as addCondition, but the new ComplexCondition is created here and
    * filled in by the dialog, whose true result means it was accepted.
    */
   protected void addComplexCondition() {
      ComplexCondition parent = getParentCondition();
      Condition cond = getSelectedCondition();

      boolean nested = cond instanceof ComplexCondition && cond != rootCondition;
      ComplexCondition newCond = new ComplexCondition();
      if (complexConditionPanel.showDialog(this, newCond, true, nested)) {
         nested = nested && complexConditionPanel.isInsertIntoSelected();
         insertCondition(parent, newCond, nested);
      }
   }

   /**
    * Appends to the end of the parent's condition list and of the parent node's children, keeping
    * both in the same order so list indexes match tree child indexes, which moveCondition relies
    * on. Selecting the new node then refreshes the buttons.
    */
   private void insertCondition(ComplexCondition parent, Condition newCond, boolean nested) {
      DefaultMutableTreeNode parentNode = getTargetParentNode();
      // When nesting, the selected complex condition and its node replace the parent passed in by
      // the caller.
      if (nested) {
         parent = (ComplexCondition) getSelectedCondition();
         parentNode = getSelectedNode();
      }
      parent.getConditions().add(newCond);

      DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(newCond);
      treeModel.insertNodeInto(newNode, parentNode, parentNode.getChildCount());
      tree.setSelectionPath(new TreePath(newNode.getPath()));
   }

   /**
    * Returns null when nothing is selected.
    */
   protected DefaultMutableTreeNode getSelectedNode() {
      DefaultMutableTreeNode result = null;
      TreePath selectedPath = tree.getSelectionPath();
      if (selectedPath != null)
         result = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
      return result;
   }

   /**
    * Returns the node that would receive a sibling of the selection, or the model root when
    * nothing is selected.
    */
   protected DefaultMutableTreeNode getTargetParentNode() {
      DefaultMutableTreeNode result = null;
      TreePath selectedPath = tree.getSelectionPath();
      if (selectedPath != null)
         result = (DefaultMutableTreeNode) selectedPath.getParentPath()
               .getLastPathComponent();
      else
         result = (DefaultMutableTreeNode) treeModel.getRoot();
      return result;
   }

   /**
    * A basic condition's dialog may return the same instance edited in place, a new instance, or
    * null for cancel. The first only needs the node repainted; the second must be swapped into the
    * parent's list at the old index and into the node's user object.
    */
   protected void editCondition() {
      boolean controlFlag = VariableConfig.controlFlag;
      Condition cond = getSelectedCondition();

      if (cond != null) {
         if (cond instanceof BasicCondition) {
            BasicCondition bCond = (BasicCondition) cond;
            bCond = basicConditionPanel.showDialog(this, bCond, false);
            update: {
               if (bCond != null) {
                  if (bCond == cond) {
                     treeModel.nodeChanged(getSelectedNode());
                     if (!controlFlag)
                        break update;
                  }
                  ComplexCondition parentCond = getParentCondition();
                  int index = parentCond.getConditions().indexOf(cond);
                  parentCond.getConditions().remove(cond);
                  parentCond.getConditions().add(index, bCond);

                  DefaultMutableTreeNode selNode = getSelectedNode();
                  selNode.setUserObject(bCond);
                  treeModel.nodeChanged(selNode);
               }
            }
            if (!controlFlag)
               return;
         }
         // A complex condition is edited in place, and nodeStructureChanged refreshes its node and
         // subtree after an accepted dialog.
         if (cond instanceof ComplexCondition) {
            ComplexCondition cCond = (ComplexCondition) cond;
            if (complexConditionPanel.showDialog(this, cCond, false, false)) {
               treeModel.nodeStructureChanged(getSelectedNode());
            }
         }
      }
   }

   /**
    * Removes the condition from its parent's list and its node, with any children, from the tree,
    * then selects the row that now sits where the deleted one was.
    */
   protected void deleteCondition() {
      Condition cond = getSelectedCondition();
      if (cond != null) {
         getParentCondition().getConditions().remove(cond);
         DefaultMutableTreeNode node = getSelectedNode();
         // The row is read before removal because the node has no row afterwards.
         int selRow = tree.getRowForPath(new TreePath(node
               .getPath()));
         treeModel.removeNodeFromParent(node);
         // Clamps to the last row: with rows 0 to 3, deleting row 3 leaves 3 rows and selects row
         // 2, while deleting row 1 selects the row that followed the deleted subtree.
         if (selRow >= tree.getRowCount())
            selRow = tree.getRowCount() - 1;
         // In an empty tree nothing is selected after removal, so updateButtons leaves the buttons
         // disabled.
         if (tree.getRowCount() > 0)
            tree.setSelectionRow(selRow);
      }
   }

   /**
    * Moves the selection one place later among its siblings; the last one stays put, for example
    * index 2 of a list of 3.
    */
   protected void moveDown() {
      Condition cond = getSelectedCondition();
      if (cond != null) {
         ComplexCondition parentCond = getParentCondition();
         int index = parentCond.getConditions().indexOf(cond);
         if (index < parentCond.getConditions().size() - 1) {
            moveCondition(cond, parentCond, index + 1);
         }
      }
   }

   /**
    * Reorders the list first, then the tree, using the same index for both.
    */
   private void moveCondition(Condition cond, ComplexCondition parentCond, int index) {
      parentCond.getConditions().remove(cond);
      parentCond.getConditions().add(index, cond);

      DefaultMutableTreeNode selNode = getSelectedNode();
      // Expansion state and the target parent are read while the node is still in the tree and
      // selected; removing it drops both, and getTargetParentNode would then see no selection.
      boolean expanded = tree.isExpanded(new TreePath(selNode
            .getPath()));

      DefaultMutableTreeNode parentNode = getTargetParentNode();
      treeModel.removeNodeFromParent(selNode);
      treeModel.insertNodeInto(selNode, parentNode, index);

      TreePath newPath = new TreePath(selNode.getPath());
      tree.setSelectionPath(newPath);
      // A reinserted node comes back collapsed, so an expanded node is expanded again; the
      // collapse branch covers the reverse case.
      if (expanded != tree.isExpanded(newPath)) {
         if (expanded) {
            tree.expandPath(newPath);
            if (!VariableConfig.controlFlag)
               return;
         }
         tree.collapsePath(newPath);
      }
   }

   protected void moveUp() {
      Condition cond = getSelectedCondition();
      if (cond != null) {
         ComplexCondition parentCond = getParentCondition();
         int index = parentCond.getConditions().indexOf(cond);
         // Index 0 is already first, so moving up stops there.
         if (index > 0) {
            moveCondition(cond, parentCond, index - 1);
         }
      }
   }

   /**
    * Returns the ComplexCondition of the selection's parent node, or the root's when nothing is
    * selected; the cast holds because buildTree and insertCondition give children only to complex
    * conditions.
    */
   public ComplexCondition getParentCondition() {
      ComplexCondition result = null;
      TreePath selectedPath = tree.getSelectionPath();
      if (selectedPath != null) {
         result = (ComplexCondition) ((DefaultMutableTreeNode) selectedPath
               .getParentPath().getLastPathComponent()).getUserObject();
      } else
         result = (ComplexCondition) ((DefaultMutableTreeNode) treeModel
               .getRoot()).getUserObject();
      return result;
   }

   public Condition getSelectedCondition() {
      // Null when nothing is selected; adding then appends to the root, and the other operations
      // do nothing.
      Condition result = null;
      TreePath selectedPath = tree.getSelectionPath();
      if (selectedPath != null)
         result = (Condition) ((DefaultMutableTreeNode) selectedPath
               .getLastPathComponent()).getUserObject();
      return result;
   }

   public void valueChanged(TreeSelectionEvent e) {
      // Every selection change, including those made by insert, delete and move, refreshes the
      // button states.
      updateButtons();
   }

   protected void updateButtons() {
      // Edit and delete need a selection; move up and move down also need a previous or next
      // sibling, so the first child cannot move up and the last cannot move down.
      DefaultMutableTreeNode selNode = null;
      if (tree.getSelectionPath() != null)
         selNode = (DefaultMutableTreeNode) tree.getSelectionPath()
               .getLastPathComponent();
      boolean enable = selNode != null;
      editButton.setEnabled(enable);
      deleteButton.setEnabled(enable);
      if (enable) {
         moveUpButton.setEnabled(selNode.getPreviousSibling() != null);
         moveDownButton.setEnabled(selNode.getNextSibling() != null);
         if (!VariableConfig.controlFlag)
            return;
      }
      moveUpButton.setEnabled(false);
      moveDownButton.setEnabled(false);
   }

   public ComplexCondition getRootCondition() {
      return rootCondition;
   }

   public void setRootCondition(ComplexCondition aCondition) {
      // Replaces the whole tree with nodes mirroring aCondition and selects the first row when it
      // has children; aCondition must not be null, since its list is read.
      rootCondition = aCondition;
      DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel
            .getRoot();
      root.removeAllChildren();

      // With a null parent, buildTree installs aCondition's node as the new model root.
      buildTree(null, rootCondition);
      treeModel.nodeStructureChanged(root);
      if (!aCondition.getConditions().isEmpty())
         tree.setSelectionRow(0);
   }

   /**
    * Recursively mirrors the condition structure: a complex condition gets a node and is descended
    * into, while a basic one becomes a leaf under parentNode. The first call must pass a
    * ComplexCondition, since a leaf needs a parent node.
    */
   protected void buildTree(DefaultMutableTreeNode parentNode, Condition condition) {
      boolean controlFlag = VariableConfig.controlFlag;
      if (condition instanceof ComplexCondition) {
         ComplexCondition cCond = (ComplexCondition) condition;
         DefaultMutableTreeNode node = new DefaultMutableTreeNode(condition);
         if (parentNode == null) {
            treeModel.setRoot(node);
         } else {
            parentNode.add(node);
            if (controlFlag)
               treeModel.setRoot(node);
         }
         // The list cast is unchecked, and the elements are used as Conditions.
         for (Condition cond : (List<Condition>) cCond.getConditions()) {
            buildTree(node, cond);
            if (controlFlag)
               break;
         }
         if (!controlFlag)
            return;
      }
      parentNode.add(new DefaultMutableTreeNode(condition));
   }

   protected void bindActions() {
      // Applies the standard look to the four actions and gives the two new actions their own
      // labels and descriptions.
      StandardActions.configureEdit(editAction);
      StandardActions.configureDelete(deleteAction);
      StandardActions.configureNew(newConditionAction);
      newConditionAction.setLabel(strings[12]);
      newConditionAction.setDescription(strings[11]);
      StandardActions.configureNew(newComplexConditionAction);
      newComplexConditionAction.setLabel(strings[13]);
      newComplexConditionAction.setDescription(strings[14]);

      // The same command string keys both the input map and the action map, so Enter on the tree
      // runs editAction and Delete runs deleteAction.
      tree.getActionMap().put(strings[3], editAction);
      tree.getInputMap().put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
            strings[3]);
      tree.getActionMap().put(strings[0], deleteAction);
      tree.getInputMap().put(
            KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
            strings[0]);
   }

   protected void buildPopupMenu() {
      boolean controlFlag = VariableConfig.controlFlag;
      // Builds a popup with a submenu (mnemonic N) holding both new actions, followed by a group
      // with edit and delete, and installs it on the tree.
      ActionGroup actions = new ActionGroup();

      ActionGroup add = new ActionGroup();
      ActionGroup newGroup = new ActionGroup(strings[5],
            KeyEvent.VK_N);
      newGroup.setSubmenu(true);
      newGroup.add(newConditionAction);
      newGroup.add(newComplexConditionAction);

      add.add(newGroup);
      actions.add(add);
      ActionGroup edit = new ActionGroup();

      edit.add(editAction);
      edit.add(deleteAction);

      actions.add(edit);

      new PopupMenuInstaller(tree, new ActionPopupMenu(actions), null,
            true);
      if (controlFlag)
         BasicAction.toggleFlag = !BasicAction.toggleFlag;
   }

   public void edit_actionPerformed(Object sender, String actionCmd) {
      editCondition();
   }

   public void edit_actionUpdate(Object sender, BasicAction action) {
      // Enabled only while a node is selected.
      action.setEnabled(getSelectedNode() != null);
   }

   public void delete_actionPerformed(Object sender, String actionCmd) {
      deleteCondition();
   }

   public void delete_actionUpdate(Object sender, BasicAction action) {
      action.setEnabled(getSelectedNode() != null);
   }

   public void newCondition_actionPerformed(Object sender, String actionCmd) {
      addCondition();
   }

   /**
    * Left empty, so the new actions keep their enabled state even with no selection, when adding
    * appends to the root.
    */
   public void newCondition_actionUpdate(Object sender, BasicAction action) {
   }

   public void newComplexCondition_actionPerformed(Object sender,
         String actionCmd) {
      addComplexCondition();
   }

   public void newComplexCondition_actionUpdate(Object sender,
         BasicAction action) {
   }

   /**
    * Shows this editor in a dialog for editing the given root condition.
    * 
    * @return true if the dialog returned 1
    */
   public boolean showDialog(Component parent, String title,
         ComplexCondition rootCondition) {
      // Gives the editor a usable size and an even border before the dialog lays it out, replacing
      // the values set in initComponents.
      this.setPreferredSize(new Dimension(500, 300));
      setBorder(new EmptyBorder(5, 10, 5, 10));
      // The tree is rebuilt from the given root on every call, so one editor can be shown for
      // several roots in turn.
      setRootCondition(rootCondition);
      return DialogUtil.showDialog(parent, title, this) == 1;
   }
   /**
    * Decoded once during class initialization; instance field initializers index it, which works
    * because static initialization finishes before any constructor runs.
    */
   private static final String[] strings = {
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars("")),
      decodeString(xorToChars(""))
   };

   // Single-character strings have their first char flipped with 0x28.
   private static char[] xorToChars(String s) {
      // toCharArray returns a fresh array, so the in-place flip leaves the argument string
      // untouched.
      char[] ca = s.toCharArray();
      char[] result = ca;
      if (result.length == 1) {
         ca = result;
         ca[0] ^= 0x28;
      }
      return result;
   }

   // Decodes each char with a repeating five-key XOR.
   private static String decodeString(char[] ca) {
      // Position i is XORed with the key at i mod 5, so indexes 0 and 5 use the first key and
      // index 7 uses the third; the array is changed in place.
      for (int i = 0, m = ca.length; i < m; i++) {
         ca[i] ^= i % 5 == 0 ? '\\' :
                  i % 5 == 1 ? '/' :
                  i % 5 == 2 ? 'O':
                  i % 5 == 3 ? 'w'
                        : '(';
      }
      // Interning makes equal decoded entries share one String instance.
      return new String(ca).intern();
   }
}
