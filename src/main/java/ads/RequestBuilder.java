/*
 * Wraps a request message into a named RequestMessage envelope. A subclass fills the request
 * through fillRequest with device information. The request is serialized into the envelope's body,
 * and the name is set. The builder is returned unbuilt. buildDefaultRequest supplies the device
 * report from the options created in the constructor.
 */
package ads;

import java.util.List;

import messages.DeviceInfo;
import protolite.MessageBuilder;
import com.google.protobuf.ByteString;
import protolite.ProtoMessage;
import rpc.RequestBuilderProto;
import rpc.RequestMessage;

public abstract class RequestBuilder {

    public final List pendingItems = null;
    public final DeviceReport options;

    public RequestBuilder() {
        this(0);
    }

    public RequestBuilder(int unused) {
        // Every instance starts with a device report that has location allowed.
        this.options = new DeviceReport();
        options.locationAllowed = true;
    }

    public final RequestBuilderProto buildRequest(ProtoMessage builder,
                                                  String requestName, DeviceInfo deviceInfo) {

        MessageBuilder request = builder.createBuilder();
        fillRequest(request, deviceInfo);
        RequestBuilderProto requestBuilder =
                (RequestBuilderProto) RequestMessage.DEFAULT_INSTANCE.createBuilder();
        // The filled request is serialized here, so fillRequest must finish before this point.
        byte[] body = request.build().toByteArray();
        ByteString bodyBytes = ByteString.copyFrom(body, 0, body.length);
        requestBuilder.copyOnWrite();
        RequestMessage message = (RequestMessage) requestBuilder.instance;
        // Bit 4 marks body as set and bit 2 marks name as set.
        message.bitField |= 4;
        message.body = bodyBytes;
        requestBuilder.copyOnWrite();
        RequestMessage namedMessage = (RequestMessage) requestBuilder.instance;
        // A null name throws NullPointerException here, after the body has already been stored.
        requestName.getClass();
        namedMessage.bitField |= 2;
        namedMessage.name = requestName;
        return requestBuilder;
    }

    public abstract void fillRequest(MessageBuilder request, DeviceInfo deviceInfo);

    public final RequestBuilderProto buildDefaultRequest(ProtoMessage builder,
                                                         String requestName) {
        // pendingItems is always null here, and false is passed as the second report option.
        return buildRequest(builder, requestName, options.buildReport(pendingItems, false));
    }

}
