/*
 * Request factory bound to Endpoints.serviceUrl. It creates each request through the default
 * builder of an AdRequestFiller of type 0, and keeps a static instance.
 */
package ads;

import protolite.ProtoMessage;
import rpc.RequestFactory;
import rpc.RequestBuilderProto;

public final class RequestHandler extends RequestFactory {
  
  /**
   * Singleton instance.
   */
  public static RequestHandler instance;
  
  @Override
  public RequestBuilderProto create(ProtoMessage request, String requestType) {
    return filler.buildDefaultRequest(request, requestType);
  }
  
  /**
   * Construct.
   */
  public RequestHandler() {
    super(Endpoints.serviceUrl);
  }
  
  public final AdRequestFiller filler = new AdRequestFiller(0);
}
