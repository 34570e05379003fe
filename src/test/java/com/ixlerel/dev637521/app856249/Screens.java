/*
 * Helpers that the Robolectric screen tests share. Each helper acts on a view, a dialog or a
 * broadcast, then idles the main looper by hand so the work that action queued runs before the
 * test asserts. The grid helpers poll until every attached cell has a drawable. The wallpaper
 * helper checks that a broadcast gives a toast only after the screen has set the wallpaper itself.
 * Photo bytes are read from the assets gallery folder so tests can compare them with copies the
 * app wrote.
 */
package com.ixlerel.dev637521.app856249;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** What the screen tests do as a person would: wait for the grid, long-press, read a photo. */
final class Screens {

    /**
     * The trailing slash matters, because photoBytes appends a bare file name to this path.
     */
    static final String GALLERY = "Photogallery_1596275750_ea12ccf0e0/gallery_0/";

    private Screens() {
    }

    /** Runs the main looper until every cell of the grid holds its thumbnail. */
    static RecyclerView awaitThumbnails(RecyclerView grid) throws InterruptedException {
        // Up to 250 rounds of a 20 ms sleep plus an idle, so about 5 seconds of sleeping before
        // the assertion below fails.
        for (int i = 0; i < 250 && !thumbnailsLoaded(grid); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("thumbnails not loaded", thumbnailsLoaded(grid));
        return grid;
    }

    static ImageView thumbnail(RecyclerView grid, int cell) {
        // The cell is a child index among the attached views, not an adapter position.
        return grid.getChildAt(cell).findViewById(R.id.thumbnail);
    }

    private static boolean thumbnailsLoaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (thumbnail(grid, i).getDrawable() == null) return false;
        }
        // An empty grid counts as not loaded; otherwise the loop above would pass with no
        // children.
        return grid.getChildCount() > 0;
    }

    /** Long-presses the view and picks the context menu entry with that title. */
    static void chooseFromContextMenu(View view, int titleResId) {
        // This is false when no listener handles the long press, so a view without a context menu
        // fails here.
        assertTrue(view.performLongClick());
        String title = RuntimeEnvironment.getApplication().getString(titleResId);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        Adapter items = shadowOf(menu).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // contentEquals is used because getTitle returns a CharSequence, not a String.
            if (title.contentEquals(((MenuItem) items.getItem(i)).getTitle())) {
                shadowOf(menu).clickOnItem(i);
                // Idle so the work the click queued runs before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no context menu entry " + title);
    }

    /** Clicks a button of the dialog on screen. */
    static void clickDialogButton(int which) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * WALLPAPER_CHANGED shows no toast until the screen sets the wallpaper itself, which it does
     * when no app takes the set-as chooser; then it shows the toast once.
     */
    static void assertWallpaperToastOnlyAfter(Runnable setAsWallpaper) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The first broadcast comes before any wallpaper was set, so no toast is expected yet.
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, an intent that no activity resolves throws instead of starting,
        // so the set-as chooser finds no app.
        shadowOf(app).checkActivities(true);
        setAsWallpaper.run();
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // There are two broadcasts but one toast is expected, so the screen shows the toast only
        // once.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    /** A copy that set-as-wallpaper wrote into Pictures/Space Rocket Wallpaper. */
    static File wallpaperCopy(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Space Rocket Wallpaper/" + name);
    }

    static byte[] photoBytes(String file) throws IOException {
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(GALLERY + file));
    }

    static byte[] readAll(InputStream in) throws IOException {
        // Try-with-resources closes the stream passed in, even when a read fails, so the caller
        // hands over ownership.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, and only the n bytes it filled are copied.
            for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
