/*
 * Clears the shared AnimationState.loading flag when an animation ends. Start and repeat events do
 * nothing.
 */
package ads;

import android.view.animation.Animation;

public final class FlagResetAnimationListener implements Animation.AnimationListener {

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    AnimationState.loading = false;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
