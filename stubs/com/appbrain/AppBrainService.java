// Stand-in for a missing part of the ad library merged into this app: the alarm's target where no
// job scheduler is used; it does the job's work (see AppBrainJobService).
package com.appbrain;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ads.AdTracker;
import app.packet.editor.DispatchRunnable;

public final class AppBrainService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        ads.SdkInitializer.instance.initialize(this, false);
        new DispatchRunnable(15, AdTracker.tracker, new Runnable() {
            @Override
            public void run() {
                stopSelf(startId);
            }
        }).run();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
