/*
 * Starts ACTION_VIEW intents from an activity: openLink for any url, and rate for this app's own
 * store page, trying the market scheme first and then https.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links and the app's store page.
 */
public class AppLinks {

    public static void openLink(String url, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // No catch here: if no app handles the url, startActivity throws ActivityNotFoundException
        // to the caller.
        activity.startActivity(intent);
    }

    /**
     * Opens the store app on this app's page, or the store's web page when no store app answers.
     */
    public static void rate(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
