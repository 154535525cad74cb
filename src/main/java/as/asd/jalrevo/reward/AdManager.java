/*
 * Runs one process-wide rewarded-ad coordinator that always tries an Admob rewarded video first
 * and loads a Facebook one only after the Admob load fails. It acts as the helpers' listener and
 * passes load and reward events on to one outside listener. load keeps the context only weakly,
 * skips all work for ad-free users or when an ad is already loaded, and then starts the chain.
 * hasAd and showAd check Admob before Facebook, so a loaded Admob ad always wins.
 */
package as.asd.jalrevo.reward;

import android.content.Context;

import java.lang.ref.WeakReference;

import util.EventTracker;
import as.asd.jalrevo.AdEligibility;

public class AdManager implements AdHelper.AdHelperListener {

    /**
     * A weak reference, so the singleton does not keep the context alive; once the context is
     * collected, the two load methods create nothing.
     */
    private WeakReference<Context> contextRef;
    private AdmobRewardHelper admobHelper;
    private FacebookRewardHelper facebookHelper;
    private AdHelper currentHelper;

    private boolean showing = false;
    private AdHelper.AdHelperListener listener;


    /**
     * The holder class builds INSTANCE the first time getInstance touches it, and the JVM's class
     * initialisation rules keep this to a single instance.
     */
    private static class Holder {
        private static AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * Any earlier Admob helper is replaced. This manager registers as its listener, so the SDK
     * result comes back to onLoaded or onFailed.
     */
    private void loadAdmob() {
        if (contextRef != null && contextRef.get() != null) {
            EventTracker.trackEvent("\u89e3\u9501\u5168\u90e8New",
                    "\u6fc0\u52b1\u5e7f\u544a", "\u5f00\u59cb\u8bf7\u6c42admob");
            admobHelper = new AdmobRewardHelper(contextRef.get());
            admobHelper.setListener(this);
            admobHelper.loadAd();
        }

    }

    private void loadFacebook() {
        if (contextRef != null && contextRef.get() != null) {
            facebookHelper = new FacebookRewardHelper(contextRef.get());
            facebookHelper.setListener(this);
            facebookHelper.loadAd();
        }
    }


    public void load(Context context) {

        if (AdEligibility.isAdFree(context)) return;

        if (hasAd()) return;


        showing = false;
        this.contextRef = new WeakReference<>(context);

        // Admob first; Facebook is only tried after Admob fails
        loadAdmob();

    }


    public void setListener(AdHelper.AdHelperListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded(AdHelper helper) {
        this.currentHelper = helper;
        if (listener != null) {
            listener.onLoaded(helper);
        }

        if (helper instanceof AdmobRewardHelper) {
            EventTracker.trackEvent("\u89e3\u9501\u5168\u90e8New",
                    "\u6fc0\u52b1\u5e7f\u544a", "load\u6210\u529fadmob");
        }
    }

    /**
     * Close events stop here and are not passed on to the outside listener.
     */
    @Override
    public void onClosed(AdHelper helper) {
    }

    /**
     * Only an Admob failure leads on to a Facebook load. A Facebook failure ends the chain without
     * telling the outside listener.
     */
    @Override
    public void onFailed(AdHelper helper) {

        if (helper instanceof AdmobRewardHelper) {
            loadFacebook();
        }

    }

    /**
     * Returns true when Admob has a loaded ad. Otherwise it returns Facebook's loaded state, or
     * false when neither helper has been created.
     */
    public boolean hasAd() {
        if (admobHelper != null) {
            if (admobHelper.isAdLoaded()) {
                return true;
            }
        }

        if (facebookHelper != null) {

            return facebookHelper.isAdLoaded();

        }
        return false;
    }


    @Override
    public void onRewarded(AdHelper helper) {
        if (listener != null) {
            listener.onRewarded(helper);
        }
    }


    /**
     * Returns the chosen helper's own showAd result. It returns false when no helper exists or
     * when the Facebook helper exists but has not finished loading.
     */
    public boolean showAd() {

        if (admobHelper != null) {
            if (admobHelper.isAdLoaded()) {
                showing = true;
                EventTracker.trackEvent("\u89e3\u9501\u5168\u90e8New",
                        "\u6fc0\u52b1\u5e7f\u544a", "\u5f00\u59cb\u64ad\u653eadmob");
                return admobHelper.showAd();
            }
        }

        if (facebookHelper != null) {

            boolean state = facebookHelper != null && facebookHelper.isAdLoaded();

            if (state) {
                showing = true;
                EventTracker.trackEvent("\u89e3\u9501\u5168\u90e8New",
                        "\u6fc0\u52b1\u5e7f\u544a", "\u5f00\u59cb\u64ad\u653efacebook");
                return facebookHelper.showAd();
            } else {
                return false;
            }
        }
        return false;
    }


}
