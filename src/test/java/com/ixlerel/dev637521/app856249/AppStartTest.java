/*
 * The first screen's class is resolved from the package's launch intent rather than named, so the
 * test checks whatever the manifest marks as the launcher. After setup it waits for the grid, logs
 * each cell's file name and bitmap size, and checks the title against the string resource and the
 * cell count against the photo index array.
 */
package com.ixlerel.dev637521.app856249;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher would, from its manifest, and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherEntryOpensTheIndexWithItsTitleAndGrid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when no activity declares the launcher category, in which case the next line fails.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        RecyclerView grid = Screens.awaitThumbnails(activity.findViewById(R.id.recycler));
        String[] files = context.getResources().getStringArray(R.array.Photogallery_1596275750_ea12ccf0e0_photo_index_files);
        System.out.println("Screen: " + activity.getTitle());
        for (int i = 0; i < grid.getChildCount(); i++) {
            Bitmap bitmap = ((BitmapDrawable) Screens.thumbnail(grid, i).getDrawable()).getBitmap();
            System.out.println("  cell " + i + ": " + files[i] + ", " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        assertEquals(context.getString(R.string.Photogallery_1596275750_ea12ccf0e0_activity_title), activity.getTitle().toString());
        // RecyclerView holds only the children it lays out, so this also requires every photo to
        // fit on screen at once.
        assertEquals(files.length, grid.getChildCount());
    }
}
