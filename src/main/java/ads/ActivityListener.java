/*
 * Receives pause, resume and destroy events for a watched activity.
 */
package ads;

public interface ActivityListener
{
    void onDestroyed();
    
    void onPaused();
    
    void onResumed();
}
