/*
 * When the animation ends, takes the state stored in the holder, sets the text of the listener's
 * moved view from that state, and then removes the moved view from its container. Start and repeat
 * events do nothing.
 */
package ads;

import android.view.animation.Animation;

public final class RemoveViewListener implements Animation.AnimationListener {

  @Override
  public void onAnimationStart(Animation animation) {}

  @Override
  public void onAnimationEnd(Animation animation) {
    androidx.activity.a_2 h = holder;
    androidx.fragment.app.d_2 state = (androidx.fragment.app.d_2) h.b;
    ((ViewAnchorClickListener) state.d).movedView.setText((String) state.c);
    ((ViewAnchorClickListener) state.d).container.removeView(((ViewAnchorClickListener) state.d).movedView);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  public final androidx.activity.a_2 holder;
  
  public RemoveViewListener(androidx.activity.a_2 h) {
    holder = h;
  }

}
