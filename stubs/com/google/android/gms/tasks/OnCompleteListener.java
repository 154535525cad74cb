// Stand-in for Google Play services Tasks: the listener called when a task has completed.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
