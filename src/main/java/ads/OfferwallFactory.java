package ads;

import proto.Request;
import protolite.RequestMessage;
import rpc.RequestFactory;

/**
 * Offerwall requests go to the API endpoint, and each is built by this factory's own
 * AdRequestFiller.
 */
public final class OfferwallFactory extends RequestFactory
{
    public static OfferwallFactory instance;
    public final AdRequestFiller viewCache = new AdRequestFiller(1);
    
    public OfferwallFactory() {
        super(Endpoints.api);
    }
    
    @Override
    public final Request create(final RequestMessage message, final String s) {
        return viewCache.createRequest(message, s);
    }
}
