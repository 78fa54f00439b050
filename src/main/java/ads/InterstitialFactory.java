package ads;

import factory.AdFactory;
import model.AdInstance;
import proto.ProtoMessage;

public final class InterstitialFactory extends AdFactory {
	public final BuilderValueSetter builder;
	public static InterstitialFactory instance;

	public InterstitialFactory() {
		super(AdType.INTERSTITIAL);
		builder = new BuilderValueSetter(0);
	}

	/**
	 * Synchronized so that concurrent first calls share one factory rather than each creating its
	 * own.
	 */
	public static synchronized InterstitialFactory getInstance() {
		if (instance == null) {
			instance = new InterstitialFactory();
		}
		return instance;
	}

	@Override
	public final AdInstance create(ProtoMessage envelope, String placement) {
		return builder.buildDefaultRequest(envelope, placement);
	}
}
