/*
 * Uploads PendingEvents to the "stat" endpoint in batches and collects the keys of each batch
 * whose post and reply parsing threw no exception. onPostExecute, synchronized on the owning
 * EventStore, clears its flushing flag and deletes the flushed keys from preferences. It then
 * drops flushed or expired records from memory and reruns flush if one was requested in the
 * meantime. EventStore.flush sets flushing before starting this task, which keeps uploads from
 * overlapping.
 */
package app.mediation;

import android.content.SharedPreferences;

import ads.RequestHandler;

import app.net.RequestException;
import app.proto.MediationConfig;
import app.proto.StatRequest;
import app.proto.StatRequestBuilder;
import protolite.AbstractProtoList;
import protolite.ProtoList;
import protolite.ProtoMessage;
import app.support.BackgroundTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Sends logs to the server in batches of up to 32 events.
 */
public final class StatFlushTask extends BackgroundTask {
    public final EventStore owner;
    public final List pending; // <PendingEvent>

    public StatFlushTask(EventStore owner, ArrayList pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public final Object doInBackground() {
        RequestHandler handler = owner.lock;
        HashSet flushed = new HashSet();
        while (pending.size() > 0) {
            StatRequestBuilder requestBuilder = (StatRequestBuilder) StatRequest.DEFAULT_INSTANCE.createBuilder();
            List keys = new ArrayList();
            // Example: 70 pending events go out as batches of 32, 32 and 6.
            int count = Math.min(pending.size(), 32);
            for (int i = 0; i < count; i++) {
                // Removing from the front drains the list, so the loop ends even when posts fail.
                // Failed events stay in the store and in preferences for a later flush.
                PendingEvent pendingEvent = (PendingEvent) pending.remove(0);
                requestBuilder.copyOnWrite();
                StatRequest request = (StatRequest) requestBuilder.instance;
                ProtoList events = request.events;
                // The events list may be shared and immutable, so it is copied into a mutable list
                // before the add.
                if (!((AbstractProtoList) events).isMutable) {
                    request.events = ProtoMessage.mutableCopy(events);
                }
                ((AbstractProtoList) request.events).add(pendingEvent.event);
                keys.add(pendingEvent.key);
            }
            try {
                // A null response still counts as success. A reply that fails to parse throws
                // InvalidProtocolBufferException, an IOException, so its batch counts as failed.
                byte[] serverResponse = handler.post((StatRequest) requestBuilder.build(), "stat");
                if (serverResponse != null) {
                    MediationConfig batchResponse = (MediationConfig) ProtoMessage.parseFrom(MediationConfig.DEFAULT_INSTANCE, serverResponse);
                }
                // Keys are recorded only after the post and the parse both succeed.
                flushed.addAll(keys);
            } catch (IOException | RequestException ex) {
                // Keys of a failed batch are not reported as flushed
            }
        }
        return flushed;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onPostExecute(Object flushed) {
        EventStore owner = this.owner;
        // Holding the owner's lock keeps this cleanup from interleaving with the synchronized
        // EventStore methods.
        synchronized (owner) {
            owner.flushing = false;
            // Remove sent events by their keys
            SharedPreferences.Editor editor = owner.prefs.edit();
            for (Object flushedKey : (Set) flushed) {
                editor.remove((String) flushedKey);
            }
            editor.apply();
            // Remove expired events or events that have been sent from the log
            for (Iterator it = owner.events.iterator(); it.hasNext(); ) {
                EventRecord eventRecord = (EventRecord) it.next();
                // isExpired may reset a record's start time through ageMillis while it is checked.
                if (eventRecord.isExpired() ||
                        ((Set) flushed).contains(eventRecord.id)) { // contains an event that has been just sent
                    it.remove();
                }
            }
            // Serve requests that were made while sending logs
            if (owner.pendingFlush) {
                // The flag is cleared before flush runs, so flush can start a new task and set
                // flushing again.
                owner.pendingFlush = false;
                owner.flush();
            }
        }
    }
}
