package app.util;

import ads.FieldAddClickListener;

import app.packet.editor.PacketFieldHolder;

import packet.ImageField;

import session.FieldClipboard;

import java.util.Vector;

/**
 * Type 0 appends the session content to primary, then runs secondary if it is set. Any other type
 * calls addEmptyField on tertiary.
 */
public final class ListAddRunnable implements Runnable {

	static final int TYPE_ADD_TO_DEST = 0;

	public final int type;
	public final PacketFieldHolder state;

	public ListAddRunnable(PacketFieldHolder state, int type) {
		this.type = type;
		this.state = state;
	}

	@Override
	public void run() {
		switch (this.type) {
			default:
				((FieldAddClickListener) this.state.tertiary).addEmptyField();
				break;
			case TYPE_ADD_TO_DEST:
				((Vector) this.state.primary).add((ImageField) FieldClipboard.getInstance().getContent());

				// The callback runs only after the item has been added.
				Runnable runnable = (Runnable) this.state.secondary;
				if (runnable != null) {
					runnable.run();
				}
				break;
		}
	}

}
