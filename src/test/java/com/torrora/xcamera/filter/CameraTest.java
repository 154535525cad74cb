/*
 * Robolectric tests of the camera flow. Each test builds the editor, follows its camera request,
 * grants permissions through the shadow application, and drives the activities with taps and list
 * clicks while advancing the main looper by hand. Results are passed back with receiveResult,
 * because Robolectric does not deliver them between activities itself. The editor controller and
 * the camera request are kept in fields so backInEditor can replay them. tearDown idles the looper
 * and resets shared state, so no test sees what an earlier one left behind.
 */
package com.torrora.xcamera.filter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.jalrevo.purchase.UnlockStore;
import com.torrora.cam.R;
import com.torrora.xcamera.filter.activity.CameraActivity;
import com.torrora.xcamera.filter.activity.ImageCropActivity;
import com.torrora.xcamera.filter.activity.ImageHandleMainActivity;
import com.torrora.xcamera.filter.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.view.CameraGLSurfaceView;

import util.TwoLineSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera screen opened from the editor: permission, controls, capture, gallery pick, crop; purchase views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by every test that opens the editor; openCamera, backInEditor, shownInEditor and
     * thumbnailPixel read it.
     */
    private ActivityController<ImageHandleMainActivity> editor;
    /**
     * Set in openCamera; backInEditor sends the camera's result back against this request.
     */
    private IntentForResult cameraRequest;

    @After
    public void tearDown() throws Exception {
        idle(0); // ButterKnife's click debounce is static: let it re-enable clicks for the next test
        TestUtil.resetAppState();
        // The 3:4 frame test leaves another ratio in this static field; resetting it to 1 keeps
        // the square crop that the gallery test expects, 200x200 from a 300x200 picture.
        ImageCropActivity.cropRatio = 1f;
    }

    @Test
    public void captureReturnsToEditorWhichShowsThePicture() throws Exception {
        CameraActivity camera = openCameraFromEditor();
        tap(camera, R.id.capturebutton);
        // Checks both the picture passed back, by its width, and the picture the editor displays,
        // by its height.
        assertEquals(720, backInEditor(camera).getWidth());
        assertEquals(960, shownInEditor().getHeight());
    }

    @Test
    public void cameraAsksForPermissionAndResumesPreviewOnceGranted() throws Exception {
        // No camera permission is granted before setup here, unlike in openCamera, so the activity
        // has to ask for it.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity camera = controller.get();
        // Request code 233 is the one the camera activity uses for its permission request.
        assertEquals(233, shadowOf(camera).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(false, standIn(camera, "cameraOpen"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The permission result callback is not delivered, so a pause and resume is what makes the
        // activity retry and open the camera.
        controller.pause().resume();
        assertEquals(true, standIn(camera, "cameraOpen"));
    }

    @Test
    public void controlsCycleFlashSwitchCameraToggleGridAndFrame() throws Exception {
        CameraActivity camera = openCameraFromEditor();
        AppStartTest.screenshot(camera, "camera");
        ImageView flash = camera.findViewById(R.id.flashbutton);
        // Flash starts at auto; three taps should step through on and off and then come back to
        // auto.
        assertEquals(R.drawable.flash_auto_white, shadowOf(flash.getDrawable()).getCreatedFromResId());
        for (int icon : new int[]{R.drawable.flash_white, R.drawable.flash_off_white, R.drawable.flash_auto_white}) {
            tap(camera, R.id.flashbutton);
            assertEquals(icon, shadowOf(flash.getDrawable()).getCreatedFromResId());
        }
        tap(camera, R.id.switchcambutton);
        // Read from a private field of the preview view; one tap on switchcambutton should leave
        // backFacing false.
        assertEquals(false, standIn(camera, "backFacing"));

        View grid = camera.findViewById(R.id.gridlinesview);
        tap(camera, R.id.levelbutton);
        assertEquals(View.VISIBLE, grid.getVisibility());
        tap(camera, R.id.levelbutton);
        assertEquals(View.GONE, grid.getVisibility());

        View frame = camera.findViewById(R.id.mcameraviewcontainer);
        // The frame starts at a 1:1 ratio; previewbutton switches the container to 3:4 and sets
        // its top margin to 0.
        assertEquals("1:1", ((ConstraintLayout.LayoutParams) frame.getLayoutParams()).dimensionRatio);
        tap(camera, R.id.previewbutton);
        assertEquals("3:4", ((ConstraintLayout.LayoutParams) frame.getLayoutParams()).dimensionRatio);
        assertEquals(0, ((ConstraintLayout.LayoutParams) frame.getLayoutParams()).topMargin);
    }

    @Test
    public void galleryPickIsCroppedAndConfirmReturnsItToEditor() throws Exception {
        CameraActivity camera = openCameraFromEditor();
        // A blank 300x200 JPEG is offered as the picker's result, which should lead to a crop
        // request.
        IntentForResult crop = pick(camera, Activity.RESULT_OK, jpeg(300, 200));
        ImageCropActivity cropScreen = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        AppStartTest.screenshot(cropScreen, "crop");
        tap(cropScreen, R.id.surebutton);
        // The crop screen's result code is passed to the camera by hand, which then finishes and
        // passes the picture on.
        shadowOf(camera).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), null);
        // A square crop of a 300x200 picture keeps the full height, which gives 200x200.
        assertEquals(200, backInEditor(camera).getWidth());
        assertEquals(200, shownInEditor().getHeight());
    }

    @Test
    public void editorPurchaseViewSlidesInForLockedItemAndOutForUnlockedOne() throws Exception {
        editor = Robolectric.buildActivity(ImageHandleMainActivity.class).setup();
        ImageHandleMainActivity activity = editor.get();
        TestUtil.settle(activity);
        View purchase = activity.findViewById(R.id.apppurchaseview);
        View container = activity.findViewById(R.id.apppurchaseContainer);
        // Picking row 2 should slide the purchase view up from below, and picking row 1 should
        // slide it back out.
        pickItem(activity, R.id.filterlistview, 2);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        assertTrue("starts below its place", purchase.getTranslationY() > 0);
        idle(300);
        // 300 ms of looper time lets the slide-in animation finish.
        assertEquals(0f, purchase.getTranslationY(), 0.01f);

        pickItem(activity, R.id.filterlistview, 1);
        // Just after row 1 is picked, the container is still visible because the slide-out is
        // still running.
        assertEquals(View.VISIBLE, container.getVisibility());
        idle(300);
        // Once the slide-out ends, the view sits one full height below its place and both views
        // are GONE.
        assertEquals(purchase.getHeight(), purchase.getTranslationY(), 0.01f);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, purchase.getVisibility());
    }

    @Test
    public void lookupThumbnailsAllShowTheNewPhotoAfterCapture() throws Exception {
        editor = Robolectric.buildActivity(ImageHandleMainActivity.class).setup();
        TestUtil.settle(editor.get());
        // Row 3 is picked before the capture so that the rows compared are not only the selected
        // one.
        pickItem(editor.get(), R.id.filterlistview, 3);
        int before = thumbnailPixel(1);
        CameraActivity camera = openCamera();
        tap(camera, R.id.capturebutton);
        backInEditor(camera);
        int after = thumbnailPixel(1);
        // The capture must change row 1's centre pixel, and rows 0 and 3 must then show the same
        // pixel as row 1.
        assertNotEquals(before, after);
        assertEquals("OR", after, thumbnailPixel(0));
        assertEquals("P3", after, thumbnailPixel(3));
    }

    @Test
    public void intensityBarSetsTheNextFilterString() throws Exception {
        CameraActivity camera = openCameraFilterList();
        pickItem(camera, R.id.camerafilterlistview, 3);
        // The second pick of the same row is what brings up the intensity bar here; the 300 ms
        // idle lets it slide in.
        pickItem(camera, R.id.camerafilterlistview, 3);
        idle(300);
        TwoLineSeekBar bar = camera.findViewById(R.id.camerafilterseekbar);
        // ACTION_DOWN alone moves the thumb, because onTouchEvent calls moveThumb on down. With
        // the track inset by the thumb radius, x at one third of the width maps to slightly less
        // than a third of the range.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 3f, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(down);
        assertTrue(bar.getValue() < 50);
        pickItem(camera, R.id.camerafilterlistview, 1);
        // The bar's value carries over to the next item picked: its lookup rule uses that value
        // divided by 100.
        assertEquals("@adjust newlut lookupfilter/filter1.jpg " + bar.getValue() / 100f, standIn(camera, "filterConfig"));
    }

    // Rules the jobs rest on.

    @Test
    public void captureIsRefusedWhileLockedFilterIsChosenUnlessAllIsUnlocked() throws Exception {
        // Row 2 shows the purchase view, and capture stays refused while it is chosen.
        CameraActivity camera = openCameraFilterList();
        pickItem(camera, R.id.camerafilterlistview, 2);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.cameraApppurchaseview).getVisibility());
        tap(camera, R.id.capturebutton);
        assertEquals("Please unlock all!!", ShadowToast.getTextOfLatestToast());
        // A refused capture only shows the toast; the camera keeps running and returns no result.
        assertFalse(camera.isFinishing());

        pickItem(camera, R.id.camerafilterlistview, 1);
        // The idle lets the purchase view finish sliding out before the next pick.
        idle(300);
        // After UnlockStore.setAllLocked(app, true), picking row 7 leaves the purchase container
        // hidden, and capture finishes the camera.
        UnlockStore.setAllLocked(app, true);
        pickItem(camera, R.id.camerafilterlistview, 7);
        assertEquals(View.GONE, camera.findViewById(R.id.cameraApppurchaseContainer).getVisibility());
        tap(camera, R.id.capturebutton);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void galleryResultsAndCropFollowFrameAndCloseReturnsToCamera() throws Exception {
        CameraActivity camera = openCameraFromEditor();
        // Two picker answers that should start no crop: a cancel, and an OK whose intent carries
        // no data.
        assertNull("cancelled", pick(camera, Activity.RESULT_CANCELED, null));
        assertNull("nothing picked", pick(camera, Activity.RESULT_OK, new Intent()));

        // Switching to the 3:4 frame first makes the crop follow that ratio.
        tap(camera, R.id.previewbutton);
        IntentForResult crop = pick(camera, Activity.RESULT_OK, jpeg(300, 200));
        // The same crop intent builds two crop screens, one closed and one confirmed.
        ImageCropActivity closed = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        tap(closed, R.id.closebutton);
        assertTrue(closed.isFinishing());
        shadowOf(camera).receiveResult(crop.intent, shadowOf(closed).getResultCode(), null);
        // A close result leaves the camera running, so the user can take or pick another picture.
        assertFalse("close leaves the camera open", camera.isFinishing());

        ImageCropActivity confirmed = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        tap(confirmed, R.id.surebutton);
        // 3:4 of a picture 200 high gives a width of 150; after the confirm tap the crop result is
        // found in AppUtils.cachedBitmap.
        assertEquals(150, AppUtils.cachedBitmap.getWidth());
        assertEquals(200, AppUtils.cachedBitmap.getHeight());
    }

    // Taps the editor's camera button and starts the camera it asks for, with the camera permission.
    private CameraActivity openCameraFromEditor() throws Exception {
        editor = Robolectric.buildActivity(ImageHandleMainActivity.class).setup();
        TestUtil.settle(editor.get());
        return openCamera();
    }

    /**
     * Taps the camera's filter button and waits 300 ms so the list is shown before rows are
     * picked.
     */
    private CameraActivity openCameraFilterList() throws Exception {
        CameraActivity camera = openCameraFromEditor();
        tap(camera, R.id.camerafilterbutton);
        idle(300);
        return camera;
    }

    private CameraActivity openCamera() throws Exception {
        tap(editor.get(), R.id.backbutton);
        cameraRequest = shadowOf(editor.get()).getNextStartedActivityForResult();
        // The editor starts the camera for a result with request code 1234.
        assertEquals(1234, cameraRequest.requestCode);
        assertEquals(CameraActivity.class.getName(), cameraRequest.intent.getComponent().getClassName());
        // The editor is paused and stopped as it would be behind a started activity, so
        // backInEditor can restart it.
        editor.pause().stop();
        // The permission is granted before setup so the camera opens at once, without the request
        // shown in the permission test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraRequest.intent).setup().get();
        TestUtil.settle(camera);
        return camera;
    }

    // Hands the camera's RESULT_OK to the editor and brings it back; returns the picture passed on.
    private Bitmap backInEditor(CameraActivity camera) throws Exception {
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The camera's own result intent is passed on unchanged.
        shadowOf(editor.get()).receiveResult(cameraRequest.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        // restart, start and resume follow the lifecycle of an activity coming back from another
        // one.
        editor.restart().start().resume();
        TestUtil.settle(editor.get());
        return AppUtils.cachedBitmap;
    }

    private Bitmap shownInEditor() {
        ImageView shown = editor.get().findViewById(R.id.filterSurfaceView);
        return ((BitmapDrawable) shown.getDrawable()).getBitmap();
    }

    // The centre pixel of a lookup row's thumbnail, once it is rendered.
    private int thumbnailPixel(int position) throws Exception {
        RecyclerView list = editor.get().findViewById(R.id.filterlistview);
        // Thumbnails may not be drawn yet, so the looper is settled up to 20 times before the test
        // gives up.
        for (int i = 0; i < 20; i++) {
            ImageView image = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageitemview);
            if (image.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            }
            TestUtil.settle(editor.get());
        }
        throw new AssertionError("row " + position + " has no thumbnail");
    }

    private Intent jpeg(int width, int height) throws Exception {
        // The same cache file is overwritten on every call, and the intent's data uri points at
        // it, just as a picker result would.
        File file = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    // Taps the gallery button, answers the image picker; returns the crop screen asked for, if any.
    private IntentForResult pick(CameraActivity camera, int result, Intent data) {
        // Storage permission is granted before the tap, so the gallery button goes straight to the
        // picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(camera, R.id.gallerybutton);
        IntentForResult picker = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The picker's answer is fed back by hand; whether a crop request follows depends on
        // result and data.
        shadowOf(camera).receiveResult(picker.intent, result, data);
        IntentForResult crop = shadowOf(camera).getNextStartedActivityForResult();
        if (crop != null) {
            // Request code 3026 and ImageCropActivity are what a crop request must use.
            assertEquals(3026, crop.requestCode);
            assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        }
        return crop;
    }

    // ButterKnife ignores a second tap until the main looper has run.
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    private static void pickItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Scrolling first gives the row a view holder, and the idle lets the list lay it out.
        list.scrollToPosition(position);
        idle(0);
        // No idle after the click, so callers idle themselves when the pick starts work on the
        // looper.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task due by then; 0 runs
        // only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    // What the camera stand-in keeps for the device (its preview view has no getter for it).
    private static Object standIn(Activity camera, String name) throws Exception {
        // Reads a private field of CameraGLSurfaceView by reflection from the view with id
        // camera_view; setAccessible lets the test read past private.
        Field field = CameraGLSurfaceView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(camera.findViewById(R.id.camera_view));
    }
}
