/*
 * Callbacks for start, pause, stop, close and size-change events.
 */
package ads;

public interface LifecycleListener
{
    void onClose();
    
    void onPause();
    
    void onStart();
    
    void onSizeChanged(final int width, final int height);
    
    void onStop();
}
