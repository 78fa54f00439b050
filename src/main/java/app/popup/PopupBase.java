/*
 * Base view for the popups. It is built on the current activity and shares one inflater and one
 * click listener with subclasses. It shows itself by posting a task to the activity's UI thread.
 */
package app.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.callelin.udpcamera.R;

import app.settings.ui.MenuOptionClickListener;
import app.settings.ui.Strings;
import app.ui.PopupShowTask;

public abstract class PopupBase extends LinearLayout {
    
    /**
     * Field initializers run before a subclass constructor body, so subclasses can inflate and
     * attach clickListener in their constructors.
     */
    public final LayoutInflater inflater = Strings.getInflater();
    public final MenuOptionClickListener clickListener = new MenuOptionClickListener(this,1);



    public PopupBase() {
        super(Strings.getActivity());
    }

    /**
     * The outside-area view must already be inflated. Otherwise findViewById returns null.
     */
    public final void bindOutsideClick() {
        ((LinearLayout)(findViewById(R.id.appbase_ll_outside_popup))).setOnClickListener(clickListener);
    }

    public void showPopup() {
        Activity activity = Strings.currentActivity;
        activity.runOnUiThread(new PopupShowTask(this, 2));
    }
    
    public abstract void onButtonClick(View view);
    public abstract void onDismiss();

}
