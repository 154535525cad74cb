/*
 * Static accessors for unlock flags, cached product prices and the time of the last rewarded ad,
 * all stored through PrefUtils under fixed keys. A flag set to true by setAllLocked,
 * setFilterLocked or setColorEffectLocked is what the isAllUnlocked and isFilterUnlocked checks
 * read as unlocked.
 */
package app.jalrevo.purchase;

import android.content.Context;

import app.jalrevo.firebase.AdConfig;
import util.PrefUtils;

public class UnlockStore {
	public static void setAllPrice(Context context, String price) {
        PrefUtils.putString(context, "alllockprice", price);
    }

	public static String getAllPrice(Context context, String defaultPrice) {
        return PrefUtils.getString(context, "alllockprice", defaultPrice);
    }

	public static void setFilterPrice(Context context, String price) {
        PrefUtils.putString(context, "filterlockprice", price);
    }

	public static void recordAdWatchTime(Context context) {
        PrefUtils.putLong(context, "LightleakAdwardVideoWatchTime", System.currentTimeMillis());
    }
	/**
	 * Active while fewer than adwardUnlockDay days have passed since recordAdWatchTime. With 1 day
	 * the window is 86,400,000 ms, so a watch 2 hours ago (7,200,000 ms) counts. With no recorded
	 * watch, the stored 0 makes the gap the whole current epoch time. A value of 0 days gives no
	 * window unless the clock moved backwards. This call also creates AdConfig on first use.
	 */
	public static boolean isAdUnlockActive(Context context) {
        return System.currentTimeMillis() - PrefUtils.getLong(context, "LightleakAdwardVideoWatchTime", 0l) < AdConfig.getInstance().adwardUnlockDay * 24 * 60 * 60 * 1000;
    }

	public static void setColorEffectPrice(Context context, String price) {
        PrefUtils.putString(context, "coloreffectlockprice", price);
    }

	public static boolean isAllUnlocked(Context context) {
        return PrefUtils.getBoolean(context, "alllock", false) || isAdUnlockActive(context);
    }

	public static void setAllLocked(Context context, boolean locked) {
        PrefUtils.putBoolean(context, "alllock", locked);
    }

	/**
	 * Also true whenever isAllUnlocked is, including during an ad window.
	 */
	public static boolean isFilterUnlocked(Context context) {
        return PrefUtils.getBoolean(context, "filterlock", false)
				|| isAllUnlocked(context);
    }

	public static void setFilterLocked(Context context, boolean locked) {
        PrefUtils.putBoolean(context, "filterlock", locked);
    }

	public static void setColorEffectLocked(Context context, boolean locked) {
        PrefUtils.putBoolean(context, "coloreffectlock", locked);
    }
}
