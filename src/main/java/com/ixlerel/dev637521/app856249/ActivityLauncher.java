/*
 * Starts one activity from another through a single static call, adding no flags or checks of its
 * own.
 */
package com.ixlerel.dev637521.app856249;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {

    private ActivityLauncher() {
    }

    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
