package dev.gui.rule;

/**
 * A value offered for a variable, with the label shown for it.
 */
public class ValueOption {
   private final Object value;
   private final String label;

   public ValueOption(Object value, String label) {
      this.value = value;
      this.label = label;
   }

   public boolean matches(Object aValue) {
      return value == null ? aValue == null : value.equals(aValue);
   }

   public Object getValue() {
      return value;
   }

   public String getLabel() {
      return label;
   }
}
