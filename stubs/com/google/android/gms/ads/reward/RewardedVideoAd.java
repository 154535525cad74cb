// Stand-in for Google Mobile Ads (AdMob): the rewarded video ad (one per process, from
// MobileAds). A load answers "no fill" through the listener on the main looper. Test hooks:
// setFillForTests(true) makes loads report loaded, and show() then reports opened, started and
// closed; setRewardForTests(true) adds completed and the reward before closed.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * A class with a public constructor here, whereas the SDK's RewardedVideoAd is an interface
 * obtained from MobileAds.
 */
public class RewardedVideoAd {

    private static boolean fillForTests;
    private static boolean rewardForTests;

    /** Test hook: whether rewarded video loads are filled (false by default). */
    public static void setFillForTests(boolean fill) {
        fillForTests = fill;
    }

    /** Test hook: whether a shown video is watched to the end and rewards (false by default). */
    public static void setRewardForTests(boolean reward) {
        rewardForTests = reward;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores adUnitId and request; only the static test hook decides the answer.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        final boolean fill = fillForTests;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded video once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final boolean reward = rewardForTests;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                if (reward) {
                    listener.onRewardedVideoCompleted();
                    listener.onRewarded(new RewardItem());
                }
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
