/*
 * Implements several callback interfaces in one class, and the constructor arguments pick which
 * role an instance plays. The roles are renderer initialisation, SQLite event-store transaction
 * steps, storing an event and then scheduling its upload, turning camera frames into UDP packets
 * with a preview, and handling purchase updates. The four final fields hold the role's
 * collaborators, and every method casts them to the types its role expects. handle() builds a
 * second instance with mode 6 and runs it through store.inTransaction, which lands in the default
 * branch of apply() to insert the event. After that insert returns, handle() schedules the upload
 * work.
 */
package app.events;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.s_2;
import com.callelin.udpcamera.R;
import com.callelin.udpcamera.cv.CvMain;

import ads.OverlayCache;
import ads.UrlUtils;

import app.packet.editor.DispatchRunnable;
import app.packet.editor.EventBuilder;
import app.packet.editor.ItemStore;
import app.packet.editor.ReadState;
import app.popup.PopupAction;
import app.settings.ui.Strings;
import app.shared.BillingHelper;
import app.shared.CameraTarget;
import app.shared.ErrorLogger;
import app.shared.ResultSink;
import app.util.AppUtils;

import billing.BillingClientImpl;
import billing.BillingResult;
import billing.BillingResults;
import billing.PurchaseQueryRunnable;
import billing.PurchasesUpdatedListener;

import clock.Clock;

import common.HexUtils;

import core.AppContext;
import core.ImageFrame;
import core.RenderConfig;
import core.Sink;

import drops.DropCountUpdate;

import encoding.Encoding;

import packet.ImageField;

import concurrent.Completer;
import concurrent.Task;

import gl.GlRenderer;

import images.BitmapDecoder;

import imaging.BitmapHolder;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import metrics.ClientMetrics;
import metrics.DropReason;
import metrics.DroppedEventRecord;
import metrics.EventCount;
import metrics.EventGroup;
import metrics.MetricsSnapshot;
import metrics.StorageStats;

import app.transport.FrameTransport;

import org.json.JSONObject;

import params.AcknowledgeParams;

import persistence.CursorConsumer;
import persistence.EventStoreLimits;
import persistence.StoreFunction;
import persistence.PersistedEvent;
import persistence.SQLiteEventStore;
import persistence.TimeWindow;

import priority.PriorityMapping;

import license.LicenseCheck;
import app.billing.PurchaseAck;
import purchases.PurchaseCallback;

import scheduler.Scheduler;

import sync.Callback;

import tasks.RendererInitTask;

import transport.EventEncoding;
import transport.EventInternal;
import transport.TransportContext;

import encoder.ImageCompressor;
import udp.SendThread;

import upload.DefaultScheduler;

/**
 * Each instance serves one role, so the owner, extra and data passed in must have the types that
 * role's method casts them to, or a ClassCastException is thrown when that method runs.
 */
public final class EventTaskHandler
implements StoreFunction,
    Task,
    Sink,
    Callback,
    PurchasesUpdatedListener {
    /**
     * Holds a RenderConfig, an SQL string, a result list, a ReadState, an EventInternal, a
     * TransportContext, a rotation BitmapHolder or a CameraTarget, depending on the role.
     */
    public final Object extra;
    /**
     * The main collaborator: a renderer, the SQLiteEventStore, a DefaultScheduler, the
     * frame-conversion BitmapHolder or the BillingHelper.
     */
    public final Object owner;
    /**
     * Holds a parameter map, a select statement, a TransportContext, the drop-count map, an
     * EventInternal, a CameraTarget or a PurchaseCallback, depending on the role.
     */
    public final Object data;
    /**
     * Only setFutureResult and apply branch on this value; the other interface methods ignore it.
     */
    public final int mode;

    /**
     * The arguments arrive in the order owner, extra, data, which differs from the field order.
     * handle() relies on this, since it passes the event as extra and the transport context as
     * data.
     */
    public EventTaskHandler(Object owner, Object extra, Object data, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.extra = extra;
        this.data = data;
    }

    /**
     * Mode 5 constructor: the drop-count map goes into data and the ReadState into extra, which is
     * where apply's mode 5 branch reads them.
     */
    public EventTaskHandler(SQLiteEventStore store, Map map, ReadState readState) {
        this.mode = 5;
        this.owner = store;
        this.data = map;
        this.extra = readState;
    }

    /**
     * Mode 0 queues the init on a GlSurfaceProcessor and every other mode on a GlRenderer; both
     * return the same label.
     */
    @Override
    public final String setFutureResult(Completer request) {
        int currentMode = this.mode;
        Object map0 = this.data;
        Object config0 = this.extra;
        Object renderer0 = this.owner;
        switch (currentMode) {
            case 0: {
                GlSurfaceProcessor renderer = (GlSurfaceProcessor) renderer0;
                RenderConfig config = (RenderConfig) config0;
                Map map = (Map) map0;
                // The two branches differ only in the renderer type and in the int passed to the
                // task and to the ErrorLogger: 3 here, 4 below.
                renderer.queue(new RendererInitTask(renderer, config, map, request, 3), new ErrorLogger(3));
                return "Init GlRenderer";
            }
            default: {
                GlRenderer renderer = (GlRenderer) renderer0;
                RenderConfig config = (RenderConfig) config0;
                Map map = (Map) map0;
                renderer.queue(new RendererInitTask(renderer, config, map, request, 4), new ErrorLogger(4));
                return "Init GlRenderer";
            }
        }
    }

    @Override
    public final Object apply(Object input) {
        // Kept in a local because both the mode 5 reason mapping (code 2) and the storage-full
        // path of the insert branch use it.
        DropReason cacheFull = DropReason.CACHE_FULL;
        // A boxed zero shared by the next_request_ms and num_attempts columns of new rows.
        Integer zero = 0;
        int currentMode = this.mode;
        switch (currentMode) {
            case 3: {
                // Input is the open database. The select runs after the update and before the
                // delete, so CursorConsumer sees rows already updated but not yet rid of events
                // with 16 or more attempts.
                SQLiteEventStore store = (SQLiteEventStore) this.owner;
                String updateSql = (String) this.extra;
                String selectSql = (String) this.data;
                SQLiteDatabase database = (SQLiteDatabase) input;
                database.compileStatement(updateSql).execute();
                SQLiteEventStore.tryWithCursor(database.rawQuery(selectSql, null), new CursorConsumer(store, 2));
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            case 4: {
                SQLiteEventStore store = (SQLiteEventStore) this.owner;
                List list = (List) this.extra;
                TransportContext transportContext = (TransportContext) this.data;
                // Columns are read by position: 0 id, 1 transport name, 2 event time, 3 uptime, 4
                // encoding name, 5 inline payload, 6 code and 7 inline flag. The query that built
                // the cursor must keep this order.
                Cursor cursor = (Cursor) input;
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    EventBuilder builder = new EventBuilder(4);
                    builder.metadata = new HashMap<>();
                    builder.setTransportName(cursor.getString(1));
                    builder.eventMillis = cursor.getLong(2);
                    builder.uptimeMillis = cursor.getLong(3);
                    if (inline) {
                        // A null encoding name falls back to SQLiteEventStore.DEFAULT_ENCODING,
                        // and the non-inline branch below does the same.
                        String encodingName = cursor.getString(4);
                        builder.setEncodedPayload(new EventEncoding(
                                encodingName == null ? SQLiteEventStore.DEFAULT_ENCODING : new Encoding(encodingName),
                                cursor.getBlob(5)));
                    } else {
                        String encodingName = cursor.getString(4);
                        // Payloads not stored inline are read back from the chunk table in order
                        builder.setEncodedPayload(new EventEncoding(
                                encodingName == null ? SQLiteEventStore.DEFAULT_ENCODING : new Encoding(encodingName),
                                (byte[]) SQLiteEventStore.tryWithCursor(store.getDb()
                                        .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                                new String[]{String.valueOf(eventId)}, null, null, "sequence_num"),
                                        new ResultSink(27))));
                    }
                    // The code column is nullable; when it is null the builder's code is left
                    // unset rather than set to 0.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6);
                    }
                    EventInternal eventInternal = builder.build();
                    // Results go into the caller's list in cursor order; the method itself returns
                    // null, so the list is the only output.
                    list.add(new PersistedEvent(eventId, transportContext, eventInternal));
                }
                return null;
            }
            case 5: {
                SQLiteEventStore store = (SQLiteEventStore) this.owner;
                Map map = (Map) this.data;
                ReadState readState = (ReadState) this.extra;
                // Each row holds a log source, a numeric reason and a dropped count. Codes 1 to 6
                // map to named reasons and 0 to REASON_UNKNOWN. Any other code, for example 7,
                // logs a warning and is also treated as REASON_UNKNOWN.
                Cursor cursor = (Cursor) input;
                while (cursor.moveToNext()) {
                    String logSource = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    DropReason dropReason = DropReason.REASON_UNKNOWN;
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            dropReason = DropReason.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            dropReason = cacheFull;
                        } else if (reasonCode == 3) {
                            dropReason = DropReason.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            dropReason = DropReason.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            dropReason = DropReason.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            dropReason = DropReason.SERVER_ERROR;
                        } else {
                            AppContext.warn("SQLiteEventStore",
                                    "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                    reasonCode);
                        }
                    }
                    long droppedCount = cursor.getLong(2);
                    // Records are grouped per log source. Two rows with the same source and reason
                    // stay as two separate records, not one summed record.
                    if (!map.containsKey(logSource)) {
                        map.put(logSource, new ArrayList<>());
                    }
                    ((List) map.get(logSource)).add(new DroppedEventRecord(droppedCount, dropReason));
                }
                // One EventGroup per log source is appended to readState.groups, in the map's
                // iteration order; each group's record list is wrapped read-only.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String backend = (String) entry.getKey();
                    List records = (List) entry.getValue();
                    EventGroup eventGroup = new EventGroup(backend, Collections.unmodifiableList(records));
                    ((List) readState.groups).add(eventGroup);
                }
                // The metrics window comes from a nested transaction over TimeWindow(0, now), with
                // now read from the store's clock.
                long now = ((Clock) store.clock).getTime();
                readState.window = (ClientMetrics) store.inTransaction(new TimeWindow(0, now));
                ItemStore itemStore = new ItemStore(3);
                // Database size is page_size times page_count; for example, 250 pages of 4096
                // bytes give 1,024,000 bytes. The reported maximum comes from
                // EventStoreLimits.DEFAULT.
                long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long databaseSize = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                long maxSize = EventStoreLimits.DEFAULT.maxStorageSizeBytes;
                itemStore.value = new StorageStats(databaseSize, maxSize);
                readState.storage = new EventCount((StorageStats) itemStore.value);
                readState.namespace = (String) store.namespaceProvider.get();
                // The snapshot is built from the values just stored in readState, so readState
                // also holds the same parts after this returns.
                return new MetricsSnapshot((ClientMetrics) readState.window,
                        Collections.unmodifiableList((List) readState.groups), (EventCount) readState.storage,
                        (String) readState.namespace);
            }
            default: {
                SQLiteEventStore store = (SQLiteEventStore) this.owner;
                EventInternal eventInternal = (EventInternal) this.extra;
                TransportContext transportContext = (TransportContext) this.data;
                // Insert path, run inside the transaction opened by handle(); input is the
                // database of that transaction.
                SQLiteDatabase database = (SQLiteDatabase) input;
                long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long databaseSize = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                EventStoreLimits limits = store.limits;
                Long result;
                // Once the database reaches the size limit, the event is not stored. One
                // CACHE_FULL drop is counted for its transport name and -1 is returned in place of
                // a row id.
                if (databaseSize >= limits.maxStorageSizeBytes) {
                    String transportName = eventInternal.transportName;
                    store.inTransaction(new DropCountUpdate(1L, transportName, cacheFull));
                    result = -1L;
                } else {
                    // An existing transport context row is reused. Otherwise a new row is inserted
                    // with next_request_ms 0 and with any extras stored as Base64 text using flag
                    // 0, the default alphabet with line breaks.
                    Long existingId = SQLiteEventStore.getTransportContextId(database, transportContext);
                    long contextId;
                    if (existingId != null) {
                        contextId = existingId;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("backend_name", transportContext.backendName);
                        values.put("priority", Integer.valueOf(PriorityMapping.toInt(transportContext.priority)));
                        values.put("next_request_ms", zero);
                        byte[] extras = transportContext.extras;
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, values);
                    }
                    byte[] payload = eventInternal.payload.bytes;
                    int maxBlobSize = limits.maxBlobSizeBytes;
                    // A payload of exactly maxBlobSize bytes still counts as inline. Larger
                    // payloads leave an empty blob in events and go to event_payloads.
                    boolean inline = payload.length <= maxBlobSize;
                    ContentValues values = new ContentValues();
                    values.put("context_id", Long.valueOf(contextId));
                    values.put("transport_name", eventInternal.transportName);
                    values.put("timestamp_ms", Long.valueOf(eventInternal.eventMillis));
                    values.put("uptime_ms", Long.valueOf(eventInternal.uptimeMillis));
                    values.put("payload_encoding", eventInternal.payload.encoding.name);
                    values.put("code", eventInternal.code);
                    values.put("num_attempts", zero);
                    values.put("inline", Boolean.valueOf(inline));
                    values.put("payload", inline ? payload : new byte[0]);
                    long eventId = database.insert("events", null, values);
                    if (!inline) {
                        // Large payloads are split into chunks of at most maxBlobSize bytes
                        int chunkCount = (int) Math.ceil((double) payload.length / maxBlobSize);
                        for (int sequence = 1; sequence <= chunkCount; sequence++) {
                            byte[] chunk = Arrays.copyOfRange(payload, (sequence - 1) * maxBlobSize,
                                    Math.min(sequence * maxBlobSize, payload.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(eventId));
                            chunkValues.put("sequence_num", Integer.valueOf(sequence));
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata entry becomes one event_metadata row tied to the new event id;
                    // keys and values are cast to String.
                    for (Iterator iterator = Collections.unmodifiableMap(eventInternal.metadata).entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(eventId));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    // The new events row id is returned, and handle() unboxes it as a Long.
                    result = eventId;
                }
                return result;
            }
        }
    }

    public final void b() {
    }

    @Override
    public final Object handle() {
        // Owner is the DefaultScheduler, whose event store and work scheduler are both used here.
        DefaultScheduler defaultScheduler = (DefaultScheduler) this.owner;
        TransportContext transportContext = (TransportContext) this.extra;
        EventInternal eventInternal = (EventInternal) this.data;
        SQLiteEventStore store = (SQLiteEventStore) defaultScheduler.eventStore;
        Object[] args = {transportContext.priority, eventInternal.transportName, transportContext.backendName};
        String tag = AppContext.getTag("SQLiteEventStore");
        // Level 3 is Log.DEBUG, so the message is only formatted when debug logging is enabled for
        // the tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format("Storing event with priority=%s, name=%s for destination %s", args));
        }
        ((Long) store.inTransaction(new EventTaskHandler(store, eventInternal, transportContext, 6))).longValue();
        ((Scheduler) defaultScheduler.workScheduler).schedule(transportContext, 1, false);
        return null;
    }

    @Override
    public final void processFrame(ImageFrame frame) {
        // The converter keeps a bitmap reused across frames for the raw buffer; the rotator keeps
        // a reused target for rotated frames.
        BitmapHolder converter = (BitmapHolder) this.owner;
        BitmapHolder rotator = (BitmapHolder) this.extra;
        CameraTarget cameraTarget = (CameraTarget) this.data;
        ByteBuffer buffer = frame.getPlanes()[0].getBuffer();
        int pixelStride = frame.getPlanes()[0].getPixelStride();
        int rowStride = frame.getPlanes()[0].getRowStride();
        int frameWidth = frame.width;
        // Row stride may include padding, so the buffer bitmap can be wider than the frame
        int paddedWidth = (rowStride - frameWidth * pixelStride) / pixelStride + frameWidth;
        Bitmap buffered = converter.bitmap;
        int frameHeight = frame.height;
        // The buffer bitmap is only reallocated when its size or config no longer matches, so a
        // steady frame size reuses the same bitmap.
        if (buffered == null || buffered.getWidth() != paddedWidth || converter.bitmap.getHeight() != frameHeight
                || converter.bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            converter.bitmap = Bitmap.createBitmap(paddedWidth, frameHeight, Bitmap.Config.ARGB_8888);
        }
        converter.bitmap.copyPixelsFromBuffer(buffer);
        // Copies just the visible frameWidth columns, dropping the padding, into a new bitmap.
        Bitmap bitmap = Bitmap.createBitmap(converter.bitmap, 0, 0, frameWidth, frameHeight);
        int rotation = frame.imageInfo.getRotationDegrees();
        // The frame is closed once its pixels and rotation have been read; nothing below touches
        // it again.
        frame.close();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A rotation of 90 or 270 swaps width and height in the target, 180 keeps them, and any
        // value other than 0, 90, 180 or 270 throws.
        if (rotation != 0) {
            Canvas canvas;
            if (rotation != 90) {
                if (rotation == 180) {
                    rotator.ensureSize(width, height, bitmap.getConfig());
                    canvas = new Canvas(rotator.bitmap);
                    canvas.rotate(180.0F, width / 2.0F, height / 2.0F);
                } else {
                    if (rotation != 270) {
                        throw new IllegalArgumentException("Invalid rotation degrees " + rotation);
                    }
                    rotator.ensureSize(height, width, bitmap.getConfig());
                    canvas = new Canvas(rotator.bitmap);
                    // After the translate and the -90 rotation, a source point (x, y) lands at (y,
                    // width - x), which fits a height-by-width target.
                    canvas.translate(0.0F, width);
                    canvas.rotate(-90.0F);
                }
            } else {
                rotator.ensureSize(height, width, bitmap.getConfig());
                canvas = new Canvas(rotator.bitmap);
                // After the translate and the 90 rotation, a source point (x, y) lands at (height
                // - y, x).
                canvas.translate(height, 0.0F);
                canvas.rotate(90.0F);
            }
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
            // From here on bitmap is the rotator's shared bitmap, which the next rotated frame
            // will overwrite.
            bitmap = rotator.bitmap;
        }
        CvMain main = (CvMain) cameraTarget.cvMain;
        int outWidth = main.frameWidth;
        int outHeight = main.frameHeight;
        if (bitmap == null) {
            bitmap = null;
        } else {
            int sourceWidth = bitmap.getWidth();
            int sourceHeight = bitmap.getHeight();
            if (sourceWidth != outWidth || sourceHeight != outHeight) {
                // Center-crop to the output aspect ratio, then scale
                float sourceW = sourceWidth;
                float sourceH = sourceHeight;
                // For example, a 1280x720 source and a 640x480 output give aspect 1.333. Since
                // 1.778 is larger, cropWidth = 960 and cropLeft = 160, giving 160..1120 by 0..720
                // before scaling to 640x480.
                float aspect = (float) outWidth / outHeight;
                RectF cropRect;
                if (sourceW / sourceH > aspect) {
                    float cropWidth = aspect * sourceH;
                    float cropLeft = (sourceW - cropWidth) / 2.0F;
                    cropRect = new RectF(cropLeft, 0.0F, cropWidth + cropLeft, sourceH + 0.0F);
                } else {
                    float cropHeight = sourceW / aspect;
                    float cropTop = (sourceH - cropHeight) / 2.0F;
                    cropRect = new RectF(0.0F, cropTop, sourceW + 0.0F, cropHeight + cropTop);
                }
                float left = cropRect.left;
                float top = cropRect.top;
                float rectWidth = cropRect.right - left;
                float rectHeight = cropRect.bottom - top;
                // Adding 0.5 before the int cast rounds the non-negative crop edges and sizes to
                // the nearest pixel.
                int cropX = (int) (left + 0.5F);
                int cropY = (int) (top + 0.5F);
                int cropW = (int) (rectWidth + 0.5F);
                int cropH = (int) (rectHeight + 0.5F);
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                Bitmap cropped;
                // A crop fully inside the bitmap uses a sub-bitmap. Otherwise the source is drawn
                // offset into a transparent bitmap of the crop size, so any area outside the
                // source stays transparent.
                if (!(cropX < 0 || cropY < 0 || cropW < 0 || cropH < 0 || cropX >= bitmapWidth || cropY >= bitmapHeight
                        || cropX + cropW > bitmapWidth || cropY + cropH > bitmapHeight)) {
                    cropped = Bitmap.createBitmap(bitmap, cropX, cropY, cropW, cropH);
                } else {
                    cropped = Bitmap.createBitmap(cropW, cropH, Bitmap.Config.ARGB_8888);
                    cropped.eraseColor(0);
                    new Canvas(cropped).drawBitmap(bitmap, -cropX, -cropY, null);
                }
                bitmap = Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
            }
        }
        if (!LicenseCheck.isLicensed()) {
            // Free version: draw the cached icon and title watermark over the frame
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            Bitmap cached = OverlayCache.watermark;
            // The overlay sits in a static cache and is only rebuilt when the image size changes.
            // For a 640x480 frame the icon is 60 pixels, the margin 12 and the text size 24.
            if (cached == null || cached.getWidth() != imageWidth || OverlayCache.watermark.getHeight() != imageHeight) {
                Bitmap overlay = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                overlay.eraseColor(0);
                overlay.getWidth();
                int overlayHeight = overlay.getHeight();
                Context activity = Strings.getActivity();
                Resources.Theme theme = activity.getTheme();
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.ic_launcher, theme);
                int iconSize = Math.min(imageWidth, imageHeight) / 8;
                int margin = Math.min(imageWidth, imageHeight) / 40;
                Bitmap icon = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
                icon.eraseColor(0);
                Canvas iconCanvas = new Canvas(icon);
                drawable.setBounds(0, 0, icon.getWidth(), icon.getHeight());
                drawable.draw(iconCanvas);
                Canvas overlayCanvas = new Canvas(overlay);
                overlayCanvas.drawBitmap(icon, margin, overlayHeight - icon.getHeight() - margin, null);
                String appName = Strings.getString(R.string.app_name);
                String freeVersion = Strings.getString(R.string.title_free_version);
                // Flag 1 is Paint.ANTI_ALIAS_FLAG.
                Paint paint = new Paint(1);
                paint.setColor(-6250071);
                paint.setTextSize(Math.min(imageWidth, imageHeight) / 20.0F);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float lineHeight = fontMetrics.bottom - fontMetrics.top;
                // Both text lines start two margins right of the icon. Their baselines sit 0.4 and
                // 1.4 line heights below the top of the icon's row.
                overlayCanvas.drawText(appName, icon.getWidth() + margin + margin,
                        0.4F * lineHeight + (overlayHeight - icon.getHeight()), paint);
                overlayCanvas.drawText(freeVersion, icon.getWidth() + margin + margin,
                        lineHeight * 1.4F + (overlayHeight - icon.getHeight()), paint);
                OverlayCache.watermark = overlay;
            }
            new Canvas(bitmap).drawBitmap(OverlayCache.watermark, 0.0F, 0.0F, null);
        }
        // Both buffers are cleared so that each frame's encoding and packet start empty.
        main.frameBuffer.reset();
        main.outputBuffer.reset();
        String format = null;
        Vector imageValues = null;
        boolean imageFieldFound = false;
        boolean buildPacket = true;
        try {
            // Only the first img_data field counts, and its first argument names the format. An
            // exception here, such as a missing argument, turns packet building off and leaves
            // format null.
            Iterator iterator = main.packetFieldList.iterator();
            while (iterator.hasNext()) {
                ImageField field = (ImageField) iterator.next();
                String name = field.type;
                Vector values = field.args;
                if (!"img_data".equals(name)) {
                    continue;
                }
                imageValues = values;
                imageFieldFound = true;
                format = (String) values.get(0);
                break;
            }
        } catch (Exception e) {
            format = null;
            buildPacket = false;
        }
        if (buildPacket && imageFieldFound) {
            // Encode the frame into the frame buffer in the requested format
            try {
                switch (format) {
                    case "jpeg": {
                        // The second argument sets JPEG quality; when it is missing or not a
                        // number the quality stays 80.
                        int quality = 80;
                        try {
                            quality = Integer.parseInt((String) imageValues.get(1));
                        } catch (Exception e) {
                        }
                        ImageCompressor encoder = main.encoder;
                        encoder.width = bitmap.getWidth();
                        encoder.height = bitmap.getHeight();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, encoder.out);
                        break;
                    }
                    case "png": {
                        ImageCompressor encoder = main.encoder;
                        encoder.width = bitmap.getWidth();
                        encoder.height = bitmap.getHeight();
                        // Android ignores the quality argument for PNG, so 0 does not reduce
                        // quality.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, encoder.out);
                        break;
                    }
                    case "rgb_888":
                        main.encoder.encodeRgb888(bitmap);
                        break;
                    case "gray_8":
                        main.encoder.encodeGray8(bitmap);
                        break;
                    case "gray_4":
                        main.encoder.encodeGray4(bitmap);
                        break;
                    case "gray_2":
                        main.encoder.encodeGray2(bitmap);
                        break;
                    case "gray_1":
                        main.encoder.encodeGray1(bitmap);
                        break;
                    // An unknown format writes no encoded data, so the img_data and length fields
                    // below come out empty and zero.
                    default:
                        break;
                }
            } catch (Exception e) {
                buildPacket = false;
            }
        }
        // With building off, outputBuffer stays empty after the reset, and a zero-length send is
        // still started below.
        if (buildPacket) {
            // Assemble the packet from the configured fields
            try {
                for (ImageField field : (Vector<ImageField>) main.packetFieldList) {
                    String name = field.type;
                    String fieldFormat = UrlUtils.getFieldValue(field);
                    int kind;
                    // Types not listed get kind -1 and add no bytes, so unknown fields are skipped
                    // silently.
                    switch (name) {
                        case "img_data":
                            kind = 5;
                            break;
                        case "img_width":
                            kind = 2;
                            break;
                        case "hex":
                            kind = 1;
                            break;
                        case "text":
                            kind = 0;
                            break;
                        case "img_data_len_bytes":
                            kind = 4;
                            break;
                        case "img_height":
                            kind = 3;
                            break;
                        default:
                            kind = -1;
                            break;
                    }
                    byte[] bytes;
                    if (kind == 0) {
                        // Text fields are converted to bytes with HexUtils.toBytes, and hex fields
                        // are parsed from hex digits with hexToBytes.
                        bytes = HexUtils.toBytes(fieldFormat);
                    } else if (kind == 1) {
                        bytes = HexUtils.hexToBytes(fieldFormat);
                    } else if (kind == 2 || kind == 3 || kind == 4) {
                        // Width and height come from the encoder; the data length is the current
                        // size of frameBuffer, the encoded image.
                        long value = kind == 2 ? main.encoder.width
                                : kind == 3 ? main.encoder.height : main.frameBuffer.size();
                        // Width, height and data length are written as decimal text when the field
                        // format is "string". Otherwise AppUtils.encodeInteger encodes them per that format.
                        if (!"string".equals(fieldFormat)) {
                            bytes = AppUtils.encodeInteger(fieldFormat, value);
                        } else {
                            bytes = HexUtils.toBytes("" + value);
                        }
                    } else {
                        bytes = kind != 5 ? new byte[0] : main.frameBuffer.toByteArray();
                    }
                    // Field bytes are appended in list order, so the packet layout follows the
                    // order of packetFieldList.
                    main.outputBuffer.write(bytes);
                }
            } catch (Exception e) {
                // A failing field ends the packet; what was written so far is sent
            }
        }
        // 65507 is the largest UDP payload
        main.packetTooLarge = main.outputBuffer.size() > 65507;
        // packetSize reports the number of bytes actually sent, never more than the cap.
        main.packetSize = Math.min(main.outputBuffer.size(), 65507);
        FrameTransport sender = main.sender;
        byte[] packet = main.outputBuffer.toByteArray();
        int length = packet.length;
        // A 70000-byte packet sets packetTooLarge, and only its first 65507 bytes are sent.
        int sendLength = length <= 65507 ? length : 65507;
        // Each frame starts its own SendThread, so the send runs off the thread that called
        // processFrame.
        new SendThread(sender, packet, sendLength).start();
        // format is non-null whenever an img_data field was found, even if encoding later failed;
        // any failure while rebuilding the preview yields a null bitmap.
        if (format != null) {
            // Decode the encoded frame again for the preview
            byte[] encoded = main.frameBuffer.toByteArray();
            ImageCompressor encoder = main.encoder;
            try {
                int encodedWidth = encoder.width;
                int encodedHeight = encoder.height;
                int[] pixels = encoder.pixels;
                switch (format) {
                    case "jpeg":
                    case "png":
                        bitmap = BitmapDecoder.decode(new ByteArrayInputStream(encoded));
                        break;
                    case "rgb_888":
                        // For rgb_888 the processed bitmap itself serves as the preview.
                        break;
                    case "gray_8":
                        for (int i = 0; i < pixels.length; i++) {
                            int level = encoded[i] & 0xff;
                            // Each byte becomes an opaque gray pixel with the same level in all
                            // three color channels; for example, level 128 gives 0xFF808080.
                            pixels[i] = ((65280 + level << 8) + level << 8) + level;
                        }
                        bitmap.setPixels(pixels, 0, encodedWidth, 0, 0, encodedWidth, encodedHeight);
                        break;
                    case "gray_4":
                        AppUtils.unpackGrayscale(encoded, pixels);
                        bitmap.setPixels(pixels, 0, encodedWidth, 0, 0, encodedWidth, encodedHeight);
                        break;
                    case "gray_2":
                        // Four 2-bit levels are packed per byte, most significant pair first;
                        // pixel 5, for example, reads byte 1 shifted right by 4.
                        for (int i = 0; i < pixels.length; i++) {
                            int position = i % 4;
                            int shifted;
                            if (position == 0) {
                                shifted = encoded[i / 4] >> 6;
                            } else {
                                shifted = position == 1 ? encoded[i / 4] >> 4
                                        : position == 2 ? encoded[i / 4] >> 2 : (int) encoded[i / 4];
                            }
                            int level = shifted & 3;
                            // Levels 0 to 3 select four fixed ARGB values in ascending order,
                            // ending at -1.
                            if (level == 0) {
                                pixels[i] = -16777216;
                            } else if (level == 1) {
                                pixels[i] = -11184811;
                            } else if (level == 2) {
                                pixels[i] = -5592406;
                            } else {
                                pixels[i] = -1;
                            }
                        }
                        bitmap.setPixels(pixels, 0, encodedWidth, 0, 0, encodedWidth, encodedHeight);
                        break;
                    case "gray_1":
                        AppUtils.unpackMonochrome(encoded, pixels);
                        bitmap.setPixels(pixels, 0, encodedWidth, 0, 0, encodedWidth, encodedHeight);
                        break;
                    default:
                        bitmap = null;
                        break;
                }
            } catch (Exception e) {
                bitmap = null;
            }
        } else {
            bitmap = null;
        }
        // The counter increases for every frame, and the posted PopupAction receives the preview,
        // which is null when none could be built.
        main.frameCount += 1L;
        Strings.post(new PopupAction(2, main, bitmap));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        BillingHelper billingHelper = (BillingHelper) this.owner;
        CameraTarget cameraTarget = (CameraTarget) this.extra;
        PurchaseCallback purchaseCallback = (PurchaseCallback) this.data;
        int responseCode = billingResult.responseCode;
        // Response code 1 is ignored entirely. Code 0 with a list handles each purchase. Any other
        // code, or 0 with a null list, goes to the callback, if there is one, along with the debug
        // message.
        if (responseCode != 1) {
            if (responseCode == 0 && list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    PopupAction action = new PopupAction(1, cameraTarget, purchase);
                    // Purchases marked acknowledged, or with no acknowledged field since the
                    // default is true, run their action at once.
                    if (purchase.c.optBoolean("acknowledged", true)) {
                        action.run();
                        continue;
                    }
                    JSONObject json = purchase.c;
                    // The token comes from "token" if present, else from "purchaseToken". With
                    // neither key the token is empty, which the EMPTY_TOKEN check below catches.
                    String token = json.optString("token", json.optString("purchaseToken"));
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgeParams params = new AcknowledgeParams(0);
                    params.purchaseToken = token;
                    PurchaseAck purchaseAck = new PurchaseAck(billingHelper, action);
                    BillingClientImpl client = (BillingClientImpl) billingHelper.delegate;
                    BillingResult failure;
                    int eventReason;
                    // Checks run in order: client not ready, empty token, feature unsupported.
                    // Each failure is logged with its reason code and passed straight to the
                    // acknowledgement handler.
                    if (!client.isReady()) {
                        failure = BillingResults.NOT_READY;
                        eventReason = 2;
                    } else if (TextUtils.isEmpty(params.purchaseToken)) {
                        s_2.e("BillingClient", "Please provide a valid purchase token.");
                        failure = BillingResults.EMPTY_TOKEN;
                        eventReason = 26;
                    } else if (!client.featureSupported) {
                        failure = BillingResults.NOT_SUPPORTED;
                        eventReason = 27;
                    } else {
                        // The acknowledgement is submitted with a 30000 ms timeout and a
                        // DispatchRunnable. A non-null return means it is pending and the loop
                        // moves on; a null return is treated as disconnected.
                        if (client.submitTask(new PurchaseQueryRunnable(client, params, purchaseAck, 3), 30000L,
                                new DispatchRunnable(5, purchaseAck, client), client.getHandler()) != null) {
                            continue;
                        }
                        failure = client.getDisconnectedResult();
                        eventReason = 25;
                    }
                    client.logEvent(BillingResults.build(eventReason, 3, failure));
                    purchaseAck.onAcknowledged(failure);
                }
            } else if (purchaseCallback != null) {
                String debugMessage = billingResult.debugMessage;
                ((ResultSink) purchaseCallback).deliver(debugMessage, responseCode);
            }
        }
    }
}
