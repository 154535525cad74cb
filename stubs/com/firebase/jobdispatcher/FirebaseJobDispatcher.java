// Stand-in for Firebase Job Dispatcher: schedule(job) starts the job's service at once
// (Context.startService with an intent carrying the job's tag).
package com.firebase.jobdispatcher;

import android.content.Intent;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Returns nothing here, whereas the library's schedule() returns a result code.
     */
    public void schedule(Job job) {
        Intent intent = new Intent(driver.context, job.service);
        intent.putExtra(JobService.EXTRA_TAG, job.tag);
        driver.context.startService(intent);
    }
}
