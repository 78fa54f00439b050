/*
 * A holder set up by kind: kind 0 gets an LruCache sized 16 in entries, kind 6 an empty Vector in
 * items, and other kinds nothing. The View constructor makes a kind 1 store whose root animates
 * margin changes. The static helpers copy field lists: copy and expand make deep copies, while
 * getCommands makes a new list that shares the fields.
 */
package app.packet.editor;

import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import packet.ImageField;

import java.util.Vector;

/**
 * A holder whose role is chosen by kind. Kind 6 holds the packet's field list (a Vector of
 * ImageField) in items.
 */
public final class ItemStore {

    /**
     * Fixed at construction; fields that its kind does not fill stay null.
     */
    public final int kind;
    public Object items;
    /** Kind 3 (event transport storage metrics): the value being built. */
    public Object value;
    /** Kind 0 (the ad library's image cache): URL to a SoftReference of the bitmap, least recently used dropped. */
    public Object entries;

    public ItemStore(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                entries = new app.support.LruCache(16);
                break;
            case 6:
                items = new Vector();
                break;
            default:
                break;
        }
    }

    /** Kind 1 (the ad library's banner views): items is the view whose children change their layout. */
    public ItemStore(View root) {
        // this(1) falls to the default case, so items stays null until the root is set.
        this(1);
        items = root;
    }

    /** Kind 1: gives the view these margins, animated within the root, then runs onEnd if there is one. */
    public final void applyLayout(View view, int left, int top, int right, int bottom, Runnable onEnd) {
        // A root that is null or not a ViewGroup skips the animation, but the margins still
        // change. The transition begins before the change so it can capture the starting layout.
        if (items instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) items);
        }
        // The view's layout params must be MarginLayoutParams, or the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
        if (onEnd != null) {
            // onEnd runs at once, not when the animation ends.
            onEnd.run();
        }
    }

    /** A deep copy of a field list: new fields with their own argument lists. */
    public static Vector copy(Vector fields) {
        Vector<ImageField> result = new Vector<ImageField>();
        for (Object o : fields) {
            ImageField field = (ImageField) o;
            // Each field gets its own args Vector, so editing a copy's arguments leaves the
            // originals unchanged; the strings themselves are shared.
            result.add(new ImageField(field.type, new Vector<String>(field.args)));
        }
        return result;
    }

    /** A copy of a field list to read from, so the stored list stays as it is. */
    public static Vector expand(Vector fields) {
        return copy(fields);
    }

    /** The fields themselves, in a new list, so the editor changes and removes the stored ones. */
    public static Vector getCommands(Vector fields) {
        // Only the list is new: adding or removing here leaves the given list as it was, but
        // changing a field changes the stored field.
        return new Vector(fields);
    }
}
