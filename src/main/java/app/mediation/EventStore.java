package app.mediation;

import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Base64;

import ads.RequestHandler;

import app.adconfig.AdTypeInfo;
import core.AppContext;
import app.logging.Logger;
import app.proto.MediationEvent;
import app.proto.MediationEventBuilder;
import com.google.protobuf.ByteString;
import admanager.AdRequestData;
import app.shared.EnumUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/** Stores mediation events until they are sent to the server. */
public final class EventStore {
    public static EventStore instance;

    /**
     * Lazily created, and load() runs before the first caller gets the instance.
     */
    public static synchronized EventStore getInstance() {
        if (instance == null) {
            (instance = new EventStore()).load();
        }
        return instance;
    }

    public final ArrayList events = new ArrayList();
    public final SharedPreferences prefs = AppContext.get().getSharedPreferences("ab_mediation_evs", 0);
    public final RequestHandler lock;
    /**
     * flush() and persist() are not synchronized themselves; the callers here hold the store's
     * monitor.
     */
    public boolean flushing, pendingFlush;

    public EventStore() {
        RequestHandler handler;
        synchronized (RequestHandler.class) {
            if (RequestHandler.instance == null) {
                RequestHandler.instance = new RequestHandler();
            }
            handler = RequestHandler.instance;
        }
        lock = handler;
    }

    public void persist(EventRecord eventRecord) {
        // Only events in the error or completed state are stored
        if (eventRecord.state == EventRecord.STATE_COMPLETED || eventRecord.state == EventRecord.STATE_ERROR) {
            String json = null;
            try {
                JSONObject jsonObject = new JSONObject();
                // Stored as JSON holding the Base64 proto and the state ordinal, read back by
                // EventRecord.fromJson.
                jsonObject.put("proto", Base64.encodeToString(((MediationEvent) eventRecord.builder.build()).toByteArray(), 0));
                jsonObject.put("state", EnumUtil.ordinal(eventRecord.state));
                json = jsonObject.toString();
            } catch (JSONException ex) {
                // The event is not stored if it cannot be serialized
            }
            if (json != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(eventRecord.id, json);
                editor.apply();
            }
            // Only completion uploads at once; errored events wait for the age threshold in
            // flush().
            if (eventRecord.state == EventRecord.STATE_COMPLETED) {
                flush();
            }
        }
    }

    /**
     * Starts event log.
     *
     * @param request   Request parameters of the ad.
     * @param placement The placement of the ad.
     * @return The ID of the new event, or null if the request has no ad type.
     */
    @SuppressWarnings("UnusedReturnValue")
    public synchronized String startEvent(AdRequestData request, int placement) {
        AdTypeInfo adType = Logger.adTypeOf(request, placement);
        if (adType == null) {
            return null;
        }
        // Caps the list at 256. Index 0 is the oldest, since load() sorts and new events are
        // appended, and its preference entry goes with it.
        if (events.size() == 256) {
            // Remove the oldest entry to ensure that capacity is not over the limit
            prefs.edit().remove(((EventRecord) events.remove(0)).id).apply();
        }
        EventRecord eventRecord = EventRecord.create(adType);
        events.add(eventRecord);
        persist(eventRecord);
        return eventRecord.id;
    }

    public synchronized void setAdapterClass(String id, String className) {
        EventRecord eventRecord = findEvent(id);
        if (eventRecord == null) {
            return;
        }
        eventRecord.builder.copyOnWrite();
        ((MediationEvent) eventRecord.builder.instance).bitField0 |= 1;
        ((MediationEvent) eventRecord.builder.instance).adapterClass = className;
        persist(eventRecord);
    }

    /**
     * Logs result of ad request.
     *
     * @param id     ID of the call
     * @param result Result data of the request.
     * @param status Result code of the request.
     */
    public synchronized void setResponse(String id, ByteString result, AdErrorCode status) {
        EventRecord eventRecord = findEvent(id);
        if (eventRecord == null) {
            return;
        }
        eventRecord.setResult(result, status.code);
        persist(eventRecord);
    }

    public synchronized void markLoaded(String id, ByteString result) {
        EventRecord eventRecord = findEvent(id);
        if (eventRecord == null) {
            return;
        }
        eventRecord.setResult(result, 1);
        persist(eventRecord);
    }

    public synchronized void markFailed(String id) {
        EventRecord eventRecord = findEvent(id);
        if (eventRecord == null) {
            return;
        }
        MediationEventBuilder builder = eventRecord.builder;
        // A millisecond count fits in an int only up to about 24.8 days.
        int requestToErrorTime = (int) (System.currentTimeMillis() - builder.getStartTime());
        eventRecord.builder.copyOnWrite();
        ((MediationEvent) builder.instance).bitField0 |= 4;
        ((MediationEvent) builder.instance).requestToErrorTime = requestToErrorTime;
        eventRecord.state = EventRecord.STATE_ERROR;
        persist(eventRecord);
    }

    /**
     * Computes and logs errorToDisplayTime in milliseconds.
     *
     * @param id ID of the current event.
     */
    public synchronized void markDisplayed(String id) {
        EventRecord eventRecord = findEvent(id);
        if (eventRecord == null) {
            return;
        }
        // Measured from the error moment, which is the start time plus requestToErrorTime.
        long errorTime = eventRecord.builder.getStartTime() + ((MediationEvent) eventRecord.builder.instance).requestToErrorTime;
        int errorToDisplayTime = (int) (System.currentTimeMillis() - errorTime);
        eventRecord.builder.copyOnWrite();
        ((MediationEvent) eventRecord.builder.instance).bitField0 |= 0x10;
        ((MediationEvent) eventRecord.builder.instance).errorToDisplayTime = errorToDisplayTime;
        persist(eventRecord);
    }

    /**
     * Computes and logs displayToCompleteTime in seconds.
     *
     * @param id ID of the current event.
     */
    public synchronized void markCompleted(String id) {
        EventRecord eventRecord = findEvent(id);
        if (eventRecord == null) {
            return;
        }
        // The reference point is start plus requestToErrorTime, as in markDisplayed. The
        // difference is truncated to whole seconds, so 95 400 ms gives 95.
        long errorTime = eventRecord.builder.getStartTime() + ((MediationEvent) eventRecord.builder.instance).requestToErrorTime;
        int displayToCompleteTime = (int) ((System.currentTimeMillis() - errorTime) / DateUtils.SECOND_IN_MILLIS);
        eventRecord.builder.copyOnWrite();
        ((MediationEvent) eventRecord.builder.instance).bitField0 |= 8;
        ((MediationEvent) eventRecord.builder.instance).displayToCompleteTime = displayToCompleteTime;
        eventRecord.state = EventRecord.STATE_COMPLETED;
        persist(eventRecord);
    }

    /**
     * Searches for an event record by its id.
     *
     * @param id The ID to search for.
     * @return The event record with requested ID or null if such event does not exist.
     */
    public final EventRecord findEvent(String id) {
        // Scans from the end, so with duplicate ids the newest record is returned.
        int i = events.size();
        while (--i >= 0) {
            if (((EventRecord) events.get(i)).id.equals(id)) {
                return (EventRecord) events.get(i);
            }
        }
        return null;
    }

    /**
     * Loads stored events and starts sending them to the server.
     */
    public synchronized void load() {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Load event
            EventRecord eventRecord = EventRecord.fromJson(entry.getKey(), (String) entry.getValue());
            // Unreadable or expired entries are removed from the preferences as well as skipped.
            if (eventRecord == null || eventRecord.isExpired()) {
                editor.remove(entry.getKey());
            } else {
                events.add(eventRecord);
            }
        }
        // Sorting by start time lets the cap below and startEvent's remove(0) drop the oldest
        // events.
        Collections.sort((List) events);
        if (events.size() > 256) { // Remove old events to ensure that the amount of events is not over the limit
            // With 300 loaded events, the first 44 go. Clearing the subList view removes them from
            // events.
            List excluded = events.subList(0, events.size() - 256);
            for (Object excludedEntry : excluded) {
                editor.remove(((EventRecord) excludedEntry).id);
            }
            excluded.clear();
        }
        editor.apply();
        flush(); // Send events to the server
    }

    /**
     * Uploads logged events to the server in a background thread.
     */
    public void flush() {
        // Only one upload runs at a time. A request made meanwhile is remembered and rerun by
        // StatFlushTask.onPostExecute.
        if (flushing) {
            pendingFlush = true;
            return;
        }
        ArrayList pending = new ArrayList();
        for (Iterator it = events.iterator(); it.hasNext(); ) {
            EventRecord eventRecord = (EventRecord) it.next();
            // Completed events are sent at once, failed ones after 1 or 4 hours depending on the ad type
            if (eventRecord.state != EventRecord.STATE_COMPLETED) {
                if (eventRecord.state != EventRecord.STATE_ERROR) {
                    continue;
                }
                long age = eventRecord.ageMillis();
                AdTypeInfo adType = ((MediationEvent) eventRecord.builder.instance).adType;
                if (adType == null) {
                    adType = AdTypeInfo.DEFAULT_INSTANCE;
                }
                // Errored events of type value 2 wait 4 hours, all others 1 hour. A type-2 event
                // aged 3 hours is held back.
                int kind = adType.typeValue == 2 ? 2 : 1;
                if (age <= TimeUnit.HOURS.toMillis(kind == 1 ? 1 : 4)) {
                    continue;
                }
            }
            // Queued events stay in the list until onPostExecute removes them by key.
            pending.add(new PendingEvent((MediationEvent) eventRecord.builder.build(), eventRecord.id));
        }
        if (!pending.isEmpty()) {
            flushing = true;
            new StatFlushTask(this, pending).executeTask(new Void[0]);
        }
    }
}
