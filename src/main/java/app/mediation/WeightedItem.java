/*
 * Pairs an adapter config with its selection weight for WeightedPicker.
 */
package app.mediation;

import app.proto.AdapterConfig;

public final class WeightedItem {
    public final AdapterConfig item;
    public final float weight;

    public WeightedItem(AdapterConfig item, float weight) {
        this.item = item;
        this.weight = weight;
    }
}
