// Stand-in for Google Mobile Ads (AdMob): the banner view. A load answers "no fill" through the
// listener on the main looper; the test hook setFillForTests(true) makes loads report loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private static boolean fillForTests;

    /** Test hook: whether banner loads are filled (false by default). */
    public static void setFillForTests(boolean fill) {
        fillForTests = fill;
    }

    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Needs no ad size or ad unit ID here. The SDK's loadAd throws IllegalStateException when
     * either one is unset.
     */
    public void loadAd(AdRequest request) {
        final boolean fill = fillForTests;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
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

    /** Destroys the banner: no callback comes after this. */
    public void destroy() {
        listener = null;
    }
}
