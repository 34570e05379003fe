/*
 * Shows the bundled asset photos in a swipeable ViewPager, one PhotoViewerFragment per entry of
 * the photo_files array, and lets the user toggle captions, share the current photo or set it as
 * wallpaper. Paging callbacks and the captions menu item push the shared captionsVisible flag into
 * fragments. They reach those fragments through the adapter's position-to-WeakReference map, and
 * the flag survives recreation under "CaptionState" in the saved Bundle. Sharing copies the asset
 * into internal storage and hands out a FileProvider Uri. Setting a wallpaper passes a
 * storage-permission check, then either exports the asset to a public Pictures folder and offers
 * an ATTACH_DATA chooser, or streams the asset straight into WallpaperManager. Before a direct
 * set, wallpaperSetPending is raised so the WALLPAPER_CHANGED receiver, registered in onCreate and
 * unregistered in onDestroy, shows one success toast.
 */
package com.ixlerel.dev637521.app856249;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1596275750_ea12ccf0e0_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; the rationale dialog
     * reads the same value through permissionRequestCode.
     */
    private static final int WRITE_STORAGE_REQUEST_CODE = 2;
    /**
     * Shared by all instances; isSettingNone asks it whether the "none" setting applies to this
     * activity.
     */
    private static AndromoActivity.SettingChecker settingChecker = new AndromoActivity.SettingChecker();
    Photogallery_1596275750_ea12ccf0e0_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Written by checkPermissionAndSetWallpaper before the rationale dialog can be clicked, so the
     * dialog's request uses the code that onRequestPermissionsResult expects.
     */
    private int permissionRequestCode;
    int pendingIndex = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex = true;
    /**
     * Computed once per instance; it decides whether the wallpaper menu entries exist and whether
     * the wallpaper methods do anything.
     */
    private boolean wallpaperEnabled = !AppUtils.isWallpaperUnavailable();
    private boolean shareEnabled = true;
    /**
     * Caption state for a fresh start. While it is false, onCreateOptionsMenu also removes the
     * captions item.
     */
    private boolean captionsDefault = false;
    private final BroadcastReceiver wallpaperReceiver = new Photogallery_1596275750_ea12ccf0e0_Content.WallpaperSetReceiver();
    /**
     * Raised just before a direct WallpaperManager set and lowered on failure or by the receiver,
     * so only wallpaper changes made here get a success toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Single caption state shared by every page; new fragments take it in getItem, and live ones
     * get it through applyCaptionState.
     */
    private boolean captionsVisible = captionsDefault;
    /**
     * Loaded in onCreate before the adapter exists, because getItem passes it to every new
     * fragment.
     */
    private PhotoSettings photoSettings = null;

    private Uri exportPhotoToPictures(int photoIndex, boolean isWallpaper) {
        String photoFileName = this.getPhotoAssetPath(photoIndex);
        Uri outputUri = null;
        if(!photoFileName.equals("")) {
            Uri assetUri = Uri.parse(photoFileName);
            if(assetUri != null) {
                String exportFileBaseName = assetUri.getLastPathSegment();
                // The extension keeps its dot: "sun.png" gives ".png".
                String extension = exportFileBaseName.substring(exportFileBaseName.lastIndexOf("."));
                if(isWallpaper) {
                    if(exportFileBaseName != null && !"".equals(exportFileBaseName)) {
                        extension = exportFileBaseName.substring(exportFileBaseName.lastIndexOf("."));
                        exportFileBaseName = "wallpaper";
                    } else {
                        extension = ".jpg";
                        exportFileBaseName = "wallpaper";
                    }
                } else if(exportFileBaseName == null || "".equals(exportFileBaseName)) {
                    extension = ".jpg";
                    exportFileBaseName = "image";
                }

                File pictureDir;
                File destFile;
                // From FROYO on, the public Pictures directory comes from the platform API; older
                // devices get the same path built by hand under the external storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Space Rocket Wallpaper");
                } else {
                    pictureDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Space Rocket Wallpaper");
                }

                if(!pictureDir.exists()) {
                    // Creates the folder and any missing parents on the first export.
                    pictureDir.mkdirs();
                }

                destFile = null;
                String pictureDirPath = pictureDir.getAbsolutePath();
                if(pictureDirPath != null) {
                    String targetPath = uniqueFileUri(pictureDirPath, exportFileBaseName, extension);
                    if(targetPath != null) {
                        outputUri = Uri.parse(targetPath);
                        if(outputUri != null) {
                            destFile = new File(outputUri.getPath());
                        }
                    }
                }

                if(destFile != null) {
                    try {
                        // AssetManager.openFd throws an IOException for a compressed asset, which
                        // lands in the catch below like any copy failure.
                        copyAssetToFile(this.getResources().getAssets().openFd(photoFileName), destFile);
                        // Asks the media scanner to index the new file so gallery apps can see it.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is not offered; the user is told instead.
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return outputUri;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content Uri. If there is no row and the file exists, it inserts a row holding
     * only DATA and returns the new Uri; otherwise it returns null. The finally block closes the
     * cursor on every return path.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        String absolutePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=? ", new String[]{absolutePath}, null);
        try {
        if(cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The row id is appended to the images collection Uri, e.g. id 42 gives
            // .../images/media/42.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if(imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    private static String uniqueFileUri(String dirPath, String baseName, String extension) {
        int index = 0;
        String fileName = baseName + extension;

        for(File destFile = new File(dirPath, fileName); destFile.exists(); destFile = new File(dirPath, fileName)) {
            ++index;
            fileName = baseName + index + extension;
        }

        return "file://" + dirPath + File.separator + fileName;
    }

    /**
     * Out-of-range indices are ignored, e.g. position+1 on the last page during a scroll.
     * instantiateItem returns the fragment the adapter already holds for that position or creates
     * one, and it also refreshes that position's entry in fragmentRefs.
     */
    private void applyCaptionState(int index, boolean showCaption, boolean lockCaption) {
        if(index >= 0 && index < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, index);
            if(fragment != null) {
                fragment.setCaptionVisible(showCaption, lockCaption);
            }

        }
    }

    /**
     * Streams the asset into destFile in 8 KB chunks. The finally block closes both streams
     * whether or not the copy succeeded. Errors are printed and rethrown, so exportPhotoToPictures
     * can delete the partial file and show its toast.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetDescriptor, File destFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            byte[] buff = new byte[8192];
            in = new BufferedInputStream(assetDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            int len;
            while((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }

            return;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(in != null) {
                    in.close();
                }

                if(out != null) {
                    out.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
                throw closeError;
            }

        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument it receives.
     */
    private void showConfirmDialog(String msg, DialogInterface.OnClickListener listener) {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        dialogBuilder.setMessage(msg).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
        dialogBuilder.create().show();
    }

    /**
     * Copies the asset into the app's internal files directory under a millisecond-timestamp name
     * that keeps the extension, e.g. <millis>.jpg, then exposes it through FileProvider. Returns
     * null when sharing is off, when the index has no asset, or when any step throws.
     */
    private Intent createShareIntent(int currentItem) {
        if(this.shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String shareImageFile = this.getPhotoAssetPath(currentItem);
            if(!shareImageFile.equals("")) {
                String shareImageFileExtension = shareImageFile.substring(shareImageFile.lastIndexOf("."));
                String shareImageFileName = System.currentTimeMillis() + shareImageFileExtension;
                String sharedImagePath = (new File(this.getFilesDir(), shareImageFileName)).getPath();

                try {
                    InputStream input = this.getAssets().open(shareImageFile);
                    byte[] byteBuf = new byte[1024];
                    FileOutputStream copier = new FileOutputStream(sharedImagePath);

                    int readSize;
                    // Copying stops when read returns 0 or -1.
                    while((readSize = input.read(byteBuf, 0, byteBuf.length)) > 0) {
                        copier.write(byteBuf, 0, readSize);
                    }

                    copier.close();
                    input.close();
                    // If no FileProvider is configured for packageName + ".provider",
                    // getUriForFile throws and the catch below returns null.
                    Uri sharedImageUri = android.support.v4.content.FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", new File(sharedImagePath));
                    // Lets the receiving app read the shared Uri.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, sharedImageUri);
                    return shareIntent;
                } catch (Exception e) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * A null from createShareIntent passes straight through, so callers must check before
     * startActivity.
     */
    private Intent createShareChooser(int currentItem) {
        if(this.shareEnabled) {
            Intent shareIntent = this.createShareIntent(currentItem);
            if(shareIntent != null) {
                return Intent.createChooser(shareIntent, this.getString(R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Maps an index to its asset path under the gallery folder, e.g. entry "a.jpg" becomes
     * ".../gallery_0/a.jpg". An out-of-range index gives "", which callers test for.
     */
    private String getPhotoAssetPath(int index) {
        String[] photoFileNames = this.getResources().getStringArray(R.array.Photogallery_1596275750_ea12ccf0e0_photo_files);
        if(index >= 0 && index < photoFileNames.length && photoFileNames[index] != "") {
            return "Photogallery_1596275750_ea12ccf0e0/gallery_0/" + photoFileNames[index];
        } else {
            return "";
        }
    }

    /**
     * On GINGERBREAD and later, or when WallpaperHelper.useChooser() is true, the work goes to the
     * chooser path. Otherwise the asset is streamed straight into WallpaperManager, and the
     * pending flag lets WallpaperSetReceiver confirm the change.
     */
    private void applyWallpaper(int index) {
        if(this.wallpaperEnabled) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
                this.chooseSetAsWallpaper(index);
                return;
            }

            String path = this.getPhotoAssetPath(index);
            if(path != "") {
                try {
                    this.wallpaperSetPending = true;
                    InputStream input = this.getResources().getAssets().open(path);
                    WallpaperManager wm = WallpaperManager.getInstance(this);
                    wm.setStream(input);
                    input.close();
                } catch (IOException e) {
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Exports the photo, resolves a MediaStore content Uri for the copy and offers an
     * ACTION_ATTACH_DATA chooser. wallpaperEnabled is always true inside this branch, so the
     * export is always named wallpaper*.
     */
    private void chooseSetAsWallpaper(int currentItem) {
        if(this.wallpaperEnabled) {
            String photoPath = this.getPhotoAssetPath(currentItem);
            if(!photoPath.equals("")) {
                Uri photoExportedUri = this.exportPhotoToPictures(currentItem, this.wallpaperEnabled);
                File exportedFile = new File(photoExportedUri.getPath());
                Uri photoContentUri = findOrInsertMediaUri(this, exportedFile);
                if(photoContentUri != null) {
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(photoContentUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    // Grants the receiving app both read and write access to the Uri.
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(wallpaperIntent, this.getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        this.startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if(WallpaperHelper.hasCustomHandler()) {
                            WallpaperHelper.launchCustomHandler(this);
                            return;
                        }

                        // No app can take the image, so set it directly from the asset
                        try {
                            if(!photoPath.equals("")) {
                                try {
                                    this.wallpaperSetPending = true;
                                    InputStream input = this.getResources().getAssets().open(photoPath);
                                    WallpaperManager.getInstance(this).setStream(input);
                                    input.close();
                                } catch (IOException ioError) {
                                    this.wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException npe) {
                            return;
                        }
                    }
                }

            }
        }
    }

    /**
     * If the permission is already granted, the wallpaper is applied at once. If it was refused
     * before, a rationale dialog asks first and sends the request only on OK. Otherwise the
     * request goes out directly. A grant arrives in onRequestPermissionsResult, which then calls
     * applyWallpaper.
     */
    private void checkPermissionAndSetWallpaper() {
        this.permissionRequestCode = WRITE_STORAGE_REQUEST_CODE;
        // Any result other than PERMISSION_GRANTED means the permission has to be requested first.
        if(android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                this.showConfirmDialog(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if(which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1596275750_ea12ccf0e0_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    Photogallery_1596275750_ea12ccf0e0_Content.this.permissionRequestCode);
                        }
                    }
                });
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_STORAGE_REQUEST_CODE);
            return;
        }
        this.applyWallpaper(this.pager.getCurrentItem());
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // During a swipe both visible pages, position and position+1, receive the current caption
        // state without locking it.
        this.applyCaptionState(position, this.captionsVisible, false);
        this.applyCaptionState(position + 1, this.captionsVisible, false);
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.currentView = null;
        // Each newly selected page gets the shared caption state, so a page created before a
        // toggle catches up.
        this.applyCaptionState(position, this.captionsVisible, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Photogallery_1596275750_ea12ccf0e0_activity_title);
    }

    @Override
    protected final boolean isSettingNone() {
        return settingChecker.matches(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_main);
    }

    /**
     * Only the two unpinned detail styles are swapped; any other style from the base class is
     * returned unchanged.
     */
    @Override
    protected final int resolveThemeStyle() {
        int style = super.resolveThemeStyle();
        // The photo viewer always uses the pinned variants
        if(style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            style = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if(style == R.style.DetailOverrides_UnpinnedNoImage) {
            style = R.style.DetailOverrides_PinnedNoImage;
        }
        return style;
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        AdManager.loadAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = this.pager.getCurrentItem();
        if(currentItem != -1) {
            // Group ids as added in onCreateContextMenu
            switch(item.getGroupId()) {
                case 1:
                    if(this.wallpaperEnabled) {
                        this.checkPermissionAndSetWallpaper();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if(this.shareEnabled) {
                        Intent intent = this.createShareChooser(currentItem);
                        if(intent != null) {
                            this.startActivity(intent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Restoring the caption state and loading photoSettings before the adapter is created
        // means the first fragments are built with both.
        super.onCreate(bundle);
        this.setActivityTitle(R.string.Photogallery_1596275750_ea12ccf0e0_activity_title);
        // A saved Bundle without the key gives true; a fresh start uses captionsDefault.
        this.captionsVisible = bundle != null ? bundle.getBoolean("CaptionState", true) : this.captionsDefault;
        this.photoSettings = PhotoSettings.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, filter);
        this.pagerAdapter = new Photogallery_1596275750_ea12ccf0e0_Content.PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = this.findViewById(R.id.pager);
        // The margin is 16 dp; at density 2.0 that is 32 px.
        this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        if(this.useIntentIndex) {
            Bundle extras = this.getIntent().getExtras();
            int index;
            if(extras != null) {
                // -1 means no index was given, and the pager stays on page 0.
                index = extras.getInt("index_position", -1);
            } else {
                index = -1;
            }
            if(index != -1) {
                // false jumps to the page without the scroll animation.
                this.pager.setCurrentItem(index, false);
            }
        }
        AdManager.loadAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, view, info);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if(this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if(menu != null) {
            if(!this.captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if(!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if(this.shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if(item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId != R.id.captions) {
            switch(itemId) {
                case R.id.set_as_wallpaper:
                    this.checkPermissionAndSetWallpaper();
                    return true;
                case R.id.share:
                    Intent chooser = this.createShareChooser(this.pager.getCurrentItem());
                    if(chooser != null) {
                        this.startActivity(chooser);
                    }
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }
        this.captionsVisible ^= true;
        int currentItem = this.pager.getCurrentItem();
        this.applyCaptionState(currentItem, this.captionsVisible, true);
        // Positions whose reference is missing or already cleared give null and are skipped.
        for(int i = 0; i < this.pagerAdapter.getCount(); i++) {
            Fragment fragment = null;
            WeakReference<Fragment> fragRef = this.pagerAdapter.fragmentRefs.get(i);
            if(fragRef != null) {
                fragment = fragRef.get();
            }
            PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
            if(i != currentItem && photoFragment != null) {
                photoFragment.setCaptionVisible(this.captionsVisible, false);
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request is handled here; a denial does nothing.
        if(requestCode != WRITE_STORAGE_REQUEST_CODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.applyWallpaper(this.pager.getCurrentItem());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if(bundle != null) {
            // Uses the same key and the same default of true as onCreate.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if(bundle != null) {
            // Written under the key that onCreate and onRestoreInstanceState read back.
            bundle.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows a toast only when this activity raised wallpaperSetPending, then lowers it, so later
     * WALLPAPER_CHANGED broadcasts from elsewhere stay silent.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if(Photogallery_1596275750_ea12ccf0e0_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1596275750_ea12ccf0e0_Content.this.wallpaperSetPending = false;
            }

        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a page position to a weak reference to its fragment, so the activity can reach live
         * pages without keeping destroyed ones reachable.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The reference is cleared but its key stays, so a later lookup yields null.
            WeakReference<Fragment> fragRef = this.fragmentRefs.get(position);
            if(fragRef != null) {
                fragRef.clear();
            }

        }

        @Override
        public final int getCount() {
            // Read from resources on every call; the page count always equals the photo_files
            // length.
            return Photogallery_1596275750_ea12ccf0e0_Content.this.getResources().getStringArray(R.array.Photogallery_1596275750_ea12ccf0e0_photo_files).length;
        }

        @Override
        public final Fragment getItem(int index) {
            Resources resources = Photogallery_1596275750_ea12ccf0e0_Content.this.getResources();
            if(resources != null) {
                String[] files = resources.getStringArray(R.array.Photogallery_1596275750_ea12ccf0e0_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1596275750_ea12ccf0e0_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1596275750_ea12ccf0e0_photo_captions);
                return files != null && titles != null && captions != null?PhotoViewerFragment.newInstance("Photogallery_1596275750_ea12ccf0e0/gallery_0/" + files[index], titles[index], captions[index], Photogallery_1596275750_ea12ccf0e0_Content.this.captionsVisible, Photogallery_1596275750_ea12ccf0e0_Content.this.photoSettings):null;
            } else {
                return null;
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The returned fragment, new or restored by the base adapter, replaces any earlier
            // reference for this position.
            Object fragment = super.instantiateItem(container, position);
            if(fragment != null) {
                PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
                WeakReference<Fragment> fragRef = this.fragmentRefs.get(position);
                if(fragRef != null) {
                    fragRef.clear();
                }

                this.fragmentRefs.put(position, new WeakReference<Fragment>(photoFragment));
            }

            return fragment;
        }
    }
}
