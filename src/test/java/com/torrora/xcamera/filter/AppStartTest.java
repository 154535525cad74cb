/*
 * A Robolectric test on a 360x640 dp xxhdpi device with native graphics. It builds the splash from
 * the launcher intent and advances the main looper in 100 ms steps, for at most 5 s, until the
 * splash starts another activity. It then builds that activity from the recorded intent and checks
 * the photo it shows. screenshot draws an activity's decor view into a 1080x1920 bitmap and writes
 * a PNG under target/screenshots; CameraTest calls it too.
 */
package com.torrora.xcamera.filter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.torrora.cam.R;
import com.torrora.xcamera.filter.activity.ImageHandleMainActivity;
import com.torrora.xcamera.filter.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app from its launcher intent and writes a screenshot of each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStartTest {

    @Test
    public void launcherOpensEditorWithStartingPhoto() throws Exception {
        // getLaunchIntentForPackage gives the intent for the launcher activity, so the test enters
        // the app by the same path as a tap on its icon.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torrora.cam");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch)
                .setup().get();

        Intent next = null;
        // At most 50 rounds of 100 ms, which is 5 s of looper time; the loop ends as soon as a
        // started activity is recorded.
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(splash.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            // Taken after six rounds, 600 ms, but only if the splash has not moved on before then.
            if (i == 5) {
                screenshot(splash, "splash");
            }
            // getNextStartedActivity removes the intent it returns, so it is read only once per
            // round.
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opens the editor", next);
        assertEquals(ImageHandleMainActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric does not start the next activity by itself; building it from the recorded
        // intent passes on its extras.
        ImageHandleMainActivity editor = Robolectric.buildActivity(ImageHandleMainActivity.class, next)
                .setup().get();
        TestUtil.settle(editor);
        BitmapDrawable shown = (BitmapDrawable) ((android.widget.ImageView)
                editor.findViewById(R.id.filterSurfaceView)).getDrawable();
        assertNotNull("the starting photo is shown", shown);
        assertEquals(800, shown.getBitmap().getHeight());
        screenshot(editor, "editor");
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Measured and laid out at exactly 1080x1920, which is 360x640 dp at density 3, so the
        // picture does not depend on any earlier layout.
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
