/*
 * Static helpers for three jobs. Refresh scheduling chooses between AlarmManager and JobScheduler
 * and cancels earlier work for the AppBrain service first. For JobScheduler, it retries without
 * persistence or with a changed interval before logging an error. fetchFontFamily checks that a
 * font content provider belongs to the expected package and carries one of the expected signature
 * sets, then reads its font rows. The remaining methods work with futures: waiting without
 * interruption, chaining a transform, and attaching completion callbacks on the AppContext
 * executor.
 */
package ads;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.appbrain.AppBrainJobService;
import com.appbrain.AppBrainService;

import app.events.FontFetchResult;
import app.packet.editor.FontQuery;
import app.shared.MultiComparator;
import app.support.MarketUtil;
import com.google.common.util.concurrent.ListenableFuture;
import collect.CompactSet;
import checks.Preconditions;
import concurrent.Completer;
import concurrent.TaskFuture;
import core.AppContext;
import fontprovider.FontEntry;
import fontprovider.ResolverQueries;
import functions.Mapper;
import futures.CompleterCallback;
import futures.FunctionAdapter;
import futures.FutureAdapter;
import futures.TransformFuture;
import tasks.ChainCallback;
import tasks.CompletedFuture;
import app.logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class AdUtils {
    public static final BannerAdProvider retryPolicy = new BannerAdProvider(20);
    /**
     * Sorts signature byte arrays so that two signature sets can be compared element by element.
     */
    public static final MultiComparator signatureOrder = new MultiComparator(2);
    public static final Tracker backgroundTaskHelper = new Tracker(17);

    /**
     * Schedules one AppBrainJobService job and returns any exception instead of throwing it, with
     * null meaning success, so callers can retry with other settings. The job id comes from
     * JobSettings unless that value is null or 0.
     */
    public static Exception trySchedule(JobScheduler scheduler, long delayMillis, boolean persisted) {
        int jobId;
        Context context = AppContext.getContext();
        try {
            Integer num = (Integer) JobSettings.getInstance().jobId;
            jobId = (num != null && num != 0) ? num.intValue() : 1205629301;
            JobInfo.Builder builder = new JobInfo.Builder(
                    jobId, new ComponentName(context, AppBrainJobService.class));
            builder.setPersisted(persisted);
            builder.setMinimumLatency(delayMillis);
            // the deadline leaves 10% and one second of slack after the latency
            long deadline = (long) ((double) delayMillis * 1.1 + 1000);
            // For example, a 60000 ms delay gives a 67000 ms deadline.
            builder.setOverrideDeadline(deadline);
            int r = scheduler.schedule(builder.build());
            // JobScheduler.schedule returns 1 on success. Any other result becomes an
            // IllegalStateException, which the catch below returns.
            if (r != 1) {
                throw new IllegalStateException("JobScheduler failed: " + r);
            }
        } catch (Exception e) {
            e.getMessage();
            return e;
        }
        return null;
    }

    /**
     * From API 24 on, JobScheduler is used unless the "forcealm" preference is 1; older versions
     * always use the alarm.
     */
    public static void scheduleRefresh(long delay) {
        boolean r;
        if (Build.VERSION.SDK_INT >= 24) {
            AdPrefs prefs = AdPrefsHolder.prefs;
            int forceAlarm = AdPrefs.getInt("forcealm", 0);
            r = (forceAlarm == 1);
        } else {
            r = true;
        }
        if (!r) {
            scheduleWithJobScheduler(delay);
        } else {
            scheduleWithAlarm(delay);
        }
    }

    public static void scheduleWithAlarm(long delay) {
        Context context = AppContext.getContext();
        PendingIntent pending = PendingIntent.getService(
                context, 0, new Intent(context, AppBrainService.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The earlier alarm for the same intent is cancelled first. A negative delay therefore
        // only cancels, and any other delay replaces the earlier alarm.
        alarmManager.cancel(pending);
        if (delay >= 0) {
            alarmManager.set(
                    AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, pending);
        }
    }

    public static void scheduleWithJobScheduler(long delay) {
        Context context = AppContext.getContext();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Pending jobs are matched by service class name rather than by id, so every job for
        // AppBrainJobService is cancelled before a new one is set. A negative delay stops right
        // after this.
        List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
        for (JobInfo jobInfo : jobs) {
            if (TextUtils.equals(
                    jobInfo.getService().getClassName(), AppBrainJobService.class.getName())) {
                jobScheduler.cancel(jobInfo.getId());
            }
        }
        if (delay < 0) {
            return;
        }
        // checkPermission returns 0 when the permission is granted, so the job is persisted only
        // when the app holds RECEIVE_BOOT_COMPLETED.
        boolean r = (MarketUtil.getPackageManager().checkPermission(
                "android.permission.RECEIVE_BOOT_COMPLETED", context.getPackageName()) != 0);
        boolean persisted = (r == false);
        Exception trySchedule = trySchedule(jobScheduler, delay, persisted);
        if (trySchedule == null) {
            return;
        }
        // A failed persisted attempt is repeated once without persistence.
        if (persisted) {
            trySchedule = trySchedule(jobScheduler, delay, false);
            if (trySchedule == null) {
                return;
            }
        }
        // only a zero delay or one above a week is retried with another interval
        if (delay != 0 && delay <= 604800000) {
            Logger.error("scheduleJob", trySchedule);
            return;
        }
        long maximumInterval = 604800000;
        // A zero delay is retried with 1 ms, and a delay above a week is retried with exactly a
        // week. For example, a ten-day delay becomes 604800000 ms.
        long interval = (delay != 0) ? maximumInterval : 1;
        trySchedule = trySchedule(jobScheduler, interval, persisted);
        if (trySchedule == null) {
            Logger.debug("Scheduling job succeeded, but interval had to be changed to " + interval);
            return;
        }
        if (persisted) {
            trySchedule = trySchedule(jobScheduler, interval, false);
            if (trySchedule == null) {
                Logger.debug("Scheduling job succeeded, but interval had to be changed to " + interval);
                return;
            }
        }
        Logger.error("scheduleJob", trySchedule);
    }

    /**
     * When both lists are null the result is null, and when only one is null the other list itself
     * is returned, not a copy. Otherwise both are added in order to a CompactSet sized for both,
     * and the result is a new ArrayList built from it.
     */
    public static List concatLists(ArrayList list1, ArrayList list2) {
        if (list1 == null) {
            return list2;
        }
        if (list2 == null) {
            return list1;
        }
        int size1 = list1.size();
        int size2 = list2.size();
        CompactSet combined = new CompactSet(size1 + size2);
        combined.addAll(list1);
        combined.addAll(list2);
        return new ArrayList(combined);
    }

    public static Object getWhenDone(Future future) throws ExecutionException {
        boolean done = future.isDone();
        String str = "Future was expected to be done, ";
        String str2 = str + future;
        // Throws when the future is not done yet, with the future's text in the message. The get
        // that follows then returns without blocking.
        Preconditions.checkState(str2, done);
        return getUninterruptibly(future);
    }

    public static FontFetchResult fetchFontFamily(Context context, FontQuery request) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        Resources resources = context.getResources();
        // The authority must resolve to a content provider whose package equals the requested
        // package; otherwise NameNotFoundException is thrown.
        String authority = (String) request.providerAuthority;
        ProviderInfo resolveContentProvider = packageManager.resolveContentProvider(authority, 0);
        if (resolveContentProvider == null) {
            throw new PackageManager.NameNotFoundException("No package found for authority: " + authority);
        }
        String packageName = resolveContentProvider.packageName;
        String packageName2 = (String) request.providerPackage;
        boolean equals = packageName.equals(packageName2);
        if (!equals) {
            throw new PackageManager.NameNotFoundException("Found content provider " + authority + ", but package was not " + packageName2);
        }
        // GET_SIGNATURES is needed for signatures to be filled in.
        Signature[] signatureArr = packageManager.getPackageInfo(resolveContentProvider.packageName, PackageManager.GET_SIGNATURES).signatures;
        ArrayList arrayList = new ArrayList();
        for (Signature signature : signatureArr) {
            arrayList.add(signature.toByteArray());
        }

        MultiComparator comparator = signatureOrder;
        Collections.sort(arrayList, comparator);
        // Expected certificate sets come from the request or, when those are absent, are read from
        // the request's resource id.
        List list = (List) request.certificates;
        if (list == null) {
            list = Logger.readCertificates(resources, request.certificatesResId);
        }
        // the provider counts only if one of the expected certificate sets equals its signatures
        boolean matched = false;
        for (int i = 0; i < list.size(); i++) {
            ArrayList arrayList2 = new ArrayList((Collection) list.get(i));
            Collections.sort(arrayList2, comparator);
            boolean z = false;
            // Two sets match only when they have the same size and identical bytes at each sorted
            // position. An empty list of expected sets leads to status 1 with no fonts.
            if (arrayList.size() == arrayList2.size()) {
                z = true;
                for (int k = 0; k < arrayList.size(); k++) {
                    if (!Arrays.equals((byte[]) arrayList.get(k), (byte[]) arrayList2.get(k))) {
                        z = false;
                        break;
                    }
                }
            }
            if (z) {
                matched = true;
                break;
            }
        }
        if (!matched) {
            return new FontFetchResult(1, null);
        }
        String providerAuthority = resolveContentProvider.authority;
        List<FontEntry> queryFonts = new ArrayList();
        // The first URI is used for the query. Rows with a file_id column are addressed under the
        // second URI plus that id; otherwise rows use the first URI plus _id.
        Uri build = new Uri.Builder().scheme("content").authority(providerAuthority).build();
        Uri build2 = new Uri.Builder().scheme("content").authority(providerAuthority).appendPath("file").build();
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] strArr = new String[]{"_id", "file_id", "font_ttc_index", "font_variation_settings", "font_weight", "font_italic", "result_code"};
            String[] strArr2 = new String[]{(String) request.query};
            cursor = ResolverQueries.query(contentResolver, build, strArr, "query = ?", strArr2, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Missing columns get defaults: result code 0, TTC index 0, weight 400 and not
                // italic, and italic needs the value 1. A null or empty cursor yields status 0
                // with an empty font array.
                int columnIndex = cursor.getColumnIndex("result_code");
                queryFonts = new ArrayList();
                int columnIndex2 = cursor.getColumnIndex("_id");
                int columnIndex3 = cursor.getColumnIndex("file_id");
                int columnIndex4 = cursor.getColumnIndex("font_ttc_index");
                int columnIndex5 = cursor.getColumnIndex("font_weight");
                int columnIndex6 = cursor.getColumnIndex("font_italic");
                while (cursor.moveToNext()) {
                    int i2;
                    if (columnIndex != -1) {
                        i2 = cursor.getInt(columnIndex);
                    } else {
                        i2 = 0;
                    }
                    int i3 = columnIndex4 != -1 ? cursor.getInt(columnIndex4) : 0;
                    Uri withAppendedId = columnIndex3 == -1 ? ContentUris.withAppendedId(build, cursor.getLong(columnIndex2)) : ContentUris.withAppendedId(build2, cursor.getLong(columnIndex3));
                    int i4 = columnIndex5 != -1 ? cursor.getInt(columnIndex5) : 400;
                    boolean z2 = columnIndex6 != -1 && cursor.getInt(columnIndex6) == 1;
                    queryFonts.add(new FontEntry(withAppendedId, i3, i4, z2, i2));
                }
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        FontEntry[] fontEntries = (FontEntry[]) queryFonts.toArray(new FontEntry[0]);
        return new FontFetchResult(0, fontEntries);
    }

    /**
     * Shallow copy in which the elements are shared, and null stays null.
     */
    public static ArrayList copyList(ArrayList list) {
        if (list == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }

    /**
     * Keeps waiting when interrupted, then restores the thread's interrupt flag before returning
     * or rethrowing, so an interrupt is deferred rather than lost.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        while (true) {
            try {
                Object object = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return object;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }

    /**
     * The transform is registered as a listener that runs on the given executor once the source
     * completes. The returned future is handed back before that happens.
     */
    public static TransformFuture chainFuture(ListenableFuture future, Mapper function, Executor executor) {
        FunctionAdapter adapter = new FunctionAdapter(function);
        TransformFuture transform = new TransformFuture(adapter, future);
        future.addListener(transform, executor);
        return transform;
    }

    /**
     * Null maps to the shared CompletedFuture.EMPTY instance, and any other value gets a new wrapper.
     */
    public static CompletedFuture wrapResult(Object obj) {
        if (obj == null) {
            return CompletedFuture.EMPTY;
        }
        return new CompletedFuture(obj);
    }

    public static ListenableFuture immediateOrWrap(ListenableFuture future) {

        // getClass() rejects a null future with NullPointerException. A finished future is
        // returned as is; otherwise a FutureAdapter around it goes through
        // executors.FutureAdapter.getFuture.
        future.getClass();
        boolean done = future.isDone();
        if (done) {
            return future;
        }
        return executors.FutureAdapter.getFuture(new FutureAdapter(future, 1));
    }


    public static void addCallback(ListenableFuture future, Completer task) {
        // Uses the AppContext executor and always passes true, so the extra listener on the task's
        // future is added.
        Executor executor = AppContext.getExecutor();

        addCallbackInternal(true, future, task, executor);

    }

    public static void addCallbackInternal(boolean b, ListenableFuture future, Completer task, Executor executor) {
        // The getClass() calls make any null argument fail before a listener is added.
        future.getClass();
        task.getClass();
        executor.getClass();

        CompleterCallback callback = new CompleterCallback(task);
        ChainCallback runnable = new ChainCallback(future, callback);

        // The task's callback runs through ChainCallback on the given executor when the source
        // future completes.
        future.addListener(runnable, executor);

        if (!b) {
            return;
        }
        androidx.activity.a_2 a = new androidx.activity.a_2(future, 4);
        Executor executor2 = AppContext.getExecutor();
        // With the flag set and a task future present, a listener built from the source future is
        // added to the task's future on the AppContext executor. Without a task future, nothing
        // more is done.
        TaskFuture cancellationFuture = task.future;
        if (cancellationFuture == null) {
            return;
        }
        cancellationFuture.addListener(a, executor2);

    }
}
