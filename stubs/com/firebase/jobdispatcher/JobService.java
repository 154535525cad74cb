// Stand-in for Firebase Job Dispatcher: the service a job runs in. Each start (from
// FirebaseJobDispatcher.schedule) calls onStartJob with the job's tag; when it answers false
// (no work left) the service stops.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    /** The start intent's extra holding the job's tag. */
    public static final String EXTRA_TAG = "job_tag";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String tag = intent == null ? null : intent.getStringExtra(EXTRA_TAG);
        if (!onStartJob(new JobParameters(tag))) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
