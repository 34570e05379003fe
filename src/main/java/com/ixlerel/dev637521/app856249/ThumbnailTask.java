/*
 * The cell's tag serves as a claim: this callback draws only when the tag equals its path, so a
 * null or different tag means nothing is set. The view is held weakly, so a pending load does not
 * keep a discarded cell alive.
 */
package com.ixlerel.dev637521.app856249;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Puts a loaded thumbnail into its cell, but only while the cell's tag still holds this path: a
 * cell rebound to another photo meanwhile keeps that photo. The tag is cleared once it is set.
 */
final class ThumbnailTask implements ImageLoader.LoadCallback {

    private final WeakReference<ImageView> viewRef;
    private final String path;

    ThumbnailTask(ImageView view, String path) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.path = path;
    }

    @Override
    public void onLoaded(BitmapDrawable drawable) {
        // Null once the view has been collected; the result is then dropped.
        ImageView view = viewRef.get();
        if (view != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // With the tag cleared, a second callback for the same path finds no match.
            view.setTag(null);
        }
    }
}
