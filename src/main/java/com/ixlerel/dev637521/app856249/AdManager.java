/*
 * Loading an ad reduces to hiding the given layout, so its space goes to the rest of the screen;
 * the activity and the placement are not read.
 */
package com.ixlerel.dev637521.app856249;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which this app does not rebuild: it loads no ad and hides the
 * layout that an ad would fill.
 */
public final class AdManager {

    private AdManager() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
        // A null layout is skipped rather than dereferenced.
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
