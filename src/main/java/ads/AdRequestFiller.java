/*
 * Puts an item id into a request builder, and where it goes depends on the type given at
 * construction. Type 0 wraps the id in a new ItemRef and stores that as the item of a SlotRequest
 * or a ViewRequest. Any other type writes the id straight into a PingData. A builder of any other
 * class is left unchanged.
 */
package ads;

import slots.ItemRef;
import slots.SlotRequest;
import slots.SlotRequestBuilder;
import slots.ViewRequest;
import slots.ViewRequestBuilder;
import protolite.MessageBuilder;
import ads.proto.PingData;
import ads.proto.PingDataBuilder;
import messages.DeviceInfo;

public final class AdRequestFiller extends RequestBuilder {

  @Override
  public void fillRequest(MessageBuilder request, DeviceInfo itemId) {
    switch (type) {
      case 0:
        if (request instanceof SlotRequestBuilder) {
          // The ItemRef is built in full first, so the request gets a finished message rather than
          // a builder.
          MessageBuilder b = ItemRef.DEFAULT_INSTANCE.createBuilder();
          b.copyOnWrite();
          ItemRef obj = (ItemRef) b.instance;
          obj.id = itemId;
          obj.bitField0 |= 1;
          
          // copyOnWrite on the request comes before setting item and bit 1, as with every write to
          // a builder's instance.
          request.copyOnWrite();
          SlotRequest slotRequest = (SlotRequest) request.instance;
          slotRequest.item = (ItemRef) b.build();
          slotRequest.bitField0 |= 1;
        } else if (request instanceof ViewRequestBuilder) {
          
          MessageBuilder b = ItemRef.DEFAULT_INSTANCE.createBuilder();
          b.copyOnWrite();
          ItemRef ref = (ItemRef) b.instance;
          ref.id = itemId;
          ref.bitField0 |= 1;
          
          request.copyOnWrite();
          ViewRequest viewRequest = (ViewRequest) request.instance;
          viewRequest.item = (ItemRef) b.build();
          viewRequest.bitField0 |= 1;
        }
        
        break;
      default:
        // For non-zero types only PingData builders are filled, by setting id and bit 1 directly.
        if (request instanceof PingDataBuilder) {
          request.copyOnWrite();
          PingData event = (PingData) request.instance;
          event.id = itemId;
          event.bitField0 |= 1;
        }
        break;
    }
  }
  
  /**
   * This selects the branch in fillRequest. RequestHandler constructs this class with 0.
   */
  public final int type;
  
  public AdRequestFiller(int i) {
    super(0);
    type = i;
  }

}
