/*
 * Keeps variables in insertion order, and getVariables returns the live list, so callers see later
 * additions and may change it. One shared default instance is created when the class loads.
 */
package dev.gui.rule;

import java.util.ArrayList;
import java.util.List;

/**
 * The variables that rule conditions may name.
 */
public class RuleConfig {
   private static final RuleConfig defaultConfig = new RuleConfig();
   private final List<VariableConfig> variables = new ArrayList<VariableConfig>();

   public static RuleConfig getDefault() {
      return defaultConfig;
   }

   public VariableConfig getVariable(String name) {
      // Linear search by name, in which the first of several variables with the same name wins.
      for (VariableConfig v : variables) {
         if (v.getName().equals(name))
            return v;
      }
      return null;
   }

   public List<VariableConfig> getVariables() {
      return variables;
   }

   public void addVariable(VariableConfig variable) {
      variables.add(variable);
   }
}
