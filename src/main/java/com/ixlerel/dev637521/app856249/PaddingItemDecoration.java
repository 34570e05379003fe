/*
 * Converts the dp value to pixels once, with the display density at construction, and reports that
 * pixel value as every item's offset on each side. Neighbouring cells therefore sit two paddings
 * apart.
 */
package com.ixlerel.dev637521.app856249;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Pads every cell of a RecyclerView on all four sides by the same number of dp. */
public class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    private final int padding;

    public PaddingItemDecoration(Context context, float dp) {
        // The cast truncates: 2.5 dp at density 1.5 gives 3.75 px, stored as 3.
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(padding, padding, padding, padding);
    }
}
