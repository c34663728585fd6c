/*
 * Forwards get, set, insert and remove by index, as well as size, to a wrapped list, so changes
 * made through either one show in both; AbstractList builds iteration, add at the end and the
 * other list operations on top of these methods.
 */
package dev.util.collections;

import java.util.AbstractList;
import java.util.List;

/**
 * A list whose elements are those of the list it contains.
 */
public class BoundList extends AbstractList {
	protected final List containedList;

	public BoundList( List containedList ) {
		this.containedList = containedList;
	}

	public List getContainedList() {
		return containedList;
	}

	public Object get( int index ) {
		return containedList.get(index);
	}

	public int size() {
		return containedList.size();
	}

	public Object set( int index, Object element ) {
		return containedList.set(index, element);
	}

	public void add( int index, Object element ) {
		containedList.add(index, element);
	}

	public Object remove( int index ) {
		return containedList.remove(index);
	}
}
