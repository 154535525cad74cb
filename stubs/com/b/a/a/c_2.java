// Stand-in for the entry point of the view animator library (com.b.a.a, not served), as the app's
// code names it: c_2.a(View...) starts an animation builder (a_2) for those views. A small working
// replacement on android.animation.
package com.b.a.a;

import android.view.View;

public final class c_2 {

    private c_2() {
    }

    /** Starts building an animation of the given views; c() on the builder starts it. */
    public static a_2 a(View... views) {
        return new a_2(new a_2.Chain(), views);
    }
}
