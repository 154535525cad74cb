/*
 * Wraps the Google Mobile Ads rewarded-video object for the ad unit read from AdConfig. loadAd
 * sends a plain request, and the SDK listener turns a load success, a load failure and a completed
 * video into the base class notifications. showAd and isAdLoaded both read the SDK's own loaded
 * state, so this class keeps no load flag of its own.
 */
package as.asd.jalrevo.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import as.asd.jalrevo.AdConfig;

public class AdmobRewardHelper extends AdHelper {


    private RewardedVideoAd rewardedAd;
    private String adUnitId = "";
    static String TAG = "AdwardAdAdmobHelpr";

    public AdmobRewardHelper(Context context) {
        super(context);
        // The unit id is read once, here, and reused for every loadAd call on this helper.
        this.adUnitId = AdConfig.getAdmobRewardId(context);
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
        // Only three callbacks do anything: loaded, failed to load and video completed. The others
        // are left empty, so opening, closing and leaving the app are never reported.
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG,"lq admob AdwardAd onAdLoaded");
                notifyLoaded();

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Log.e(TAG,"lq admob AdwardAd load failed :" + errorCode);
                notifyFailed();
            }

            // The reward is signalled when the video completes, not through the empty onRewarded
            // callback above.
            @Override
            public void onRewardedVideoCompleted() {
                Log.e(TAG,"lq admob AdwardAd watchad finish:");
                notifyRewarded();
            }
        });
    }

    public void loadAd() {
        Log.e(TAG,"lq admob AdwardAd startLoadAd");
        AdRequest.Builder builder = new AdRequest.Builder();
        rewardedAd.loadAd(adUnitId, builder.build());
    }

    /**
     * Returns false without showing anything when the SDK has no loaded ad. That false is what
     * AdManager.showAd passes back to its caller.
     */
    public boolean showAd() {
        if (rewardedAd.isLoaded()) {
            Log.e(TAG,"lq admob AdwardAd showAd");
            rewardedAd.show();
            return true;
        } else {
            return false;
        }
    }

    public boolean isAdLoaded() {
        return rewardedAd.isLoaded();
    }


}
