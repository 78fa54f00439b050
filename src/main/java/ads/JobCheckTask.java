/*
 * Makes sure a wake-up is scheduled. Below API 24, or when the "forcealm" preference is 1, it
 * always schedules an alarm, passing 0L. Otherwise it schedules a job only when no pending job
 * already targets the imported job service.
 */
package ads;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Build;
import android.text.TextUtils;

import com.appbrain.AppBrainJobService;

import core.AppContext;

public final class JobCheckTask implements Runnable {
    @Override
    public void run() {
        boolean forceAlarm = Build.VERSION.SDK_INT < 24 || AdPrefsHolder.prefs.getInt("forcealm", 0) == 1;
        if (forceAlarm) {
            AdUtils.scheduleWithAlarm(0L);
            return;
        }
        boolean found = false;
        for (JobInfo jobInfo : ((JobScheduler) AppContext.get().getSystemService("jobscheduler")).getAllPendingJobs()) {
            if (TextUtils.equals(jobInfo.getService().getClassName(), AppBrainJobService.class.getName())) {
                found = true;
                break;
            }
        }
        // Scheduling only when no job is found avoids adding a second pending job for the same
        // service.
        if (!found) {
            AdUtils.scheduleWithJobScheduler(0L);
        }
    }
}
