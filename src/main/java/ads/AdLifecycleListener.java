/*
 * Callbacks an ad uses to signal it is ready, failed, or shown.
 */
package ads;

public interface AdLifecycleListener {
    void onReady();

    void onError();

    void onShow();
}
