/*
 * Runs camera streaming as a foreground service. onStartCommand copies the current activity, two
 * titles and an icon into static Streamer fields, then startStreaming builds a Streamer, shows its
 * notification as the foreground notification, clears stopRequested and starts a max-priority
 * StreamThread that is handed this service. cancelNotification, also reached from onDestroy,
 * removes that notification and sets stopRequested. The service cannot be bound.
 */
package com.callelin.udpcamera;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.lifecycle.v_2;

import activity.AppActivity;

import app.settings.ui.Strings;

import java.lang.reflect.Constructor;
import java.util.LinkedList;

import streaming.StreamThread;
import streaming.Streamer;

public class MainService extends Service {

    private static final int NOTIFICATION_ID = 1;
    /**
     * Stays -1 unless set before the service starts; MainActivity assigns the camera type only on
     * Android 11+, which is the only branch that reads it.
     */
    public static int foregroundServiceType = -1;

    public static final LinkedList frameTasks = new LinkedList();

    public Streamer streamer;
    public boolean stopRequested;


    /**
     * If reflective construction throws, the error is printed and the direct constructor is used,
     * so streamer is non-null before its notification is read below.
     */
    public final int startStreaming(Intent intent, int flags, int startId) {
        try {
            // call constructor with reflection
            Constructor<Streamer> ctor = Streamer.class.getConstructor(new Class[] { Context.class });
            streamer = ctor.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace(System.err);
            streamer = new Streamer(this);      // fallback
        }

        // display foreground service notification while streaming
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            v_2.j(this, streamer.notification, foregroundServiceType);
        } else {
            startForeground(NOTIFICATION_ID, streamer.notification);
        }

        // Cleared before the worker thread starts, so a flag left set by an earlier
        // cancelNotification does not carry into this run.
        stopRequested = false;

        // start background worker thread
        StreamThread workerThread = new StreamThread(this);
        workerThread.setPriority(Thread.MAX_PRIORITY);
        workerThread.start();

        // START_NOT_STICKY: the system does not recreate the service with this intent after
        // killing it.
        return START_NOT_STICKY;
    }

    public final void cancelNotification() {
        // streamer is still null if onStartCommand returned early, so only the stop flag is set
        // then.
        if (streamer != null) {
            NotificationManager manager = (NotificationManager) streamer.service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NOTIFICATION_ID);
            }
        }
        stopRequested = true;
    }


    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        AppActivity activity = Strings.getActivity();
        // Without an activity no Streamer or foreground notification is created.
        if (activity == null) {
            return START_NOT_STICKY;
        }
        // These statics are filled before startStreaming constructs the Streamer.
        Streamer.hostActivity = activity;
        Streamer.cameraTitle = Strings.getString(R.string.title_camera);
        Streamer.statusTitle = Strings.getString(R.string.title_status);
        Streamer.iconRes = R.drawable.ic_photo_camera_1;

        return startStreaming(intent, flags, startId);
    }

    @Override
    public final void onDestroy() {
        cancelNotification();
    }

    /**
     * Returning null makes onBind hand out no binder.
     */
    public final IBinder createBinder(Intent intent) {
        return null;        // binding to service is not allowed
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return createBinder(intent);
    }
}
