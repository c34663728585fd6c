package dev.gui.rule;

/**
 * A variable of a rule: its name, the name shown for it and the values offered for it.
 */
public class VariableConfig {
   public static boolean controlFlag;
   private final String name;
   private final String displayName;
   private final ValueOption[] options;

   public VariableConfig(String name, String displayName, ValueOption[] options) {
      this.name = name;
      this.displayName = displayName;
      this.options = options;
   }

   public String getName() {
      return name;
   }

   public String getDisplayName() {
      return displayName;
   }

   public ValueOption[] getOptions() {
      return options;
   }
}
