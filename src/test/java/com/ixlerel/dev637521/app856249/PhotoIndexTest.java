/*
 * Drives the index screen: each test starts it fully and waits for its thumbnails, then checks the
 * grid, a tap, and the long-press menu's wallpaper and share items. The wallpaper tests cover each
 * path for WRITE_EXTERNAL_STORAGE: granted up front, requested then granted, and the rationale
 * dialog's two buttons. Photos are compared byte for byte with their assets, so both the copy and
 * the shared stream must carry the file unchanged.
 */
package com.ixlerel.dev637521.app856249;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;

/**
 * Robolectric gives each test a fresh application, so permissions granted in one test are gone in
 * the next.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    private Application app;
    private Photogallery_1596275750_ea12ccf0e0 index;
    private RecyclerView grid;

    @Before
    public void startIndex() throws Exception {
        app = RuntimeEnvironment.getApplication();
        index = Robolectric.buildActivity(Photogallery_1596275750_ea12ccf0e0.class).setup().get();
        grid = Screens.awaitThumbnails(index.findViewById(R.id.recycler));
    }

    @Test
    public void gridShowsEveryPhotoDecodedAtTheSampleSize() throws Exception {
        String[] files = app.getResources().getStringArray(R.array.Photogallery_1596275750_ea12ccf0e0_photo_index_files);
        assertEquals(files.length, grid.getChildCount());
        // 320 px wide: cells of a third of the shorter side (106 px) fit 3.02 times, so 4 columns.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < files.length; i++) {
            BitmapFactory.Options real = new BitmapFactory.Options();
            real.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(app.getAssets().open(Screens.GALLERY + files[i]), null, real);
            Bitmap shown = ((BitmapDrawable) Screens.thumbnail(grid, i).getDrawable()).getBitmap();
            // Thumbnails are decoded at BitmapDecoder's sample size with no caps set, so each side
            // is the real side divided by 2 with integer division: 1280x960 shows as 640x480.
            assertEquals(files[i], real.outWidth / BitmapDecoder.getSampleSize(), shown.getWidth());
            assertEquals(files[i], real.outHeight / BitmapDecoder.getSampleSize(), shown.getHeight());
            // A null tag matches what ThumbnailTask leaves after setting the drawable.
            assertNull(Screens.thumbnail(grid, i).getTag());
        }
    }

    @Test
    public void tapOnACellOpensTheViewerAtThatPhoto() {
        // The third cell, position 2, should reach the viewer as the index_position extra.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Photogallery_1596275750_ea12ccf0e0_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void setAsWallpaperCopiesThePhotoToPicturesAndOffersTheSetAsChooser() throws Exception {
        // Granted up front, so no permission request interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Screens.chooseFromContextMenu(grid.getChildAt(1), R.string.photo_context_menu_wallpaper);
        // The first copy is named wallpaper.jpg; the second export below must land in
        // wallpaper1.jpg.
        assertArrayEquals(Screens.photoBytes("photo_2.jpg"), Screens.readAll(new FileInputStream(Screens.wallpaperCopy("wallpaper.jpg"))));
        // The started activity is a chooser wrapping the set-as intent, read from EXTRA_INTENT.
        Intent setAs = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The receiving app is handed a content URI rather than a file path.
        assertEquals("content", setAs.getData().getScheme());

        // Exporting again, from cell 0, must pick a name that does not collide with the first
        // copy.
        Screens.chooseFromContextMenu(grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
        assertArrayEquals(Screens.photoBytes("photo_1.jpg"), Screens.readAll(new FileInputStream(Screens.wallpaperCopy("wallpaper1.jpg"))));
    }

    @Test
    public void setAsWallpaperAsksForStorageFirstAndGoesOnWithTheSamePhotoWhenGranted() throws Exception {
        // Resolved before the menu choice, so the test can show that no file exists while the
        // request is pending.
        File copy = Screens.wallpaperCopy("wallpaper.jpg");
        Screens.chooseFromContextMenu(grid.getChildAt(2), R.string.photo_context_menu_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Nothing is written until the permission result comes back.
        assertFalse(copy.exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand, as the system would after its dialog; the export must
        // then use cell 2's photo, photo_3.jpg.
        index.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(Screens.photoBytes("photo_3.jpg"), Screens.readAll(new FileInputStream(copy)));
    }

    @Test
    public void rationaleDialogRequestsStorageOnlyOnOk() {
        // Makes the screen show its rationale dialog instead of asking straight away.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Screens.chooseFromContextMenu(grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
        // The negative button dismisses the rationale, and no request may follow.
        Screens.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(index).getLastRequestedPermission());

        Screens.chooseFromContextMenu(grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
        // The positive button on the second try must issue exactly the storage request.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(index).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void shareSendsAUriThatGivesThePhotoToTheReceivingApp() throws Exception {
        // Share works with no permission granted, unlike the wallpaper path.
        Screens.chooseFromContextMenu(grid.getChildAt(1), R.string.photo_context_menu_share);
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the URI back through the content resolver, as a receiving app would, must yield
        // photo_2.jpg exactly.
        assertArrayEquals(Screens.photoBytes("photo_2.jpg"), Screens.readAll(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void wallpaperChangedToastShowsOnceAfterAChangeThisScreenStarted() {
        // The lambda is the wallpaper change this screen starts, from cell 0's menu item.
        Screens.assertWallpaperToastOnlyAfter(() -> Screens.chooseFromContextMenu(grid.getChildAt(0), R.string.photo_context_menu_wallpaper));
    }
}
