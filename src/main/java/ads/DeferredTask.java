/*
 * Calls the page's deferred loader in the background step and discards its result, then runs the
 * stored load callback in the post-execute step, so the callback always follows the loader.
 */
package ads;

import app.support.BackgroundTask;

public final class DeferredTask extends BackgroundTask {
    
    public final OfferwallPage owner;
    public final Runnable callback;


    public DeferredTask(OfferwallPage page, WebViewLoadTask loadTask) {
        owner = page;
        callback = loadTask;
    }

    @Override
    public final Object doInBackground() {
        owner.deferredLoader.get();
        return null;
    }//doInBackground

    @Override
    public final void onPostExecute(Object context) {
        callback.run();
    }//onPostExecute

}//class
