/*
 * Runs one of three fixed actions on a client, chosen by the kind given at construction. Kind 0
 * calls the client's a(). Kind 1 switches video on in the builder returned for the client, then
 * calls s() on the c() result. Any other value calls a() on that c() result.
 */
package ads;

import messages.AdDataBuilder;
import protolite.MessageBuilder;

public final class ClientTask implements Runnable {
    public final com.appbrain.a.c_2 client;
    public final int kind;

    public ClientTask(com.appbrain.a.c_2 client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                this.client.a();
                break;
            case 1:
                MessageBuilder adStore = com.appbrain.a.c_2.a(this.client);
                // copyOnWrite runs before instance is touched, so the edits go to the builder's
                // own message copy.
                adStore.copyOnWrite();
                AdDataBuilder data = (AdDataBuilder) adStore.instance;
                data.bitField |= 16;
                data.videoEnabled = true;
                com.appbrain.a.c_2.c(this.client).s();
                break;
            default:
                com.appbrain.a.c_2.c(this.client).a();
                break;
        }
    }
}
