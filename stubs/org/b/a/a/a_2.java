// Stand-in for the billing client library, as the app's code names it: an activity's billing
// client. b() starts it, b(listener) runs the listener once started, a(listener) sets the purchase
// flow's listener, d() gives that flow, c() makes an inventory.
package org.b.a.a;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private final Activity activity;
    private final f billing;
    private boolean started;
    private final List<n.a_2> waiting = new ArrayList<>();
    private s<ag> purchaseFlow;

    a_2(Activity activity, f billing) {
        this.activity = activity;
        this.billing = billing;
    }

    /** Starts the client; listeners that were waiting for it run now. */
    public void b() {
        started = true;
        List<n.a_2> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (n.a_2 listener : ready) {
            listener.a(new h());
        }
    }

    /** Runs the listener at once when started, otherwise when b() is called. */
    public void b(n.a_2 listener) {
        if (started) {
            listener.a(new h());
        } else {
            waiting.add(listener);
        }
    }

    /** Creates the purchase flow, which reports to this listener. */
    public void a(s<ag> listener) {
        purchaseFlow = listener;
    }

    /** The purchase flow set by a(listener), or null. */
    public s<ag> d() {
        return purchaseFlow;
    }

    public x c() {
        return new x();
    }
}
