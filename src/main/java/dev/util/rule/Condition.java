package dev.util.rule;

/**
 * A rule condition: a {@link BasicCondition} or a {@link ComplexCondition} of others.
 */
public interface Condition {
}
