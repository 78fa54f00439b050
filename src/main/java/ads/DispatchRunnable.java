/*
 * Runnable that performs one of several small deferred actions, chosen by type, with target cast
 * to whatever that type needs. Type 0 hides an offerwall's loading overlay, and type 1 raises a
 * progress value in a MessageBuilder taken from target. Type 2 delivers an AdEvent to the listener
 * registered under id value, type 3 registers that listener, and any other type passes value to an
 * IntReceiver. Types 3 and 2 share RequestIds.pending: registration stores a LoadState, and
 * DISMISSED or CREATION_FAILED removes it.
 */
package ads;

import android.util.SparseArray;
import android.view.View;

import api.AdErrorCode;
import api.AdCallback;
import callbacks.IntReceiver;
import app.logging.Logger;
import messages.AdDataBuilder;
import protolite.MessageBuilder;

public final class DispatchRunnable implements Runnable
{
    public final int type;
    public final int value;
    public final Object target;
    
    /**
     * Registration shortcut: type 3 stores a LoadState for target under id value.
     */
    public DispatchRunnable(final int value, final AdCallback target) {
        this.type = 3;
        this.value = value;
        this.target = target;
    }
    
    public DispatchRunnable(final Object target, final int value, final int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }
    
    @Override
    public final void run() {
        int n = 1;
        final int type = this.type;
        final int value = this.value;
        final Object target = this.target;
        switch (type) {
            case 0: {
                final OfferwallPage offerwallPage = ((OfferwallChromeClient)target).offerwall;
                // A finishing page or an already hidden overlay is left alone.
                if (!offerwallPage.host.isClosed() && offerwallPage.linearLayout.getVisibility() != View.GONE) {
                    offerwallPage.linearLayout.setVisibility(View.GONE);
                    return;
                }
                break;
            }
            case 1: {
                final com.appbrain.a.c_2 adCore = (com.appbrain.a.c_2)target;
                // Bit 0x8 marks progress as set; when it is clear, n becomes 0 and any value is
                // stored.
                if ((((AdDataBuilder)com.appbrain.a.c_2.a(adCore).instance).bitField & 0x8) != 0x8) {
                    n = 0;
                }
                // Otherwise progress only rises: with 40 stored, value 30 is dropped and 60
                // replaces it.
                if (n == 0 || value > ((AdDataBuilder)com.appbrain.a.c_2.a(adCore).instance).progress) {
                    final MessageBuilder builder = com.appbrain.a.c_2.a(adCore);
                    builder.copyOnWrite();
                    final AdDataBuilder adDataBuilder = (AdDataBuilder)builder.instance;
                    adDataBuilder.bitField |= 0x8;
                    adDataBuilder.progress = value;
                    return;
                }
                break;
            }
            case 2: {
                final SparseArray pending = RequestIds.pending;
                final LoadState loadState = (LoadState)pending.get(value);
                // An unknown id, such as one already removed by a dismissal, is logged and
                // ignored.
                if (loadState == null) {
                    Logger.warn("Event listener ID unknown: " + (AdEvent)target + " id " + value);
                    return;
                }
                // Any Throwable from a listener is printed rather than escaping the runnable.
                try {
                    final AdCallback listener = loadState.listener;
                    switch ((AdEvent)target) {
                        default: {
                            return;
                        }
                        case CREATED: {
                            // The loaded and clicked flags let onPresented and onClicked fire at
                            // most once per id.
                            if (!loadState.loaded) {
                                loadState.loaded = true;
                                listener.onPresented();
                                return;
                            }
                            return;
                        }
                        case AD_CLICKED: {
                            if (!loadState.clicked) {
                                loadState.clicked = true;
                                listener.onClicked();
                                return;
                            }
                            return;
                        }
                        // Dismissal passes whether the ad was clicked, and the finally removes the
                        // id even if the listener throws.
                        case DISMISSED: {
                            try {
                                listener.onVisibilityChanged(loadState.clicked);
                                break;
                            }
                            finally {
                                RequestIds.pending.remove(value);
                            }
                        }
                        // A failure after presentation is reported like a dismissal; before it, as
                        // a load failure with AdErrorCode.ERROR.
                        case CREATION_FAILED: {
                            try {
                                if (loadState.loaded) {
                                    listener.onVisibilityChanged(loadState.clicked);
                                }
                                else {
                                    listener.onLoadFailed(AdErrorCode.ERROR);
                                }
                                break;
                            }
                            finally {
                                RequestIds.pending.remove(value);
                            }
                        }
                    }
                    pending.remove(value);
                    return;
                }
                catch (Throwable t) {
                    t.printStackTrace();
                    return;
                }
            }
            case 3: {
                // put replaces any LoadState already stored under this id.
                RequestIds.pending.put(value, new LoadState((AdCallback)target));
                return;
            }
            default: {
                ((IntReceiver)target).accept(value);
            }
        }
    }
}
