/*
 * Shows a grid of photo thumbnails from the app's assets and lets the user open, share or set a
 * photo as wallpaper. onCreate sizes square cells from the display and attaches GalleryAdapter,
 * whose holders report taps to onIndexSelected and build a long-press menu whose item ids carry
 * the adapter position. Wallpaper requests go through a storage-permission check and then
 * setWallpaper, which either streams the asset straight to WallpaperManager or copies it to public
 * storage and offers a set-as chooser. The wallpaperPending flag is shared with
 * WallpaperChangeReceiver so that a success toast appears only for wallpaper changes started here;
 * the receiver is registered in onCreate and unregistered in onDestroy.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Acts as the IndexListener for its own adapter, so thumbnail taps come back to onIndexSelected.
 */
public class Photogallery_1596275750_ea12ccf0e0 extends AndromoActivity implements IndexListener {

	/**
	 * Binds one grid cell per entry of the index-file string array, loading each thumbnail from
	 * the gallery asset folder.
	 */
	public static final class GalleryAdapter extends RecyclerView.Adapter {

	    /**
	     * Holds one cell's ImageView and forwards clicks and long-press menu creation for that
	     * cell.
	     */
	    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
	        private IndexListener listener;
	        ImageView thumbnail = null;

	        public ThumbnailHolder(View itemView, int size, IndexListener l) {
	            super(itemView);
	            listener = l;
	            itemView.setOnClickListener(this);
	            // The context menu is registered only when at least one menu action exists; with
	            // both static flags false, a long press opens nothing.
	            if (wallpaperEnabled || shareEnabled) {
	                itemView.setOnCreateContextMenuListener(this); 
	            }
	            thumbnail = itemView.findViewById(com.ixlerel.dev637521.app856249.R.id.thumbnail);
	            if (thumbnail != null) {
	                // Forces the thumbnail to a square of the cell size computed in onCreate.
	                thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
	            }
	        }

	        @Override
	        public void onClick(View v) {
	            if (listener != null) {
	                // This is the position at click time; it can be NO_POSITION (-1) when the
	                // holder is not bound, and it is passed on unchanged.
	                int pos = getAdapterPosition();
	                listener.onIndexSelected(pos);
	            }
	        }

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {

				// The position becomes the menu item id, which onContextItemSelected reads back as
				// the photo index; the group id picks the action.
				final int position = getAdapterPosition();
				menu.setHeaderTitle(com.ixlerel.dev637521.app856249.R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// Group 1 means wallpaper and group 3 means share; onContextItemSelected
					// switches on these same numbers.
					menu.add(1, position, 0, com.ixlerel.dev637521.app856249.R.string.photo_context_menu_wallpaper);
				}
                
				if (shareEnabled) {
					menu.add(3, position, 0, com.ixlerel.dev637521.app856249.R.string.photo_context_menu_share);
				}
			}
	    }

		private ImageLoader imageLoader = null;
	    private int thumbSize;
	    private final LayoutInflater inflater;
	    private IndexListener clickListener;
	    String[] indexFiles;
	    /**
	     * Thumbnail names come from this array, while full-size photos come from a separate
	     * photo_files array in getPhotoPath; both are read by position.
	     */
	    int indexFilesResId = com.ixlerel.dev637521.app856249.R.array.Photogallery_1596275750_ea12ccf0e0_photo_index_files;
	    Resources resources;

	    public GalleryAdapter(Context context, int thumbnailSize, IndexListener l) {
	        inflater = LayoutInflater.from(context);
	        imageLoader = ImageLoader.create(context);
	        resources = context.getResources();
	        // The array is read once here, so getItemCount is fixed for the adapter's lifetime.
	        indexFiles = resources.getStringArray(indexFilesResId);
	        thumbSize = thumbnailSize;
	        clickListener = l;
	    }

	    @Override
	    public int getItemCount() {
	        return indexFiles.length;
	    }

	    @Override
	    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	        ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
	        if (thumbHolder != null && thumbHolder.thumbnail != null) {
				// Uses the same folder prefix as getPhotoPath, so thumbnail and full photo paths
				// differ only in file name.
				String path = "Photogallery_1596275750_ea12ccf0e0/gallery_0/" + indexFiles[position];
	        	ThumbnailTask task = new ThumbnailTask(thumbHolder.thumbnail, path);
	        	// The tag holds the path while no drawable is shown. It is cleared below only when
	        	// the loader returns an image straight away.
	        	thumbHolder.thumbnail.setTag(path);
                final BitmapDrawable img = imageLoader.load(path, task);
	        	if (img != null) {
	        		thumbHolder.thumbnail.setImageDrawable(img);
	        		thumbHolder.thumbnail.setTag(null);
	        	}

	        }
	    }

	    @Override
	    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        View itemView = LayoutInflater.from(parent.getContext())
	                .inflate(com.ixlerel.dev637521.app856249.R.layout.index_grid_entry, parent, false);
	        return new ThumbnailHolder(itemView, thumbSize, clickListener);
	    }
	}

	/**
	 * Inner class so it can read and clear the activity's wallpaperPending flag.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Wallpaper changes not started from this screen leave the flag false and show
			// nothing. Clearing it after the toast limits the toast to one per request.
			if (wallpaperPending)
			{
				Toast.makeText(context,
						com.ixlerel.dev637521.app856249.R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private Uri copyWallpaperToStorage(int photoIndex, boolean isWallpaper) {
		String photoPath = getPhotoPath(photoIndex);
		if (photoPath != "") {
			Uri assetUri = Uri.parse(photoPath);
			if (assetUri != null)
			{
				String fileName = assetUri.getLastPathSegment();
				String extension = fileName.substring(fileName
						.lastIndexOf("."));
				String name = "image";
				if (isWallpaper)
				{
					name = "wallpaper";
				}
				if (fileName != null && !"".equals(fileName))
				{
					extension = fileName
							.substring(fileName.lastIndexOf("."));
					name = fileName;
					if (isWallpaper)
					{
						name = "wallpaper";
					}
				}
				
				File storagePath = null;
				// From API 8 the public Pictures directory is used; older versions build the same
				// location from the external storage root. Both append the same fixed subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					storagePath = new File(
							Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Space Rocket Wallpaper");
				}
				else
				{
					storagePath = new File(Environment.getExternalStorageDirectory() + File.separator +
							Environment.DIRECTORY_PICTURES, File.separator + "Space Rocket Wallpaper");
				}
				// The folder must exist before uniqueFileUri probes it for free names.
				if (!storagePath.exists()) storagePath.mkdirs();
				String directory = storagePath.getAbsolutePath();
				String targetPath = null;
				if (directory != null) {
					targetPath = uniqueFileUri(directory, name, extension);
				}
				Uri targetUri = null;
				File targetFile = null;
				if (targetPath != null) {
					targetUri = Uri.parse(targetPath);
    				if (targetUri != null) {
    					targetFile = new File(targetUri.getPath());
    				}
				}
				if (targetFile != null) {
					try {
						AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
						copyAsset(afd, targetFile);
						// Asks the media scanner to index the new file so the media store can
						// later resolve it to a content URI.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is not offered; the user is told instead.
						targetFile.delete();
						Toast.makeText(this,
								com.ixlerel.dev637521.app856249.R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					} 
				}
				// The URI is returned whenever a target path was built, whether or not the copy
				// succeeded.
				return targetUri;
			}
		}
		return null;
	}

	/**
	 * Resolves a file path to a MediaStore image content URI: it reuses an existing row whose DATA
	 * column equals the absolute path, or inserts a new row when the file exists. It returns null
	 * otherwise.
	 */
	private static Uri findOrInsertMediaUri(final Context context, final File file) {
		final String filepath = file.getAbsolutePath();
		Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=? ",
                new String[]{filepath}, null);

        try {
        // For example, a match with _ID 42 yields the images EXTERNAL_CONTENT_URI with "/42"
        // appended.
        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, filepath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
        } finally {
            // The finally block closes the cursor on every branch, including the early returns.
            if (c != null) c.close();
        }
	}

	/**
	 * Picks the first free name by appending a counter. For example, with name "wallpaper" and
	 * extension ".jpg", an existing wallpaper.jpg leads to wallpaper1.jpg, then wallpaper2.jpg,
	 * and so on.
	 */
	private static String uniqueFileUri(String storagePath, String name, String extension) {
		File targetFile = new File(storagePath, name + extension);
		int count = 0;
		while (targetFile.exists()) {
			count++;
			targetFile = new File(storagePath, name + count + extension);
		}
		return "file://" + storagePath +
				File.separator + targetFile.getName();
	}

	/**
	 * Streams an asset into a file in 8 KB chunks. Any IOException is printed and rethrown, so
	 * callers such as copyWallpaperToStorage can clean up.
	 */
	private static void copyAsset(AssetFileDescriptor source, File target) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[8192];

			in = new BufferedInputStream(source.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(target));
			int count;
			// read returns -1 at end of stream; each pass writes only the count bytes actually
			// read.
			while ((count = in.read(buf)) != -1) {
				out.write(buf, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing the buffered output stream flushes the last partial chunk to the file.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * Maps an adapter position to the full-size asset path. Position must be a valid index into
	 * the photo_files array; the result is empty when the entry is empty.
	 */
	private String getPhotoPath(int position) {
		String result = "";
		String[] photoFiles =
        getResources().getStringArray(com.ixlerel.dev637521.app856249.R.array.Photogallery_1596275750_ea12ccf0e0_photo_files);

		if (photoFiles[position] != "")
		{
			result = "Photogallery_1596275750_ea12ccf0e0/gallery_0/" + photoFiles[position];
		}
		return result;
	}

	/**
	 * On versions before API 9, when the helper reports no chooser, the asset is streamed directly
	 * to WallpaperManager. In every other case the set-as chooser is used instead.
	 */
	private void setWallpaper(int position) {
		if (wallpaperEnabled)
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
					&& !WallpaperHelper.useChooser()) {
				String photoPath = getPhotoPath(position);
				if (photoPath != "")
				{
					try {
						// The flag is raised before setStream so the resulting wallpaper-changed
						// broadcast finds it set; it is lowered again if the stream cannot be
						// opened or set.
						wallpaperPending = true;
						InputStream ims = getResources().getAssets().open(photoPath);
						WallpaperManager manager = WallpaperManager.getInstance(this);
						manager.setStream(ims);
						ims.close();
					}
					catch(IOException e) {
						wallpaperPending = false;
						Toast.makeText(this,
								com.ixlerel.dev637521.app856249.R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
			else {
				openSetAsChooser(position);
			}
		}
	}

	/**
	 * Copies the photo to public storage, maps it to a media-store content URI and offers it to
	 * apps that accept ACTION_ATTACH_DATA. When no such app exists, it falls back to a custom
	 * handler or to setting the wallpaper directly.
	 */
	private void openSetAsChooser(int position) {
		if (wallpaperEnabled)
		{
			String photoPath = getPhotoPath(position);
			if (photoPath != "")
			{
				// Needs external storage write access, which onContextItemSelected checks or
				// requests before this path is reached.
				Uri photoUri = copyWallpaperToStorage(position, wallpaperEnabled);
				final Uri realUri = findOrInsertMediaUri(this, new File(photoUri.getPath()));
				if (realUri != null)
				{
					Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
					setAs.setDataAndType(realUri, "image/*");
					setAs.putExtra("mimeType", "image/*");
					// The receiving app gets read and write access to the content URI through
					// these grant flags.
					setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					String setAsTitle = getString(com.ixlerel.dev637521.app856249.R.string.set_as_chooser_title);
					Intent chooserIntent = Intent.createChooser(setAs, setAsTitle);
					// NEW_TASK lets the chooser start in its own task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try {
						startActivity(chooserIntent);
					}
					catch (ActivityNotFoundException e)
					{
						// The fallbacks run only when no activity can handle the chooser intent.
						if (WallpaperHelper.hasCustomHandler()) {
							WallpaperHelper.launchCustomHandler(Photogallery_1596275750_ea12ccf0e0.this);
						}
						else
						{
							try {
								if (photoPath != "")
								{
									try {
										// Same direct-set sequence as in setWallpaper, so the
										// receiver still reports success.
										wallpaperPending = true;
										InputStream ims = getResources().getAssets().open(photoPath);
										WallpaperManager manager = WallpaperManager.getInstance(this);
										manager.setStream(ims);
										ims.close();
									}
									catch(IOException ioe) {
										wallpaperPending = false;
										Toast.makeText(this,
												com.ixlerel.dev637521.app856249.R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException npe) {
								
							}

						}
					}
				}
			}
		}
	}
	
    int sizeOption = -1;
    
    protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	GalleryAdapter adapter;
	/**
	 * Remembers which photo the wallpaper action targets across the asynchronous permission
	 * request.
	 */
	private int pendingPosition;
	private int lastPosition = -1;
	/**
	 * Set just before a direct wallpaper change and read and cleared by WallpaperChangeReceiver.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Static so the static holder class can read it when building cells and menus.
	 */
	private static boolean wallpaperEnabled = !AppUtils.isWallpaperUnavailable();
	private static boolean shareEnabled = true;
	private static AndromoActivity.SettingChecker prefsHelper = new AndromoActivity.SettingChecker();
	private int itemWidth = 0;
	private int spanCount = 0;
	/**
	 * Fixed at 1, so onCreate always builds a grid with padding decoration.
	 */
	private int layoutType = 1;
    /**
     * Holds the request code 2, which the rationale dialog passes to requestPermissions and
     * onRequestPermissionsResult matches.
     */
    int permissionRequestCode;

    /**
     * Opens the detail screen for the tapped photo, passing its position as the "index_position"
     * extra. CLEAR_TOP reuses an existing instance of that screen in the back stack.
     */
    @Override
    public void onIndexSelected(int position) {
        try {
            // The class is looked up by name at run time; if it cannot be found, the tap does
            // nothing.
            Class contentClass = Class.forName("com.ixlerel.dev637521.app856249.Photogallery_1596275750_ea12ccf0e0_Content");
            Intent i = new Intent(this, contentClass);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("index_position", position);
            ActivityLauncher.start(this, i);
        } catch (ClassNotFoundException e) {
            // activity not found
        }
    }

	@Override
	protected boolean isNavigationEnabled() {
		return false;
	}

	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityType() {
		return "Photo Index";
	}

    @Override
    protected String getActivityTitle() {
        return getString(com.ixlerel.dev637521.app856249.R.string.Photogallery_1596275750_ea12ccf0e0_activity_title);
    }

	@Override
	protected boolean isSettingNone() {
		// True when the shared setting checker matches the value "none" for this activity.
		return prefsHelper.matches(this, "none");
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

    /**
     * Adds the content-placement ad to whatever the base class loads.
     */
    @Override
    public void loadAds() {
        super.loadAds();
        AdManager.loadAd(this, findViewById(com.ixlerel.dev637521.app856249.R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Dispatches long-press menu choices by group id, using the item id as the photo position.
	 */
	@Override
    public boolean onContextItemSelected(MenuItem item){
		switch (item.getItemId()) {
        // An item id of NO_POSITION carries no photo position, so the default handling takes it.
        case RecyclerView.NO_POSITION:
            return super.onContextItemSelected(item);
        }

        // Group ids match those added in ThumbnailHolder.onCreateContextMenu.
        switch (item.getGroupId()){
            case 1:
                if (wallpaperEnabled)
                {
                	// The position is stored before any permission request, because the grant
                	// arrives later in onRequestPermissionsResult.
                	permissionRequestCode = 2;
                    pendingPosition = item.getItemId();
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an expanation to the user *asynchronously* -- don't block
                            // this thread waiting for the user's response! After the user
                            // sees the explanation, try again to request the permission.
                            String message = getString(com.ixlerel.dev637521.app856249.R.string.file_save_permission_request);
                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // Only the positive button requests the permission; cancel
                                        // leaves the wallpaper request unfulfilled.
                                        ActivityCompat.requestPermissions(Photogallery_1596275750_ea12ccf0e0.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
                                    .setPositiveButton(android.R.string.ok, onClickListener)
                                    .setNegativeButton(android.R.string.cancel, onClickListener)
                                    .create().show();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // With the permission already granted, the wallpaper is set at once.
                        setWallpaper(pendingPosition);
                    }

                }
                return true;
            // Group 2 is consumed without any action; no menu item is added with this group.
            case 2:
                return true;
            case 3:
                if (shareEnabled)
                {
        			Intent shareIntent = null;
        			if (shareEnabled)
        			{
        			shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        			shareIntent.setType("image/jpeg");
                    // The item id is the adapter position stored when the menu was built.
                    String photoPath = getPhotoPath(item.getItemId());
        			if (photoPath != "")
        			{
        				// Points at the asset through the app's file asset provider authority, so
        				// no copy to storage is needed for sharing.
        				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
        						"content://com.ixlerel.dev637521.app856249.provider.FileAssetProvider/" + photoPath));
        				shareIntent = Intent.createChooser(
        						shareIntent,
        						getString(com.ixlerel.dev637521.app856249.R.string.share_using));
        			}
        			else
        			{
        				shareIntent = null;
        			}
        			}
        			if (shareIntent != null)
        			{
        				startActivity(shareIntent);
        			}
                }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Registers the wallpaper receiver, works out the cell size and span count from the display,
     * and attaches the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, wallpaperFilter);

        // Detected only while still at its initial -1.
        if(sizeOption == -1)
        sizeOption = ScreenInfo.detectSize(this);
        setActivityTitle(com.ixlerel.dev637521.app856249.R.string.Photogallery_1596275750_ea12ccf0e0_activity_title);

        recyclerView = findViewById(com.ixlerel.dev637521.app856249.R.id.recycler);
        if (recyclerView != null) {
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // The cell starts at a third of the shorter display side. For example, on 1080x1920 it
            // is min(360, 640) = 360, giving 3 columns.
            itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemWidth;

			// A remainder adds one column. For example, on 1000 px width with 333 px cells,
			// 1000/333 = 3 but 3.003 > 3, so the grid gets 4 columns.
			if(spanCount < (display.getWidth() / (double) itemWidth)) {
				++spanCount;
			}
            // The width is recomputed to fill the row exactly. In the example above, 1000/4 = 250
            // px cells; in landscape 1920x1080 it gives 6 columns of 320 px.
            itemWidth = display.getWidth() / spanCount;

            // Cases 0 and 2 and any other value give a single-column list; only 1 gives the grid.
            switch(layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                case 2:
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new GalleryAdapter(this, itemWidth, this);

            if (layoutType == 1) {
                // Padding is added only for the grid layout.
                recyclerView.addItemDecoration(new PaddingItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        AdManager.loadAd(this, findViewById(com.ixlerel.dev637521.app856249.R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Prevents the receiver from outliving the activity that registered it.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// Callback with the request from calling requestPermissions(...)
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Code 2 resumes the wallpaper request saved in pendingPosition, but only when the first
		// result is a grant. A denial or an empty result ends it silently.
		switch (requestCode) {
		case 2:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(pendingPosition);
			}
			return;
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	
}
