// Stand-in for Google Play services Tasks: the result of an operation. Here every task is made
// already completed, successfully or not; a listener added to it is called on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Ignores the activity, whereas the library removes the listener once that activity stops.
     */
    public Task<T> addOnCompleteListener(Activity activity, final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
