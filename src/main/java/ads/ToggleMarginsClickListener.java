/*
 * Each click flips the view between the given margins and all zeros, using a left margin of 0 as
 * the "off" state and applying the change through ItemStore.applyLayout. With marginLeft 0, every
 * click reapplies the given margins.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.packet.editor.ItemStore;

public final class ToggleMarginsClickListener implements View.OnClickListener {
  public final View view;
  public final ItemStore helper;
  public final int marginLeft, marginTop, marginRight, marginBottom;

  public ToggleMarginsClickListener(ImageView view, ItemStore helper, int left, int top, int right, int bottom) {
    this.view = view;
    this.helper = helper;
    this.marginLeft = left;
    this.marginTop = top;
    this.marginRight = right;
    this.marginBottom = bottom;
  }

  @Override
  public void onClick(View v) {
    if (((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin == 0) {
      helper.applyLayout(view, marginLeft, marginTop, marginRight, marginBottom, null);
    } else {
      helper.applyLayout(view, 0, 0, 0, 0, null);
    }
  }
}
