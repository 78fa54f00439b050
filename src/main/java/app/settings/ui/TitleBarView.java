/*
 * A base view that inflates a title bar layout and offers setters for its title text, icon and
 * text size. Each setter looks up its child view by id on every call, so it depends on the layout
 * that the constructor inflates first.
 */
package app.settings.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callelin.udpcamera.R;

public abstract class TitleBarView extends AppBase {
	public TitleBarView() {
		AppBase.inflater.inflate(R.layout.appbase_cv_tsll, this);
		// The bar starts with no icon shown.
		setTitleIcon(-1);
		// The title text size and the scaled density are read but not used.
		((TextView) findViewById(R.id.appbase_tv_title)).getTextSize();
		android.util.DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		float scaledDensity = metrics.scaledDensity;
	}

	/**
	 * Takes a string resource id; the String overload below sets the text directly.
	 */
	public void setTitle(int stringId) {
		((TextView) findViewById(R.id.appbase_tv_title)).setText(stringId);
	}

	// -1 hides the icon.
	public void setTitleIcon(int iconRes) {
		ImageView iconView = (ImageView) findViewById(R.id.appbase_iv_title_icon);
		int visibility;
		// Only -1 hides the icon; any other value is set as the image and made visible.
		if (iconRes != -1) {
			iconView.setImageResource(iconRes);
			visibility = View.VISIBLE;
		} else {
			visibility = View.GONE;
		}
		iconView.setVisibility(visibility);
	}

	/**
	 * The size goes to TextView.setTextSize(float), which reads it as scaled pixels.
	 */
	public void setTitleTextSize(float size) {
		((TextView) findViewById(R.id.appbase_tv_title)).setTextSize(size);
	}

	public void setTitle(String title) {
		((TextView) findViewById(R.id.appbase_tv_title)).setText(title);
	}
}
