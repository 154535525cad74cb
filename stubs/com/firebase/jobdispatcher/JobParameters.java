// Stand-in for Firebase Job Dispatcher: what a running job is given; getTag() is the job's tag.
package com.firebase.jobdispatcher;

public class JobParameters {

    private final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
