/*
 * Runnable that starts an animation on a view it holds only weakly, so a queued runnable does not
 * keep the view alive.
 */
package com.ixlerel.dev637521.app856249;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class ViewAnimationStarter implements Runnable {

    private final WeakReference<View> viewRef;
    private final Animation           animation;

    public ViewAnimationStarter(View view, Animation animation) {

        super();

        this.viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        View view = viewRef.get();
        // Does nothing if the view was collected or no animation was given.
        if (view == null || animation == null) return;
        // Views that are GONE are skipped; invisible ones still start the animation.
        if (view.getVisibility() == View.GONE) return;
        view.startAnimation(animation);
    }

}
