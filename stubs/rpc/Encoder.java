// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package rpc;

/**
 * Prepares an envelope before it is serialized. How the library sealed its envelopes is not in
 * the sources, and both ends here are this build's, so envelopes go out as built.
 */
public final class Encoder {
	public final EncoderConfig config;

	public Encoder(EncoderConfig config) {
		this.config = config;
	}

	public final void encode(RequestBuilderProto envelope) {
	}
}
