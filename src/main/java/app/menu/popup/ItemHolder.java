/*
 * Immutable value holding an AdOwner, the CallbackToken that scheduleNextCallback compares by
 * identity, and an int index.
 */
package app.menu.popup;

import app.packet.editor.AdOwner;

public final class ItemHolder {
    public final AdOwner owner;
    public final CallbackToken source;
    public final int index;

    public ItemHolder(AdOwner owner, CallbackToken token, int index) {
        this.owner = owner;
        this.source = token;
        this.index = index;
    }
}
