/*
 * Drives the app's main activity under Robolectric and checks what the ad library sends to a local
 * AdServer and what it shows. newUser resets the library's static instances, its preference files
 * and the usage timer before each test, and stopServer shuts the server down after it. Every test
 * begins with start, which waits for the main screen and then writes this test's server URL under
 * the library's server key, so any preset setting must also be written after start. The helpers
 * advance the main looper while they poll: awaitRequest and openPage wait for named requests, and
 * adPage finds the ad WebView in either the dialog fragment or a started AppBrainActivity.
 */
package com.callelin.udpcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.appbrain.AppBrainActivity;
import com.appbrain.AppBrainJobService;
import com.appbrain.a.c_2;
import com.callelin.udpcamera.cv.CvMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import ads.AdPrefs;
import ads.AdvertisingIdProvider;
import ads.InstallReferrerClient;
import ads.Endpoints;
import ads.PingManager;
import ads.SdkInitializer;
import ads.UsageTimer;
import ads.proto.PingData;
import adserver.AdIdService;
import adserver.AdServer;
import adserver.ReferrerService;
import androidx.activity.result.d_2;
import app.settings.ui.AppBase;
import app.support.AppBrainPrefs;
import app.support.PrefsEditor;
import messages.AdEdit;
import messages.AdSize;
import messages.AdUpdate;
import messages.DeviceInfo;
import messages.EventDetails;
import messages.EventList;
import messages.EventMessage;
import messages.PingEntry;
import messages.PingResponse;
import model.OfferwallRequest;
import protolite.AbstractProtoList;
import protolite.MessageBuilder;
import protolite.ProtoMessage;
import proto.AppEvent;

/** The ad library as the app reaches it, against the ad server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * A new server is made for each test, so the requests it holds come only from that test; they
     * are looked up by name, such as "ow", "up" and "ev".
     */
    private AdServer server;

    @Before
    public void newUser() throws Exception {
        server = new AdServer();
        // The library's state lives in statics: a test starts as a new install would.
        PingManager.instance = null;
        AdvertisingIdProvider.instance = null;
        InstallReferrerClient.instance = null;
        // The preference files are cleared only once a start has initialized the library; before
        // the first start of a run there is nothing to clear.
        if (SdkInitializer.instance.isInitialized()) {
            new PrefsEditor(AppBrainPrefs.instance.getSdkPrefs()).clear();
            new PrefsEditor(AppBrainPrefs.instance.getInternalPrefs()).clear();
        }
        UsageTimer timer = SdkInitializer.instance.usageTimer;
        // The reset is done under the timer's own lock, so it cannot interleave with other code
        // that synchronizes on the same timer.
        synchronized (timer) {
            timer.listeners.clear();
            timer.storedTotal = -1;
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds, creates, starts and shows MainActivity, waits for the main screen, and then points
     * the library at this test's server. The controller is returned so that tests can drive later
     * lifecycle steps such as stop, start or pause.
     */
    private ActivityController<MainActivity> start() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // Up to 500 rounds of a 10 ms sleep plus an idle of the main looper, about five seconds in
        // all, stop as soon as CvMain is current; no error is raised if it never becomes current.
        for (int i = 0; i < 500 && !(AppBase.current instanceof CvMain); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        setInternal(Endpoints.SERVER_KEY, server.url());
        return controller;
    }

    /**
     * Writes one string into the library's internal preferences and applies it. The tests use it
     * for the server URL and for the settings they preset, such as "iskip", "actintevts",
     * "apppopup" and "intshint".
     */
    private static void setInternal(String key, String value) {
        new PrefsEditor(AppBrainPrefs.instance.getInternalPrefs()).putString(key, value).apply();
    }

    /** Runs the main thread's work until the server has a request of this name. */
    private AdServer.Request awaitRequest(String name, long advanceMillis) throws InterruptedException {
        // Each of up to 200 rounds advances the looper clock by advanceMillis and then waits up to
        // 50 ms on the server. With advanceMillis 1000, looper time can move up to 200 seconds
        // before the assertion error is thrown.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(advanceMillis, TimeUnit.MILLISECONDS);
            AdServer.Request request = server.await(name, 50);
            if (request != null) {
                return request;
            }
        }
        throw new AssertionError("no " + name + " request");
    }

    /** The WebView of the ad page, shown in a dialog over the activity or in the library's own activity. */
    private static WebView adPage(Activity activity) throws InterruptedException {
        return adPageWithin(activity, 300);
    }

    /**
     * Each try idles the main looper, then looks first for the dialog of the fragment tagged
     * "AppBrainFragment" and then for a started activity, and sleeps 10 ms. Null comes back after
     * all tries fail, so 300 tries wait about three seconds and 50 tries about half a second.
     */
    private static WebView adPageWithin(Activity activity, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("AppBrainFragment");
            // A fragment can be present before its dialog exists, and in that case the loop simply
            // tries again.
            Dialog dialog = fragment == null ? null : fragment.getDialog();
            if (dialog != null) {
                return find(dialog.getWindow().getDecorView());
            }
            // getNextStartedActivity removes the intent it returns, so a later call in the same
            // test sees only activities started after this one.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                // Any other activity fails the test here; the matching one is built from the same
                // intent so that its window holds the ad WebView.
                assertEquals(AppBrainActivity.class.getName(), started.getComponent().getClassName());
                return find(Robolectric.buildActivity(AppBrainActivity.class, started).setup().get()
                        .getWindow().getDecorView());
            }
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * Searches the view tree depth-first in child order and returns the first WebView it finds, or
     * null if there is none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls the shadow WebView's last loaded URL for up to 500 rounds of 10 ms with the looper
     * idled, and returns null if nothing was ever loaded.
     */
    private static String loadedUrl(WebView webView) throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Fetches the page as the WebView would, and returns the request the server got. */
    private AdServer.Request openPage(Activity activity) throws Exception {
        WebView webView = adPage(activity);
        assertNotNull("no ad page", webView);
        String url = loadedUrl(webView);
        // Shows that the library built the page address from the server URL that start wrote.
        assertTrue(url, url.startsWith(server.url() + "offerwall?data="));
        // The page is read here with a plain URL stream, as the WebView would read it, so that the
        // server receives the "ow" request returned below.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("Ad page"));
        }
        // Waits up to five seconds and gives null if no "ow" request arrived.
        return server.await("ow", 5000);
    }

    @Test
    public void startLoadsTheLibrarysPreferences() throws Exception {
        start();
        assertTrue(SdkInitializer.instance.isInitialized());
        assertNotNull(AppBrainPrefs.instance.getSdkPrefs());
        // newUser cleared the preferences, so "iskip" has no value and the default 0.0 comes back.
        assertEquals(0.0, AdPrefs.getDouble("iskip", 0.0), 0.0);
        assertTrue(AppBrainPrefs.instance.getSdkPrefs().file.getPath().endsWith("ab/ab_sdk_pref.dat"));
        // init_called2 counts the library's initializations, so the single start in this test
        // makes it 1.
        assertEquals(1, AppBrainPrefs.instance.getSdkPrefs().getInt("init_called2", 0));

        // A later start of the library counts too.
        SdkInitializer.instance.initialized = false;
        SdkInitializer.instance.initialize(RuntimeEnvironment.getApplication(), false);
        // The count may be written after initialize returns, so the test polls it up to 100 times
        // at 10 ms until it reaches 2.
        for (int i = 0; i < 100 && AppBrainPrefs.instance.getSdkPrefs().getInt("init_called2", 0) < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, AppBrainPrefs.instance.getSdkPrefs().getInt("init_called2", 0));
    }

    @Test
    public void backOnTheMainScreenShowsTheAdPageWithTheDeviceReport() throws Exception {
        MainActivity activity = start().get();
        // A back press on the main screen opens the ad page, and the body of the request it causes
        // is then parsed as an OfferwallRequest.
        activity.onBackPressed();
        AdServer.Request request = openPage(activity);
        assertEquals("/offerwall", request.path);
        OfferwallRequest sent = (OfferwallRequest) ProtoMessage.parseFrom(OfferwallRequest.DEFAULT_INSTANCE, request.body);
        assertEquals(AdSize.DIRECT.number, sent.adSizeId);
        assertEquals("full", sent.query);
        assertEquals("com.callelin.udpcamera", sent.value.packageName);
        // Only the "2:" prefix of the device id is checked.
        assertTrue(sent.value.deviceId.startsWith("2:"));
    }

    @Test
    public void secondBackPressShowsNoSecondAd() throws Exception {
        ActivityController<MainActivity> controller = start();
        // CvMain is kept from before the ad shows, so the second back press goes to CvMain
        // directly rather than through the activity.
        CvMain main = (CvMain) AppBase.current;
        controller.get().onBackPressed();
        assertNotNull(openPage(controller.get()));
        main.handleBackPress();
        shadowOf(Looper.getMainLooper()).idle();
        // adPage already consumed any activity that the first ad started, so a non-null value here
        // could only come from a new start.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(null, server.await("ow", 500));
    }

    @Test
    public void backWhileCapturingShowsNoAd() throws Exception {
        MainActivity activity = start().get();
        ((CvMain) AppBase.current).capturing = true;
        activity.onBackPressed();
        // Only 50 tries are given, about half a second, because the expected result is null.
        assertEquals(null, adPageWithin(activity, 50));
    }

    @Test
    public void skipShowsTheAdPageAsSkippedInterstitial() throws Exception {
        MainActivity activity = start().get();
        // With "iskip" set to "1", the same back press is reported with SKIPPED_INTERSTITIAL
        // instead of DIRECT.
        setInternal("iskip", "1");
        activity.onBackPressed();
        OfferwallRequest sent = (OfferwallRequest) ProtoMessage.parseFrom(OfferwallRequest.DEFAULT_INSTANCE, openPage(activity).body);
        assertEquals(AdSize.SKIPPED_INTERSTITIAL.number, sent.adSizeId);
    }

    @Test
    public void reportCarriesTheReferrerAndAdvertisingIdOfTheServices() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Registers the store package with the shadow package manager, so that an intent bound to
        // that package can be resolved.
        PackageInfo store = new PackageInfo();
        store.packageName = d_2.STORE_PACKAGE;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = d_2.STORE_PACKAGE;
        shadowOf(application.getPackageManager()).installPackage(store);
        // With this set, bindService calls onServiceConnected at once instead of leaving the
        // connection pending.
        shadowOf(application).setBindServiceCallsOnServiceConnectedDirectly(true);
        // ReferrerService answers with the referrer string and the click and install times 100 and
        // 200 that the assertions below expect.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(d_2.ACTION).setPackage(d_2.STORE_PACKAGE),
                new ComponentName(d_2.STORE_PACKAGE, "Referrer"), new ReferrerService("utm_source=ads", 100, 200));
        // AdIdService gives "ad-id-1" and true, which come back in the report as adClassName and
        // adMatchFlag.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdId"), new AdIdService("ad-id-1", true));

        // The services are set up before start, so they are registered before any bind the library
        // makes.
        MainActivity activity = start().get();
        activity.onBackPressed();
        DeviceInfo report = ((OfferwallRequest) ProtoMessage.parseFrom(OfferwallRequest.DEFAULT_INSTANCE, openPage(activity).body)).value;
        assertEquals("ad-id-1", report.adClassName);
        assertTrue(report.adMatchFlag);
        assertEquals("utm_source=ads", report.installReferrer);
        assertEquals(100, report.referrerClickTime);
        assertEquals(200, report.referrerInstallTime);
    }

    @Test
    public void serverSettingsShowAnInterstitialWhenTheActivityStarts() throws Exception {
        ActivityController<MainActivity> controller = start();
        // Builds an EventList holding one EventMessage whose details in f match activity names
        // like ".*\.MainActivity".
        MessageBuilder details = EventDetails.DEFAULT_INSTANCE.createBuilder();
        ((EventDetails) details.instance).d |= 3;
        ((EventDetails) details.instance).e = ".*\\.MainActivity";
        MessageBuilder trigger = EventMessage.DEFAULT_INSTANCE.createBuilder();
        EventMessage event = (EventMessage) trigger.instance;
        event.d |= 1;
        event.g = 2;
        event.f = details.build();
        event.e = 7;
        MessageBuilder list = EventList.DEFAULT_INSTANCE.createBuilder();
        EventList events = (EventList) list.instance;
        events.d = ProtoMessage.mutableCopy(events.d);
        ((AbstractProtoList) events.d).add(trigger.build());
        // The list is serialized and then encoded as URL-safe Base64 without line wraps, because
        // the internal preferences hold only strings.
        setInternal("actintevts", Base64.encodeToString(list.build().toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP));
        setInternal("apppopup", "0");
        // The last ad was two hours ago, and the server's show interval is one hour.
        setInternal("intshint", "3600");
        new PrefsEditor(AppBrainPrefs.instance.getSdkPrefs()).putLong("last_offer_time", System.currentTimeMillis() - 7200000L).apply();

        // Stopping and starting the controller starts MainActivity again, which matches the
        // trigger, and the ad is reported as ACTIVITY_STARTED_INTERSTITIAL_EVENT.
        controller.stop().start();
        OfferwallRequest sent = (OfferwallRequest) ProtoMessage.parseFrom(OfferwallRequest.DEFAULT_INSTANCE, openPage(controller.get()).body);
        assertEquals(AdSize.ACTIVITY_STARTED_INTERSTITIAL_EVENT.number, sent.adSizeId);
    }

    /** Five minutes of use, the usage time and the start count are reported to the server in the update ping, whose answer updates the settings. */
    @Test
    public void usageReachesTheServerAndItsSettingsComeBack() throws Exception {
        // Builds the ping answer: one internal edit setting "apppopup" to "0", placed inside an
        // AdUpdate and then a PingResponse with bit 1 of bitField0 set. The server returns these
        // bytes for the "up" request.
        MessageBuilder edit = AdEdit.DEFAULT_INSTANCE.createBuilder();
        ((AdEdit) edit.instance).flags |= 3;
        ((AdEdit) edit.instance).key = "apppopup";
        ((AdEdit) edit.instance).value = "0";
        MessageBuilder update = AdUpdate.DEFAULT_INSTANCE.createBuilder();
        AdUpdate config = (AdUpdate) update.instance;
        config.internalEdits = ProtoMessage.mutableCopy(config.internalEdits);
        ((AbstractProtoList) config.internalEdits).add(edit.build());
        MessageBuilder response = PingResponse.DEFAULT_INSTANCE.createBuilder();
        ((PingResponse) response.instance).bitField0 |= 1;
        ((PingResponse) response.instance).config = (AdUpdate) update.build();
        server.answer("up", response.build().toByteArray());

        ActivityController<MainActivity> controller = start();
        Thread.sleep(200);
        // Six minutes of looper time passes the five-minute mark named by "active_5m" and gives a
        // total of at least 360000 ms, which is checked below.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.MINUTES);
        // After the pause, awaitRequest advances the looper in one-second steps until the "up"
        // ping arrives.
        controller.pause();

        PingData ping = (PingData) ProtoMessage.parseFrom(PingData.DEFAULT_INSTANCE, awaitRequest("up", 1000).body);
        assertEquals("active_5m", ((PingEntry) ping.pings.get(0)).key);
        assertTrue(ping.id.sessionTime > 0);
        assertTrue(ping.id.totalTime >= 360000);
        // initCalled is 1 because newUser cleared the count and start initialized the library
        // once.
        assertEquals(1, ping.id.initCalled);
        // The edit from the answer can land after the request, so its value is polled for up to
        // one second.
        for (int i = 0; i < 100 && AdPrefs.getString("apppopup", null) == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("0", AdPrefs.getString("apppopup", null));
    }

    /** A click on an offer in the ad page, then that app installed: the library's job sends the install event. */
    @Test
    public void installAfterAClickInThePageSendsItsEvent() throws Exception {
        MainActivity activity = start().get();
        activity.onBackPressed();
        WebView page = adPage(activity);
        ((c_2) shadowOf(page).getJavascriptInterface("adApi")).click("com.example.offer", "", "ref-1");
        // The main looper is idled before the install, so the work queued by the click runs first.
        shadowOf(Looper.getMainLooper()).idle();

        PackageInfo offer = new PackageInfo();
        offer.packageName = "com.example.offer";
        offer.versionCode = 7;
        offer.applicationInfo = new ApplicationInfo();
        offer.applicationInfo.packageName = offer.packageName;
        shadowOf(activity.getPackageManager()).installPackage(offer);
        // Installing the clicked package leaves a pending job for AppBrainJobService. The test
        // checks that job's service and then runs onStartJob(null) itself.
        JobInfo job = ((JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(AppBrainJobService.class.getName(), job.getService().getClassName());
        Robolectric.buildService(AppBrainJobService.class).create().get().onStartJob(null);

        // The "ev" report carries the offer package, its versionCode 7 and the reference "ref-1"
        // that was passed to click, with type 2.
        AppEvent event = (AppEvent) ProtoMessage.parseFrom(AppEvent.DEFAULT_INSTANCE, awaitRequest("ev", 100).body);
        assertEquals("com.example.offer", event.packageName);
        assertEquals(2, event.type);
        assertEquals(7, event.versionCode);
        assertEquals("ref-1", event.reference);
        assertEquals("com.callelin.udpcamera", event.value.packageName);
    }
}
