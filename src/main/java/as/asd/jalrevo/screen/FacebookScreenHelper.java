package as.asd.jalrevo.screen;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.i;
import com.facebook.ads.l;

import as.asd.jalrevo.AdConfig;

/**
 * Interstitial helper on the Facebook SDK. Load success, failure and close reach the listener; the
 * other callbacks are only logged.
 */
public class FacebookScreenHelper extends ScreenAdHelper {

    private i ad;
    static String TAG = "ScreenBaFacebookHelpr";

    public FacebookScreenHelper(Context context) {
        super(context);
        // The unit id is read first because constructing ad needs it and loadAd checks it.
        this.adUnitId = AdConfig.getFacebookScreenId(context);
        ad = new i(context, this.adUnitId);
        ad.a(new l() {

            @Override
            public void a(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 adError) {

                notifyFailed();
                Log.e(TAG, "Screenad Facebook Load error:" + adError.b());
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {
                Log.e(TAG, "Screenad Facebook Load sucees");
                notifyLoaded();

            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {
                Log.e(TAG, "Screenad Facebook Load clicked");
            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {
                Log.e(TAG, "Screenad Facebook Load show");
            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {
                notifyClosed();
            }


        });
    }

    public void loadAd() {
        Log.e(TAG, "lq facebook ScreenAd startLoadAd");
        // An empty id fails at once, so ScreenAdManager moves to AdMob without a network request.
        if (this.adUnitId.equalsIgnoreCase("")) {
            notifyFailed();
            return;
        }
        if (ad != null) {
            ad.a();
        }
    }


    @Override
    public void showAd() {

        if (ad != null && ad.c()) {
            Log.e(TAG, "lq facebook ScreenAd showAd");
            ad.d();
        }
    }


    @Override
    public boolean isAdLoaded() {
        if (ad != null) {
            return ad.c();
        } else {
            return false;
        }
    }

    /**
     * After this, ad is null: isAdLoaded returns false, showAd does nothing and loadAd sends no
     * request. A second call does nothing.
     */
    @Override
    public void destroy() {
        Log.e(TAG, "lq facebook ScreenAd destory");
        if (ad != null) {
            ad.b();
            ad = null;
        }
    }
}
