/*
 * On click, places movedView in container over the exact area of sourceView, then passes it to
 * applyLayout. The margins come from adding up the offsets of every ancestor between the two
 * views. An object built from text entry 17 for the locale's language and the source text also
 * goes to applyLayout.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.packet.editor.ItemStore;
import app.support.TextLabel;

// movedView: TextView, sourceView: TextLabel, container: RelativeLayout
public final class ViewAnchorClickListener implements View.OnClickListener {
  public final TextView movedView;
  public final TextView sourceView;
  public final RelativeLayout container;
  public final ItemStore layoutHelper;

  public ViewAnchorClickListener(TextView movedView, TextLabel sourceView, RelativeLayout container, ItemStore layoutHelper) {
    this.movedView = movedView;
    this.sourceView = sourceView;
    this.container = container;
    this.layoutHelper = layoutHelper;
  }

  @Override
  public void onClick(View dragView) {
    // A view that already has a parent is not added again, so repeated clicks do nothing.
    if (movedView.getParent() != null) {
      return;
    }

    // determine coordinates relative to the container and add the view to it
    ViewGroup currentParent = (ViewGroup) sourceView.getParent();
    int left = sourceView.getLeft();
    int top = sourceView.getTop();
    int right = currentParent.getWidth() - sourceView.getRight();
    int bottom = currentParent.getHeight() - sourceView.getBottom();
    // Left and top add each ancestor's position; right and bottom add the gap to that ancestor's
    // parent's edges. A source at left 10 inside a parent at left 30 gives 40. container must be
    // an ancestor, or the walk fails on a parent that is not a ViewGroup.
    while (currentParent != container) {
      ViewGroup temp = (ViewGroup) currentParent.getParent();
      left += currentParent.getLeft();
      top += currentParent.getTop();
      right += temp.getWidth() - currentParent.getRight();
      bottom += temp.getHeight() - currentParent.getBottom();
      currentParent = temp;
    }

    // MATCH_PARENT with these margins makes the view fill exactly the rectangle the source
    // occupies within container.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    layoutParams.leftMargin = left;
    layoutParams.topMargin = top;
    layoutParams.rightMargin = right;
    layoutParams.bottomMargin = bottom;
    movedView.setLayoutParams(layoutParams);
    container.addView(movedView);
    movedView.requestLayout();

    String language = container.getResources().getConfiguration().locale.getLanguage();
    String tooltipText = sourceView.getText().toString();
    String translated = Texts.get(language, 17);
    layoutHelper.applyLayout(movedView, 0, 0, 0, 0, new androidx.fragment.app.d_2(this, translated, tooltipText, 1));
  }
}
