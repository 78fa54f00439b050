/*
 * Lazily created singleton RequestFactory for the INTERSTITIAL ad type that builds its requests
 * through a BuilderValueSetter.
 */
package ads;

import rpc.RequestFactory;
import protolite.ProtoMessage;
import rpc.RequestBuilderProto;

public final class InterstitialFactory extends RequestFactory {
	public final BuilderValueSetter builder;
	public static InterstitialFactory instance;

	public InterstitialFactory() {
		super(AdType.INTERSTITIAL);
		builder = new BuilderValueSetter(0);
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized InterstitialFactory getInstance() {
		if (instance == null) {
			instance = new InterstitialFactory();
		}
		return instance;
	}

	@Override
	public final RequestBuilderProto create(ProtoMessage envelope, String placement) {
		return builder.buildDefaultRequest(envelope, placement);
	}
}
