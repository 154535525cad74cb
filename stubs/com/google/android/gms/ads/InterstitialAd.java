// Stand-in for Google Mobile Ads (AdMob): a full-screen (interstitial) ad. A load answers
// "no fill" through the listener on the main looper; the test hook setFillForTests(true) makes
// loads report loaded, and show() then reports opened and closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private static boolean fillForTests;

    /** Test hook: whether interstitial loads are filled (false by default). */
    public static void setFillForTests(boolean fill) {
        fillForTests = fill;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Needs no ad unit ID here. The SDK's loadAd throws IllegalStateException when none is set.
     */
    public void loadAd(AdRequest request) {
        final boolean fill = fillForTests;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad once: reports opened, then closed. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }
}
