/*
 * Opens SplashScreenActivity with animation frames paused and moves the clock by hand to check the
 * order of its fades and the hand-off to the editor. Logo and caption both start transparent; the
 * logo fades in first and the caption only after it completes. The editor is started, with the
 * splash finishing, some time after both are opaque.
 */
package com.torrora.xcamera.filter;

import android.os.Looper;
import android.view.View;

import com.torrora.cam.R;
import com.torrora.xcamera.filter.activity.ImageHandleMainActivity;
import com.torrora.xcamera.filter.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashFadesInLogoThenCaptionThenOpensEditor() {
        ShadowChoreographer.setPaused(true); // animation frames only as the test moves the clock
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        View logo = splash.findViewById(R.id.logoview);
        View caption = splash.findViewById(R.id.logotextview);
        assertEquals(0f, logo.getAlpha() + caption.getAlpha(), 0);
        // At 1050 ms the logo, fading from 800 to 1300 ms, is part way in.
        idle(1050); // the logo starts after 800 ms and takes 500
        assertTrue(logo.getAlpha() > 0 && logo.getAlpha() < 1);
        assertEquals(0f, caption.getAlpha(), 0);
        // At 1700 ms the logo is done and the caption, fading from 1300 to 2100 ms, is part way
        // in.
        idle(650); // then the caption takes 800
        assertEquals(1f, logo.getAlpha(), 0);
        assertTrue(caption.getAlpha() > 0 && caption.getAlpha() < 1);
        // At 2300 ms the caption is opaque but no editor has been started yet; by 3900 ms it has,
        // and the splash is finishing.
        idle(600);
        assertEquals(1f, caption.getAlpha(), 0);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1600);
        assertEquals(ImageHandleMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Advances the main looper in 10 ms steps, so each frame and delayed post fires at its own
     * time instead of all at once at the end.
     */
    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 10) { // in frames, as the clock would pass
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }
}
