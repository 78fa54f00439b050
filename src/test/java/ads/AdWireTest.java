/*
 * Robolectric tests of the ad library's request encoding, its settings file, remote setting edits
 * and endpoint switching. The first test undoes toPostData layer by layer: it strips the data=
 * prefix, decodes URL-safe Base64, gunzips, then parses the envelope and the body nested inside
 * it. The others round-trip values through PrefsStore and PrefsEditor and check how
 * AdPrefs.applyEdits and Endpoints read them.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.zip.GZIPInputStream;

import ads.proto.PingData;
import app.support.AppBrainPrefs;
import app.support.PrefsEditor;
import app.support.PrefsStore;
import messages.AdEdit;
import messages.DeviceInfo;
import protolite.AbstractProtoList;
import protolite.MessageBuilder;
import protolite.ProtoList;
import protolite.ProtoMessage;
import rpc.RequestMessage;

/** The ad library's wire and file formats, and the rules its settings follow. */
@RunWith(RobolectricTestRunner.class)
public class AdWireTest {

    @Test
    public void postDataIsUrlSafeBase64OfTheGzippedEnvelope() throws Exception {
        MessageBuilder device = DeviceInfo.DEFAULT_INSTANCE.createBuilder();
        ((DeviceInfo) device.instance).bitField0 |= 0x20;
        ((DeviceInfo) device.instance).packageName = "com.example";
        // The envelope returned for the ping body carries the name "up", which the parse below
        // checks.
        String data = OfferwallPage.toPostData(
                new AdRequestFiller(1).buildRequest(PingData.DEFAULT_INSTANCE, "up", (DeviceInfo) device.build()));

        // Only the URL-safe alphabet may appear, with no '=' padding, so the value needs no
        // further escaping in a form body.
        assertTrue(data, data.matches("data=[A-Za-z0-9_-]+"));
        // substring(5) drops the five-character "data=" prefix, and the decode flags match the
        // alphabet the regex allows.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(
                Base64.decode(data.substring(5), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)));
        RequestMessage envelope = (RequestMessage) ProtoMessage.parseFrom(RequestMessage.DEFAULT_INSTANCE, in.readAllBytes());
        assertEquals("up", envelope.name);
        // The body is stored as serialized bytes inside the envelope, so it is parsed a second
        // time.
        PingData body = (PingData) ProtoMessage.parseFrom(PingData.DEFAULT_INSTANCE, envelope.body.toByteArray());
        assertEquals("com.example", body.id.packageName);
    }

    @Test
    public void prefsFileReadsBackItsStringsAndLongs() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "prefs.dat");
        PrefsStore store = new PrefsStore(file);
        PrefsEditor editor = new PrefsEditor(store);
        // A string with a space and '=', a long above the int range and a negative int check that
        // each type survives the file format.
        editor.putString("ref", "utm_source=a b").putLong("last_offer_time", 1234567890123L).putInt("pingcount", -3);
        // Order matters: apply, then writeToFile, then a new store on the same file must call
        // load() before any read.
        editor.apply();
        PrefsStore.writeToFile(store, file);

        PrefsStore read = new PrefsStore(file);
        read.load();
        assertEquals("utm_source=a b", read.getString("ref", null));
        assertEquals(1234567890123L, read.getLong("last_offer_time", 0L));
        assertEquals(-3, read.getInt("pingcount", 0));
        assertTrue(file.exists());
    }

    private static AdEdit edit(String key, String value, boolean remove, int flags) {
        MessageBuilder builder = AdEdit.DEFAULT_INSTANCE.createBuilder();
        AdEdit edit = (AdEdit) builder.instance;
        edit.flags = flags;
        edit.key = key;
        edit.value = value;
        edit.remove = remove;
        return (AdEdit) builder.build();
    }

    @Test
    public void remoteEditsRemoveOnlyWithTheirFlagAndPutOtherwise() {
        // This store is never written to a file; the assertions read the same PrefsStore the
        // editor wraps.
        PrefsStore store = new PrefsStore(new File(RuntimeEnvironment.getApplication().getFilesDir(), "edits.dat"));
        PrefsEditor editor = new PrefsEditor(store);
        editor.putString("iskip", "0.5").putString("ophs", "20");
        // Both edits set remove, yet only the one with flags 7 deletes its key; the one with flags
        // 3 acts as a put, overwriting "20" with "40".
        ProtoList edits = ProtoMessage.mutableCopy(new AbstractProtoList());
        ((AbstractProtoList) edits).add(edit("iskip", "", true, 7));
        ((AbstractProtoList) edits).add(edit("ophs", "40", true, 3));
        AdPrefs.applyEdits(edits, editor);
        assertNull(store.getString("iskip", null));
        assertEquals("40", store.getString("ophs", null));
    }

    @Test
    public void endpointsFollowTheServerSetting() {
        SdkInitializer.instance.initialize(RuntimeEnvironment.getApplication(), false);
        new PrefsEditor(AppBrainPrefs.instance.getInternalPrefs()).putString(Endpoints.SERVER_KEY, "http://127.0.0.1:9/");
        assertEquals("http://127.0.0.1:9/offerwall", Endpoints.offerwall.toString());
        assertEquals("http://127.0.0.1:9/api", Endpoints.api.toString());
        new PrefsEditor(AppBrainPrefs.instance.getInternalPrefs()).remove(Endpoints.SERVER_KEY);
        assertEquals("offerwall", Endpoints.offerwall.toString());
    }
}
