/*
 * Assembles a DeviceInfo protobuf-lite message describing the device, the app install and SDK
 * state, and is meant to run on a worker thread. buildReport creates one builder and sets every
 * field the same way: copyOnWrite, take builder.instance, set the field's presence bit in
 * bitField0 or bitField1, store the value, and finally build(). Along the way it blocks on three
 * latches (advertising ID, install referrer, experiments) with bounded timeouts, the first two
 * shorter when a reduced report is requested. The static installTime is cached across all
 * instances, while firstRun, locationAllowed and locationBlocked carry state between reports built
 * by the same object.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import core.AppContext;
import app.logging.Logger;
import messages.DeviceInfo;
import messages.DeviceInfoBuilder;
import protolite.AbstractProtoList;
import protolite.IntArray;
import protolite.MessageBuilder;
import protolite.ProtoList;
import protolite.ProtoMessage;
import tasks.ReferrerDetails;
import site.SiteConfig;
import support.AppInfo;
import support.Experiments;
import app.support.AppBrainPrefs;
import app.support.MarketUtil;
import app.support.Registry;
import app.support.UiUtil;
import app.support.UserAgentHolder;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class DeviceReport {
    /**
     * Cleared on the first buildReport call after the advertising ID wait; nothing else in this
     * class reads it.
     */
    public boolean firstRun = true;
    /**
     * Package first-install time in milliseconds, looked up once per process and shared by all
     * instances; 0 when the lookup fails or yields no package info.
     */
    public static Long installTime;
    /**
     * Set when both location providers threw, or when the whole lookup threw; buildReport only
     * enters the lookup while it is false, so this method never clears it again once set.
     */
    public volatile boolean locationBlocked = false;
    /**
     * Defaults to false, so no location is attached until a caller sets it.
     */
    public boolean locationAllowed;

    /**
     * Appends the current elapsed realtime to the list, if one is given.
     * @param timeStamps Timestamp list, may be null.
     */
    public static void recordTimestamp(List timeStamps)
    {
        if (timeStamps != null)
        {
            timeStamps.add(Long.valueOf(SystemClock.elapsedRealtime()));
        }
    }

    /**
     * Builds the report field by field, with copyOnWrite called before every write through
     * builder.instance, as protobuf-lite builders require. If timeStamps is given, each checkpoint
     * appends an elapsedRealtime value, so the gaps show how long each phase took, including the
     * latch waits. isReducedReport shortens the advertising ID wait from 5 s to 500 ms and the
     * referrer wait from 5000 ms to 300 ms.
     */
    public final DeviceInfo buildReport(List timeStamps, boolean isReducedReport) {
        // The method blocks on latches for up to several seconds, so calling it on the main thread
        // is flagged.
        Logger.check("should be worker thread", !UiUtil.isMainThread());
        recordTimestamp(timeStamps);
        AppInfo appInfo = AppInfo.get();
        // The vector state is read once here and supplies several fields further down.
        VectorData vectorState = (VectorData) VectorPrefs.INSTANCE.get();

        // One metrics snapshot supplies dpi, width and height, so the three values stay
        // consistent.
        ScreenMetrics metrics = ScreenMetrics.current();

        recordTimestamp(timeStamps);
        MessageBuilder builder = (DeviceInfoBuilder) DeviceInfo.DEFAULT_INSTANCE.createBuilder();
        DeviceInfo report;
        long elapsed = SystemClock.elapsedRealtime();
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        // Each field's presence bit is set together with its value; a field whose bit is unset is
        // absent from the built message.
        report.bitField0 |= 1;
        report.elapsedRealtime = elapsed;
        long now = System.currentTimeMillis();
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 2;
        report.currentTime = now;
        recordTimestamp(timeStamps);
        UsageTimer timer = SdkInitializer.instance.usageTimer;
        // The timer is locked so the reset below and the three reads happen together with respect
        // to other code that synchronizes on the same timer.
        synchronized (timer) {
            // Only a running timer contributes; otherwise bits 0x400, 0x800 and 0x1000 stay unset.
            if (timer.running) {
                long nowElapsed = SystemClock.elapsedRealtime();
                if (timer.hasListeners()) {
                    timer.updateActiveTime(nowElapsed);
                }
                else if ((timer.lastReported != -1L) && (timer.lastReported < nowElapsed - 1800000L)) {
                    timer.sessionTime = 0L;
                    timer.totalTime = 0L;
                }
                long sessionTime = timer.sessionTime;
                builder.copyOnWrite();
                report = (DeviceInfo) builder.instance;
                report.bitField1 |= 0x400;
                report.sessionTime = sessionTime;
                long totalTime = timer.totalTime;
                builder.copyOnWrite();
                report = (DeviceInfo) builder.instance;
                report.bitField1 |= 0x800;
                report.totalTime = totalTime;
                long storedTotal = timer.storedTotal;
                builder.copyOnWrite();
                report = (DeviceInfo) builder.instance;
                report.bitField1 |= 0x1000;
                report.storedTotal = storedTotal;
            }
        }

        recordTimestamp(timeStamps);
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing, or null when there is none.
        Intent battery = AppContext.get().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (battery != null) {
            int status = battery.getIntExtra("status", -1);
            // The level is scaled to a percentage, with the multiplication done before the integer
            // division: level 45 with scale 50 gives 4500 / 50 = 90.
            int level = battery.getIntExtra("level", -1) * 100 / battery.getIntExtra("scale", -1);
            builder.copyOnWrite();
            report = (DeviceInfo) builder.instance;
            report.bitField1 |= 0x8000;
            report.batteryLevel = level;
            // Charging or full
            if ((status == 2) || (status == 5)) {
                // Bit 1 marks charging or full and bit 2 marks low-power mode; both are ORed into
                // the same batteryFlags field.
                int batteryFlags = report.batteryFlags | 1;
                builder.copyOnWrite();
                report = (DeviceInfo) builder.instance;
                report.bitField1 |= 0x10000;
                report.batteryFlags = batteryFlags;
            }
        }

        Registry registry = Registry.get();
        Context context = AppContext.get();
        // Low-power mode is detected once per process and cached in Registry's static Boolean.
        if (Registry.lowPowerMode == null) {
            Registry.lowPowerMode = registry.detectLowPowerMode(context);
        }
        if (Registry.lowPowerMode) {
            // The current flags are read back from the instance so that a charging bit set above
            // is kept.
            int batteryFlags = ((DeviceInfo) builder.instance).batteryFlags | 2;
            builder.copyOnWrite();
            report = (DeviceInfo) builder.instance;
            report.bitField1 |= 0x10000;
            report.batteryFlags = batteryFlags;
        }

        recordTimestamp(timeStamps);

        // Get advertising ID
        AdvertisingIdProvider adIdProvider = AdvertisingIdProvider.getInstance();
        // On timeout or interrupt the wait simply ends and whatever value the provider holds is
        // used.
        TimeUnit timeUnit = isReducedReport ? TimeUnit.MILLISECONDS : TimeUnit.SECONDS;
        long timeout = isReducedReport ? 500 : 5;
        try {
            CountDownLatch countdown = (CountDownLatch) adIdProvider.signal;
            countdown.await(timeout, timeUnit);
        }
        catch (InterruptedException e1) {
        }

        // This can still be null after the wait, in which case the device ID is sent instead.
        ActivityFilter adIdInfo = (ActivityFilter) adIdProvider.value;
        if (this.firstRun) {
            this.firstRun = false;
        }

        recordTimestamp(timeStamps);

        // The advertising ID and the device ID are mutually exclusive: the device ID is
        // sent only when no ad service is available.
        if (adIdInfo != null) {
            String advertisingId = adIdInfo.className;
            builder.copyOnWrite();
            report = (DeviceInfo) builder.instance;
            // getClass() throws NullPointerException on a null string before it is stored; every
            // string field below is checked the same way.
            advertisingId.getClass();
            report.bitField1 |= 2;
            report.adClassName = advertisingId;
            // The match flag is only ever written as true; when false the field stays absent.
            if (adIdInfo.matchFlag) {
                builder.copyOnWrite();
                report = (DeviceInfo) builder.instance;
                report.bitField1 |= 4;
                report.adMatchFlag = true;
            }
        }
        else {
            String deviceId = appInfo.deviceId;
            builder.copyOnWrite();
            report = (DeviceInfo) builder.instance;
            deviceId.getClass();
            report.bitField0 |= 4;
            report.deviceId = deviceId;
        }

        recordTimestamp(timeStamps);

        String key = appInfo.key;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        key.getClass();
        report.bitField0 |= 8;
        report.key = key;
        // The integer flags are sent as their decimal string.
        String flags = String.valueOf(appInfo.flags);
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        flags.getClass();
        report.bitField0 |= 0x10;
        report.flags = flags;
        int minSdk = appInfo.minSdk;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField1 |= 0x10000000;
        report.minSdk = minSdk;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField1 |= 0x400000;
        // A fixed SDK version code compiled into every report.
        report.sdkVersionCode = 20220317;
        String packageName = appInfo.packageName;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        packageName.getClass();
        report.bitField0 |= 0x20;
        report.packageName = packageName;
        String androidVersion = Build.VERSION.RELEASE;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        androidVersion.getClass();
        report.bitField0 |= 0x40;
        report.osVersion = androidVersion;
        // Unboxing throws NullPointerException if the holder returns null.
        int userAgent = (Integer) appInfo.userAgent.get();
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x80;
        report.userAgent = userAgent;

        int vectorProtocol = vectorState.ac;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x100;
        report.vectorProtocol = vectorProtocol;
        String firmwareTime = (String) appInfo.buildInfo.firmwareTime;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        firmwareTime.getClass();
        report.bitField0 |= 0x200;
        report.firmwareTime = firmwareTime;
        String firmwareId = (String) appInfo.buildInfo.firmwareId;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        firmwareId.getClass();
        report.bitField0 |= 0x400;
        report.firmwareId = firmwareId;
        String deviceName = Build.DEVICE;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        deviceName.getClass();
        report.bitField0 |= 0x800;
        report.device = deviceName;
        String productName = Build.PRODUCT;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        productName.getClass();
        // Presence bits follow the message's field layout, not the order in which the fields are
        // set here.
        report.bitField0 |= 0x4000;
        report.product = productName;
        String manufacturer = Build.MANUFACTURER;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        manufacturer.getClass();
        report.bitField0 |= 0x1000;
        report.manufacturer = manufacturer;
        String model = Build.MODEL;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        model.getClass();
        report.bitField0 |= 0x2000;
        report.model = model;
        recordTimestamp(timeStamps);
        int sdkInt = Build.VERSION.SDK_INT;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x40000000;
        report.sdkInt = sdkInt;
        // The offset is in milliseconds and includes daylight saving in effect at the report's
        // wall-clock time now.
        int timezoneOffset = TimeZone.getDefault().getOffset(now);
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x20000000;
        report.timezoneOffset = timezoneOffset;
        recordTimestamp(timeStamps);

        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x8000;
        report.prefsVersion = 200;

        AppBrainPrefs settings = AppBrainPrefs.instance;

        String tmp;
        // The stored referrer string is attached only when the preference exists.
        if ((tmp = settings.getSdkPrefs().getString("ref", null)) != null) {
            builder.copyOnWrite();
            report = (DeviceInfo) builder.instance;
            report.bitField0 |= 0x10000;
            report.ref = tmp;
        }

        recordTimestamp(timeStamps);
        // The ping and init counters default to 0 when never stored.
        int pingCount = settings.getSdkPrefs().getInt("pingcount", 0);
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x20000;
        report.pingCount = pingCount;
        int initCalled = settings.getSdkPrefs().getInt("init_called2", 0);
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x40000;
        report.initCalled = initCalled;

        // Looked up only while unset; a missing package or any exception stores 0, so a failure is
        // not retried later in the process.
        if (DeviceReport.installTime == null) {
            try {
                PackageInfo packageInfo = MarketUtil.getPackageManager().getPackageInfo(AppContext.get().getPackageName(), 0);
                DeviceReport.installTime = packageInfo == null ? 0L : packageInfo.firstInstallTime;
            }
            catch (Throwable t) {
                t.printStackTrace();
                DeviceReport.installTime = 0L;
            }
        }

        // Sent in whole seconds: 12,345 ms becomes 12.
        long installTimeSeconds = DeviceReport.installTime / 1000L;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x80000;
        report.installTime = installTimeSeconds;
        int userAgentCache = (Integer) UserAgentHolder.USER_AGENT_CACHE.get();
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x100000;
        report.userAgentCache = userAgentCache;

        recordTimestamp(timeStamps);

        // The free-storage figure is what goes into registryStatus.
        int freeStorageKb = Registry.get().getFreeStorageKb();
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x200000;
        report.registryStatus = freeStorageKb;
        recordTimestamp(timeStamps);
        int screenDpi = metrics.dpi;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x400000;
        report.screenDpi = screenDpi;

        // 1 when offline, else (type + 1) * 1000 + subtype; 0 if it could not be read
        int networkType = 0;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.get().getSystemService("connectivity");

            NetworkInfo info;
            if (connectivityManager == null) {
                info = null;
            } else {
                info = connectivityManager.getActiveNetworkInfo();
            }
            if (info == null) {
                networkType = 1;
            } else {
                // Example: type 1 with subtype 0 gives 2000; type 0 with subtype 13 gives 1013.
                // Any exception leaves the value at 0.
                int typeBase = (info.getType() + 1) * 1000;
                networkType = info.getSubtype() + typeBase;
            }
        }
        catch (Exception ignored) {
        }

        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x800000;
        report.networkType = networkType;
        recordTimestamp(timeStamps);
        AppBrainPrefs appSettings = AppBrainPrefs.instance;

        int impressions;
        // The offerwall impression, click and install counters each default to 0 when never
        // stored.
        impressions = appSettings.getSdkPrefs().getInt("ow_imp", 0);
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x1000000;
        report.offerwallImpressions = impressions;

        int clicks;
        clicks = appSettings.getSdkPrefs().getInt("ow_click", 0);
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x2000000;
        report.offerwallClicks = clicks;

        int installs;
        installs = appSettings.getSdkPrefs().getInt("ow_inst", 0);
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x4000000;
        report.offerwallInstalls = installs;

        String fid = (String) appInfo.buildInfo.fid;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        fid.getClass();
        report.bitField0 |= 0x8000000;
        report.fid = fid;

        int width = metrics.width;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField1 |= 0x40000;
        report.screenWidth = width;
        int height = metrics.height;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField1 |= 0x80000;
        report.screenHeight = height;

        // Each recognized ABI sets one bit: ["arm64-v8a", "armeabi-v7a", "armeabi"] gives 4 | 2 |
        // 1 = 7. Null entries are treated as empty, and "unknown" and empty names add nothing.
        String[] abis = Build.SUPPORTED_ABIS;
        int abi = 0;

            for (String abiStr : abis){
                String abi2 = abiStr != null ? abiStr : "";
                switch (abi2) {
                    case "armeabi": {
                        abi |= 1;
                        break;
                    }
                    case "armeabi-v7a": {
                        abi |= 2;
                        break;
                    }
                    case "arm64-v8a": {
                        abi |= 4;
                        break;
                    }
                    case "x86": {
                        abi |= 8;
                        break;
                    }
                    case "x86_64": {
                        abi |= 16;
                        break;
                    }
                    case "unknown":
                    case "": {
                        break;
                    }
                    default: {
                        // Unrecognized names are logged but not encoded; this is the last case, so
                        // no break is needed.
                        Logger.warn("Unknown ABI: " + abiStr);
                    }
                }
            }
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField1 |= 0x20000;
        report.abiFlags = abi;

        int featureFlags = appInfo.featureFlags;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField1 |= 0x100000;
        report.featureFlags = featureFlags;
        int configFlags = appInfo.configFlags;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField1 |= 0x200000;
        report.configFlags = configFlags;
        String extras;
        extras = AdPrefs.getString("extra", null);

        // Null or empty extras are left out.
        if (!TextUtils.isEmpty(extras)) {
            builder.copyOnWrite();
            report = (DeviceInfo) builder.instance;
            extras.getClass();
            report.bitField0 |= 0x10000000;
            report.extra = extras;
        }

        int primaryIndex = vectorState.ac7;
        // A negative index means absent; only zero or above is sent.
        if (primaryIndex >= 0) {
            builder.copyOnWrite();
            report = (DeviceInfo) builder.instance;
            report.bitField1 |= 0x2000;
            report.primaryIndex = primaryIndex;
        }

        int secondaryIndex = vectorState.ac30;
        if (secondaryIndex >= 0) {
            builder.copyOnWrite();
            report = (DeviceInfo) builder.instance;
            report.bitField1 |= 0x4000;
            report.secondaryIndex = secondaryIndex;
        }

        int[] rviProtocol = vectorState.values;
        // Each value is appended to the repeated vectorIds list. The check runs on every iteration
        // because copyOnWrite may hand back a new instance whose list is the immutable default,
        // which is then replaced by a mutable copy before adding.
        if (rviProtocol.length > 0) {
            for (int id : rviProtocol) {
                builder.copyOnWrite();
                report = (DeviceInfo) builder.instance;
                ProtoList ids = report.vectorIds;
                if (!((AbstractProtoList) ids).isMutable) {
                    report.vectorIds = ProtoMessage.mutableCopy(ids);
                }
                ((IntArray) report.vectorIds).addInt(id);
            }
        }

        // The stored value is divided by 1000, as is done with installTime above.
        long vectorTime = vectorState.ola / 1000L;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField0 |= 0x80000000;
        report.vectorTime = vectorTime;

        // initializerFlag is only written as true.
        if (SdkInitializer.instance.isInitialized()) {
            builder.copyOnWrite();
            report = (DeviceInfo) builder.instance;
            report.bitField1 |= 1;
            report.initializerFlag = true;
        }

        // Throws NullPointerException if the install source is null.
        String installSource = appInfo.installSource;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        installSource.getClass();
        report.bitField1 |= 8;
        report.installSource = installSource;

        if (AdPreferences.get().enabled) {
            builder.copyOnWrite();
            report = (DeviceInfo) builder.instance;
            report.bitField1 |= 0x100;
            report.adPreferencesEnabled = true;
        }

        recordTimestamp(timeStamps);

        // Location is attached only if latitude is not already present, locationAllowed is true,
        // ad preferences are not enabled, the "useloc" preference (default 1) equals 1, and
        // earlier lookups have not set locationBlocked.
        if ((((DeviceInfo) builder.instance).bitField1 & 0x40) != 0x40 && locationAllowed) {
            if (!AdPreferences.get().enabled) {
                int enabledLocation = AdPrefs.getInt("useloc", 1);
                if (enabledLocation == 1) {
                    if (!this.locationBlocked) {
                        Location location = null;
                        try {
                            LocationManager lm = (LocationManager) AppContext.get().getSystemService("location");

                            // Counts providers whose lookup failed
                            int numProviders = 0;
                            // numProviders becomes 1 once the manager exists and drops back to 0
                            // if the gps lookup succeeds; a failing network lookup adds 1. It
                            // reaches 2 only when both lookups throw, and a null manager leaves it
                            // at 0.
                            if (lm != null) {
                                numProviders = 1;
                                try {
                                    location = lm.getLastKnownLocation("gps");
                                    numProviders = 0;
                                }
                                catch (Exception unused) {
                                    location = null;
                                }
                                try {
                                    Location netLocation = lm.getLastKnownLocation("network");
                                    if (location != null) {
                                        // When both fixes exist, the one with the newer time is
                                        // kept.
                                        if (netLocation != null && netLocation.getTime() > location.getTime()) {
                                            location = netLocation;
                                        }
                                    } else {
                                        location = netLocation;
                                    }
                                }
                                catch (Exception unused2) {
                                    numProviders++;
                                }
                            }
                            this.locationBlocked = numProviders == 2;

                            // Ignore locations older than an hour
                            if (location != null && location.getTime() < System.currentTimeMillis() - 3600000L) {
                                location = null;
                            }
                        }
                        catch (Throwable th2) {
                            // Any failure in the lookup blocks location for later reports on this
                            // instance.
                            this.locationBlocked = true;
                        }

                        if (location != null) {
                            // Coordinates are narrowed from double to float.
                            float latitude = (float) location.getLatitude();
                            builder.copyOnWrite();
                            report = (DeviceInfo) builder.instance;
                            report.bitField1 |= 0x40;
                            report.latitude = latitude;
                            float longitude = (float) location.getLongitude();
                            builder.copyOnWrite();
                            report = (DeviceInfo) builder.instance;
                            report.bitField1 |= 0x80;
                            report.longitude = longitude;
                        }
                    }
                }
            }
        }

        recordTimestamp(timeStamps);
        // The site app name must be non-null, or getClass() throws below.
        String siteApp = (String) SiteConfig.appName.get();
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        siteApp.getClass();
        report.bitField1 |= 0x200;
        report.siteApp = siteApp;
        recordTimestamp(timeStamps);
        int installReferrerWaitTime = !isReducedReport ? 5000 : 300;
        InstallReferrerClient referrerHelper = InstallReferrerClient.getInstance(AppContext.get());
        TimeUnit unit = TimeUnit.MILLISECONDS;

        try {
            // As with the advertising ID wait, a timeout or interrupt ends the wait silently.
            referrerHelper.connected.await(installReferrerWaitTime, unit);
        }
        catch (InterruptedException interrupted) {
        }

        // The details may still be null if the referrer client has not delivered them within the
        // wait.
        ReferrerDetails details = referrerHelper.referrerDetails;
        if (details != null) {
            if (!TextUtils.isEmpty((String) details.referrer)) {
                String installReferrer = (String) details.referrer;
                builder.copyOnWrite();
                report = (DeviceInfo) builder.instance;
                installReferrer.getClass();
                report.bitField1 |= 0x800000;
                report.installReferrer = installReferrer;
            }

            int r = details.clickTimestamp;
            // Zero timestamps are treated as absent and left out.
            if (r != 0) {
                builder.copyOnWrite();
                report = (DeviceInfo) builder.instance;
                report.bitField1 |= 0x1000000;
                report.referrerClickTime = r;
            }

            r = details.installBeginTimestamp;
            if (r != 0) {
                builder.copyOnWrite();
                report = (DeviceInfo) builder.instance;
                report.bitField1 |= 0x2000000;
                report.referrerInstallTime = r;
            }
        }

        recordTimestamp(timeStamps);

        int contextFlags = Registry.get().getScreenFlags(AppContext.get());
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField1 |= 0x8000000;
        report.contextFlags = contextFlags;

        // Waits for experiments to get ready
        boolean awaitResult = false;
        try {
            // The wait is always 5 s, even for reduced reports; the start time is sent whether or
            // not the latch opened.
            awaitResult = Experiments.ready.await(5L, TimeUnit.SECONDS);
        }
        catch (InterruptedException interrupted) {
        }

        if (!awaitResult) {
            Logger.debug("Experiments not inited after 5s or interrupted!");
        }
        long experimentStart = Experiments.startTime;
        builder.copyOnWrite();
        report = (DeviceInfo) builder.instance;
        report.bitField1 |= 0x4000000;
        report.experimentStart = experimentStart;
        recordTimestamp(timeStamps);

        // build() returns the finished message from the builder's current instance.
        return (DeviceInfo) builder.build();
    }
}
