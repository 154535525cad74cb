/*
 * Coordinates interstitial screen ads through a lazily created singleton. load is blocked by a
 * stored init count that incrementInitCount raises, and also for ad-free users, when an ad is
 * already loaded, or while a load is still running. Otherwise it destroys the old helpers and
 * starts with Facebook or Admob, as AdEligibility decides. A Facebook failure falls back to Admob,
 * while a load success or an Admob failure ends the attempt and reaches the outside listener.
 * showAd shows only the helper that last reported a load.
 */
package as.asd.jalrevo.screen;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import util.PrefUtils;
import as.asd.jalrevo.AdEligibility;

public class ScreenAdManager implements ScreenAdHelper.ScreenAdListener {

    /**
     * The activity is held weakly; if it has been collected, no helper gets created.
     */
    private WeakReference<Activity> contextRef;
    private AdmobScreenHelper admobHelper;
    private FacebookScreenHelper facebookHelper;
    private ScreenAdHelper currentHelper;

    private boolean displayed = false;
    /**
     * Stops a second load chain from overlapping a running one. It is cleared only in onLoaded and
     * on a final failure.
     */
    private boolean loading = false;
    private ScreenAdHelper.ScreenAdListener listener;



    private static class Holder {
        private static ScreenAdManager INSTANCE = new ScreenAdManager();
    }

    public static ScreenAdManager getInstance() {
        return Holder.INSTANCE;
    }


    private void loadAdmob() {
        if (contextRef != null && contextRef.get() != null) {
            admobHelper = new AdmobScreenHelper(contextRef.get());
            admobHelper.setListener(this);
            admobHelper.loadAd();

        }

    }

    private void loadFacebook() {
        if (contextRef != null && contextRef.get() != null) {
            facebookHelper = new FacebookScreenHelper(contextRef.get());
            facebookHelper.setListener(this);
            facebookHelper.loadAd();
        }

    }


    public void load(Activity context) {
        this.contextRef = new WeakReference<>(context);

        // Example: after five incrementInitCount calls the count is 5, so loading goes ahead; at
        // counts 0 to 4 it returns early.
        int count = PrefUtils.getInt(context, "ScreenAdInitCount", 0);

        // screen ads only start once the init count is above four
        if (count <= 4) {
            // no ad comes, so a caller waiting on the listener can stop waiting
            if (listener != null) {
                listener.onFailed(null);
            }
            return;
        }

        if (AdEligibility.isAdFree(context)) return;

        if (hasAd()) return;
        if (loading) return;
        // Old helpers are released and currentHelper is cleared, so showAd cannot show a stale ad
        // from an earlier chain.
        destroy();
        loading = true;
        if (AdEligibility.useFacebookFirst(contextRef.get())) {
            loadFacebook();
        } else {
            loadAdmob();
        }


    }

    /**
     * Read, add one, write back: a stored 4 becomes 5.
     */
    public void incrementInitCount(Context context) {
        int count = PrefUtils.getInt(context, "ScreenAdInitCount", 0);
        PrefUtils.putInt(context, "ScreenAdInitCount", ++count);
    }


    public void setListener(ScreenAdHelper.ScreenAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded(ScreenAdHelper helper) {
        // The chain has finished, so a later load may start a new one.
        this.loading = false;
        this.currentHelper = helper;
        if (listener != null) {
            listener.onLoaded(helper);
        }
    }

    /**
     * currentHelper usually points to one of the two helpers already destroyed above, so its
     * destroy can run a second time. Both shown destroy methods then do nothing further.
     */
    public void destroy() {
        if (admobHelper != null) {
            admobHelper.destroy();
            admobHelper = null;
        }

        if (facebookHelper != null) {
            facebookHelper.destroy();
            facebookHelper = null;
        }

        if (currentHelper != null) {
            currentHelper.destroy();
            currentHelper = null;
        }

    }

    @Override
    public void onClosed(ScreenAdHelper helper) {

    }

    @Override
    public void onFailed(ScreenAdHelper helper) {
        // A Facebook failure moves on to Admob. loading stays true and the outside listener is not
        // told.
        if (helper instanceof FacebookScreenHelper) {
            loadAdmob();
            return;
        }

        // Reached on an Admob failure, which ends the chain. The outside listener gets the failed
        // helper.
        if (listener != null) {
            listener.onFailed(helper);
        }
        this.loading = false;

    }

    /**
     * Checks Facebook first, then Admob, then whatever helper last reported a load.
     */
    public boolean hasAd() {
        if (facebookHelper != null && facebookHelper.isAdLoaded()) {

            return true;

        } else if (admobHelper != null && admobHelper.isAdLoaded()) {

            return true;

        } else if (currentHelper != null) {

            return currentHelper.isAdLoaded();

        } else {

            return false;
        }
    }


    public void showAd() {

        // Needs currentHelper to be set. hasAd may be true because of either helper, but only
        // currentHelper is shown.
        if (currentHelper != null && hasAd()) {
            currentHelper.showAd();
        }


    }
}
