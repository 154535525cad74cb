/*
 * Tests the editor's seek bar, the five-star prompt shown on back, saving and sharing a photo, the
 * fallback save folder, and which banner fills adContainer. Robolectric shadows supply storage
 * state, permissions, package resolution, toasts and the intents that were started.
 * TestUtil.resetAppState runs before and after every test, and again between cases when a test
 * starts a second editor, so prompt and ad state never carry over.
 */
package com.torrora.xcamera.filter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrora.cam.R;
import com.torrora.xcamera.filter.activity.ImageHandleMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import as.asd.jalrevo.ban.BaAdmobBannerView;
import as.asd.jalrevo.ban.BaFacebookBannerView;
import util.TwoLineSeekBar;
import util.image.PhotoSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's seek bar, rating prompt, save and share, and banner choice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Running at both ends clears state left by earlier tests and state this test leaves behind.
     */
    @Before
    @After
    public void resetAds() throws Exception {
        TestUtil.resetAppState();
    }

    private ImageHandleMainActivity startEditor() throws Exception {
        ImageHandleMainActivity editor = Robolectric.buildActivity(ImageHandleMainActivity.class).setup().get();
        TestUtil.settle(editor);
        return editor;
    }

    /**
     * The event's y is half the view's height, so it lands on the bar. The event is recycled once
     * dispatched.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Does not settle first, so callers must make sure the row is already laid out, or this throws
     * a NullPointerException.
     */
    private static void tapItem(ImageHandleMainActivity editor, int listId, int position) throws Exception {
        ((RecyclerView) editor.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView.performClick();
        TestUtil.settle(editor);
    }

    @Test
    public void seekBarSetsTheTabsOrToolsAdjustmentAndShowsItsValue() throws Exception {
        ImageHandleMainActivity editor = startEditor();
        TwoLineSeekBar bar = editor.findViewById(R.id.filterseekbar);
        TextView shown = editor.findViewById(R.id.showProgressTextView);

        // Filter tab: tapping the chosen filter again shows the bar for the lookup strength (0..1).
        tapItem(editor, R.id.filterlistview, 0);
        // A touch left of the bar clamps to the minimum, shown with two decimals while the finger
        // is down and hidden again on up.
        touch(bar, MotionEvent.ACTION_DOWN, -40);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("0.00", shown.getText().toString());
        touch(bar, MotionEvent.ACTION_UP, -40);
        assertEquals(View.GONE, shown.getVisibility());
        // Leaving the filter tab and coming back keeps the lookup strength at 0.
        editor.findViewById(R.id.leakbutton).performClick();
        editor.findViewById(R.id.filterbutton).performClick();
        assertEquals(0f, bar.getValue(), 0f);

        // Adjust tab, CONTRAST tool (0..5, default 1): a drag past the end gives 5.
        editor.findViewById(R.id.adjustbutton).performClick();
        TestUtil.settle(editor);
        tapItem(editor, R.id.adjustlistview, 3);
        // The contrast tool opens at its default of 1.
        assertEquals(1f, bar.getValue(), 0f);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 3f);
        // A move past the right end clamps to the maximum, 5.
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() + 50);
        assertEquals("5.00", shown.getText().toString());
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() + 50);
        // Choosing another tool and then contrast again brings back the stored 5, not the default.
        tapItem(editor, R.id.adjustlistview, 2);
        tapItem(editor, R.id.adjustlistview, 3);
        assertEquals("the tool keeps its value", 5f, bar.getValue(), 0f);
    }

    @Test
    public void seekBarSnapsClampsAndReportsOnlyChanges() {
        TwoLineSeekBar bar = new TwoLineSeekBar(app);
        // A 400 px wide bar. By the comments below, x = 150 gives about 3.7, which snaps to 5.
        bar.layout(0, 0, 400, 40);
        bar.setSeekRange(0f, 10f, 0f, 5f);
        final List<Object> heard = new ArrayList<>();
        bar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            public void onSeekStarted() {
                heard.add("start");
            }

            public void onSeekChanged(float value, float max) {
                heard.add(value);
            }

            public void onSeekStopped(float value, float max) {
                heard.add("stop " + value);
            }
        });
        // The listener hears a value only when the snapped value changes. The move to 170 stays at
        // 5, so it adds nothing, and the stop carries the final value.
        touch(bar, MotionEvent.ACTION_DOWN, 150);   // ~3.7 snaps to 5
        touch(bar, MotionEvent.ACTION_MOVE, 170);   // ~4.2 is still 5: not reported
        touch(bar, MotionEvent.ACTION_MOVE, 60);    // ~1.4 snaps to 0
        touch(bar, MotionEvent.ACTION_MOVE, 900);   // past the end: 10
        touch(bar, MotionEvent.ACTION_UP, 900);
        assertEquals(Arrays.<Object>asList("start", 5f, 0f, 10f, "stop 10.0"), heard);
    }

    @Test
    public void fiveStarOkOpensStorePageAndIsNotAskedAgain() throws Exception {
        ImageHandleMainActivity editor = startEditor();
        // The first back press shows the rating prompt instead of finishing.
        editor.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.settle(editor);
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.torrora.cam", store.getDataString());
        assertFalse(prompt.isShowing());

        // After OK, a new editor's back press finishes at once. The newest dialog is still the
        // first prompt.
        ImageHandleMainActivity again = startEditor();
        again.onBackPressed();
        assertSame("no second prompt", prompt, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(again.isFinishing());
    }

    @Test
    public void fiveStarExitFinishesAndOkFallsBackToWebStore() throws Exception {
        ImageHandleMainActivity editor = startEditor();
        editor.onBackPressed();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Exit finishes the editor but is not remembered, so the next editor prompts again.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestUtil.settle(editor);
        assertTrue(editor.isFinishing());

        // Exit was not remembered; with no market app only a browser answers.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.torrora.cam");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        // Only the https store link gets a handler. With activity checking on, the market link
        // cannot start, so OK must fall back to the web link.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(app).checkActivities(true);
        ImageHandleMainActivity again = startEditor();
        again.onBackPressed();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.settle(again);
        assertEquals(web, shadowOf(again).getNextStartedActivity().getData());
    }

    @Test
    public void savedPhotoLandsInDcimAsJpegAndIsSharedOnlyWhenWritten() throws Exception {
        // Mounted external storage and the write permission send the save to the named DCIM
        // folder. The share chooser wraps an ACTION_SEND of image/jpeg that points at that file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageHandleMainActivity editor = startEditor();
        editor.findViewById(R.id.savebutton).performClick();
        TestUtil.settle(editor);

        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        File saved = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertEquals(new File(dcim, "PinkFilters"), saved.getParentFile());
        try (FileInputStream in = new FileInputStream(saved)) {
            // The first two bytes must be 0xFFD8, the start-of-image marker of a JPEG.
            assertEquals("JPEG start", 0xFFD8, (in.read() << 8) | in.read());
        }

        // Puts a plain file where the folder belongs, so the next save cannot write. It must show
        // the failure toast and start no share.
        File folder = saved.getParentFile();
        for (File f : folder.listFiles()) {
            f.delete();
        }
        assertTrue(folder.delete() && folder.createNewFile()); // a file where the folder goes
        editor.findViewById(R.id.savebutton).performClick();
        TestUtil.settle(editor);
        assertEquals("Save photo failed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void withoutSdcardThePhotoGoesToTheAppFolder() {
        final File[] saved = new File[1];
        // With false as the third argument, the bitmap is written to the app's private SweetCam
        // directory. The callback has already run by the time the assertions read saved[0], since
        // the test does not wait.
        PhotoSaver.saveBitmap(app, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), false, null,
                (ok, path) -> saved[0] = new File(path));
        assertEquals(app.getDir("SweetCam", 0), saved[0].getParentFile());
        assertTrue(saved[0].length() > 0);
    }

    /**
     * Installs the Facebook app only when asked and sets whether a Facebook ad fills. AdMob always
     * fills. The container must end up holding exactly one banner, which is returned for its type
     * to be checked.
     */
    private View bannerShown(boolean facebookInstalled, boolean facebookFills) throws Exception {
        if (facebookInstalled) {
            TestUtil.installFacebook();
        }
        com.facebook.ads.AdView.setFillForTests(facebookFills);
        com.google.android.gms.ads.AdView.setFillForTests(true);
        ViewGroup container = startEditor().findViewById(R.id.adContainer);
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    @Test
    public void bannerIsFacebookWhenItsAppIsInstalled() throws Exception {
        assertTrue(bannerShown(true, true) instanceof BaFacebookBannerView);
    }

    @Test
    public void bannerIsAdmobWithoutFacebookAppOrAfterFacebookFails() throws Exception {
        assertTrue(bannerShown(false, true) instanceof BaAdmobBannerView);
        // Resets between the two cases so that the first banner's setup does not decide the
        // second.
        resetAds();
        assertTrue(bannerShown(true, false) instanceof BaAdmobBannerView);
    }
}
