/* Stand-in for the camera library's function-to-async-function adapter (outside code, not available here). */
package futures;

import com.google.common.util.concurrent.ListenableFuture;
import functions.Mapper;
import tasks.AsyncTransform;
import tasks.CompletedFuture;

/**
 * Stand-in for the camera library's function-to-async-function adapter: the mapped value as a
 * done future.
 */
public final class FunctionAdapter implements AsyncTransform {
    public final Mapper function;

    public FunctionAdapter(Mapper function) {
        this.function = function;
    }

    @Override
    public ListenableFuture transform(Object input) {
        return new CompletedFuture(function.apply(input));
    }
}
