package ads;

import messages.ProtoMessage;
import handlers.BaseHandler;
import results.RequestResult;

public final class RequestHandler extends BaseHandler {
  
  /**
   * Singleton instance.
   */
  public static RequestHandler instance;
  
  @Override
  public RequestResult handle(ProtoMessage request, String requestType) {
    // All request building is passed to the type-0 filler.
    return filler.buildDefaultRequest(request, requestType);
  }
  
  /**
   * Construct.
   */
  public RequestHandler() {
    // Every request goes to Endpoints.serviceUrl.
    super(Endpoints.serviceUrl);
  }
  
  public final AdRequestFiller filler = new AdRequestFiller(0);
}
