/*
 * Shared helpers for the app's Robolectric tests: settle lets queued main-looper work run,
 * resetAppState puts process-wide ad switches back to their defaults and rebuilds the app's
 * singletons, and installFacebook registers a package with the shadow package manager. fresh and
 * setStatic do the reflective writes. fresh builds a new owner through its no-argument
 * constructor, whatever that constructor's access, and stores the instance in a static field of
 * the owner's nested holder class. Every helper changes state that lives for the whole process, so
 * a test's outcome can depend on which of these ran before it.
 */
package com.torrora.xcamera.filter;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torrora.xcamera.filter.activity.BaseActivity;
import com.torrora.xcamera.filter.util.AppUtils;

import org.b.a.a.x;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.jalrevo.firebase.AdConfig;
import as.asd.jalrevo.ban.BannerManager;
import as.asd.jalrevo.reward.AdManager;
import as.asd.jalrevo.screen.ScreenAdManager;

final class TestUtil {
    private TestUtil() {
    }

    /** Lets posted work, Rx and Glide callbacks from other threads reach the main looper. */
    static void settle(Activity activity) throws InterruptedException {
        // Ten rounds: each round runs up to 50 ms of looper time, then sleeps 30 ms of real time.
        // Work that another thread posts during a sleep is run in the next round. The loop takes
        // about 300 ms of wall time in all.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    /**
     * Static state outlives a test in the same JVM: the stand-ins' test switches go back to unpaid
     * and no fill, and the app's singletons (none has a reset) are made anew.
     */
    static void resetAppState() throws Exception {
        x.setOwnedForTests();
        com.google.android.gms.ads.AdView.setFillForTests(false);
        com.facebook.ads.AdView.setFillForTests(false);
        InterstitialAd.setFillForTests(false);
        com.facebook.ads.InterstitialAd.setFillForTests(false);
        RewardedVideoAd.setFillForTests(false);
        RewardedVideoAd.setRewardForTests(false);
        FirebaseRemoteConfig.setServerValuesForTests(null);
        fresh(BannerManager.class, "InstanceHolder", "instance");
        fresh(ScreenAdManager.class, "Holder", "INSTANCE");
        fresh(AdManager.class, "Holder", "INSTANCE");
        setStatic(AdConfig.class, "instance", null);
        setStatic(FirebaseRemoteConfig.class, "instance", null);
        setStatic(MobileAds.class, "rewardedVideoAd", null);
        BaseActivity.adCounter = 0;
        AppUtils.cachedBitmap = null;
    }

    /** Installs the Facebook app, which makes the ads try Facebook first. */
    static void installFacebook() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
    }

    private static void fresh(Class<?> owner, String holder, String field) throws Exception {
        Constructor<?> make = owner.getDeclaredConstructor();
        make.setAccessible(true);
        // Class.forName with initialize set to true loads and initializes the nested class (for
        // example BannerManager$InstanceHolder). Its own static initializer therefore runs first,
        // and the new instance then replaces whatever that initializer stored.
        setStatic(Class.forName(owner.getName() + "$" + holder, true, owner.getClassLoader()), field, make.newInstance());
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // Passing a null receiver works only for a static field. If the named field is an instance
        // field, this throws NullPointerException.
        field.set(null, value);
    }
}
