// Stand-in for Facebook Audience Network, as the app's code names it: the interstitial ad;
// a(listener) sets the listener, a() loads, c() tells loaded, d() shows, b() destroys. A load
// answers "no fill" through the listener on the main looper; the test hook setFillForTests(true)
// makes loads report loaded, and d() then reports displayed and dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i implements a_2 {

    private static boolean fillForTests;

    /** Test hook: whether interstitial loads are filled (false by default). */
    public static void setFillForTests(boolean fill) {
        fillForTests = fill;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private l listener;
    private boolean loaded;
    private boolean destroyed;

    public i(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(l listener) {
        this.listener = listener;
    }

    public void a() {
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
                    listener.b(i.this);
                } else {
                    listener.a(i.this, new c_2("No fill"));
                }
            }
        });
    }

    public boolean c() {
        return loaded;
    }

    public void d() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.d(i.this);
                    listener.e(i.this);
                }
            }
        });
    }

    /** Destroys the ad: no callback comes after this. */
    public void b() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
