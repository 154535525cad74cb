// Stand-in for Facebook Audience Network: the banner view. A load answers "no fill" through the listener's onError on the main looper; the
// test hook setFillForTests(true) makes loads report loaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

    private static boolean fillForTests;

    /** Test hook: whether banner loads are filled (false by default). */
    public static void setFillForTests(boolean fill) {
        fillForTests = fill;
    }

    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores placementId and adSize. The static test hook alone decides the answer, which the SDK
     * gets from its ad server.
     */
    public void loadAd() {
        final boolean fill = fillForTests;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded(AdView.this);
                } else {
                    listener.onError(AdView.this, new AdError("No fill"));
                }
            }
        });
    }

    /** Destroys the banner: no callback comes after this. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
