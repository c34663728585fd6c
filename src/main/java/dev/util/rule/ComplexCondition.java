package dev.util.rule;

import java.util.ArrayList;
import java.util.List;

/**
 * A condition made of other conditions, all of which (or any of which) must hold.
 */
public class ComplexCondition implements Condition {
	private final List conditions = new ArrayList();
	private boolean matchAll = true;

	public List getConditions() {
		return conditions;
	}

	public boolean isMatchAll() {
		return matchAll;
	}

	public void setMatchAll( boolean matchAll ) {
		this.matchAll = matchAll;
	}
}
