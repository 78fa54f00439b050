// Stand-in for a missing part of the ad library merged into this app: its job, which checks the
// apps installed after a click in the ad page and sends their events.
package com.appbrain;

import android.app.job.JobParameters;
import android.app.job.JobService;

import ads.AdTracker;
import app.packet.editor.DispatchRunnable;

public final class AppBrainJobService extends JobService {
    /** Set once the system stopped the job: it is then not finished from here. */
    public boolean J;

    @Override
    public boolean onStartJob(JobParameters params) {
        J = false;
        ads.SdkInitializer.instance.initialize(this, false);
        new DispatchRunnable(15, AdTracker.tracker, new DispatchRunnable(7, this, params)).run();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        J = true;
        return false;
    }
}
