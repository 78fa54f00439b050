/*
 * Each frame is read into a reused pixel array, converted into a new byte array, and written to
 * out with a single write call. encodeRgb888 writes 3 bytes per pixel. The gray variants call
 * encodeGray with 8, 4, 2 or 1 bits.
 */
package encoder;

import android.graphics.Bitmap;

import app.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a frame into out as raw RGB or packed gray levels. width, height and pixels describe the
 * last frame written.
 */
public final class ImageCompressor {
    public int width;
    public int height;
    public OutputStream out;
    public int[] pixels;

    public ImageCompressor(ByteArrayOutputStream out) {
        this.out = out;
    }

    private void readPixels(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // The array is reused while the pixel count stays the same.
        if (pixels == null || pixels.length != width * height) {
            pixels = new int[width * height];
        }
        // The stride equals the width, so rows are packed with no gaps, one ARGB int per pixel.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** 3 bytes a pixel, R, G, B, row by row from the top left. */
    public void encodeRgb888(Bitmap bitmap) throws IOException {
        readPixels(bitmap);
        byte[] data = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            // The byte cast keeps the low 8 bits, so >>16 gives red, >>8 gives green and no shift
            // gives blue, and alpha is dropped. For example 0xFF336699 gives 33 66 99.
            data[i * 3] = (byte) (pixels[i] >> 16);
            data[i * 3 + 1] = (byte) (pixels[i] >> 8);
            data[i * 3 + 2] = (byte) pixels[i];
        }
        out.write(data);
    }

    public void encodeGray8(Bitmap bitmap) throws IOException {
        encodeGray(bitmap, 8);
    }

    public void encodeGray4(Bitmap bitmap) throws IOException {
        encodeGray(bitmap, 4);
    }

    public void encodeGray2(Bitmap bitmap) throws IOException {
        encodeGray(bitmap, 2);
    }

    public void encodeGray1(Bitmap bitmap) throws IOException {
        encodeGray(bitmap, 1);
    }

    /**
     * The top bits of each pixel's brightness, first pixel in the highest bits of a byte. A
     * partly filled last byte is padded with zero bits.
     */
    private void encodeGray(Bitmap bitmap, int bits) throws IOException {
        readPixels(bitmap);
        // 8, 4, 2 and 1 bits give 1, 2, 4 and 8 pixels per byte.
        int perByte = 8 / bits;
        // This is a ceiling division: 10 pixels at 1 bit need 2 bytes.
        byte[] data = new byte[(pixels.length + perByte - 1) / perByte];
        for (int i = 0; i < pixels.length; i++) {
            int level = AppUtils.getBrightness(pixels[i]) >> (8 - bits);
            // The new array starts at zero, so OR places each level. With 2 bits, pixel i%4 = 0
            // shifts by 6 and i%4 = 3 shifts by 0.
            data[i / perByte] |= (byte) (level << (8 - bits * (i % perByte + 1)));
        }
        out.write(data);
    }
}
