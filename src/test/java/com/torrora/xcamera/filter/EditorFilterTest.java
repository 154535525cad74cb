/*
 * Starts ImageHandleMainActivity under Robolectric with native graphics and checks the editor's
 * filter lists, their thumbnails, the locked items and the filter string the editor gives
 * ImageGLSurfaceView. Each test starts and settles a fresh editor, then clicks rows found by
 * adapter position, and those rows must already be laid out. Expected filter strings are built
 * with FilterConfig setters and toFilterString, then compared with the private filterConfig field,
 * which is read by reflection. The FilterList caches are cleared before each test, and
 * TestUtil.resetAppState runs after it, so no test inherits another's lists or app state.
 */
package com.torrora.xcamera.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.torrora.cam.R;
import com.torrora.xcamera.filter.activity.ImageHandleMainActivity;
import com.torrora.xcamera.filter.util.FilterList;
import com.torrora.xcamera.filter.view.adapter.ThumbnailLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.core.util.BitmapUtil;
import filter.FilterConfig;
import filter.model.FilterItem;
import filter.model.FilterType;
import util.TwoLineSeekBar;
import util.image.PhotoSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The editor's filter lists, what picking in them hands the renderer, and the locked items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorFilterTest {

    @Before
    public void rebuildLists() { // built once per JVM under the lock state of the time; here nothing is bought
        FilterList.Companion.getLookupFilters().clear();
        FilterList.Companion.getLightLeakFilters().clear();
        FilterList.Companion.getGrainFilters().clear();
    }

    /**
     * Runs after every test, so state the editor leaves in the app does not reach the next test.
     */
    @After
    public void resetCounter() throws Exception {
        TestUtil.resetAppState();
    }

    @Test
    public void lookupThumbnailsAreRenderedFromTheSavedThumbnail() throws Exception {
        // Clearing the cache makes this editor render P1's thumbnail itself instead of reusing one
        // from an earlier test.
        ThumbnailLoader.getInstance().clearCache();
        ImageHandleMainActivity editor = start();
        RecyclerView list = editor.findViewById(R.id.filterlistview);
        // The lookup list has 25 items.
        assertEquals(25, list.getAdapter().getItemCount());
        String saved = new File(PhotoSaver.getCacheImageDir(), "tempicon.jpg").getAbsolutePath();
        FilterItem p1 = FilterList.Companion.buildLookupFilters().get(1);
        // Settles up to 20 times, stopping once P1's url is the saved tempicon path and row 1 has
        // a drawable. The asserts below then name whichever condition never came true.
        for (int i = 0; i < 20 && !(saved.equals(p1.url) && image(list, 1).getDrawable() != null); i++) {
            TestUtil.settle(editor);
        }
        assertEquals("lookup items show the saved thumbnail", saved, p1.url);
        assertTrue(new File(saved).exists());
        TestUtil.settle(editor);
        BitmapDrawable shown = (BitmapDrawable) image(list, 1).getDrawable();
        assertNotNull("P1 shows a thumbnail", shown);
        // A height of 150 shows the row came from the saved thumbnail and not from the full photo.
        assertEquals("rendered from the 150 px high thumbnail", 150, shown.getBitmap().getHeight());

        File other = new File(PhotoSaver.getCacheImageDir(), "other.jpg");
        BitmapUtil.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), other);
        // Row 1 is first asked for an 8×8 image and then for P1, the way a recycled row would be.
        // The final bitmap must still be 150 high, so the stale request must not overwrite it.
        ThumbnailLoader.getInstance().loadFilteredImage(other.getPath(), "", image(list, 1));
        ThumbnailLoader.getInstance().loadFilteredImage(p1.url, p1.getFilterKey(), image(list, 1)); // recycled
        TestUtil.settle(editor);
        shown = (BitmapDrawable) image(list, 1).getDrawable();
        assertEquals("a late render for the row's old item is dropped", 150, shown.getBitmap().getHeight());
    }

    @Test
    public void lightLeakAndGrainListsShowTheirAssetPictures() throws Exception {
        ImageHandleMainActivity editor = start();
        // The light-leak tab has 30 items and the grain tab 16. Row 1 of each shows the named
        // asset.
        checkAssetList(editor, R.id.leakbutton, R.id.leaklistview, 30, "lightleakfilter/leakfilter1.jpg");
        checkAssetList(editor, R.id.dustbutton, R.id.dustlistview, 16, "dust/dust_1.jpg");
        assertEquals(View.GONE, editor.findViewById(R.id.filterlistview).getVisibility());
    }

    /**
     * Switches to the tab, checks that its list is visible and has count items, and then waits for
     * row 1 to show the asset. It compares the centre pixel of the shown bitmap with the centre
     * pixel of the asset decoded straight from assets, so the row's scaled size does not matter.
     */
    private void checkAssetList(ImageHandleMainActivity editor, int tab, int listId, int count, String path)
            throws Exception {
        editor.findViewById(tab).performClick();
        TestUtil.settle(editor);
        RecyclerView list = editor.findViewById(listId);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(count, list.getAdapter().getItemCount());
        Bitmap asset = BitmapFactory.decodeStream(editor.getAssets().open(path));
        int expected = asset.getPixel(asset.getWidth() / 2, asset.getHeight() / 2);
        for (int i = 0; i < 20 && centre(list) != expected; i++) {
            TestUtil.settle(editor); // Glide loads off the main thread
        }
        assertEquals(path, expected, centre(list));
    }

    /**
     * Expects row 1 to hold a BitmapDrawable. Any other drawable fails the cast, and a missing one
     * fails on getBitmap.
     */
    private static int centre(RecyclerView list) {
        Bitmap shown = ((BitmapDrawable) image(list, 1).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void pickingLookupLeakAndGrainItemsHandsTheRendererTheirFilter() throws Exception {
        ImageHandleMainActivity editor = start();
        // One config collects every layer: the lookup path, then the blend-add path, then the
        // colour-dodge path. Each assertion therefore also checks that a pick on a new tab keeps
        // the earlier tabs' layers.
        FilterConfig expected = new FilterConfig();
        click(editor, R.id.filterlistview, 1);
        expected.setLutPath(FilterList.Companion.buildLookupFilters().get(1).assetPath);
        assertEquals(expected.toFilterString(), rendered(editor));

        editor.findViewById(R.id.leakbutton).performClick();
        click(editor, R.id.leaklistview, 1);
        expected.setBlendAddPath(FilterList.Companion.buildLightLeakFilters().get(1).assetPath);
        assertEquals(expected.toFilterString(), rendered(editor));

        editor.findViewById(R.id.dustbutton).performClick();
        click(editor, R.id.dustlistview, 1);
        expected.setColorDodgePath(FilterList.Companion.buildGrainFilters().get(1).assetPath);
        assertEquals(expected.toFilterString(), rendered(editor));
        // Grain item 1 is the same dust_1.jpg that the grain list shows in its row.
        assertTrue(rendered(editor).contains("dust/dust_1.jpg"));
    }

    @Test
    public void adjustToolAndSeekBarHandTheRendererTheAdjustment() throws Exception {
        ImageHandleMainActivity editor = start();
        editor.findViewById(R.id.adjustbutton).performClick();
        TestUtil.settle(editor);
        RecyclerView tools = editor.findViewById(R.id.adjustlistview);
        assertEquals(10, tools.getAdapter().getItemCount());
        click(editor, R.id.adjustlistview, 3); // CONTRAST
        TwoLineSeekBar bar = editor.findViewById(R.id.filterseekbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A down and up at three quarters of the width must move the value off its default of 1.
        // The expected string is built from whatever value the bar ends on, so the test does not
        // depend on how x maps to a value.
        float x = bar.getWidth() * 0.75f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        assertNotEquals(1f, bar.getValue(), 0.01f);
        FilterConfig expected = new FilterConfig();
        expected.applyAdjustment(bar.getValue(), FilterType.CONTRAST, null);
        assertEquals(expected.toFilterString(), rendered(editor));
    }

    @Test
    public void randomButtonAppliesThePresetsInTurn() throws Exception {
        ImageHandleMainActivity editor = start();
        // The first click applies polar preset 0 and the second applies preset 1.
        for (int i = 0; i < 2; i++) {
            editor.findViewById(R.id.randombutton).performClick();
            assertEquals("preset " + i, FilterList.Companion.buildPolarFilters().get(i).config.toFilterString(),
                    rendered(editor));
        }
    }

    @Test
    public void adjustingAnAppliedPresetLeavesThePresetAsItWas() throws Exception {
        ImageHandleMainActivity editor = start();
        View random = editor.findViewById(R.id.randombutton);
        random.performClick();
        String preset = rendered(editor);
        editor.findViewById(R.id.adjustbutton).performClick();
        click(editor, R.id.adjustlistview, 3); // CONTRAST
        TestUtil.settle(editor);
        TwoLineSeekBar bar = editor.findViewById(R.id.filterseekbar);
        long t = SystemClock.uptimeMillis();
        // A down at the full width gives the contrast maximum of 5 without any up event.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth(), 5, 0));
        assertEquals(5f, bar.getValue(), 0f);
        // After the first click, size more clicks cycle back to the same preset. A matching string
        // shows the contrast change did not alter the stored preset.
        for (int i = 0; i < FilterList.Companion.buildPolarFilters().size(); i++) {
            random.performClick();
        }
        assertEquals(preset, rendered(editor));
    }

    @Test
    public void lockedItemShowsLockAndPurchaseViewAndBlocksSaving() throws Exception {
        ImageHandleMainActivity editor = start();
        RecyclerView list = editor.findViewById(R.id.filterlistview);
        // Row 1 is unlocked and row 2 is locked, matching position 2 in the lookup lock list
        // below.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.imagelockitemview).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.imagelockitemview).getVisibility());
        View purchase = editor.findViewById(R.id.apppurchaseview);
        assertNotEquals(View.VISIBLE, purchase.getVisibility());

        // Picking a locked item shows the purchase view, and saving is then refused with a toast.
        click(editor, R.id.filterlistview, 2);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        editor.findViewById(R.id.savebutton).performClick();
        assertEquals("Please unlock all!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hideListsLockTheirItemsWhileNothingIsBought() {
        // The positions of locked items in each list, built while nothing is bought.
        assertEquals("[2, 7, 11, 19, 20, 21, 22, 23, 24]", locked(FilterList.Companion.buildLookupFilters()));
        assertEquals("[2, 7, 11, 14, 19, 20, 25, 26, 27, 28, 29]",
                locked(FilterList.Companion.buildLightLeakFilters()));
        assertEquals("[2, 6, 11, 13, 14, 15]", locked(FilterList.Companion.buildGrainFilters()));
    }

    /**
     * Gives the locked indexes in List.toString form, for example "[2, 6]", so a whole list is
     * checked with one string.
     */
    private static String locked(List<FilterItem> items) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).locked) positions.add(i);
        }
        return positions.toString();
    }

    private static ImageHandleMainActivity start() throws Exception {
        ImageHandleMainActivity editor = Robolectric.buildActivity(ImageHandleMainActivity.class).setup().get();
        TestUtil.settle(editor);
        return editor;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, which the
     * assert reports by position.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is laid out", holder);
        return holder.itemView;
    }

    private static ImageView image(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.imageitemview);
    }

    /**
     * Settles first so that the list has laid out its rows before one is looked up.
     */
    private static void click(ImageHandleMainActivity editor, int listId, int position) throws Exception {
        TestUtil.settle(editor);
        row(editor.findViewById(listId), position).performClick();
    }

    /** The filter config the editor last handed its renderer (the stand-in keeps it privately). */
    private static String rendered(ImageHandleMainActivity editor) throws Exception {
        // Depends on the field being named filterConfig. It returns the last string the editor
        // set, or null if none was set.
        Field config = ImageGLSurfaceView.class.getDeclaredField("filterConfig");
        config.setAccessible(true);
        return (String) config.get(editor.findViewById(R.id.filterSurfaceView));
    }
}
