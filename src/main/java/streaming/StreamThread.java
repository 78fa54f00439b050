/*
 * Drains MainService.frameTasks on a worker thread. Under the queue's lock it checks the service's
 * stop flag and takes one task, then runs that task outside the lock, so the lock is not held
 * while a frame is processed.
 */
package streaming;

import com.callelin.udpcamera.MainService;

/** Runs the frames queued on MainService.frameTasks, one at a time, until the service stops. */
public final class StreamThread extends Thread {
    public final MainService service;

    public StreamThread(MainService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (true) {
            Runnable task;
            synchronized (MainService.frameTasks) {
                // The flag is checked before every poll, so tasks still queued when a stop is
                // requested are never run.
                if (service.stopRequested) {
                    return;
                }
                task = (Runnable) MainService.frameTasks.poll();
            }
            // An empty queue is polled again every 5 ms; an interrupt during that wait ends the
            // thread.
            if (task == null) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            // A failing frame does not end the stream.
            try {
                task.run();
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }
        }
    }
}
