/*
 * Pairs a task with a mode number; run calls the task directly on whatever thread runs this and
 * never reads mode.
 */
package activity;

/**
 * Runs a task on the thread that runs this (mode 2: CvMain's preparation thread).
 */
public final class BackgroundTask implements Runnable {

    public final int mode;
    public final Runnable task;

    public BackgroundTask(int mode, Runnable task) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
