/*
 * Placeholder interstitial helper whose checks all report false and whose release does nothing, so
 * it never offers an ad. It does not override getName, so it keeps the inherited one.
 */
package com.ixlerel.dev637521.app856249;

import android.app.Activity;

public final class DisabledInterstitial extends InterstitialHelperBase {

    public DisabledInterstitial() {

        super();

    }

    @Override
    protected final boolean isEnabled() {

        return false;

    }

    @Override
    protected final int getPriority() {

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

}
