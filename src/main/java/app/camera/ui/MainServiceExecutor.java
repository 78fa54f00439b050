package app.camera.ui;

import com.callelin.udpcamera.MainService;

import java.util.concurrent.Executor;

// Queues each runnable on MainService's shared list instead of running it.
public final class MainServiceExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        // Every writer must lock this same list object for adds from several threads to stay
        // apart.
        synchronized (MainService.frameTasks) {
            MainService.frameTasks.add(command);
        }
    }
}
