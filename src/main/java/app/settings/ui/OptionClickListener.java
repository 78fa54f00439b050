/*
 * Hides the owning screen's options panel, then runs the chosen option's action.
 */
package app.settings.ui;

import android.view.View;

import app.popup.ChooserOption;
import app.transport.FrameTransport;

/**
 * A row of a screen's menu (kind 1): closes the menu and runs the row's option.
 */
public final class OptionClickListener implements View.OnClickListener {

	public final int kind;
	public final FrameTransport items;
	public final ChooserOption item;

	public OptionClickListener(int kind, FrameTransport items, ChooserOption item) {
		this.kind = kind;
		this.items = items;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		((AppBaseCardView) items.owner).optionsPanel.setVisibility(View.GONE);
		item.onSelect.run();
	}
}
