// Stand-in for the billing client library, as the app's code names it: the billing service
// object, made once by the Application with its configuration. No store can be reached here.
package org.b.a.a;

import android.content.Context;

public class f {

    final Context context;
    final c_2 configuration;

    public f(Context context, c_2 configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    /** The billing configuration: a() gives the app's public license key. */
    public interface c_2 {
        String a();
    }
}
