/*
 * Stores a DeviceInfo in one of three message builders, choosing the target by the builder's
 * runtime type.
 */
package ads;

import messages.AppEventBuilder;
import messages.AdDataBuilder;
import messages.AdDataStore;
import messages.DeviceInfo;
import model.OfferwallRequest;
import model.OfferwallRequestBuilder;
import proto.AppEvent;
import protolite.MessageBuilder;

public final class BuilderValueSetter extends RequestBuilder {
	/**
	 * The argument is ignored; the superclass always gets 0.
	 */
	public BuilderValueSetter(int ignored) {
		super(0);
	}

	@Override
	public final void fillRequest(MessageBuilder s, DeviceInfo value) {
		// Each branch calls copyOnWrite before touching instance, then sets bit 1 of that
		// message's bit field to mark the field as present.
		if (s instanceof AdDataStore) {
			AdDataStore requestStore = (AdDataStore) s;
			requestStore.copyOnWrite();
			AdDataBuilder builder = (AdDataBuilder) requestStore.instance;
			builder.value = value;
			builder.bitField |= 1;
		} else if (s instanceof OfferwallRequestBuilder) {
			OfferwallRequestBuilder requestStore = (OfferwallRequestBuilder) s;
			requestStore.copyOnWrite();
			OfferwallRequest builder = (OfferwallRequest) requestStore.instance;
			builder.value = value;
			builder.bitField0 |= 1;
		} else if (s instanceof AppEventBuilder) {
			AppEventBuilder requestStore = (AppEventBuilder) s;
			requestStore.copyOnWrite();
			AppEvent builder = (AppEvent) requestStore.instance;
			builder.value = value;
			builder.bits |= 1;
		} else {
			// Any other MessageBuilder subtype is rejected rather than left without device info.
			throw new IllegalArgumentException("Unknown builder type.");
		}
	}
}
