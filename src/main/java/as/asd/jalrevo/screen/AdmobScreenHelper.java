/*
 * Runs one Google interstitial for the Admob screen ad unit, turning the SDK's load, failure and
 * close callbacks into ScreenAdHelper notifications. An empty unit id is reported as a failure
 * right away, and no request is made. Showing and the loaded check both rely on the interstitial's
 * own state.
 */
package as.asd.jalrevo.screen;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import as.asd.jalrevo.AdConfig;

public class AdmobScreenHelper extends ScreenAdHelper {

    private InterstitialAd interstitial;
    static String TAG = "ScreenBaAdmobHelpr";

    public AdmobScreenHelper(Context context) {
        super(context);
        interstitial = new InterstitialAd(context);
        // The inherited adUnitId has to be set before setAdUnitId so that loadAd can check it for
        // emptiness.
        this.adUnitId = AdConfig.getAdmobScreenId(context);
        interstitial.setAdUnitId(this.adUnitId);

        // Each override calls super first, so the base AdListener behaviour still runs before the
        // notification.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e(TAG,"lq admob ScreenAd onAdClicked");

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(TAG,"lq admob ScreenAd onAdLoaded");
                notifyLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                notifyClosed();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e(TAG,"lq admob ScreenAd load failed :" + errorCode);
                notifyFailed();

            }


        });

    }

    public void loadAd() {
        Log.e(TAG,"lq admob ScreenAd startLoadAd");
        // The failure is reported synchronously. ScreenAdManager then ends the load chain and
        // clears its loading flag before this method returns.
        if (this.adUnitId.equalsIgnoreCase("")) {
            notifyFailed();
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    @Override
    public void showAd() {
        if (interstitial.isLoaded()) {
            Log.e(TAG,"lq admob ScreenAd showAd");
            interstitial.show();
        }
    }


    @Override
    public boolean isAdLoaded() {
        return interstitial.isLoaded();
    }

    @Override
    public void destroy() {

    }


}
