/*
 * Writes each event as one info-level log line under the EventTracker tag; nothing is sent or
 * stored.
 */
package util;

import android.util.Log;

/**
 * Records analytics events. The project has no analytics library, so each event is a log line.
 */
public class EventTracker {

    static String TAG = "EventTracker";

    public static void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event category: " + category + ", action: " + action + ", label: " + label);
    }
}
