/*
 * Request factory for Endpoints.api whose create hands each request to an AdRequestFiller.
 */
package ads;

import rpc.RequestBuilderProto;
import protolite.ProtoMessage;
import rpc.RequestFactory;

public final class OfferwallFactory extends RequestFactory
{
    /**
     * Static slot for a shared instance; nothing in this class assigns it.
     */
    public static OfferwallFactory instance;
    public final AdRequestFiller requestFiller = new AdRequestFiller(1);
    
    public OfferwallFactory() {
        super(Endpoints.api);
    }
    
    @Override
    public final RequestBuilderProto create(final ProtoMessage message, final String s) {
        return requestFiller.buildDefaultRequest(message, s);
    }
}
