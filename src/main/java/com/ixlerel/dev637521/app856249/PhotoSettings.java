/*
 * A process-wide singleton captures the display's pixel size the first time any context asks;
 * later calls get the same values, even after rotation or with another context. Viewer pages use
 * it to pick a decode sample size for each photo from that photo's bounds.
 */
package com.ixlerel.dev637521.app856249;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.Serializable;

/**
 * What a viewer page needs to decode its photo: the display's size, read once per process. A page
 * keeps it in its arguments, so it is Serializable.
 */
public final class PhotoSettings implements Serializable {

    /**
     * Holds the first instance built; access goes through the synchronized getInstance.
     */
    private static PhotoSettings instance;

    private final int screenWidth;
    private final int screenHeight;

    private PhotoSettings(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public static synchronized PhotoSettings getInstance(Context context) {
        if (instance == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            instance = new PhotoSettings(metrics.widthPixels, metrics.heightPixels);
        }
        return instance;
    }

    /** The largest power of two that still leaves the photo at least as large as the display. */
    int getSampleSize(int photoWidth, int photoHeight) {
        int sampleSize = 1;
        // Example: a 1280x960 photo on a 320x470 display: 2 gives 640x480, still covering it; 4
        // would give 320x240, and 240 is below 470, so 2 is returned. A photo smaller than the
        // display, or a size of -1 from failed bounds, gives 1.
        while (photoWidth / (sampleSize * 2) >= screenWidth && photoHeight / (sampleSize * 2) >= screenHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
