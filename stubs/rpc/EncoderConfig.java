// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package rpc;

/** Settings of the envelope encoder; the library's are not in the sources. */
public final class EncoderConfig {
}
