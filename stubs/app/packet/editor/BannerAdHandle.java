/* Stand-in for a missing part of the ad library merged into this app, written from its callers: one banner's
 * content (kind 21): its view and the id of its source. start() and pause() attach and detach the content;
 * plain views need nothing, web content overrides attach and detach. */
package app.packet.editor;

import android.view.View;

public class BannerAdHandle {
    public final int kind;
    public final Object view;
    public final Object adId;

    public BannerAdHandle(int kind, View view, String adId) {
        this.kind = kind;
        this.view = view;
        this.adId = adId;
    }

    public final void start() {
        attach();
    }

    public final void pause() {
        detach();
    }

    public void attach() {
    }

    public void detach() {
    }
}
