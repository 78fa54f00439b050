// Stand-in for a missing merged helper of the libraries in this app, written from its callers; its kind says what it
// is for. Kinds 0 and 1: which entry type a font match reads (0 font files, 1 family entries). Kinds 28 and 29 (ad
// library banners): text banner layouts, 28 a row, 29 a small square.
package ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.TextLabel;

public final class Tracker implements LayoutFactory {
	public final int kind;

	public Tracker(int kind) {
		this.kind = kind;
	}

	/** The second argument is always null; it only selects this overload. */
	public Tracker(int kind, Object unused) {
		this(kind);
	}

	/** The banner's text beside (28) or above (29) a button that shows its second text. */
	@Override
	public RelativeLayout createLayout(Context context, ActionButton slot) {
		DensityHelper dims = slot.computeScale(kind == 29 ? 50 : 320, 50);
		int padding = dims.toPixels(4.0f);
		AdStyle style = slot.style;

		TextLabel label = new TextLabel(context);
		label.setMaxLines(kind == 29 ? 3 : 2);
		label.setText(slot.text);
		label.setTextSize(12.0f * dims.density);
		label.setTextColor(style.textColor);
		label.setGravity(kind == 29 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);

		TextLabel button = new TextLabel(context);
		TextView explanation = new TextView(context);
		BannerAdProvider.styleButton(button, slot, dims);
		BannerAdProvider.styleButton(explanation, slot, dims);
		button.setText(slot.subtext);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(kind == 29 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		row.setPadding(padding, padding, padding, padding);
		row.setBackgroundColor(style.startColor);
		row.addView(label, kind == 29
				? new LinearLayout.LayoutParams(-1, 0, 1.0f)
				: new LinearLayout.LayoutParams(0, -1, 1.0f));
		row.addView(button, new LinearLayout.LayoutParams(-2, -2));
		return ViewFactory.wrapClickable(row, button, explanation);
	}
}
