/*
 * Subclasses supply the layout, title, type, class list and whether the background image setting
 * is none, and the base turns the detail and setting flags into a theme in resolveThemeStyle. The
 * default hooks say the screen is not a detail screen, navigation is on, and loadAds does nothing,
 * so a subclass overrides only what differs from these.
 */
package com.ixlerel.dev637521.app856249;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. It sets the theme before the window is built, then has the screen
 * set its content layout, so a screen can look up its views right after super.onCreate.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calling setTheme after super.onCreate would leave the window built with the manifest's
        // theme instead of the resolved one.
        setTheme(resolveThemeStyle());
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the AppCompat delegate exists by the time the subclass
        // calls setContentView.
        setContentLayout();
    }

    /**
     * A detail screen takes the variant for the background image setting; any other screen takes
     * the app's theme.
     */
    protected int resolveThemeStyle() {
        if (!isDetailActivity()) {
            return R.style.AppTheme;
        }
        // Example: a detail screen whose isSettingNone returns true gets the NoImage variant; with
        // false it gets the WithBackgroundImage variant.
        return isSettingNone() ? R.style.DetailOverrides_UnpinnedNoImage
                : R.style.DetailOverrides_UnpinnedWithBackgroundImage;
    }

    protected void setActivityTitle(int titleResId) {
        setTitle(titleResId);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isNavigationEnabled() {
        return true;
    }

    public void loadAds() {
    }

    protected abstract void setContentLayout();

    protected abstract String getActivityTitle();

    protected abstract String getActivityType();

    protected abstract boolean isSettingNone();

    public abstract String[] getActivityClasses();

    /**
     * Compares the app's background image setting, which a string resource ships, with a value.
     */
    public static class SettingChecker {

        public boolean matches(Context context, String value) {
            // Calling equals on the resource string rather than on value means a null value gives
            // false instead of an exception.
            return context.getString(R.string.background_image).equals(value);
        }
    }
}
