/*
 * Interstitial helper that never offers an ad. Every capability check returns false and release
 * does nothing, so only its fixed name string sets it apart from DisabledInterstitial.
 */
package com.ixlerel.dev637521.app856249;

import android.app.Activity;

public final class AppBrainInterstitial extends InterstitialHelperBase {

    public AppBrainInterstitial() {

        super();

    }

    @Override
    protected final boolean isEnabled() {

        return false;

    }

    @Override
    protected final int getPriority() {

        // Shares its priority constant with DisabledInterstitial.
        return AdConstants.PRIORITY;

    }

    @Override
    protected final boolean isAvailable(Activity activity) {

        return false;

    }

    @Override
    protected final boolean isFullscreenOnly() {

        return false;

    }

    @Override
    protected final boolean isCached() {

        return false;

    }

    @Override
    protected final void release() {

    }

    @Override
    public final String getName() {

        // This is the only override that DisabledInterstitial lacks.
        return "appbrain";

    }

}
