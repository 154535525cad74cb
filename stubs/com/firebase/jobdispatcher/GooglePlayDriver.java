// Stand-in for Firebase Job Dispatcher: the driver that runs jobs; here it starts the job's
// service through its Context.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {

    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
