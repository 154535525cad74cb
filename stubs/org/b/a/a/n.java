// Stand-in for the billing client library, as the app's code names it: the checkout entry point
// (n.a(activity, billing) makes an activity's billing client) and the listener for "ready".
package org.b.a.a;

import android.app.Activity;

public class n {

    public static org.b.a.a.a_2 a(Activity activity, f billing) {
        return new org.b.a.a.a_2(activity, billing);
    }

    /** Called once the client is ready, with the object that sends requests. */
    public interface a_2 {
        void a(h requests);
    }
}
