/*
 * Runs one editor action on a PacketFieldHolder, chosen by type. It moves an ImageField one place
 * within its ItemStore's items, copies the field to the shared clipboard, or, for any other type,
 * shows a delete confirmation dialog. The move branches read primary as the store, secondary as
 * the field and tertiary as an optional callback.
 */
package app.util;

import app.packet.editor.ItemStore;
import app.packet.editor.PacketFieldHolder;

import packet.ImageField;

import session.FieldClipboard;

import app.settings.ui.FreeLimitDialog;
import app.settings.ui.Strings;

import com.callelin.udpcamera.R;

import java.util.Vector;

public final class ItemActionRunnable implements Runnable {

	static final int TYPE_MOVE_UP = 0;
	static final int TYPE_MOVE_DOWN = 1;
	static final int TYPE_COPY = 2;

	public final int type;
	public final PacketFieldHolder state;

	public ItemActionRunnable(PacketFieldHolder state, int type) {
		this.type = type;
		this.state = state;
	}

	@Override
	public void run() {
		switch (this.type) {
			// Any type other than 0 to 2 lands here. The dialog's title is also the first word of
			// its message.
			default:
				String title = Strings.get(R.string.title_delete);
				String message = title + " " + Strings.get(R.string.title_field);
				FreeLimitDialog dialog = new FreeLimitDialog(this.state, title, message);
				dialog.bindOutsideClick();
				dialog.showPopup();
				break;
			case TYPE_MOVE_UP:
				Runnable runnableTop;
				ItemStore itemStoreTop = (ItemStore) this.state.primary;
				ImageField itemFieldTop = (ImageField) this.state.secondary;

				// Index 0 means the field is already first, so nothing moves. The callback below
				// still runs either way.
				int iTop = ((Vector) itemStoreTop.items).indexOf(itemFieldTop);
				if (iTop != 0) {
					((Vector) itemStoreTop.items).remove(itemFieldTop);
					((Vector) itemStoreTop.items).add(iTop - 1, itemFieldTop);
				}

				// Callback after moving the item
				runnableTop = (Runnable) this.state.tertiary;
				if (runnableTop != null) {
					runnableTop.run();
				}
				break;
			case TYPE_MOVE_DOWN:
				Runnable runnableDown;
				ItemStore itemStoreDown = (ItemStore) this.state.primary;
				ImageField itemFieldDown = (ImageField) this.state.secondary;

				final int iDown = ((Vector) itemStoreDown.items).indexOf(itemFieldDown);
				// At the last position the order is unchanged. Otherwise the field is removed and
				// reinserted one place later. Example: index 1 of 4 moves to index 2.
				if (iDown != ((Vector) itemStoreDown.items).size() - 1) {
					((Vector) itemStoreDown.items).remove(itemFieldDown);
					((Vector) itemStoreDown.items).add(iDown + 1, itemFieldDown);
				}

				// Callback after moving the item
				runnableDown = (Runnable) this.state.tertiary;
				if (runnableDown != null) {
					runnableDown.run();
				}
				break;
			case TYPE_COPY:
				FieldClipboard clipboard = FieldClipboard.getInstance();
				ImageField field = (ImageField) this.state.secondary;
				// The class name and content change together under the clipboard lock. A null field
				// leaves the clipboard unchanged.
				synchronized (clipboard) {
					if (field != null) {
						// The clipboard keeps the field's toString text, not the field object
						// itself.
						clipboard.className = ImageField.class.getCanonicalName();
						clipboard.content = field.toString();
					}
				}
				break;
		}
	}

}
