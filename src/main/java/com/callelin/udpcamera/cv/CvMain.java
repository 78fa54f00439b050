/*
 * Main screen that drives capture and streaming. The constructor keeps the screen on, sets up ad
 * support, starts a background thread, inflates the layout and wires the start and stop buttons;
 * refreshView shows the destination and image format and rebuilds the menu. Starting goes through
 * checkCameraPermission, launchService, which starts MainService, and startCapture, which copies
 * settings into fields, builds a camera configuration, attaches a frame analyzer and starts the
 * controller. stopCapture reverses this: unbinds the camera, stops the service, closes the socket
 * and zeroes the counters that the view shows.
 */
package com.callelin.udpcamera.cv;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Trace;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import activity.AppActivity;
import activity.BackgroundTask;
import activity.PermissionHelper;

import address.Endpoint;

import admanager.ActionBuilder;
import admanager.AdManager;
import admanager.AdRequestData;

import ads.AdPrefs;
import ads.InterstitialBuilder;
import ads.OverlayCache;

import app.support.Registry;

import builder.CameraConfigBuilder;

import app.camera.ui.CvMainClickListener;
import app.camera.ui.CvMainRunnable;
import app.camera.ui.MainServiceExecutor;

import camera.CameraConfig;
import camera.CameraController;
import camera.CameraKeys;
import camera.CameraRegistry;
import camera.ConfigKey;
import camera.ConfigResolver;

import com.callelin.udpcamera.MainService;
import com.callelin.udpcamera.R;
import com.callelin.udpcamera.Settings;

import common.CameraSession;

import config.AppSettings;
import config.ServiceStarter;

import app.settings.ui.MenuCardView;
import app.settings.ui.Strings;

import encoder.ImageCompressor;

import app.events.EventTaskHandler;
import events.PacketDescriptor;

import imaging.BitmapHolder;

import framesize.ResourceIdHolder;

import app.logging.Logger;

import license.LicenseCheck;

import menu.OptionEntry;

import app.popup.ChooserOption;

import resolution.ResolutionSize;
import resolution.SizeSelector;

import app.shared.CameraTarget;
import app.shared.ErrorLogger;
import shared.PermissionRequest;

import app.packet.editor.ItemStore;

import strategy.ImageStrategy;

import tracing.TraceNames;

import app.transport.FrameTransport;

import app.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class CvMain extends MenuCardView {

    public static final int DEFAULT_MODE = 0;

    /**
     * Set after the first interstitial and never cleared in this class, so at most one is shown
     * per CvMain instance.
     */
    public boolean interstitialShown;
    /**
     * The cast holds because MainActivity sets AppSettings.settingsClass to Settings; another
     * class there would make it throw.
     */
    public final Settings settings;

    public final ImageView previewView;
    public final TextView imageFormatView;
    public final TextView frameCountView;
    public final TextView packetSizeView;
    public final TextView packetSizeBytesView;
    public final CameraController cameraController;

    /**
     * These capture fields are filled by startCapture each time capture starts.
     */
    public Vector packetFieldList;
    public int frameWidth;
    public int frameHeight;
    public ImageCompressor encoder;
    public ByteArrayOutputStream outputBuffer;
    /**
     * frameBuffer is the stream the encoder writes into; outputBuffer is a separate buffer.
     */
    public ByteArrayOutputStream frameBuffer;


    public FrameTransport sender;
    public int packetSize;
    public long frameCount;
    /**
     * frameCount and packetSize are zeroed by stopCapture.
     */
    public boolean packetTooLarge;
    public boolean capturing;

    @SuppressLint("ClickableViewAccessibility")
    public CvMain() {
        Strings.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Strings.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        //configure ad support
        ActionBuilder adLinkCreator = new ActionBuilder();
        // Stored in the static Logger.adManager, which handleBackPress reads to show the
        // interstitial.
        Logger.adManager = new AdManager(adLinkCreator);
        Logger.adManager.configure(AdRequestData.DEFAULT);
        Logger.adManager.errorLogger = new ErrorLogger(9);
        Logger.adManager.attach(Strings.getActivity());

        // run in background thread
        final Runnable prefetchImagesRunnable = new CvMainRunnable(this, 2);
        final Thread prefetchImagesThread = new Thread(new BackgroundTask(2, prefetchImagesRunnable));
        prefetchImagesThread.start();

        // The layout must be inflated into the container before the findViewById calls below, or
        // they would return null.
        LinearLayout container = (LinearLayout) findViewById(R.id.appbase_ll_content);
        View.inflate(Strings.getActivity(), R.layout.layout_cv_main, container);
        settings = (Settings) AppSettings.getInstance();

        View btn = findViewById(R.id.appbase_btn_start);
        // One listener class serves both buttons; the second argument tells the two apart.
        btn.setOnClickListener(new CvMainClickListener(this, 0));
        btn = findViewById(R.id.appbase_btn_stop);
        btn.setOnClickListener(new CvMainClickListener(this, 1));

        previewView = (ImageView) findViewById(R.id.iv_preview);
        imageFormatView = (TextView) findViewById(R.id.tv_image_format);
        frameCountView = (TextView) findViewById(R.id.tv_frame_count);
        packetSizeView = (TextView) findViewById(R.id.tv_packet_size);
        packetSizeBytesView = (TextView) findViewById(R.id.tv_packet_size_bytes);

        cameraController = new CameraController( Strings.getActivity() );
    }

    @Override
    public final boolean handleBackPress() {

        // display ad if not licensed
        if (!LicenseCheck.isLicensed()) {
            // Shows the interstitial only when idle. interstitialShown then blocks it on later back
            // presses.
            if (!capturing && !interstitialShown) {
                AdManager adManager = Logger.adManager;
                AppActivity activity = Strings.getActivity();
                // Skip value comes from AdPrefs, 0.0 when unset.
                double skip = AdPrefs.getDouble("iskip", 0.0);
                ((InterstitialBuilder) adManager.interstitialSource.get()).show(activity, null, skip, null);
                interstitialShown = true;
            }
        }
        // The parent handler runs whether or not an ad was shown.
        return super.handleBackPress();
    }

    @Override
    public final void refreshView() {
        super.refreshView();

        setTitle(R.string.app_name);

        // set text colors from the current theme
        AppActivity activity = Strings.getActivity();
        // Colors are resolved on each refresh, so a theme change is picked up the next time the
        // view refreshes.
        Logger.defaultTextColor = AppUtils.resolveThemeColor(activity, android.R.attr.textColor);
        Logger.redTextColor = AppUtils.resolveThemeColor(activity, R.attr.appBaseColorButtonTextRed);

        // destination IP address and port
        Endpoint ipa = settings.destination;
        String ipaString = ipa.host + ":" + ipa.port;
        TextView textView = (TextView) findViewById(R.id.tv_dest_addr_port);
        textView.setText(ipaString);

        // image format
        Vector fields = (Vector) settings.packetConfig.items;
        ResourceIdHolder size = settings.frameSize;
        int width = size.width;
        int height = size.height;
        String formatString = "";

        // Same steps as startCapture (copy the field list, then align both dimensions), so the
        // shown format matches the size capture will use.
        Vector fieldsCopy = ItemStore.copy(fields);

        width = ResourceIdHolder.alignDimension(width);
        height = ResourceIdHolder.alignDimension(height);

        PacketDescriptor pcfg = new PacketDescriptor(fieldsCopy);
        int imageFormatId = pcfg.getFormatResId();
        int quality = pcfg.quality;

        // Format id 0 means no image format was found in the fields, shown as "-"; otherwise the
        // text reads "WxH, format name", with ", Q = quality" added only for JPEG.
        if (imageFormatId != 0) {
            formatString = width + "x" + height + ", ";
            formatString += Strings.getString(imageFormatId);
            if (imageFormatId == R.string.image_format_jpeg) {
                formatString += ", Q = " + quality;
            }
        } else {
            formatString = "-";
        }
        imageFormatView.setText(formatString);


        // create "Start/Stop" menu
        Vector<ChooserOption> opt = new Vector<ChooserOption>();
        // Both insert at index 0: Stop goes in first, then Start pushes it to index 1, so the menu
        // begins Start, Stop, followed by the appended entries.
        opt.add( 0, new ChooserOption(R.drawable.ic_media_stop_2, R.string.btn_stop, new CvMainRunnable(this, 0)) );
        opt.add( 0, new ChooserOption(R.drawable.ic_media_play_2, R.string.btn_start, new CvMainRunnable(this, 1)) );

        opt.add( new OptionEntry(0, new ErrorLogger(10)) );
        opt.add( new OptionEntry(3, new ErrorLogger(11)) );
        opt.add( new OptionEntry(2, new ErrorLogger(12)) );
        // This extra entry appears only while the app is unlicensed.
        if (!LicenseCheck.isLicensed()) {
            opt.add( new OptionEntry(1, new ErrorLogger(13)) );
        }
        setMenuOptions(opt);
    }

    public final void stopCapture() {
        // unbind camera
        CameraController controller = cameraController;
        androidx.camera.lifecycle.d_2 cameraProvider = (androidx.camera.lifecycle.d_2) controller.cameraProvider;
        // The provider is null if capture never started or was already stopped; clearing it
        // afterwards makes a second stopCapture skip the unbind.
        if (cameraProvider != null) {
            // The finally block ends the trace section even if unbinding throws.
            Trace.beginSection(TraceNames.sectionName("CX:unbindAll"));
            try {
                Logger.checkMainThread();
                androidx.camera.lifecycle.d_2.b(cameraProvider, 0);
                cameraProvider.d.j();
            } finally {
                Trace.endSection();
            }
            controller.cameraProvider = null;
        }
        // Camera and capturing are cleared even when there was no provider.
        controller.camera = null;
        capturing = false;

        // stop foreground service
        Intent intent = new Intent(Registry.application.getApplicationContext(), MainService.class);
        // Stopping the service leads to its onDestroy, which cancels the notification and sets
        // stopRequested.
        Registry.application.getApplicationContext().stopService(intent);

        // close socket and clear UI
        if (sender != null) {
            sender.socket.close();
        }
        previewView.setImageBitmap(null);

        // Counters are zeroed before the runnables are posted 100 ms later on the two views.
        frameCount = 0;
        packetSize = 0;

        long delay = 100;
        frameCountView.postDelayed(new CvMainRunnable(this, 3), delay);
        packetSizeView.postDelayed(new CvMainRunnable(this, 4), delay);

        OverlayCache.watermark = null;
    }

    /**
     * Static and takes the screen explicitly, so it can run away from the instance. On Android 8+
     * the service is started as a foreground service, which requires it to call startForeground
     * soon; MainService does so in startStreaming.
     */
    public static void launchService(CvMain instance) {
        // start foreground service
        Intent intent = new Intent(Registry.application.getApplicationContext(), MainService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceStarter.startForegroundService(Registry.application.getApplicationContext(), intent);
        } else {
            Registry.application.getApplicationContext().startService(intent);
        }

        // Posted after the start request.
        Strings.post(new CvMainRunnable(instance, 9));
    }

    public final void startCapture() throws InterruptedException, ExecutionException, TimeoutException {
        // Reads settings into fields in the same order as refreshView: field list, copy, then
        // aligned width and height.
        packetFieldList = (Vector) settings.packetConfig.items;
        ResourceIdHolder size = settings.frameSize;
        frameWidth = size.width;
        frameHeight = size.height;

        packetFieldList = ItemStore.copy(packetFieldList);

        frameWidth = ResourceIdHolder.alignDimension(frameWidth);
        frameHeight = ResourceIdHolder.alignDimension(frameHeight);

        outputBuffer = new ByteArrayOutputStream();

        frameBuffer = new ByteArrayOutputStream();
        encoder = new ImageCompressor(frameBuffer);
        // Sets the encoder size to the aligned dimensions and keeps the larger one; for example
        // 320x240 gives 320, so a 320x320 target size is requested below.
        int maxDimension = Math.max(encoder.width = frameWidth, encoder.height = frameHeight);

        CameraTarget nextFrameTarget = new CameraTarget(this, 27);
        MainServiceExecutor analyzerExecutor = new MainServiceExecutor();

        // build camera configuration
        CameraConfigBuilder cameraConfigBuilder = new CameraConfigBuilder(3);
        cameraConfigBuilder.config.set(CameraConfig.KEY_OUTPUT_IMAGE_FORMAT, 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Disabled only on Android 6+; older versions leave the key unset.
            cameraConfigBuilder.config.set(CameraConfig.KEY_OUTPUT_IMAGE_ROTATION_ENABLED, Boolean.FALSE);
        }
        cameraConfigBuilder.config.set(CameraConfig.KEY_BACKPRESSURE_STRATEGY, 0);
        // With both dimensions 0 or less no resolution selector is set.
        if (maxDimension > 0) {
            ImageStrategy strategy = ImageStrategy.DEFAULT;
            ResolutionSize resolutionSize = new ResolutionSize(new Size(maxDimension, maxDimension));
            SizeSelector sizeSelector = new SizeSelector(strategy, resolutionSize, null, 0);
            ConfigKey resolutionKey = CameraKeys.RESOLUTION_SELECTOR;
            cameraConfigBuilder.config.set(resolutionKey, sizeSelector);
        }

        CameraConfig cameraConfig = new CameraConfig(ConfigResolver.build(cameraConfigBuilder.config));
        // Registered before the session is built from the same configuration.
        CameraRegistry.register(cameraConfig);

        CameraSession sessionManager = new CameraSession(cameraConfig);
        cameraController.session = sessionManager;

        // attach frame analyzer to the session
        BitmapHolder firstSlot = new BitmapHolder();
        BitmapHolder secondSlot = new BitmapHolder();
        EventTaskHandler analyzer = new EventTaskHandler(secondSlot, firstSlot, nextFrameTarget, 7);
        // Under analysisLock the analyzer is installed, notifyActive runs only if no analyzer was
        // subscribed before, and the new one is then recorded.
        synchronized (sessionManager.analysisLock) {
            sessionManager.analyzerWrapper.setAnalyzer(analyzerExecutor, new CameraTarget(analyzer, 13));
            if (sessionManager.subscribedAnalyzer == null) {
                sessionManager.notifyActive();
            }
            sessionManager.subscribedAnalyzer = analyzer;
        }

        // Started only after the analyzer is attached.
        cameraController.start();
    }


    public final void checkCameraPermission() {
        // check if device has any camera
        if (! Strings.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Strings.showToast( Strings.getString(R.string.err_device_has_no_camera) );
            return;
        }

        final String name = Manifest.permission.CAMERA;
        final Runnable afterGranted = new CvMainRunnable(this, 6);
        final PermissionRequest afterDenied = new PermissionRequest(name, 25);
        // The runnable runs once permission is granted; the PermissionRequest handles a refusal.
        PermissionHelper.requestPermission(name, afterGranted, afterDenied);
    }
}
