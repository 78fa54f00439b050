/*
 * Supplies handlers from Handler.createAsync, whose messages are not held back by synchronization
 * barriers in the looper.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

public final class HandlerApi extends NotificationApi {
    @Override
    public final Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
