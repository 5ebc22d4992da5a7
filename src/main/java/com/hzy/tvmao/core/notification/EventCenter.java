/*
 * Delivers integer-typed events to listeners held through weak references, grouped by event type
 * in a SparseArray. getInstance lazily creates one shared instance; postEvent wraps a bare type in
 * an Event with null data and hands it to dispatch, which walks that type's listener list.
 */
package com.hzy.tvmao.core.notification;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class EventCenter {

	public static class Event {
		public int type;
		public Object data;

		public Event(int type, Object data) {
			this.type = type;
			this.data = data;
		}

		public Event(int type) {
			this(type, null);
		}
	}

	public interface EventListener {
		public void onEvent(Event event);
	}

	// <eventType, List<EventListener>>
	private SparseArray<List<WeakReference<EventListener>>> listeners = new SparseArray<List<WeakReference<EventListener>>>();
	private static EventCenter instance;

	public static EventCenter getInstance() {
		if (instance == null)
			instance = new EventCenter();
		return instance;
	}

	public void postEvent(int eventType) {
		dispatch(new Event(eventType));
	}

	/**
	 * Null reference entries are skipped. An exception thrown by one listener is printed and
	 * delivery continues with the next; event types with no stored list are ignored.
	 */
	public void dispatch(Event event) {
		List<WeakReference<EventListener>> eventListeners = listeners
				.get(event.type);
		if (eventListeners != null) {
			Iterator<WeakReference<EventListener>> iter = eventListeners
					.iterator();
			while (iter.hasNext()) {
				WeakReference<EventListener> listener = iter.next();
				if (listener == null)
					continue;
				EventListener contain = listener.get();
				// drop listeners that have been garbage collected
				if (contain == null) {
					iter.remove();
					continue;
				}
				try {
					contain.onEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
