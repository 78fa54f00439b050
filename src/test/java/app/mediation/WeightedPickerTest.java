/*
 * Tests WeightedPicker against a MediationConfig that has gone through its wire form, with one
 * weight per adapter class at the same index. loadWeights takes the parsed config, and each pick
 * returns one adapter not yet returned until none remain, then null. The helper appends each class
 * and its weight together, so the two lists stay aligned.
 */
package app.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.proto.AdapterConfig;
import app.proto.MediationConfig;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import protolite.AbstractProtoList;
import protolite.FloatArray;
import protolite.MessageBuilder;
import protolite.ProtoMessage;

/** Weighted picking of mediation adapters from a config as the server sends it (serialized). */
public class WeightedPickerTest {
    private static byte[] config(String[] classes, float[] weights) {
        MessageBuilder builder = MediationConfig.DEFAULT_INSTANCE.createBuilder();
        MediationConfig config = (MediationConfig) builder.instance;
        config.adapters = ProtoMessage.mutableCopy(config.adapters);
        config.weights = (FloatArray) ProtoMessage.mutableCopy(config.weights);
        for (int i = 0; i < classes.length; i++) {
            MessageBuilder item = AdapterConfig.DEFAULT_INSTANCE.createBuilder();
            ((AdapterConfig) item.instance).bitField0 |= 1;
            ((AdapterConfig) item.instance).className = classes[i];
            ((AbstractProtoList) config.adapters).add(item.build());
            ((FloatArray) config.weights).addFloat(weights[i]);
        }
        return builder.build().toByteArray();
    }

    @Test
    public void picksEachAdapterOnceAndZeroWeightLast() throws Exception {
        MediationConfig parsed = (MediationConfig) ProtoMessage.parseFrom(MediationConfig.DEFAULT_INSTANCE,
                config(new String[] {"never", "a", "b"}, new float[] {0f, 1f, 3f}));
        // Repeated 50 times because the order is random; each run needs a new picker because picks
        // use up adapters.
        for (int run = 0; run < 50; run++) {
            WeightedPicker picker = new WeightedPicker();
            picker.loadWeights(parsed);
            Set<String> first = new HashSet<>();
            // The two positive weights come first in either order, the zero-weight adapter only
            // after them, then nothing.
            first.add(picker.pick().className);
            first.add(picker.pick().className);
            assertEquals(new HashSet<>(java.util.Arrays.asList("a", "b")), first);
            assertEquals("never", picker.pick().className);
            assertNull(picker.pick());
        }
    }

    @Test
    public void heavierAdapterIsPickedFirstMoreOften() throws Exception {
        MediationConfig parsed = (MediationConfig) ProtoMessage.parseFrom(MediationConfig.DEFAULT_INSTANCE,
                config(new String[] {"light", "heavy"}, new float[] {1f, 9f}));
        int heavyFirst = 0;
        // Heavy holds 9 of the 10 weight units, which is its chance of coming first in each run.
        for (int run = 0; run < 2000; run++) {
            WeightedPicker picker = new WeightedPicker();
            picker.loadWeights(parsed);
            if (picker.pick().className.equals("heavy")) {
                heavyFirst++;
            }
        }
        // Expected 1800 of 2000; the bounds are far outside chance.
        assertEquals(1800, heavyFirst, 150);
    }

    @Test
    public void noConfigLeavesNothingToPick() {
        WeightedPicker picker = new WeightedPicker();
        // A null config is accepted and leaves the picker empty, so the first pick is null.
        picker.loadWeights(null);
        assertNull(picker.pick());
    }
}
