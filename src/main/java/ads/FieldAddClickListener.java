/*
 * Click handler with two paths chosen by kind. The only constructor sets kind 1, which adds a
 * field to a packet's field vector. On that path, unlicensed users are stopped at two fields by a
 * free-version popup, a copied ImageField on the clipboard opens a field menu, and otherwise an
 * empty text field is appended. The kind 0 path reads the same untyped fields as an ad item, a
 * string and an interstitial dialog, then opens the ad and reports the click.
 */
package ads;

import android.view.View;

import app.camera.ui.RefreshTask;
import app.packet.editor.PacketFieldHolder;
import app.popup.PopupBase;
import app.settings.ui.FreeLimitDialog;
import app.settings.ui.Strings;
import app.shared.ErrorLogger;
import session.FieldClipboard;
import com.callelin.udpcamera.R;
import license.LicenseCheck;
import packet.ImageField;

import java.util.Vector;

public final class FieldAddClickListener implements View.OnClickListener {
    public final Object list;
    public final Object callback, owner;
    public final int kind;

    public FieldAddClickListener(Vector vector, RefreshTask resultCallback, ErrorLogger errorLogger) {
        this.kind = 1;
        this.list = vector;
        this.callback = resultCallback;
        this.owner = errorLogger;
    }

    /**
     * Appends a "text" field with one empty argument; when the callback is null, no refresh runs.
     */
    public void addEmptyField() {
        ImageField imageField = new ImageField("text", new Vector());
        imageField.args.add("");
        ((Vector) this.list).add(imageField);
        if (this.callback != null) {
            ((Runnable) this.callback).run();
        }
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                InterstitialDialog interstitialDialog = (InterstitialDialog) this.owner;
                AdDisplay.showAd(interstitialDialog.getHostActivity(), ((AdItem) this.list).imageUrl, new AdOptions(((AdItem) this.list).hasVideo, ((AdItem) this.list).title, (String) this.callback, ((AdItem) this.list).clickUrl, ((AdItem) this.list).count));
                if (((AdItem) this.list).hasVideo) {
                    AdTracker.tracker.track(((AdItem) this.list).title, (String) this.callback, ((AdItem) this.list).clickUrl);
                }
                // AD_CLICKED goes out with the host's ad id before the dialog is closed.
                RequestIds.dispatch(DialogController.getAdId(interstitialDialog.host), AdEvent.AD_CLICKED);
                interstitialDialog.close();
                break;
            default:
                // Example: an unlicensed user with 2 fields gets the popup, while with 1 field the
                // add goes ahead; licensed users have no limit here.
                if (!LicenseCheck.isLicensed() && ((Vector) this.list).size() >= 2) {
                    PopupBase popup = new FreeLimitDialog(Strings.get(R.string.title_free_version), Strings.get(R.string.free_limit_fields_per_packet), Strings.get(R.string.btn_more_details), Strings.get(R.string.btn_ok), (Runnable) this.owner);
                    popup.bindOutsideClick();
                    popup.showPopup();
                } else if (FieldClipboard.getInstance().getContent() instanceof ImageField) {
                    new PacketFieldHolder(this, (Vector) this.list, (Runnable) this.callback).showFieldMenu();
                } else {
                    addEmptyField();
                }
                break;
        }
    }
}
