/*
 * Process-wide holder for install referrer data, obtained through getInstance. The constructor
 * posts DispatchRunnable kind 12 with the context to the main thread. When the service answers
 * with code 0, ReferrerServiceCallback calls fetchReferrer. That call reads the referrer through
 * the connection, caches it, saves it to SDK preferences and notifies listeners; the callback then
 * releases the latch.
 */
package ads;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;

import app.referrer.InstallReferrerService;
import app.referrer.ReferrerServiceProxy;
import app.support.PrefsEditor;
import app.support.AppBrainPrefs;
import app.support.PrefsStore;
import app.support.ResultCallback;
import tasks.ReferrerDetails;
import app.packet.editor.DispatchRunnable;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

public final class InstallReferrerClient
{
    public static InstallReferrerClient instance;
    /**
     * Count of one; ReferrerServiceCallback counts it down after handling any response code.
     */
    public final CountDownLatch connected;
    public int connectionState;
    /**
     * ResultCallback objects given the referrer string; fetchReferrer iterates them under the
     * list's own lock.
     */
    public final ArrayList listeners;
    /**
     * volatile so a value written by fetchReferrer is seen by readers on other threads.
     */
    public volatile ReferrerDetails referrerDetails;
    
    public InstallReferrerClient(final Context context) {
        this.connected = new CountDownLatch(1);
        this.listeners = new ArrayList();
        AppBrainPrefs.instance.runOnMainThread(new DispatchRunnable(12, this, context));
    }
    
    /**
     * synchronized so racing first calls create one instance; the application context is kept, not
     * the caller's.
     */
    public static synchronized InstallReferrerClient getInstance(final Context context) {
        if (InstallReferrerClient.instance == null) {
            InstallReferrerClient.instance = new InstallReferrerClient(context.getApplicationContext());
        }
        return InstallReferrerClient.instance;
    }
    
    public static void fetchReferrer(final InstallReferrerClient installReferrerClient, final androidx.activity.result.d_2 connection) throws RemoteException {
        // Requires connection.a == 2 with connection.c and connection.d both non-null; otherwise
        // it throws IllegalStateException.
        if ((connection.a == 2 && (InstallReferrerService)connection.c != null && (ServiceConnection)connection.d != null ? 1 : 0) == 0) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        final Bundle bundle = new Bundle();
        bundle.putString("package_name", ((Context)connection.b).getPackageName());
        final BaseBundle result;
        try {
            result = ((ReferrerServiceProxy)(InstallReferrerService)connection.c).getInstallReferrer(bundle);
        }
        catch (RemoteException ex) {
            AppUtils.logWarning("RemoteException getting install referrer information");
            // connection.a drops to 0 before the RemoteException is rethrown.
            connection.a = 0;
            throw ex;
        }
        String s = result.getString("install_referrer");
        // A missing referrer is kept as an empty string, so listeners and prefs never see null.
        if (s == null) {
            s = "";
        }
        // The service reports times as long seconds; they are narrowed to int.
        installReferrerClient.referrerDetails = new ReferrerDetails(s, (int)result.getLong("referrer_click_timestamp_seconds"), (int)result.getLong("install_begin_timestamp_seconds"));
        final AppBrainPrefs instance = AppBrainPrefs.instance;
        final PrefsStore sdkPrefs = instance.getSdkPrefs();
        sdkPrefs.getClass();
        final PrefsEditor prefsEditor = new PrefsEditor(sdkPrefs);
        prefsEditor.putString("install_referrer", s);
        prefsEditor.putInt("install_begin_timestamp", installReferrerClient.referrerDetails.installBeginTimestamp);
        prefsEditor.putInt("referrer_click_timestamp", installReferrerClient.referrerDetails.clickTimestamp);
        AppBrainPrefs.applyEdit(prefsEditor);
        final AdPrefs prefs = AdPrefsHolder.prefs;
        // ref is written only while unset, so later fetches keep the first referrer stored.
        if (instance.getSdkPrefs().getString("ref", null) == null) {
            final PrefsStore sdkPrefs2 = instance.getSdkPrefs();
            sdkPrefs2.getClass();
            final PrefsEditor prefsEditor2 = new PrefsEditor(sdkPrefs2);
            prefsEditor2.putString("ref", s);
            AppBrainPrefs.applyEdit(prefsEditor2);
        }
        synchronized (installReferrerClient.listeners) {
            final Iterator iterator = installReferrerClient.listeners.iterator();
            while (iterator.hasNext()) {
                ((ResultCallback)iterator.next()).onResult((String)installReferrerClient.referrerDetails.referrer);
            }
            return;
        }
    }
}
