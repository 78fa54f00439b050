// Stand-in for a missing part of the ad library merged into this app: what it knows of the
// store app. Nothing in this build sets it, so the library's error reports stay off.
package market;

public final class MarketInfo {
}
