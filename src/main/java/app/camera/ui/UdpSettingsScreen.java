/*
 * Builds the UDP settings page on a title-bar view: a title whose settings prefix is clickable,
 * then the inflated UDP layout. Its address and port boxes are bound through TextBinding to the
 * Endpoint passed in. No copy is taken, so edits change the caller's Endpoint directly.
 */
package app.camera.ui;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callelin.udpcamera.R;

import address.Endpoint;
import app.settings.ui.TitleBarView;
import app.settings.ui.TitleSpan;
import app.settings.ui.Strings;
import app.logging.Logger;

public final class UdpSettingsScreen extends TitleBarView {
    /**
     * Shared with both TextBindings, which read and write its host and port.
     */
    public final Endpoint settings;

    public UdpSettingsScreen(Endpoint udpDestination) {
        this.settings = udpDestination;
        setTitleIcon(R.drawable.ic_settings_1);
        String str = Strings.get(R.string.title_settings);
        int length = str.length();
        String str2 = str + " -> UDP";
        SpannableString spannableString = new SpannableString(str2);
        // Only the leading settings title, characters 0 to its length, is clickable.
        spannableString.setSpan(new TitleSpan(this, 3), 0, length, 33);
        TextView textView = (TextView) findViewById(R.id.appbase_tv_title);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Logger.register(this);
        View.inflate(Strings.getActivity(), R.layout.layout_cv_settings_udp, (LinearLayout) findViewById(R.id.appbase_ll_content));
        EditText editText = (EditText) findViewById(R.id.et_dest_ip_address);
        EditText editText2 = (EditText) findViewById(R.id.et_dest_port);
        // Mode 0 binds the address box and mode 1 the port box.
        Logger.bindEditText(editText, new TextBinding(this, 0));
        Logger.bindEditText(editText2, new TextBinding(this, 1));
    }
}
