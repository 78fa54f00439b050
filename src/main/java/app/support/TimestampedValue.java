/*
 * Pairs a string with the elapsedRealtime at which it was recorded, for MarketUtil's cached
 * lookup.
 */
package app.support;

public final class TimestampedValue {

    public long timestamp;

    public String value;
}
