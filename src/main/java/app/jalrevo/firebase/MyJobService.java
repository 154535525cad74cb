/*
 * Target service of the job that MyFirebaseMessagingService schedules; all of its work finishes
 * synchronously inside onStartJob.
 */
package app.jalrevo.firebase;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * Job scheduled when a data message arrives; it only writes a log line.
 */
public class MyJobService extends JobService {
    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Returning false marks the job as finished as soon as this method returns, so jobFinished
        // is never called.
        Log.d(TAG, "Performing long running task in scheduled job");
        return false; // Answers the question: "Is there still work going on?"
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false; // Answers the question: "Should this job be retried?"
    }
}
