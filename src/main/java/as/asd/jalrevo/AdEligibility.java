/*
 * Keeps the ad-free flag in the default preferences through PrefUtils and checks whether the
 * Facebook app is installed. setAllUnlocked writes the flag that isAdFree reads back. isAdFree
 * reads false until the flag is first written.
 */
package as.asd.jalrevo;

import android.content.Context;
import android.content.pm.PackageManager;

import util.PrefUtils;

/**
 * Decides whether ads load at all and which source goes first.
 */
public class AdEligibility {

    private static final String AD_FREE_KEY = "AdFree";
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    /**
     * Stores the ad-free flag that isAdFree reads.
     */
    public static void setAllUnlocked(Context context, boolean unlocked) {
        PrefUtils.putBoolean(context, AD_FREE_KEY, unlocked);
    }

    public static boolean isAdFree(Context context) {
        return PrefUtils.getBoolean(context, AD_FREE_KEY, false);
    }

    /**
     * True when the Facebook app is installed.
     */
    public static boolean useFacebookFirst(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the return means it is installed; flag 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
