/*
 * Adds every constructed state to one static list that is guarded by synchronizing on that list.
 * Each state holds its object through a weak reference, so the state does not keep the object
 * alive. The method of finds a state by reference identity and prunes entries whose object has
 * been collected; resolve finds a live object by type and key.
 */
package dev.gui;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * An object's tracking flag and key. Made states are kept by the object's identity, weakly.
 */
public class TrackingState {
	private static final List<TrackingState> states = new ArrayList<TrackingState>();

	private final WeakReference<Object> object;
	private final Object key;
	/**
	 * A new state starts out tracked.
	 */
	private boolean tracked = true;

	public TrackingState( Object object, Object key ) {
		this.object = new WeakReference<Object>(object);
		this.key = key;
		synchronized (states) {
			states.add(this);
		}
	}

	public static TrackingState of( Object object ) {
		synchronized (states) {
			for (Iterator<TrackingState> i = states.iterator(); i.hasNext();) {
				TrackingState s = i.next();
				Object o = s.object.get();
				// Stale entries are pruned only as far as the scan reaches, so entries after a
				// match stay until a later call.
				if (o == null) {
					i.remove();
				}
				else if (o == object) {
					return s;
				}
			}
		}
		return null;
	}

	public boolean isTracked() {
		return tracked;
	}

	public void setTracked( boolean tracked ) {
		this.tracked = tracked;
	}

	public static Object resolve( Class type, Object key, Set lookupKeys, Set excludeKeys ) {
		synchronized (states) {
			for (TrackingState s : states) {
				Object o = s.object.get();
				// A collected object gives null, which isInstance rejects, so stale entries are
				// skipped here but not removed. The key must equal the argument, be in lookupKeys
				// when that set is given and be absent from excludeKeys when that set is given.
				if (type.isInstance(o) && s.key != null && s.key.equals(key)
					&& (lookupKeys == null || lookupKeys.contains(s.key))
					&& (excludeKeys == null || !excludeKeys.contains(s.key))) {
					return o;
				}
			}
		}
		return null;
	}
}
