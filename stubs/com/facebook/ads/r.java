// Stand-in for Facebook Audience Network, as the app's code names it: the rewarded video ad;
// a(listener) sets the listener, a() loads, c() tells loaded, b() shows. A load answers "no fill"
// through the listener on the main looper. Test hooks: setFillForTests(true) makes loads report
// loaded, and b() then reports the impression and closed; setRewardForTests(true) adds the
// completed (reward) callback before closed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class r implements a_2 {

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
    private t listener;
    private boolean loaded;

    public r(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(t listener) {
        this.listener = listener;
    }

    public void a() {
        final boolean fill = fillForTests;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.b(r.this);
                } else {
                    listener.a(r.this, new c_2("No fill"));
                }
            }
        });
    }

    public boolean c() {
        return loaded;
    }

    public void b() {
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
                listener.a(r.this);
                if (reward) {
                    listener.a();
                }
                listener.b();
            }
        });
    }
}
