/*
 * Wraps a MediationEvent builder together with an id and a lifecycle state. create sets the ad
 * type and start time. fromJson restores a record from JSON that holds a Base64 proto and a state
 * ordinal. setResult appends AdResult entries. ageMillis, compareTo and isExpired all derive from
 * the builder's start time, so resetting that time changes ordering and expiry.
 */
package app.mediation;

import android.util.Base64;

import com.google.android.gms.internal.play_billing.l1_2;

import app.adconfig.AdTypeInfo;
import app.proto.AdResult;
import app.proto.AdResultBuilder;
import app.proto.MediationEvent;
import app.proto.MediationEventBuilder;
import protolite.AbstractProtoList;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import protolite.ProtoList;
import protolite.ProtoMessage;
import app.shared.EnumUtil;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/** An event log containing a set of mediation results. */
public final class EventRecord implements Comparable {
    /**
     * Shared source of the random hex suffix in record ids.
     */
    public static final Random RANDOM = new Random();

    /**
     * State values used by this class and EventStore; isExpired also tests the value 2.
     */
    static final int STATE_STARTED = 1, STATE_ERROR = 3, STATE_COMPLETED = 4;

    public int state = STATE_STARTED;
    public final MediationEventBuilder builder;
    public final String id;

    public EventRecord(MediationEventBuilder builder, String entryId) {
        this.builder = builder;
        id = entryId;
    }

    /**
     * Returns null on malformed JSON or proto so that the loader can drop the stored entry.
     */
    public static EventRecord fromJson(String entryId, String json) {
        EventRecord record = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            MediationEventBuilder builder = (MediationEventBuilder) MediationEvent.DEFAULT_INSTANCE.createBuilder();
            builder.mergeFrom(Base64.decode(jsonObject.getString("proto"), 0));
            record = new EventRecord(builder, entryId);
            // The stored ordinal is mapped back through EnumUtil, matching the EnumUtil.ordinal
            // call EventStore uses when writing.
            record.state = EnumUtil.values(4)[jsonObject.getInt("state")];
        } catch (JSONException | InvalidProtocolBufferException ex) {
            record = null;
        }
        return record;
    }

    public static EventRecord create(AdTypeInfo adType) {
        long time = System.currentTimeMillis();
        MediationEventBuilder builder = (MediationEventBuilder) MediationEvent.DEFAULT_INSTANCE.createBuilder();
        // copyOnWrite gives the builder a mutable instance before its fields are written directly.
        // Each bitField0 bit marks a field as set: 0x20 for the ad type, 2 for the start time.
        builder.copyOnWrite();
        ((MediationEvent) builder.instance).adType = adType;
        ((MediationEvent) builder.instance).bitField0 |= 0x20;
        builder.copyOnWrite();
        ((MediationEvent) builder.instance).bitField0 |= 2;
        ((MediationEvent) builder.instance).startTime = time;
        // Example: a time of 5000 and nextInt of -1 give the id "5000_ffffffff". The time prefix
        // makes ids from different milliseconds distinct, and the random suffix separates ids made
        // in the same millisecond.
        String id = time + "_" + Integer.toHexString(RANDOM.nextInt());
        return new EventRecord(builder, id);
    }

    public final long ageMillis() {
        long now = System.currentTimeMillis();
        long age = now - builder.getStartTime();
        // A start time in the future (for example after the clock moved back) is reset to now.
        // Later ages and ordering then count from this moment.
        if (age < 0) {
            // reset start request time
            builder.copyOnWrite();
            ((MediationEvent) builder.instance).bitField0 |= 2;
            ((MediationEvent) builder.instance).startTime = now;
            return 0;
        }
        return age;
    }

    @Override
    public final int compareTo(Object o) {
        EventRecord other = (EventRecord) o;
        // The sign of the long difference is returned instead of casting it to int, which could
        // overflow for large gaps.
        long diff = builder.getStartTime() - other.builder.getStartTime();
        return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
    }

    /**
     * Each call appends a new AdResult, so earlier results are kept rather than replaced.
     */
    public final void setResult(ByteString result, int status) {
        AdResultBuilder b = (AdResultBuilder) AdResult.DEFAULT_INSTANCE.createBuilder();
        b.copyOnWrite();
        ((AdResult) b.instance).bitField0 |= 1;
        ((AdResult) b.instance).data = result;
        b.copyOnWrite();
        ((AdResult) b.instance).bitField0 |= 2;
        ((AdResult) b.instance).status = l1_2.p(status);
        builder.copyOnWrite();
        MediationEvent event = (MediationEvent) builder.instance;
        ProtoList results = event.results;
        // The results list may be shared and immutable, so it is copied into a mutable list before
        // adding.
        if (!((AbstractProtoList) results).isMutable) {
            event.results = ProtoMessage.mutableCopy(results);
        }
        ((AbstractProtoList) event.results).add((AdResult) b.build());
    }

    /**
     * && binds tighter than ||. A started record older than 1 hour expires, for example at 61
     * minutes; a state-2 record expires after 2 days. Error and completed records never expire
     * here. ageMillis may reset the start time as a side effect.
     */
    public final boolean isExpired() {
        return state == STATE_STARTED && ageMillis() > TimeUnit.HOURS.toMillis(1)
                || state == 2 && ageMillis() > TimeUnit.DAYS.toMillis(2);
    }
}
