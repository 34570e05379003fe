/*
 * Drives the viewer screen opened with or without an index_position extra, checking the starting
 * page, the decoded photo size, the share and wallpaper exports, the long-press menu, and the
 * captions toggle across all live pages and a recreation. Pages are reached through the adapter's
 * fragmentRefs, each a reference whose get yields the page's fragment, and every open idles the
 * main looper so pending posts have run before any assertion.
 */
package com.ixlerel.dev637521.app856249;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

/**
 * Each test opens the viewer itself through open rather than in Before, since the tests start at
 * different positions.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private Application app;
    private ActivityController<Photogallery_1596275750_ea12ccf0e0_Content> controller;
    private Photogallery_1596275750_ea12ccf0e0_Content viewer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** FileProvider keeps its roots in a static cache, which would point at the last test's data dir. */
    @After
    public void clearFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private void open(Integer indexPosition) {
        Intent intent = new Intent(app, Photogallery_1596275750_ea12ccf0e0_Content.class);
        // A null position leaves the extra out, to check the default of page 0.
        if (indexPosition != null) intent.putExtra("index_position", indexPosition);
        controller = Robolectric.buildActivity(Photogallery_1596275750_ea12ccf0e0_Content.class, intent).setup();
        viewer = controller.get();
        // Idling runs any work the setup posted to the main thread before the pages are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(int position) {
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private int captionVisibility(int position) {
        return page(position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void opensAtIndexPositionWithThatPhotosTitleAndHiddenCaption() {
        open(2);
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Blue", ((TextView) page(2).findViewById(R.id.title)).getText().toString());
        assertEquals(app.getResources().getStringArray(R.array.Photogallery_1596275750_ea12ccf0e0_photo_captions)[2],
                ((TextView) page(2).findViewById(R.id.caption)).getText().toString());
        // Captions start hidden.
        assertEquals(View.GONE, captionVisibility(2));
        // 1280x960 on a 320x470 display: halved once, it still covers the display.
        Bitmap photo = ((BitmapDrawable) ((ImageView) page(2).findViewById(R.id.photo)).getDrawable()).getBitmap();
        assertEquals(640, photo.getWidth());
        assertEquals(480, photo.getHeight());

        // Opening again without the extra must start on page 0.
        open(null);
        assertEquals(0, viewer.pager.getCurrentItem());
        assertEquals("Red", ((TextView) page(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void shareItemCopiesThePhotoIntoFilesAndGrantsReadOnItsProviderUri() throws Exception {
        open(1);
        // The action bar's share item goes through a copy into the app's files directory.
        shadowOf(viewer).clickMenuItem(R.id.share);
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without the read grant the receiving app could not open the provider URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI uses the app's own provider authority, the package name plus .provider.
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        // The copy's name is digits followed by .jpg, such as 1234.jpg.
        assertTrue(stream.getLastPathSegment().matches("\\d+\\.jpg"));
        // The file sits directly in filesDir, and the URI's last segment names it.
        assertTrue(new File(app.getFilesDir(), stream.getLastPathSegment()).exists());
        assertArrayEquals(Screens.photoBytes("photo_2.jpg"), Screens.readAll(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void setAsWallpaperAsksForStorageThenExportsThePageOnScreen() throws Exception {
        open(1);
        // Without a grant, the menu item asks for storage before anything is written.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        File copy = Screens.wallpaperCopy("wallpaper.jpg");
        assertFalse(copy.exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears the activities started so far, so the next one read is the chooser from the
        // export.
        shadowOf(viewer).clearNextStartedActivities();
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The export follows the page on screen, page 1, which is photo_2.jpg.
        assertArrayEquals(Screens.photoBytes("photo_2.jpg"), Screens.readAll(new FileInputStream(copy)));
        Intent setAs = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("content", setAs.getData().getScheme());
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() {
        open(0);
        // The photo's long press opens a menu; picking share must start a chooser around a send
        // intent.
        Screens.chooseFromContextMenu(page(0).findViewById(R.id.photo), R.string.photo_context_menu_share);
        // Two items, wallpaper and share.
        assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getAdapter().getCount());
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void captionsToggleFlipsEveryLivePageAndSurvivesRecreation() {
        open(1);
        // Toggling from page 1 must also reach pages 0 and 2, which are live beside it.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, captionVisibility(i));
        }

        // Recreation rebuilds the activity and its fragments from saved state, and the caption
        // must still show.
        controller.recreate();
        viewer = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, captionVisibility(1));
        // A second toggle after recreation hides all three pages, so it flips from the restored
        // state.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, captionVisibility(i));
        }
    }

    @Test
    public void wallpaperChangedToastShowsOnceAfterAChangeThisScreenStarted() {
        open(0);
        // The change is started from the viewer's wallpaper menu item.
        Screens.assertWallpaperToastOnlyAfter(() -> shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
    }
}
