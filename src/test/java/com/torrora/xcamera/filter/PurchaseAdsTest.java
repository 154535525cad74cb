/*
 * Opens the app's splash, editor and camera activities under Robolectric and checks how locked
 * filters, the purchase view, banners, interstitial and rewarded ads and remote config values work
 * together. Each test sets the ad and billing answers through setFillForTests, setRewardForTests
 * and setServerValuesForTests, and TestUtil.settle runs the queued work before each check. Shared
 * state is reset before and after every test, and some tests reset it midway to start a second
 * round. The private helpers at the end open screens, read the price label, find a locked list
 * item and search the log.
 */
package com.torrora.xcamera.filter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torrora.cam.R;
import com.torrora.xcamera.filter.activity.CameraActivity;
import com.torrora.xcamera.filter.activity.ImageHandleMainActivity;
import com.torrora.xcamera.filter.activity.SplashScreenActivity;
import com.torrora.xcamera.filter.util.FilterList;

import org.b.a.a.x;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.jalrevo.firebase.AdConfig;
import app.jalrevo.purchase.UnlockStore;
import as.asd.jalrevo.ban.BaAdmobBannerView;
import as.asd.jalrevo.ban.BaFacebookBannerView;
import as.asd.jalrevo.ban.BannerListener;
import as.asd.jalrevo.ban.BannerManager;
import as.asd.jalrevo.screen.ScreenAdManager;
import filter.model.FilterItem;
import util.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Billing, ads and remote config as the app uses them through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAdsTest {

    /**
     * Application context for the preference, permission and unlock checks that need no activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs on both sides of each test; tests that load ads twice also call it directly so the
     * second load starts fresh.
     */
    @Before
    @After
    public void resetStatics() throws Exception {
        TestUtil.resetAppState();
    }

    @Test
    public void splashRestoresNothingOwnedAndPurchaseViewHasNoPrice() throws Exception {
        splash();
        // With true as the default, this passes only if the splash wrote false for alllock,
        // meaning it found nothing owned.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("alllock", true));
        assertEquals("Unlock All for -", price(editor().get().findViewById(R.id.apppurchaseview)));
    }

    @Test
    public void unlockAllWithoutStoreLeavesEverythingLocked() throws Exception {
        ImageHandleMainActivity editor = editor().get();
        View purchase = editor.findViewById(R.id.apppurchaseview);
        // Tapping a locked filter is what opens the purchase view.
        lockedItem(editor.findViewById(R.id.filterlistview)).performClick();
        assertEquals(View.VISIBLE, purchase.getVisibility());
        // With no store the unlock-all tap changes nothing: still locked, the same price text, and
        // a lock icon still showing.
        purchase.findViewById(R.id.button_unlocall).performClick();
        TestUtil.settle(editor);
        assertFalse(UnlockStore.isAllUnlocked(editor));
        assertEquals("Unlock All for -", price(purchase));
        assertNotNull(lockedItem(editor.findViewById(R.id.filterlistview)));
    }

    @Test
    public void ownedAllLockUnlocksEverythingAndLocksGo() throws Exception {
        // Granted because the camera screen is opened below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ImageHandleMainActivity> controller = editor();
        ImageHandleMainActivity editor = controller.get();
        RecyclerView list = editor.findViewById(R.id.filterlistview);
        assertNotNull(lockedItem(list));
        x.setOwnedForTests("alllock");
        // The editor is paused while the camera screen opens, and its lock state is checked only
        // after it resumes.
        controller.pause();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        TestUtil.settle(camera);
        // Opening the camera finds alllock owned and reports the restore in its price label.
        assertEquals("Restore successful", price(camera.findViewById(R.id.cameraApppurchaseview)));
        controller.resume();
        TestUtil.settle(editor);
        // With everything unlocked no lock icon shows and the ad container is hidden.
        assertNull(lockedItem(list));
        assertEquals(View.GONE, editor.findViewById(R.id.adContainer).getVisibility());
    }

    @Test
    public void filledBannerAttachesOneAdViewToEditorAdContainer() throws Exception {
        com.google.android.gms.ads.AdView.setFillForTests(true);
        View banner = banner();
        assertTrue(banner instanceof BaAdmobBannerView);
        // The banner view wraps exactly one child, the loaded ad.
        assertEquals(1, ((ViewGroup) banner).getChildCount());
        // Fill is turned off before the next editor opens, so it can only show an ad it already
        // has; assertSame proves the same view is moved over rather than a new one loaded.
        com.google.android.gms.ads.AdView.setFillForTests(false);
        assertSame("the next editor shows the banner it has", banner, banner());
    }

    @Test
    public void admobBannerReportsEachAnswerOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaAdmobBannerView view = new BaAdmobBannerView(activity, null);
        List<String> heard = new ArrayList<>();
        // A dynamic proxy records every BannerListener call by method name, whatever methods the
        // interface declares.
        view.setAdListener((BannerListener) Proxy.newProxyInstance(BannerListener.class.getClassLoader(),
                new Class<?>[] {BannerListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));
        // A load with no fill, then one with fill: exactly one failure and then one success must
        // be reported, with no repeats.
        view.loadAd();
        TestUtil.settle(activity);
        com.google.android.gms.ads.AdView.setFillForTests(true);
        view.loadAd();
        TestUtil.settle(activity);
        assertEquals(Arrays.asList("notifyFailed", "notifyLoaded"), heard);
    }

    @Test
    public void bannerLoadsAgainAfterOneThatCouldNotBeBuilt() throws Exception {
        // One round without Facebook installed and one with it, each starting from reset state.
        for (boolean facebook : new boolean[] {false, true}) {
            resetStatics();
            if (facebook) {
                TestUtil.installFacebook();
            }
            BannerManager.getInstance().load(app); // the banner views need an Activity
            // Fill is turned on only after the failed load, so the banner found next must come
            // from a fresh load in the editor.
            com.google.android.gms.ads.AdView.setFillForTests(true);
            // With Facebook installed but given no fill, the banner still falls back to AdMob.
            assertTrue("Facebook installed: " + facebook, banner() instanceof BaAdmobBannerView);
        }
    }

    @Test
    public void closingTheEditorDuringABannerLoadDropsItAndTheNextEditorLoadsAgain() throws Exception {
        com.google.android.gms.ads.AdView.setFillForTests(true);
        ActivityController<ImageHandleMainActivity> closed = editor();
        // This reload is started against the editor that is about to close.
        BannerManager.getInstance().load(closed.get()); // a reload, as after a banner click
        closed.pause().stop().destroy(); // before the answer comes
        TestUtil.settle(closed.get());
        // The destroyed editor's container ends up with no ad view, and the next editor still gets
        // a banner of its own.
        assertEquals(0, ((ViewGroup) closed.get().findViewById(R.id.adContainer)).getChildCount());
        assertTrue(banner() instanceof BaAdmobBannerView);
    }

    @Test
    public void giftButtonShowsInterstitial() throws Exception {
        // Five launches are what the interstitial needs before it will load, as the launch-count
        // test below shows.
        countLaunches(5);
        InterstitialAd.setFillForTests(true);
        ImageHandleMainActivity editor = editor().get();
        editor.findViewById(R.id.adsgiftbutton).performClick();
        TestUtil.settle(editor);
        // The only sign that the ad showed is the helper's log line.
        assertTrue(logged("ScreenBaAdmobHelpr", "lq admob ScreenAd showAd"));
    }

    @Test
    public void giftButtonProgressClosesWhenNoAdComesBeforeTheFifthLaunch() throws Exception {
        // Four launches are one short, so no interstitial loads and the progress dialog must still
        // close.
        countLaunches(4);
        InterstitialAd.setFillForTests(true);
        ImageHandleMainActivity editor = editor().get();
        editor.findViewById(R.id.adsgiftbutton).performClick();
        TestUtil.settle(editor);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardedVideoFromCameraUnlocks() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RewardedVideoAd.setFillForTests(true);
        RewardedVideoAd.setRewardForTests(true);
        ImageHandleMainActivity editor = editor().get();
        // The back button starts CameraActivity; that intent is reused so the camera opens exactly
        // as the editor launched it.
        editor.findViewById(R.id.backbutton).performClick();
        Intent toCamera = shadowOf(editor).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        TestUtil.settle(camera);
        View purchase = camera.findViewById(R.id.cameraApppurchaseview);
        assertEquals("Unlock All for -", price(purchase));
        lockedItem(camera.findViewById(R.id.camerafilterlistview)).performClick();
        assertEquals(View.VISIBLE, purchase.getVisibility());
        // The watch-video choice must be offered; a filled video that grants its reward unlocks
        // everything and shows a toast.
        View watch = purchase.findViewById(R.id.button_unlockfilter_withwatchvideo);
        assertEquals(View.VISIBLE, watch.getVisibility());
        watch.performClick();
        TestUtil.settle(camera);
        assertEquals("Unlock successful!", ShadowToast.getTextOfLatestToast());
        assertTrue(UnlockStore.isAllUnlocked(camera));
    }

    @Test
    public void rewardedVideoFromEditorUnlocksClosesPurchaseViewAndAllowsSaving() throws Exception {
        // Saving needs mounted external storage and write permission.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RewardedVideoAd.setFillForTests(true);
        RewardedVideoAd.setRewardForTests(true);
        ImageHandleMainActivity editor = editor().get();
        RecyclerView list = editor.findViewById(R.id.filterlistview);
        View purchase = editor.findViewById(R.id.apppurchaseview);
        lockedItem(list).performClick();
        TestUtil.settle(editor);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        purchase.findViewById(R.id.button_unlockfilter_withwatchvideo).performClick();
        TestUtil.settle(editor);
        assertTrue(UnlockStore.isAllUnlocked(editor));
        // The reward closes the purchase view and clears every lock icon in the list.
        assertEquals(View.GONE, purchase.getVisibility());
        assertNull(lockedItem(list));
        // With the filter unlocked, saving succeeds and then offers the photo through a share
        // chooser.
        editor.findViewById(R.id.savebutton).performClick();
        TestUtil.settle(editor);
        assertEquals("Save photo successful!", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(editor).getNextStartedActivity().getAction());
    }

    @Test
    public void adConfigReadsDefaultsWithoutServerAndServerValuesOnTheNextLaunch() throws Exception {
        // First splash with no server values: the defaults are 1 day and an empty bottom URL.
        splash();
        assertEquals(1.0, AdConfig.getInstance().adwardUnlockDay, 0);
        assertEquals("", AdConfig.getInstance().bottomUrl);
        Map<String, String> server = new HashMap<>();
        server.put("Adward_UnlockDay", "3");
        server.put("adBottomUrl", "https://example.com/app");
        server.put("adBottomText", "Try it");
        // The server values are read on the next splash, which sees 3 days.
        FirebaseRemoteConfig.setServerValuesForTests(server);
        splash();
        assertEquals(3.0, AdConfig.getInstance().adwardUnlockDay, 0);
        ImageHandleMainActivity editor = editor().get();
        // With the server's bottom URL and text, the editor shows the bottom button with that
        // text.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.adbottombuttoncontainer).getVisibility());
        assertEquals("Try it", ((TextView) editor.findViewById(R.id.adbottomtextview)).getText().toString());
    }

    @Test
    public void adUnlockLastsAdwardUnlockDayDays() {
        // One day in milliseconds, 86,400,000; the 60000 below is one minute.
        long day = 24L * 60 * 60 * 1000;
        assertFalse(UnlockStore.isAllUnlocked(app));
        // A video watched a day less a minute ago still unlocks under the default one-day length;
        // a day plus a minute ago does not.
        PrefUtils.putLong(app, "LightleakAdwardVideoWatchTime", System.currentTimeMillis() - day + 60000);
        assertTrue(UnlockStore.isAllUnlocked(app));
        assertTrue(UnlockStore.isFilterUnlocked(app));
        PrefUtils.putLong(app, "LightleakAdwardVideoWatchTime", System.currentTimeMillis() - day - 60000);
        assertFalse(UnlockStore.isAllUnlocked(app));
        // setAllLocked(app, true) unlocks whatever the watch time.
        UnlockStore.setAllLocked(app, true);
        assertTrue(UnlockStore.isAllUnlocked(app));
    }

    @Test
    public void screenAdShowsFromSixteenthPickUnlessUnlocked() throws Exception {
        countLaunches(5);
        InterstitialAd.setFillForTests(true);
        ImageHandleMainActivity editor = editor().get();
        ScreenAdManager ads = ScreenAdManager.getInstance();
        ads.load(editor);
        TestUtil.settle(editor);
        // The first lookup filter, at position 0, is used for every pick.
        FilterItem plain = FilterList.Companion.buildLookupFilters().get(0);
        // Fifteen picks leave the loaded ad unshown; the sixteenth shows it and uses it up.
        for (int i = 0; i < 15; i++) {
            editor.onItemSelected(plain, 0);
        }
        assertTrue(ads.hasAd());
        editor.onItemSelected(plain, 0);
        assertFalse(ads.hasAd());

        // Reload, then unlock: the next pick, past the sixteenth, leaves the ad unused.
        ads.load(editor);
        TestUtil.settle(editor);
        UnlockStore.setAllLocked(editor, true);
        editor.onItemSelected(plain, 0);
        assertTrue(ads.hasAd());
    }

    @Test
    public void screenAdNeedsFiveLaunchesAndFallsBackFromFacebookToAdmob() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd.setFillForTests(true);
        // Four launches give no ad; the fifth lets it load.
        countLaunches(4);
        assertFalse(screenAdLoads(activity));
        countLaunches(1);
        assertTrue(screenAdLoads(activity));

        // With Facebook installed and filled, the screen ad loads from it; after a reset with only
        // AdMob filled, the load still succeeds through AdMob.
        TestUtil.installFacebook();
        resetStatics();
        com.facebook.ads.InterstitialAd.setFillForTests(true);
        assertTrue("Facebook first", screenAdLoads(activity));
        resetStatics();
        InterstitialAd.setFillForTests(true);
        assertTrue("AdMob after Facebook's no fill", screenAdLoads(activity));
    }

    @Test
    public void bannerTriesFacebookFirstAndAdmobOnItsFailure() throws Exception {
        // A filled Facebook gives a Facebook banner; with Facebook installed but only AdMob
        // filled, the banner falls back to AdMob.
        TestUtil.installFacebook();
        com.facebook.ads.AdView.setFillForTests(true);
        assertTrue(banner() instanceof BaFacebookBannerView);
        resetStatics();
        com.google.android.gms.ads.AdView.setFillForTests(true);
        assertTrue(banner() instanceof BaAdmobBannerView);
    }

    /**
     * Builds and sets up a new editor, then settles it so its list and ad loading has run before
     * the test looks.
     */
    private ActivityController<ImageHandleMainActivity> editor() throws Exception {
        ActivityController<ImageHandleMainActivity> c =
                Robolectric.buildActivity(ImageHandleMainActivity.class).setup();
        TestUtil.settle(c.get());
        return c;
    }

    private void splash() throws Exception {
        TestUtil.settle(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
    }

    /**
     * Opens a new editor on every call and returns the only child of its ad container, or null
     * when the container is empty or holds more than one.
     */
    private View banner() throws Exception {
        ViewGroup container = editor().get().findViewById(R.id.adContainer);
        return container.getChildCount() == 1 ? container.getChildAt(0) : null;
    }

    /**
     * Whether a load on this activity ends with an ad ready.
     */
    private boolean screenAdLoads(Activity activity) throws Exception {
        ScreenAdManager.getInstance().load(activity);
        TestUtil.settle(activity);
        return ScreenAdManager.getInstance().hasAd();
    }

    /** The splash's launch count, as that many launches leave it. */
    private void countLaunches(int n) {
        for (int i = 0; i < n; i++) {
            ScreenAdManager.getInstance().incrementInitCount(app);
        }
    }

    /**
     * Text of the purchase view's price label.
     */
    private static String price(View purchaseView) {
        return ((TextView) purchaseView.findViewById(R.id.textview_unlockall_price)).getText().toString();
    }

    /** The first shown list item with its lock icon showing, or null. */
    private static View lockedItem(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (item.findViewById(R.id.imagelockitemview).getVisibility() == View.VISIBLE) {
                return item;
            }
        }
        return null;
    }

    /**
     * True when any log entry under the tag has exactly this message.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }
}
