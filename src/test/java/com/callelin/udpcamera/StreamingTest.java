package com.callelin.udpcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.TextView;

import androidx.camera.lifecycle.StandInCamera;

import config.AppSettings;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.settings.ui.AppBase;
import app.support.Registry;

/** Start and Stop: camera frames sent as UDP datagrams to 127.0.0.1, as the field list says. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StreamingTest {
    private Application application;
    private DatagramSocket receiver;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Null until receive builds MainService from the first recorded start intent, and again after
     * stopService, so each Start gets a new service.
     */
    private ServiceController<MainService> service;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        Registry.application = application;
        // Port 0 lets the system pick a free port, which getLocalPort then writes into the saved
        // destination. The 20 ms timeout lets receive return to idling the looper between tries.
        receiver = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        receiver.setSoTimeout(20);
        // The static settings object is dropped before the destination is written, so an instance
        // left in that static field by an earlier test is not used.
        AppSettings.instance = null;
        AppSettings.getPreferences().edit()
                .putString("destIpAddress", "127.0.0.1").putInt("destPort", receiver.getLocalPort()).commit();
        // The camera feature and both permissions are present by default;
        // noCameraOrRefusedPermissionSendsNothing takes them away again.
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        // These fields are static and would carry the values set by the format and rotation tests
        // into the next test.
        StandInCamera.frameSize = null;
        StandInCamera.rotationDegrees = 0;
        StandInCamera.rowPadding = 0;
    }

    @After
    public void tearDown() {
        if (activity != null) {
            activity.findViewById(R.id.appbase_btn_stop).performClick();
            stopService();
        }
        receiver.close();
    }

    private void open(String fieldsJson) {
        // A null list keeps whatever packetFields the preferences already hold.
        if (fieldsJson != null) {
            AppSettings.getPreferences().edit().putString("packetFields", fieldsJson).commit();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The main screen is shown once a background thread has prepared it.
        long end = System.currentTimeMillis() + 10000;
        // Idles at least once, and for at most about 10 s, until the start button exists.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (activity.findViewById(R.id.appbase_btn_start) == null && System.currentTimeMillis() < end);
    }

    /**
     * Builds packetFields JSON from pairs of command and argument. The argument is pasted raw, so
     * strings come quoted: fields("img_data", "\"gray_8\"") gives {"packetFields": [{"command":
     * "img_data", "arguments": ["gray_8"]}]}. An odd count of arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String fields(String... commandsAndArgs) {
        StringBuilder sb = new StringBuilder("{\"packetFields\": [");
        for (int i = 0; i < commandsAndArgs.length; i += 2) {
            sb.append(i > 0 ? ", " : "").append("{\"command\": \"").append(commandsAndArgs[i])
                    .append("\", \"arguments\": [").append(commandsAndArgs[i + 1]).append("]}");
        }
        return sb.append("]}").toString();
    }

    /** Runs the main looper and starts the service the app asked for, until a datagram comes. */
    private byte[] receive(long timeoutMs) throws Exception {
        // 70000 bytes is more than 65507, the largest IPv4 UDP payload, so no datagram is cut
        // here; the copy trims the buffer to the datagram's length.
        byte[] buf = new byte[70000];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(application).getNextStartedService();
            // Only the first recorded start becomes a service while one exists; startCommand(0, 1)
            // then runs its start.
            if (intent != null && service == null) {
                service = Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
            }
            try {
                receiver.receive(packet);
                return Arrays.copyOf(buf, packet.getLength());
            } catch (SocketTimeoutException e) {
            }
        }
        // Null means no datagram arrived before the deadline.
        return null;
    }

    private byte[] startAndReceive() throws Exception {
        activity.findViewById(R.id.appbase_btn_start).performClick();
        // The first datagram is only checked to exist.
        byte[] data = receive(20000);
        assertNotNull("no datagram", data);
        // A second one, from a frame taken wholly after Start.
        return receive(20000);
    }

    private void stopService() {
        if (service != null) {
            service.destroy();
            service = null;
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startSendsJpegFramesOfTheDefaultFieldList() throws Exception {
        open(null);
        byte[] data = startAndReceive();
        assertNotNull(data);
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, data[0]);
        assertEquals((byte) 0xD8, data[1]);
        Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
        assertEquals(320, image.getWidth());
        assertEquals(240, image.getHeight());
        // Idled first so that the counter updates posted to the main looper reach the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Integer.parseInt(text(R.id.tv_frame_count)) > 0);
        assertTrue(Integer.parseInt(text(R.id.tv_packet_size)) > 0);
    }

    @Test
    public void fieldsAreWrittenInListOrderWithTheirDataTypes() throws Exception {
        open(fields("text", "\"AB\"", "hex", "\"0a FF\"", "img_width", "\"uint16_be\"", "img_height", "\"uint16_le\"",
                "img_data_len_bytes", "\"uint32_be\"", "img_width", "\"uint32_le\"", "img_height", "\"uint8\"",
                "img_data_len_bytes", "\"string\"", "img_width", "\"other\"", "unknown", "\"x\"",
                "img_data", "\"gray_4\""));
        byte[] data = startAndReceive();
        // Each field adds its bytes in list order from a 320 x 240 frame. Text 'AB' gives 41 42
        // and hex gives 0A FF. Width 320 as uint16_be is 01 40 and height 240 as uint16_le is F0
        // 00. The gray_4 data length, 320*240/2 = 38400, as uint32_be is 00 00 96 00. Width as
        // uint32_le is 40 01 00 00, height as uint8 is F0, and the length as string is the five
        // digits 38400.
        byte[] head = { 0x41, 0x42, 0x0A, (byte) 0xFF, 0x01, 0x40, (byte) 0xF0, 0x00, 0x00, 0x00, (byte) 0x96, 0x00,
                0x40, 0x01, 0x00, 0x00, (byte) 0xF0, '3', '8', '4', '0', '0' };
        assertArrayEquals(head, Arrays.copyOf(data, head.length));
        // The 'other' type and the unknown command add nothing: the total is the 22-byte head plus
        // 38400 data bytes, two pixels per byte.
        assertEquals(head.length + 320 * 240 / 2, data.length);
    }

    @Test
    public void eachImageFormatHasItsLayout() throws Exception {
        // The frame size is fixed at 320 x 240 for all five rounds.
        StandInCamera.frameSize = new android.util.Size(320, 240);
        open(fields("img_data", "\"gray_8\""));
        String[] formats = { "gray_8", "gray_4", "gray_2", "gray_1", "png" };
        Settings settings = (Settings) AppSettings.getInstance();
        for (int i = 0; i < formats.length; i++) {
            ((packet.ImageField) ((java.util.Vector) settings.packetConfig.items).get(0)).args.set(0, formats[i]);
            byte[] data = startAndReceive();
            if (i < 4) {
                // bits is 8, 4, 2 and 1 for gray_8 to gray_1. gray_8 needs 76800 bytes and is cut
                // to 65507, gray_4 gives 38400, gray_2 19200 and gray_1 9600.
                int bits = 8 >> i;
                assertEquals(formats[i], Math.min(320 * 240 * bits / 8, 65507), data.length);
                // The top row of the camera's ramp gets brighter to the right; the first pixel of
                // a byte is in its highest bits.
                int previous = 0;
                for (int x = 0; x < 320; x++) {
                    // Pixel x sits in byte x*bits/8, shifted down by 8 - bits - (x*bits % 8) and
                    // masked to bits bits; for gray_2 and x = 1 that is byte 0, shift 4, mask 3.
                    int level = (data[x * bits / 8] >> (8 - bits - x * bits % 8)) & ((1 << bits) - 1);
                    assertTrue(formats[i] + " x=" + x, level >= previous);
                    previous = level;
                }
                // A last pixel above zero shows the row is not all black.
                assertTrue(formats[i], previous > 0);
            } else {
                Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
                assertEquals(320, image.getWidth());
                assertEquals(240, image.getHeight());
                // Unlicensed: the watermark's launcher icon (solid green) sits at the bottom left.
                assertEquals(0xFF2E7D32, image.getPixel(21, 219));
            }
            // Stop, destroy the service and drain until 100 ms pass without a datagram, so the
            // next round builds a new service and its first datagrams carry the new format.
            activity.findViewById(R.id.appbase_btn_stop).performClick();
            stopService();
            while (receive(100) != null) {
            }
        }
    }

    @Test
    public void rgbFrameIsUprightAndCutAt65507Bytes() throws Exception {
        // Rotated and padded rows: the frame path must undo both.
        StandInCamera.frameSize = new android.util.Size(320, 240);
        StandInCamera.rotationDegrees = 180;
        StandInCamera.rowPadding = 16;
        open(fields("img_data", "\"rgb_888\""));
        byte[] data = startAndReceive();
        // 320 x 240 x 3 = 230400 bytes of RGB are cut to 65507, the largest IPv4 UDP payload.
        assertEquals(65507, data.length);
        // Turned 180 degrees, the top row is the camera's bottom row (green full) from right to
        // left (red and blue falling); the second row starts one camera row higher.
        assertArrayEquals(new byte[] { (byte) 255, (byte) 255, (byte) 255 }, Arrays.copyOf(data, 3));
        assertArrayEquals(new byte[] { 0, (byte) 255, 0 }, Arrays.copyOfRange(data, 3 * 319, 3 * 320));
        // Offset 3*320 is the first pixel of the second row, showing that rows are packed without
        // the 16 bytes of padding.
        assertArrayEquals(new byte[] { (byte) 255, (byte) 253, (byte) 255 }, Arrays.copyOfRange(data, 3 * 320, 3 * 321));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("65507", text(R.id.tv_packet_size));
        // The shown size has reached the cut and is drawn in the logger's red.
        assertEquals(app.logging.Logger.redTextColor, ((TextView) activity.findViewById(R.id.tv_packet_size)).getCurrentTextColor());
    }

    @Test
    public void stopEndsTheDatagramsAndResetsTheCounters() throws Exception {
        open(null);
        startAndReceive();
        activity.findViewById(R.id.appbase_btn_stop).performClick();
        // Stop must ask the system to stop MainService, which Robolectric records.
        Intent stopped = shadowOf(application).getNextStoppedService();
        assertEquals(MainService.class.getName(), stopped.getComponent().getClassName());
        stopService();
        // 200 ms of looper time let the counter reset run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("0", text(R.id.tv_frame_count));
        assertEquals("0", text(R.id.tv_packet_size));
        // Datagrams already sent are drained; then, after 300 ms more, none may arrive.
        while (receive(100) != null) {
        }
        Thread.sleep(300);
        assertNull(receive(100));
    }

    @Test
    public void turningThePhoneWhileStreamingKeepsTheMainScreenAndItsCounter() throws Exception {
        open(null);
        startAndReceive();
        AppBase screen = AppBase.current;
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The same activity and screen objects after the turn, so neither was rebuilt.
        assertSame(activity, controller.get());
        assertSame(screen, AppBase.current);
        shadowOf(Looper.getMainLooper()).idle();
        int frames = Integer.parseInt(text(R.id.tv_frame_count));
        // Reads up to 100 datagrams until the frame counter passes its value from before the turn.
        for (int i = 0; i < 100 && Integer.parseInt(text(R.id.tv_frame_count)) <= frames; i++) {
            assertNotNull(receive(20000));
        }
        assertTrue(Integer.parseInt(text(R.id.tv_frame_count)) > frames);
        activity.findViewById(R.id.appbase_btn_stop).performClick();
        assertNotNull(shadowOf(application).getNextStoppedService());
    }

    @Test
    public void noCameraOrRefusedPermissionSendsNothing() throws Exception {
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        open(null);
        // Without the camera feature, Start only shows the no-camera toast.
        activity.findViewById(R.id.appbase_btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(application.getString(R.string.err_device_has_no_camera), ShadowToast.getTextOfLatestToast());

        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // With the permission denied, Start requests it, and the test answers that request itself
        // with PERMISSION_DENIED under the activity's own request code.
        shadowOf(application).denyPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.appbase_btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[] { Manifest.permission.CAMERA },
                new int[] { PackageManager.PERMISSION_DENIED });
        // Neither refusal may lead to a datagram or to a started service.
        assertNull(receive(500));
        assertNull(shadowOf(application).getNextStartedService());
    }
}
