/*
 * Stand-in, on the test class path only: Robolectric 4.18.1 at sdk 35 links
 * WallpaperManager.getInstance against this class, which its android-all jar lacks.
 * An empty class of the name fills it.
 */
package android.app.wallpaper;

/**
 * Empty here, unlike the platform class of this name, which has accessors and a builder.
 */
public class WallpaperDescription {
}
