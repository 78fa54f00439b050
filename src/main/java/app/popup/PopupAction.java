package app.popup;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.callelin.udpcamera.R;
import com.callelin.udpcamera.cv.CvMain;

import org.json.JSONObject;

import app.logging.Logger;
import app.settings.ui.Strings;
import app.settings.ui.ToastMessage;
import app.shared.CameraTarget;

public final class PopupAction implements Runnable {
    
    public final int kind;
    public final Object target;
    public final Object argument;

    // kind=0: close a chooser and run the picked option
    // kind=1: report a purchase result
    // other kinds: show a camera frame and its counters



    public PopupAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // The constructor takes (kind, target, argument). Here target is the owner and argument
        // the payload.
        int i = kind;
        Object a = argument;
        Object b = target;

        switch (i) {
        
        case 0:
            ChooserPopup pop0 = (ChooserPopup)b;
            ChooserOption op0 = (ChooserOption)a;
            Strings.dismissPopup(pop0);
            Runnable cb = op0.onSelect;
            // onSelect must not be null here.
            cb.run(); //perform callback action
            return;
        
        case 1:
            CameraTarget main = (CameraTarget)b;
            Purchase p = (Purchase)a;
            int purchase = 1;
            Runnable runnable = (Runnable)main.callback;
            JSONObject json = p.c;
            // purchaseState 4 is reported as pending. Any other value, including a missing field
            // that defaults to 1, is treated as success.
            int t = json.optInt("purchaseState", 1);
            if (t == 4) {
                purchase = 2;
            }
            
            if (purchase == 2) {
                // purchase is still pending
                String str = Strings.getString(R.string.purchase_pending);
                ToastMessage msg = new ToastMessage(1,str);
                Strings.showPopup(msg);
            } else if (purchase == 1) {
                // Purchase was successful
                Logger lg = Logger.INSTANCE;
                lg.runOnce(runnable);
                String str = Strings.getString(R.string.product_purchased_successfully);
                ToastMessage msg = new ToastMessage(1,str);
                Strings.showPopup(msg);
            }
            return;
        
        default:
        
            CvMain main2 = (CvMain)b;
            Bitmap bmp = (Bitmap)a;
        
            main2.previewView.setImageBitmap(bmp);

            // frameCount is shown in frameCountView and packetSize in packetSizeView.
            String s = "" + main2.frameCount;
            main2.frameCountView.setText(s);
            String s2 = "" + main2.packetSize;
            TextView packetSizeView = main2.packetSizeView;
            packetSizeView.setText(s2);
            // Both views get colorOn while the packet is too large and colorOff otherwise. i is
            // reused to hold that colour.
            if (main2.packetTooLarge) {
                packetSizeView.setTextColor(Logger.redTextColor);
                packetSizeView = main2.packetSizeBytesView;
                i = Logger.redTextColor;
            } else {
                packetSizeView.setTextColor(Logger.defaultTextColor);
                packetSizeView = main2.packetSizeBytesView;
                i = Logger.defaultTextColor;
            }
            packetSizeView.setTextColor(i);
            return;
        }
 
    }

}
