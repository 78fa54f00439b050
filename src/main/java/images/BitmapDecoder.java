/*
 * Decodes a stream with BitmapFactory's default options, starting from the stream's current
 * position.
 */
package images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapDecoder {
    /** The decoded image, or null when the bytes are not an image. */
    public static Bitmap decode(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }
}
