package ads;

import messages.AdConfigBuilder;
import messages.AdConfigStore;
import messages.AdDataBuilder;
import messages.AdDataStore;
import messages.AdTaskBuilder;
import messages.AdTaskStore;
import messages.AdValue;
import proto.AdStore;

/**
 * Writes the given value into the builder of whichever of the three request store kinds it
 * receives.
 */
public final class BuilderValueSetter extends RequestBuilder {
	public BuilderValueSetter(int ignored) {
		super(0);
	}

	@Override
	public final void fillRequest(AdStore s, AdValue value) {
		if (s instanceof AdDataStore) {
			AdDataStore requestStore = (AdDataStore) s;
			requestStore.prepare();
			AdDataBuilder builder = (AdDataBuilder) requestStore.builder;
			builder.value = value;
			builder.flags |= 1;
		} else if (s instanceof AdTaskStore) {
			AdTaskStore requestStore = (AdTaskStore) s;
			requestStore.prepare();
			AdTaskBuilder builder = (AdTaskBuilder) requestStore.builder;
			builder.value = value;
			builder.flags |= 1;
		} else if (s instanceof AdConfigStore) {
			AdConfigStore requestStore = (AdConfigStore) s;
			requestStore.prepare();
			AdConfigBuilder builder = (AdConfigBuilder) requestStore.builder;
			builder.value = value;
			builder.flags |= 1;
		} else {
			throw new IllegalArgumentException("Unknown builder type.");
		}
	}
}
