/*
 * A List of protobuf messages kept in the SDK preference key "SendAppEvents" as newline-separated
 * Base64 strings. The backing ArrayList is filled lazily by load on the first call of any method.
 * Each method that changes the list, through this class's own methods, writes the whole list back
 * with save. The add methods cap it at the newest 32 entries.
 */
package ads;

import android.util.Base64;

import app.support.AppBrainPrefs;
import app.support.PrefsEditor;
import app.support.PrefsStore;
import app.util.AppUtils;
import app.logging.Logger;
import protolite.ProtoMessage;
import protolite.ProtoParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class PersistentEventList implements List<ProtoMessage> {
	/**
	 * Null until load runs; after that it is the cached copy that save serializes.
	 */
	public ArrayList events;
	// Used for parsing the stored events
	public final ProtoParser source;

	public PersistentEventList(ProtoParser source) {
		this.source = source;
	}

	@Override
	public void add(int index, ProtoMessage element) {
		load();
		events.add(index, element);
		// The trim runs before save, so the stored list never holds more than 32 entries.
		trim("add_index");
		save();
	}

	@Override
	public boolean add(ProtoMessage element) {
		load();
		boolean result = events.add(element);
		trim("add");
		save();
		return result;
	}

	@Override
	public boolean addAll(int index, Collection<? extends ProtoMessage> c) {
		load();
		// Trim and save run only when the collection changed the list, so adding an empty
		// collection writes nothing.
		boolean result = events.addAll(index, c);
		if (result) {
			trim("addAll");
			save();
		}
		return result;
	}

	@Override
	public boolean addAll(Collection<? extends ProtoMessage> c) {
		load();
		boolean result = events.addAll(c);
		if (result) {
			trim("addAll");
			save();
		}
		return result;
	}

	@Override
	public void clear() {
		load();
		events.clear();
		save();
	}

	@Override
	public boolean contains(Object o) {
		load();
		return events.contains(o);
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		load();
		return events.containsAll(c);
	}

	@Override
	public ProtoMessage get(int index) {
		load();
		return (ProtoMessage) events.get(index);
	}

	@Override
	public int indexOf(Object o) {
		load();
		return events.indexOf(o);
	}

	@Override
	public boolean isEmpty() {
		load();
		return events.isEmpty();
	}

	@Override
	public Iterator<ProtoMessage> iterator() {
		load();
		// Iterators, list iterators and subList views act on the cached list, and changes made
		// through them are stored only when a later mutating call runs save.
		return (Iterator<ProtoMessage>) events.iterator();
	}

	@Override
	public int lastIndexOf(Object o) {
		load();
		return events.lastIndexOf(o);
	}

	@Override
	public ListIterator<ProtoMessage> listIterator() {
		load();
		return (ListIterator<ProtoMessage>) events.listIterator();
	}

	@Override
	public ListIterator<ProtoMessage> listIterator(int index) {
		load();
		return (ListIterator<ProtoMessage>) events.listIterator(index);
	}

	@Override
	public ProtoMessage remove(int index) {
		// This saves even when nothing else changed, unlike remove(Object), which saves only on
		// success.
		load();
		ProtoMessage removed = (ProtoMessage) events.remove(index);
		save();
		return removed;
	}

	@Override
	public boolean remove(Object o) {
		load();
		boolean result = events.remove(o);
		if (result) {
			save();
		}
		return result;
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		load();
		boolean result = events.removeAll(c);
		if (result) {
			save();
		}
		return result;
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		load();
		boolean result = events.retainAll(c);
		if (result) {
			save();
		}
		return result;
	}

	@Override
	public ProtoMessage set(int index, ProtoMessage element) {
		load();
		ProtoMessage replaced = (ProtoMessage) events.set(index, element);
		save();
		return replaced;
	}

	@Override
	public int size() {
		load();
		return events.size();
	}

	@Override
	public List<ProtoMessage> subList(int fromIndex, int toIndex) {
		load();
		return events.subList(fromIndex, toIndex);
	}

	@Override
	public Object[] toArray() {
		load();
		return events.toArray();
	}

	@Override
	public <T> T[] toArray(T[] a) {
		load();
		return (T[]) events.toArray(a);
	}

	public final void trim(String where) {
		// Oldest entries sit at the front, so the loop drops from index 0. For example, 35 entries
		// lose three and keep the last 32.
		if (events.size() > 32) {
			Logger.report("Collection size was " + events.size() + ", > 32 @" + where);
			while (events.size() > 32) {
				events.remove(0);
			}
		}
	}

	public final void load() {
		if (events == null) {
			events = new ArrayList();
			AdPrefs prefs = AdPrefsHolder.prefs;
			String eventsString = AppBrainPrefs.instance.getSdkPrefs().getString("SendAppEvents", "");
			// Entries that parse to null are skipped instead of being added.
			for (String base64 : eventsString.split("\n")) {
				ProtoMessage event = AppUtils.parseBase64Proto(source, base64);
				if (event != null) {
					events.add(event);
				}
			}
			// An oversized stored list is cut to 32 on load, but it is not written back until the
			// next save.
			trim("init");
		}
	}

	public final void save() {
		StringBuilder sb = new StringBuilder();
		Iterator<ProtoMessage> iterator = events.iterator();
		while (iterator.hasNext()) {
			ProtoMessage event = iterator.next();
			if (sb.length() > 0) {
				sb.append("\n");
			}
			// NO_WRAP keeps each encoded message free of line breaks, so splitting on "\n" in load
			// recovers exactly one message per entry.
			sb.append(Base64.encodeToString(event.toByteArray(), Base64.NO_WRAP));
		}
		String eventsString = sb.toString();
		AdPrefs prefs = AdPrefsHolder.prefs;
		PrefsStore store = AppBrainPrefs.instance.getSdkPrefs();
		PrefsEditor editor = new PrefsEditor(store);
		editor.putString("SendAppEvents", eventsString);
		AppBrainPrefs.applyEdit(editor);
	}
}
