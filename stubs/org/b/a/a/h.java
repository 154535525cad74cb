// Stand-in for the billing client library, as the app's code names it: the requests object given
// to a ready listener. With no store here, a purchase always ends in the flow's error callback
// (on the main looper).
package org.b.a.a;

import android.os.Handler;
import android.os.Looper;

public class h {

    /** Billing response code "billing unavailable". */
    static final int BILLING_UNAVAILABLE = 3;

    h() {
    }

    /** Starts a purchase of sku of the given product type; payload may be null. */
    public void a(String product, final String sku, String payload, final s<ag> flow) {
        if (flow == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                flow.a(BILLING_UNAVAILABLE, new Exception("Billing is not available: " + sku));
            }
        });
    }
}
