package app.settings.ui;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera.ui.WidthInputPopup;
import app.camera.ui.SettingsScreen;
import license.LicenseCheck;
import framesize.ResourceIdHolder;
import app.popup.ChooserOption;
import app.popup.PopupBase;
import app.transport.FrameTransport;
import com.google.android.gms.internal.play_billing.l1_2;
import com.callelin.udpcamera.R;

import java.util.Vector;

/**
 * Click listener shared by three hosts: kind 0 toggles the options panel of a
 * MenuCardView and fills it with one row per option when it opens, kind 1 passes
 * the click on to a popup, other kinds open the width/height dialog of a
 * SettingsScreen.
 */
public final class MenuOptionClickListener implements View.OnClickListener {
	public final LinearLayout host;

	public MenuOptionClickListener(LinearLayout host, int kind) {
		this.kind = kind;
		this.host = host;
	}

	@Override
	public final void onClick(View clicked) {
		switch (this.kind) {
			case FIELD_MENU_BUTTON:
				MenuCardView menu = (MenuCardView) this.host;
				// The menu button toggles the panel, and every opening rebuilds the rows from
				// scratch.
				boolean wasVisible = menu.optionsPanel.getVisibility() == View.VISIBLE;
				if (wasVisible) {
					menu.optionsPanel.setVisibility(View.GONE);
				} else {
					// Old rows are removed first, so reopening does not add them twice.
					menu.optionsContainer.removeAllViews();
					FrameTransport items = new FrameTransport(menu, menu.options);
					ViewGroup container = menu.optionsContainer;
					// This unchecked cast requires the transport's items to hold only
					// ChooserOption elements.
					Vector<ChooserOption> entries = (Vector<ChooserOption>) items.items;
					for (ChooserOption item : entries) {
						FrameLayout row = (FrameLayout) View.inflate(AppBase.getActivity(),
								R.layout.appbase_menu_opt_ic, null);
						Button button = (Button) row.findViewById(R.id.appbase_btn_option);
						ImageView iconView = (ImageView) row.findViewById(R.id.appbase_iv_icon);
						TextView textView = (TextView) row.findViewById(R.id.appbase_tv_text);
						// Each button gets a listener bound to its own item and to the shared item
						// list.
						button.setOnClickListener(new OptionClickListener(1, items, item));
						// A literal label wins over a string resource; with neither, the text and
						// content description keep the layout's values.
						if (item.label != null) {
							textView.setText(item.label);
							button.setContentDescription(textView.getText());
						} else if (item.textRes != 0) {
							textView.setText(item.textRes);
							button.setContentDescription(textView.getText());
						}
						if (item.iconRes != 0) {
							if (item.iconRes != 0) {
								iconView.setImageResource(item.iconRes);
								// A textColor of 0 leaves the icon untinted; any other value tints
								// it with the text colour.
								if (item.textColor != 0) {
									iconView.setImageTintList(ColorStateList.valueOf(item.textColor));
									iconView.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
								}
							}
						} else {
							// No icon: hide it and give the text the right padding on the left too.
							iconView.setVisibility(View.GONE);
							int padTop = textView.getPaddingTop();
							int padBot = textView.getPaddingBottom();
							int padH = textView.getPaddingRight();
							textView.setPadding(padH, padTop, padH, padBot);
						}
						// The overlay is only drawn over the row and takes no taps, so the button is
						// disabled.
						if (item.disabled) {
							button.setEnabled(false);
							ImageView overlay = new ImageView(AppBase.getActivity());
							overlay.setImageResource(R.drawable.menu_op_disabled_overlay);
							row.addView(overlay);
						}
						container.addView(row, new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					menu.optionsPanel.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				((PopupBase) this.host).onButtonClick(clicked);
				break;
			default:
				// Width/height dialog; the range hint depends on the license.
				SettingsScreen screen = (SettingsScreen) this.host;
				String widthTitle = AppBase.getString(R.string.title_width);
				String heightTitle = AppBase.getString(R.string.title_height);
				// Licensed users see 1 .. 2048; otherwise the free-version hint 128 .. 320 is
				// shown.
				String range = LicenseCheck.isLicensed()
						? "1 .. 2048"
						: l1_2.t("128 .. 320\n(" + AppBase.getString(R.string.title_free_version), ")");
				int current = ResourceIdHolder.toValue(((ResourceIdHolder) screen.model).width);
				String defaultLabel = l1_2.s("", current);
				// The same range hint is passed for both width and height.
				PopupBase picker = new WidthInputPopup(screen, widthTitle, range, defaultLabel, heightTitle, range);
				picker.bindOutsideClick();
				picker.showPopup();
				break;
		}
	}

	public final int kind;

	private static final int FIELD_MENU_BUTTON = 0;
}
