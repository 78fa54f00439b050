package app.settings.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callelin.udpcamera.R;

// Card with a title and a menu button that toggles its options panel.
public abstract class MenuCardView extends AppBaseCardView {
	public MenuCardView() {
		AppBase.inflater.inflate(R.layout.appbase_cv_tmll, this);
		findViewById(R.id.appbase_iv_title_icon).setVisibility(View.GONE);
		// The title text size and the scaled density are read but not used.
		((TextView) findViewById(R.id.appbase_tv_title)).getTextSize();
		android.util.DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		float scaledDensity = metrics.scaledDensity;
		this.optionsPanel     = (FrameLayout) findViewById(R.id.appbase_fl_menu_options);
		this.optionsContainer = (LinearLayout) this.optionsPanel.findViewById(R.id.appbase_ll_menu_options);
		// Kind 0 makes the button toggle this card's options panel and fill it from options each
		// time it opens.
		findViewById(R.id.appbase_btn_menu).setOnClickListener(new MenuOptionClickListener(this, 0));
		// The panel starts hidden, and its rows are built only when the button first opens it.
		this.optionsPanel.setVisibility(View.GONE);
		// Touching the open panel closes it.
		this.optionsPanel.setOnTouchListener(new MenuTouchListener(this));
	}
}
