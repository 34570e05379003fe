/*
 * Subclasses answer the abstract queries that decide whether and how a provider runs; only getName
 * has a body, and it uses the runtime class's simple name, so each subclass reports its own name
 * without overriding.
 */
package com.ixlerel.dev637521.app856249;

import android.app.Activity;

/**
 * The members that an interstitial ad provider answers. Ad services are not rebuilt here: the
 * providers in this app never show an ad.
 */
public abstract class InterstitialHelperBase {

    protected abstract boolean isEnabled();

    protected abstract int getPriority();

    protected abstract boolean isAvailable(Activity activity);

    protected abstract boolean isFullscreenOnly();

    protected abstract boolean isCached();

    protected abstract void release();

    public String getName() {
        return getClass().getSimpleName();
    }
}
