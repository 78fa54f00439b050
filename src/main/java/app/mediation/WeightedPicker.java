package app.mediation;

import app.proto.AdapterConfig;
import app.proto.MediationConfig;
import protolite.FloatArray;

import java.util.ArrayList;

/**
 * Selects a random item (with customizable weights) without repetition.
 */
public final class WeightedPicker {
    public final ArrayList items = new ArrayList();

    public final AdapterConfig pick() {
        ArrayList list = items;
        if (list.isEmpty()) {
            return null;
        }
        // Get total weight for the current collection
        float totalWeight = 0;
        for (Object obj : list) {
            totalWeight += ((WeightedItem) obj).weight;
        }
        // Pick a random collection
        float weightCounter = (float) (Math.random() * totalWeight);
        for (Object obj : list) {
            weightCounter -= ((WeightedItem) obj).weight;
            if (weightCounter < 0) {
                // A picked item is not offered again; once every item is picked, pick() returns
                // null.
                list.remove(obj); // selected item is removed so that we don't get the same ones
                return ((WeightedItem) obj).item;
            }
        }
        // Select the last item, if it wasn't found (fix for floating point errors)
        return ((WeightedItem) list.remove(list.size() - 1)).item;
    }

    public final void loadWeights(MediationConfig config) {
        ArrayList items = this.items;
        // Replaces all items; a null config leaves the picker empty.
        items.clear();
        if (config != null) {
            for (int i = 0; i < config.adapters.size(); i++) {
                AdapterConfig item = (AdapterConfig) config.adapters.get(i);
                ((FloatArray) config.weights).ensureIndexInRange(i);
                float weight = ((FloatArray) config.weights).values[i];
                items.add(new WeightedItem(item, weight));
            }
        }
    }
}
