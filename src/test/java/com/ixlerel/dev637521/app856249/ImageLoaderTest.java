/*
 * Exercises ImageLoader's cache and background thread, and BitmapDecoder's caps, against real
 * decoding in Robolectric's native graphics mode. The caps are static and shared, so the After
 * method resets them to 0; otherwise one test's caps would shrink the bitmaps of tests that run
 * after it, in whatever order they run.
 */
package com.ixlerel.dev637521.app856249;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;

/** The rules that the thumbnail grid and the viewer pages rest on, decoded as the platform does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unsetCaps() {
        BitmapDecoder.maxWidth = 0;
        BitmapDecoder.maxHeight = 0;
    }

    @Test
    public void cacheHitReturnsTheDrawableAtOnceWithoutCallingBack() {
        ImageLoader loader = ImageLoader.create(app);
        Bitmap cached = Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565);
        // The entry is placed straight into the cache, so load should find it without decoding.
        loader.cache.put("photo", cached);
        // The callback throws, so the test fails if a hit also reports through it.
        assertSame(cached, loader.load("photo", drawable -> { throw new AssertionError("called back"); }).getBitmap());
    }

    @Test
    public void aPhotoThatCannotBeLoadedIsNeitherCachedNorReported() throws Exception {
        ImageLoader loader = ImageLoader.create(app);
        boolean[] calledBack = {false};
        // A missing asset gives null at once, since nothing is cached for it.
        assertNull(loader.load(Screens.GALLERY + "missing.jpg", drawable -> calledBack[0] = true));
        // The sleep gives the loader thread time to fail; idling the main looper then runs any
        // callback it posted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(calledBack[0]);
        assertFalse(loader.cache.contains(Screens.GALLERY + "missing.jpg"));
    }

    @Test
    public void aPhotoQueuedWhileTheLoaderThreadIsEndingIsStillLoaded() throws Exception {
        // The race depends on timing, so it is tried 300 times, each round with a longer busy wait
        // between the two loads.
        for (int spin = 0; spin < 300; spin++) {
            ImageLoader loader = ImageLoader.create(app);
            int[] loaded = {0};
            loader.load(Screens.GALLERY + "photo_1.jpg", drawable -> loaded[0]++);
            while (!loader.cache.contains(Screens.GALLERY + "photo_1.jpg")) Thread.onSpinWait();
            // spin * 10 spins move the second load across the window in which the thread is
            // ending: 0 in the first round, 2990 in the last.
            for (int i = 0; i < spin * 10; i++) Thread.onSpinWait();
            loader.load(Screens.GALLERY + "photo_2.jpg", drawable -> loaded[0]++);
            // Up to 100 rounds of 5 ms, about half a second, for both callbacks to arrive.
            for (int i = 0; i < 100 && loaded[0] < 2; i++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The message names the round that lost a load.
            assertEquals("after " + spin, 2, loaded[0]);
        }
    }

    @Test
    public void decoderScalesAPhotoDownToTheCapsOnceTheyAreSet() throws Exception {
        Bitmap uncapped = BitmapDecoder.decode(app.getAssets().open(Screens.GALLERY + "photo_3.jpg"), Bitmap.Config.RGB_565, 1);
        // photo_3.jpg is 1280 px wide, so with no caps and sample size 1 it comes back at full
        // width.
        assertEquals(1280, uncapped.getWidth());

        BitmapDecoder.maxWidth = 200;
        BitmapDecoder.maxHeight = 300;
        Bitmap capped = BitmapDecoder.decode(app.getAssets().open(Screens.GALLERY + "photo_3.jpg"), Bitmap.Config.RGB_565, 1);
        // Caps 200x300 against 1280x960: width limits, scale 0.15625, giving 200x150.
        assertEquals(200, capped.getWidth());
        assertEquals(150, capped.getHeight());
        Bitmap small = BitmapDecoder.decode(app.getAssets().open(Screens.GALLERY + "photo_1.jpg"), Bitmap.Config.RGB_565, 2);
        // Sampled at 2 the result is 160 px wide, a width the 200 px cap leaves alone.
        assertEquals(160, small.getWidth());
    }

    @Test
    public void decoderGivesNullForAStreamWithNoImage() {
        // Text bytes decode to no bitmap, and decode returns that null before any cap check.
        assertNull(BitmapDecoder.decode(new ByteArrayInputStream("no image".getBytes()), Bitmap.Config.RGB_565, 1));
    }
}
