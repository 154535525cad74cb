/*
 * Builds a NextScrollView that holds two 300-pixel pages, a ScrollView wrapping a clickable Button
 * on top and a blank View below. It then feeds the view synthetic touch sequences and checks where
 * the top page ends up and whether the button got clicked. Every drag is followed by idling the
 * main looper so any settling animation is finished before the asserts run.
 */
package com.torrora.xcamera.filter;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.normelia.view.viewgroup.NextScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** The two-page view: a drag slides the pages, and its release settles them and clicks nothing. */
@RunWith(RobolectricTestRunner.class)
public class NextScrollViewTest {

    private NextScrollView pages;
    private ScrollView top;
    private int clicks;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pages = new NextScrollView(activity, null);
        top = new ScrollView(activity);
        Button content = new Button(activity);
        content.setOnClickListener(v -> clicks++);
        content.setMinHeight(300); // the content fills the top page, which is so scrolled to its end
        top.addView(content);
        // Both pages are 300 tall, so showing the bottom page puts the top one at -300.
        pages.addView(top, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        pages.addView(new View(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        activity.setContentView(pages);
        settle();
    }

    /**
     * Sends one gesture from y positions at a fixed x of 100, 10 ms apart: the first as
     * ACTION_DOWN, the last as ACTION_UP, the rest as ACTION_MOVE, so at least two values are
     * needed for DOWN and UP to differ.
     */
    private void drag(float... ys) {
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(start, start + i * 10, action, 100, ys[i], 0);
            pages.dispatchTouchEvent(event);
            // obtain draws from a shared pool, so each event is handed back once it has been
            // dispatched.
            event.recycle();
        }
        settle();
    }

    private static void settle() {
        // One second of main-looper time lets a snap animation run to its end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void shortDragSnapsBackWithoutClickingWhatItStartedOn() {
        // Up 50 pixels, then release: too short to change page, and the release ends a drag
        // instead of landing as a tap on the button.
        drag(200, 150, 150);
        assertEquals(0, clicks);
        assertEquals(0, top.getTop());
    }

    @Test
    public void dragPastTheEndStillShowsTheBottomPage() {
        // From 250 to -110 is 360 pixels up, more than one page, yet the view stops at the bottom
        // page rather than going past it.
        drag(250, 100, -100, -110, -110);
        assertEquals(-300, top.getTop());
        drag(100, 150, 150); // a short drag back from the bottom page snaps back to it
        assertEquals(-300, top.getTop());
    }
}
