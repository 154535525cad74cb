/*
 * Wraps one Facebook RewardedVideoAd built for the reward unit id from AdConfig. The constructor
 * creates the ad and turns its listener callbacks into the inherited notify calls. A caller calls
 * loadAd, waits for the loaded notification and then calls showAd. Finishing the video reports a
 * reward, and closing the video reports a close.
 */
package as.asd.jalrevo.reward;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import as.asd.jalrevo.AdConfig;

/**
 * Rewarded helper on the Facebook SDK. It reports reward, load failure, close and load success to
 * the listener.
 */
public class FacebookRewardHelper extends AdHelper {

    private RewardedVideoAd ad;
    static String TAG = "ScreenBaFacebookHelpr";

    public FacebookRewardHelper(Context context) {
        super(context);
        // The ad is created once per helper; every later load and show reuses this instance.
        ad = new RewardedVideoAd(context, AdConfig.getFacebookRewardId(context));
        ad.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {

                // The reward is reported only on completion; a video closed early reaches
                // notifyClosed without a reward.
                notifyRewarded();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // AdManager starts no further load when this helper fails, so this failure ends
                // the rewarded attempt.
                notifyFailed();
                // The log line runs after notifyFailed, so it is skipped if the listener throws.
                Log.e(TAG,"Screenad Facebook Load error:"+ adError.getErrorMessage());

            }

            @Override
            public void onRewardedVideoClosed() {

                notifyClosed();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG,"Screenad Facebook Load sucees");
                // The load is logged before the listener hears of it.
                notifyLoaded();

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG,"Screenad Facebook Load clicked");
            }
        });

    }

    public void loadAd() {
        Log.e(TAG,"lq facebook ScreenAd startLoadAd");
        if (ad != null) {
            ad.loadAd();
        }
    }

    /**
     * ad is set in the constructor and never cleared in this class. Returns false without showing
     * when nothing is loaded.
     */
    public boolean showAd() {

        // Showing depends on the SDK's loaded state, so a call before the loaded notification
        // shows nothing and returns false.
        if (ad.isAdLoaded()) {
            Log.e(TAG,"lq facebook ScreenAd showAd");
            ad.show();
            return true;
        } else {
            return false;
        }
    }

    public boolean isAdLoaded() {
        // Unlike showAd, this method checks ad for null and answers false in that case.
        if (ad != null) {
            return ad.isAdLoaded();
        } else {
            return false;
        }
    }
}
