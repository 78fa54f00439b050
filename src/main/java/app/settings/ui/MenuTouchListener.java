package app.settings.ui;

import android.view.MotionEvent;
import android.view.View;

// A touch on the options panel hides it; the touch is consumed only if the panel was shown.
public final class MenuTouchListener implements View.OnTouchListener {
	public final MenuCardView menu;

	public MenuTouchListener(MenuCardView menu) {
		this.menu = menu;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		AppBaseCardView card = this.menu;
		boolean wasVisible = card.optionsPanel.getVisibility() == View.VISIBLE;
		if (wasVisible) {
			card.optionsPanel.setVisibility(View.GONE);
		}
		// Returning false when the panel was already hidden leaves the touch unconsumed, so other
		// views can handle it.
		return wasVisible;
	}
}
