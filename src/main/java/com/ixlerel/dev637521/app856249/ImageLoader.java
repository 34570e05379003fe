/*
 * Loads bitmaps from the app's assets on a background thread and keeps them in a soft-reference
 * memory cache. load answers at once from the cache, or queues a request and returns null. A
 * worker thread running the shared LoaderTask drains the queue, decodes each asset and posts the
 * result to the request's callback through a Handler. The queue and the draining flag are guarded
 * by the pendingRequests lock, and load starts a new worker thread whenever the old one has ended.
 */
package com.ixlerel.dev637521.app856249;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.Thread.State;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {

    private static final String TAG = "com.ixlerel.dev637521.app856249.z";

    /**
     * Bound to the looper of the thread that constructs the loader, so create must be called on a
     * thread with a looper, and every callback runs there.
     */
    private final Handler mainHandler = new Handler();
    private final LoaderTask loaderTask = new LoaderTask();
    private final ArrayList<LoadRequest> pendingRequests;
    private WeakReference<Context> contextRef = null;
    /**
     * Built but not started; load starts it on the first queued request and replaces it once it
     * has finished.
     */
    private Thread loaderThread = new Thread(loaderTask);
    /** Whether a loader thread is taking requests; guarded by pendingRequests. */
    private boolean draining = false;

    final BitmapCache cache;

    private ImageLoader(BitmapCache cache, Context context) {

        super();

        this.cache = cache;
        this.pendingRequests = new ArrayList<LoadRequest>();

        // Held weakly so the loader does not keep the context alive; once the context is
        // collected, queued requests are dropped without a callback.
        contextRef = new WeakReference<Context>(context);
    }

    public static ImageLoader create(Context context) {

        return new ImageLoader(new MemoryBitmapCache(), context);

    }

    /**
     * On a cache hit it returns a drawable at once and never calls the callback. Otherwise it
     * returns null, and the callback later receives the drawable on the handler's thread, or is
     * never called if loading fails.
     */
    public final BitmapDrawable load(final String assetPath, LoadCallback callback) {

        if (cache.contains(assetPath)) {

            final Bitmap bitmap = cache.get(assetPath);

            // A key can stay present after its soft reference is cleared; in that case the path is
            // queued and decoded again.
            if (bitmap != null) {

                return new BitmapDrawable(bitmap);

            }

        }

        LoadRequest request = new LoadRequest(assetPath, callback);
        synchronized (pendingRequests) {
            pendingRequests.add(request);

            // A Thread can be started only once. A thread that is still draining takes this request
            // itself; a finished one, or one that found the list empty, is replaced by a new one.
            State threadState = loaderThread.getState();
            if (threadState != State.NEW) {
                if (threadState != State.TERMINATED && draining) {
                    return null;
                }
                loaderThread = new Thread(loaderTask);
            }

            // Set before start so that a load racing with the new thread sees it draining and does
            // not start a second one.
            draining = true;
            loaderThread.start();
        }

        return null;
    }

    protected static final class MemoryBitmapCache implements BitmapCache {

        /**
         * Soft references let the garbage collector reclaim bitmaps under memory pressure while
         * their keys remain.
         */
        private final HashMap<String, SoftReference<Bitmap>> bitmapMap = new HashMap<String, SoftReference<Bitmap>>();

        public MemoryBitmapCache() {

            super();

        }

        @Override
        public final synchronized Bitmap get(final String key) {

            // Callers check contains first; a present key may still give null once its bitmap has
            // been reclaimed.
            return bitmapMap.get(key).get();

        }

        @Override
        public final synchronized void put(final String key, final Bitmap bitmap) {

            bitmapMap.put(key, new SoftReference<Bitmap>(bitmap));

        }

        @Override
        public final synchronized boolean contains(final String key) {

            return bitmapMap.containsKey(key);

        }
    }

    protected static interface BitmapCache {
        Bitmap get(final String key);

        void put(final String key, final Bitmap bitmap);

        boolean contains(final String key);
    }

    final class LoaderTask implements Runnable {

        private LoaderTask() {
        }

        @Override
        public final void run() {
            // Locks the single LoaderTask shared by all worker threads, so a replacement thread
            // waits until an older one has left run, and requests are handled one at a time.
            synchronized (this) {
                while (true) {
                    final LoadRequest request;
                    // Taken under the lock that load adds under, so no request is left behind.
                    synchronized (pendingRequests) {
                        // Clearing draining on an empty queue, under the same lock, tells the next
                        // load to start a fresh thread.
                        draining = pendingRequests.size() > 0;
                        if (!draining)
                            return;
                        request = pendingRequests.remove(0);
                    }
                    if (request == null)
                        return;

                    // Already decoded, for example when the same path was queued twice. The cached
                    // bitmap is posted without decoding again.
                    if (cache.contains(request.assetPath) && cache.get(request.assetPath) != null) {
                        mainHandler.post(new Runnable() {
                            public final void run() {
                                if (request.callback != null) {
                                    Bitmap bitmap = cache.get(request.assetPath);
                                    if (bitmap != null) {
                                        request.callback.onLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });
                        continue;
                    }

                    Context context = null;

                    if (contextRef != null) {
                        context = contextRef.get();
                    }

                    // With no context the request is discarded and the loop moves on.
                    if (context != null) {
                        // load it
                        try {
                            final InputStream stream = context.getResources().getAssets().open(request.assetPath);
                            try {
                                // Unless the decoder reports its texture size as set, its maximum
                                // width and height are taken from the maximum texture size when
                                // that size is positive.
                                if (!BitmapDecoder.isTextureSizeSet()) {
                                    int maxTextureSize = MaxTextureSizeHelper.getMaxTextureSize();
                                    if (maxTextureSize > 0) {
                                        BitmapDecoder.maxHeight = maxTextureSize;
                                        BitmapDecoder.maxWidth = maxTextureSize;
                                    }
                                }
                                final Bitmap bitmap = BitmapDecoder.decode(stream, BitmapDecoder.getConfig(),
                                        BitmapDecoder.getSampleSize());
                                // A null decode leaves the cache unchanged and sends no callback.
                                if (bitmap != null) {
                                    cache.put(request.assetPath, bitmap);
                                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                    mainHandler.post(new Runnable() {
                                        public final void run() {
                                            if (request.callback != null) {
                                                request.callback.onLoaded(drawable);
                                            }
                                        }
                                    });
                                }
                            } finally {
                                // Closed even when decoding throws; an IOException from opening or
                                // closing drops the request silently.
                                stream.close();
                            }
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on the handler's thread, and never with null.
     */
    public static interface LoadCallback {

        public void onLoaded(BitmapDrawable drawable);
    }

    final class LoadRequest {
        final String assetPath;
        final LoadCallback callback;

        public LoadRequest(String assetPath, LoadCallback callback) {
            this.assetPath = assetPath;
            this.callback = callback;
        }
    }
}
