/*
 * Three static version checks and one launcher, with no state. The checks split the range: on API
 * 9 to 23 both useChooser and hasCustomHandler are true, from 24 on only useChooser, and below 9
 * only hasCustomHandler.
 */
package com.ixlerel.dev637521.app856249;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * What the wallpaper flows can use on this platform version. The callers hold no Context, so
 * this looks at the version alone.
 */
final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /** The "set as" chooser (ACTION_ATTACH_DATA) is used from API 9 on. */
    static boolean useChooser() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Below Nougat the system's wallpaper picker is the fallback when no app takes the photo;
     * from Nougat on the callers set the wallpaper through WallpaperManager themselves.
     */
    static boolean hasCustomHandler() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /** Opens the system's wallpaper picker. */
    static void launchCustomHandler(Activity activity) {
        // The intent carries no data, so the picker does not receive the photo.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
