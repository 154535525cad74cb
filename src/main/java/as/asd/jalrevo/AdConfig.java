/*
 * Each getter returns one ad unit id, per source and format, by reading a string resource through
 * the given context, so changing an id needs only a resource edit.
 */
package as.asd.jalrevo;

import android.content.Context;

/**
 * Ad unit ids, read from string resources (res/values/ad_units.xml).
 */
public class AdConfig {

    /**
     * getString resolves through the context's resources, so the id follows that context's
     * resource configuration.
     */
    public static String getAdmobBannerId(Context context) {
        return context.getString(R.string.admob_banner_id);
    }

    public static String getFacebookBannerId(Context context) {
        return context.getString(R.string.facebook_banner_id);
    }

    public static String getAdmobRewardId(Context context) {
        return context.getString(R.string.admob_reward_id);
    }

    public static String getFacebookRewardId(Context context) {
        return context.getString(R.string.facebook_reward_id);
    }

    public static String getAdmobScreenId(Context context) {
        return context.getString(R.string.admob_screen_id);
    }

    public static String getFacebookScreenId(Context context) {
        return context.getString(R.string.facebook_screen_id);
    }
}
