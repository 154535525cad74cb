// Stand-in for Facebook Audience Network: the rewarded video ad. A load answers "no fill" through
// the listener on the main looper. Test hooks: setFillForTests(true) makes loads report loaded, and
// show() then reports the impression and closed; setRewardForTests(true) adds the
// completed (reward) callback before closed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Has no destroy() here, unlike the SDK's rewarded video ad. Its show() also returns nothing,
 * whereas the SDK's returns a boolean.
 */
public class RewardedVideoAd implements Ad {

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
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fill = fillForTests;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded(RewardedVideoAd.this);
                } else {
                    listener.onError(RewardedVideoAd.this, new AdError("No fill"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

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
                listener.onLoggingImpression(RewardedVideoAd.this);
                if (reward) {
                    listener.onRewardedVideoCompleted();
                }
                listener.onRewardedVideoClosed();
            }
        });
    }
}
