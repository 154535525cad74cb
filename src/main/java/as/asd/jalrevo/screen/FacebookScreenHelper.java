/*
 * Wraps one Facebook Audience Network interstitial for the configured placement id. It maps the
 * SDK's error, load and dismiss callbacks to the base class notifications. destroy frees the SDK
 * object and sets it to null, after which loadAd requests nothing, showAd does nothing and
 * isAdLoaded returns false, so a destroyed helper has to be replaced rather than reused.
 */
package as.asd.jalrevo.screen;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import as.asd.jalrevo.AdConfig;

public class FacebookScreenHelper extends ScreenAdHelper {

    private InterstitialAd ad;
    static String TAG = "ScreenBaFacebookHelpr";

    public FacebookScreenHelper(Context context) {
        super(context);
        this.adUnitId = AdConfig.getFacebookScreenId(context);
        // The SDK object is created even when the id is empty; loadAd then declines to use it.
        ad = new InterstitialAd(context, this.adUnitId);
        ad.setAdListener(new InterstitialAdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // The failure is notified before the log line runs. In ScreenAdManager this starts
                // the Admob fallback load first.
                notifyFailed();
                Log.e(TAG, "Screenad Facebook Load error:" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "Screenad Facebook Load sucees");
                notifyLoaded();

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "Screenad Facebook Load clicked");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Screenad Facebook Load show");
            }

            // Dismissing the ad is what the base class reports as closed.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                notifyClosed();
            }


        });
    }

    public void loadAd() {
        Log.e(TAG, "lq facebook ScreenAd startLoadAd");
        // An empty placement id fails at once, so ScreenAdManager moves on to Admob without
        // sending any network request.
        if (this.adUnitId.equalsIgnoreCase("")) {
            notifyFailed();
            return;
        }
        if (ad != null) {
            ad.loadAd();
        }
    }


    @Override
    public void showAd() {

        // ad is null after destroy, so this check keeps a destroyed helper from being shown.
        if (ad != null && ad.isAdLoaded()) {
            Log.e(TAG, "lq facebook ScreenAd showAd");
            ad.show();
        }
    }


    @Override
    public boolean isAdLoaded() {
        if (ad != null) {
            return ad.isAdLoaded();
        } else {
            return false;
        }
    }

    @Override
    public void destroy() {
        Log.e(TAG, "lq facebook ScreenAd destory");
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }
}
