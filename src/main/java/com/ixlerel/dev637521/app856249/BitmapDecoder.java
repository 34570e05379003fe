/*
 * Decoding and capping happen in one call: the stream is decoded with the given config and sample
 * size, and the result is then scaled down, keeping its aspect ratio, when either side exceeds the
 * caps. The caps are static and shared across the process; while either is 0 nothing is scaled.
 * The decoded bitmap is recycled once a scaled copy replaces it, so callers only ever hold the
 * returned one.
 */
package com.ixlerel.dev637521.app856249;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes photos with a config and sample size, and scales one that is larger than the caps
 * (the GPU's maximum texture size, once ImageLoader has set them) down to fit.
 */
final class BitmapDecoder {

    /** Caps in pixels; 0 while the texture size is unknown. */
    static int maxWidth = 0;
    static int maxHeight = 0;

    /** Photos are decoded without alpha; thumbnails at half their size. */
    private static final Bitmap.Config CONFIG = Bitmap.Config.RGB_565;
    private static final int SAMPLE_SIZE = 2;

    private BitmapDecoder() {
    }

    static boolean isTextureSizeSet() {
        return maxWidth > 0 && maxHeight > 0;
    }

    static Bitmap.Config getConfig() {
        return CONFIG;
    }

    static int getSampleSize() {
        return SAMPLE_SIZE;
    }

    /** Returns null when the stream holds no image. */
    static Bitmap decode(InputStream stream, Bitmap.Config config, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        // Nothing is scaled when decoding failed, when the caps are unknown, or when both sides
        // already fit.
        if (bitmap == null || !isTextureSizeSet()
                || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        // The smaller ratio makes both sides fit. Example: 1280x960 under caps 200x300 gives
        // min(0.156, 0.3125) = 0.156, so 200x150.
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        // Truncation could give 0 for a very thin image, so each side is kept at least 1 px.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        // createScaledBitmap can hand back the same bitmap when the size is unchanged; recycling
        // it then would free the result being returned.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
