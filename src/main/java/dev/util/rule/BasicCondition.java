/*
 * Holds one comparison for a rule: a left and a right operand, each given either as a variable
 * name or as a value, and an operator code taken from the constants below. The static helpers map
 * a code to its display text and tell whether it needs a right operand.
 */
package dev.util.rule;

/**
 * A comparison of a left operand with a right one, each a variable or a value.
 */
public class BasicCondition implements Condition {
	public static final int EQUAL = 0;
	public static final int NOT_EQUAL = 1;
	public static final int LESS = 2;
	public static final int LESS_OR_EQUAL = 3;
	public static final int GREATER = 4;
	public static final int GREATER_OR_EQUAL = 5;
	public static final int CONTAINS = 6;
	public static final int IS_EMPTY = 7;
	public static final int IS_NOT_EMPTY = 8;
	/**
	 * Indexed by operator code, so the order must match the constants: code 3, LESS_OR_EQUAL,
	 * gives "<=", and a code outside 0 to 8 makes getOperatorName throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] OPERATOR_NAMES = { "=", "!=", "<", "<=", ">", ">=", "contains",
		"is empty", "is not empty" };

	private String leftVariable;
	private Object leftValue;
	private int operator;
	private String rightVariable;
	private Object rightValue;

	public static String getOperatorName( int operator ) {
		return OPERATOR_NAMES[operator];
	}

	/**
	 * @return false for the unary operators, which take no right operand
	 */
	public static boolean hasRightOperand( int operator ) {
		return operator != IS_EMPTY && operator != IS_NOT_EMPTY;
	}

	public static String valueToString( Object value ) {
		// null shows as the empty string, so an unset operand prints as blank.
		return value == null ? "" : value.toString();
	}

	public String getLeftVariable() {
		return leftVariable;
	}

	public void setLeftVariable( String leftVariable ) {
		this.leftVariable = leftVariable;
	}

	public Object getLeftValue() {
		return leftValue;
	}

	public int getOperator() {
		return operator;
	}

	public void setOperator( int operator ) {
		this.operator = operator;
	}

	public String getRightVariable() {
		return rightVariable;
	}

	public Object getRightValue() {
		return rightValue;
	}

	public void setRightValue( Object rightValue ) {
		this.rightValue = rightValue;
	}
}
