/*
 * A plain ViewPager subclass with a package-visible field through which other classes of this
 * package track the page view on screen; the two constructors serve creation from code and from
 * layout inflation.
 */
package com.ixlerel.dev637521.app856249;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The viewer's pager. */
public class PhotoViewPager extends ViewPager {

    /** The page view on screen, cleared when another page is selected. */
    View currentView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
