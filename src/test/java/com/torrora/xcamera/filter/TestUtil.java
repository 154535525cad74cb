package com.torrora.xcamera.filter;

import android.app.Activity;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Lets posted work, Rx and Glide callbacks from other threads reach the main looper. */
final class TestUtil {
    private TestUtil() {
    }

    static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }
}
