/*
 * A LinearLayoutManager whose smooth scrolls stop with the target item centered in the list, not
 * just brought into view. Each smoothScrollToPosition call creates a new CenterSmoothScroller,
 * which measures the offset between the item's center and the container's center. That scroller
 * also sets its own per-pixel speed from screen density.
 */
package com.torrora.xcamera.filter.util;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class CenterLinearManager extends LinearLayoutManager {

    public CenterLinearManager(Context context) {
        super(context);
    }

    public CenterLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLinearManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());

        centerSmoothScroller.setTargetPosition(position);

        startSmoothScroll(centerSmoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Container center minus item center, ignoring snapPreference. With box 0..1000 and
            // item 800..1000 this gives 500 - 900 = -400, which moves the item 400 px toward the
            // start. Integer division rounds odd spans down.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        /**
         * Milliseconds per pixel: at 480 dpi this is 0.625, so a 1000 px scroll takes about 625
         * ms.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            //This controls the speed in which the snapping will occur.
            return 300f / displayMetrics.densityDpi;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return super.computeScrollVectorForPosition(targetPosition);
        }
    }
}
