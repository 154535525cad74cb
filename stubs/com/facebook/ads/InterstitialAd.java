// Stand-in for Facebook Audience Network: the interstitial ad. A load answers "no fill" through the
// listener on the main looper; the test hook setFillForTests(true) makes loads report loaded, and
// show() then reports displayed and dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private static boolean fillForTests;

    /** Test hook: whether interstitial loads are filled (false by default). */
    public static void setFillForTests(boolean fill) {
        fillForTests = fill;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fill = fillForTests;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = fill;
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, new AdError("No fill"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Returns nothing here, whereas the SDK's show() returns a boolean. An ad that is not loaded
     * is dropped without any callback.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
    }

    /** Destroys the ad: no callback comes after this. */
    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
