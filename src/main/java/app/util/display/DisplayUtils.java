/*
 * Reads screen metrics from an activity's default display and converts dp to pixels using the
 * resources' density.
 */
package app.util.display;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    /**
     * Fills a fresh DisplayMetrics on each call, so the sizes are current for the display at the
     * time of the call.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Rounds to the nearest pixel, so 50 dp at density 2.625 gives 131.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }
}
