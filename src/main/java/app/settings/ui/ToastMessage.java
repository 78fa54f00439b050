/*
 * A popup that dismisses itself. It schedules itself as a Runnable when created, and both the
 * delay and a tap on its text remove it through Strings.dismissPopup.
 */
package app.settings.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.popup.PopupBase;

/**
 * A short message at the bottom of the window that goes away by itself (kind 1 after 3.5 s,
 * other kinds after 2 s) or when tapped.
 */
public final class ToastMessage extends PopupBase implements Runnable {

	public final int kind;
	public final TextView textView;

	public ToastMessage(int kind, String text) {
		this.kind = kind;
		setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The padding is a quarter of the system app icon size, so it scales with screen density;
		// the bottom padding is four times that and lifts the text off the edge.
		int pad = AppBase.getActivity().getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 4;
		setPadding(pad, pad, pad, pad * 4);
		textView = new TextView(getContext());
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(0xE0323232);
		textView.setPadding(pad * 2, pad, pad * 2, pad);
		textView.setOnClickListener(clickListener);
		addView(textView);
		// After a tap has dismissed it, the delayed run finds no parent and does nothing.
		postDelayed(this, kind == 1 ? 3500L : 2000L);
	}

	@Override
	public final void run() {
		Strings.dismissPopup(this);
	}

	@Override
	public final void onButtonClick(View view) {
		Strings.dismissPopup(this);
	}

	@Override
	public final void onDismiss() {
	}
}
