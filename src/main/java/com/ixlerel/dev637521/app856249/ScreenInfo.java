/*
 * Reads the size class from the configuration of the context passed in, so it follows that
 * context's resources.
 */
package com.ixlerel.dev637521.app856249;

import android.content.Context;
import android.content.res.Configuration;

final class ScreenInfo {

    private ScreenInfo() {
    }

    /** The screen's size class, one of Configuration.SCREENLAYOUT_SIZE_*. */
    static int detectSize(Context context) {
        // The mask drops the other fields packed into screenLayout, such as the long or short
        // flag.
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }
}
