/*
 * A single platform check made before wallpaper work, based only on the running SDK level.
 */
package com.ixlerel.dev637521.app856249;

import android.os.Build;

final class AppUtils {

    private AppUtils() {
    }

    /** WallpaperManager, which the wallpaper flows use, came with API 5 (ECLAIR). */
    static boolean isWallpaperUnavailable() {
        // True only on API levels 1 to 4.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
