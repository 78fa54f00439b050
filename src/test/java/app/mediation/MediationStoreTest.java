/*
 * Robolectric tests of the mediation EventStore and ConfigCache, both kept in shared preferences.
 * setUp points AppContext at the test application and clears EventStore.instance, so no test
 * reuses another test's store. The EventStore tests create a second instance and call load() to
 * see what was persisted. The ConfigCache test writes expiry-prefixed Base64 entries straight into
 * the preferences file, then constructs a cache to load them.
 */
package app.mediation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.util.Base64;

import admanager.AdRequestData;
import app.proto.AdResult;
import app.proto.AdapterConfig;
import app.proto.MediationConfig;
import app.proto.MediationEvent;
import core.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import protolite.AbstractProtoList;
import protolite.FloatArray;
import protolite.MessageBuilder;
import com.google.protobuf.ByteString;
import protolite.ProtoMessage;

/** The mediation event log and config cache, stored in shared preferences as serialized messages. */
@RunWith(RobolectricTestRunner.class)
public class MediationStoreTest {
    @Before
    public void setUp() {
        AppContext.context = RuntimeEnvironment.getApplication();
        EventStore.instance = null;
    }

    @Test
    public void failedEventSurvivesReload() {
        EventStore store = new EventStore();
        // startEvent returns the new event's id, which is the key for every later call.
        String id = store.startEvent(AdRequestData.DEFAULT, 1);
        store.setAdapterClass(id, "com.example.Adapter");
        store.setResponse(id, ByteString.copyFrom(new byte[] {7, 8}), AdErrorCode.NO_FILL);
        // After markFailed, the event is in storage with its adapter class, its response and state
        // STATE_ERROR.
        store.markFailed(id);

        EventStore reloaded = new EventStore();
        reloaded.load();
        EventRecord record = reloaded.findEvent(id);
        assertEquals(EventRecord.STATE_ERROR, record.state);
        MediationEvent event = (MediationEvent) record.builder.build();
        assertEquals("com.example.Adapter", event.adapterClass);
        assertEquals(1, event.adType.typeValue);
        assertEquals(4, event.bitField0 & 4);
        assertEquals(1, event.results.size());
        AdResult result = (AdResult) event.results.get(0);
        assertEquals(AdErrorCode.NO_FILL.code, result.status);
        // The response bytes and NO_FILL's code come back together as a single AdResult.
        assertArrayEquals(new byte[] {7, 8}, result.data.toByteArray());
    }

    @Test
    public void startedEventIsNotStored() {
        String id = new EventStore().startEvent(AdRequestData.DEFAULT, 1);
        EventStore reloaded = new EventStore();
        reloaded.load();
        assertNull(reloaded.findEvent(id));
    }

    @Test
    public void logKeepsTheNewest256Events() {
        EventStore store = new EventStore();
        String first = store.startEvent(AdRequestData.DEFAULT, 1);
        String last = null;
        // One event plus 256 more makes 257, and the log holds 256, so the oldest one, first, is
        // evicted while last remains.
        for (int i = 0; i < 256; i++) {
            last = store.startEvent(AdRequestData.DEFAULT, 1);
        }
        assertEquals(256, store.events.size());
        assertNull(store.findEvent(first));
        assertNotNull(store.findEvent(last));
    }

    @Test
    public void cachedConfigIsServedWhileFreshOnly() throws Exception {
        MessageBuilder builder = MediationConfig.DEFAULT_INSTANCE.createBuilder();
        MediationConfig config = (MediationConfig) builder.instance;
        config.adapters = ProtoMessage.mutableCopy(config.adapters);
        config.weights = (FloatArray) ProtoMessage.mutableCopy(config.weights);
        MessageBuilder adapter = AdapterConfig.DEFAULT_INSTANCE.createBuilder();
        ((AdapterConfig) adapter.instance).bitField0 |= 1;
        ((AdapterConfig) adapter.instance).className = "com.example.Adapter";
        ((AbstractProtoList) config.adapters).add(adapter.build());
        ((FloatArray) config.weights).addFloat(1f);
        String encoded = Base64.encodeToString(builder.build().toByteArray(), 0);
        long now = System.currentTimeMillis();
        // Entries are stored as "<expiry millis>_<Base64 config>": fresh expires an hour from now,
        // stale expired a second ago, and broken has no expiry part.
        RuntimeEnvironment.getApplication().getSharedPreferences("ab_mediation_cfg", 0).edit()
                .putString("fresh", (now + 3600000L) + "_" + encoded)
                .putString("stale", (now - 1000L) + "_" + encoded)
                .putString("broken", "no-expiry").commit();

        ConfigCache cache = new ConfigCache();
        // Construction loads the file and keeps only unexpired, parsable entries, so of the three
        // only fresh survives.
        assertEquals(1, cache.entries.size());
        MediationConfig loaded = ((CachedConfig) cache.entries.get("fresh")).config;
        assertEquals("com.example.Adapter", ((AdapterConfig) loaded.adapters.get(0)).className);

        // The key is "1/" plus the request id, matching the arguments given to fetch; a hit is
        // handed to the callback as the very object loaded, as assertSame checks.
        cache.entries.put("1/" + AdRequestData.DEFAULT.id, cache.entries.get("fresh"));
        MediationConfig[] served = new MediationConfig[1];
        cache.fetch(AdRequestData.DEFAULT, 1, c -> served[0] = c);
        assertSame(loaded, served[0]);
    }
}
