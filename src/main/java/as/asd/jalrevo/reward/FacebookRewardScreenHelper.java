package as.asd.jalrevo.reward;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.r;
import com.facebook.ads.t;

import as.asd.jalrevo.AdConfig;

/**
 * Rewarded helper on the Facebook SDK. It reports reward, load failure, close and load success to
 * the listener.
 */
public class FacebookRewardScreenHelper extends AdHelper {

    private r ad;
    static String TAG = "ScreenBaFacebookHelpr";

    public FacebookRewardScreenHelper(Context context) {
        super(context);
        ad = new r(context, AdConfig.getFacebookRewardId(context));
        ad.a(new t() {
            @Override
            public void a() {

                notifyRewarded();
            }

            @Override
            public void a(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 adError) {

                // AdManager starts no further load when this helper fails, so this failure ends
                // the rewarded attempt.
                notifyFailed();
                Log.e(TAG,"Screenad Facebook Load error:"+ adError.b());

            }

            @Override
            public void b() {

                notifyClosed();

            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {
                Log.e(TAG,"Screenad Facebook Load sucees");
                notifyLoaded();

            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {
                Log.e(TAG,"Screenad Facebook Load clicked");
            }
        });

    }

    public void loadAd() {
        Log.e(TAG,"lq facebook ScreenAd startLoadAd");
        if (ad != null) {
            ad.a();
        }
    }

    /**
     * ad is set in the constructor and never cleared in this class. Returns false without showing
     * when nothing is loaded.
     */
    public boolean showAd() {

        if (ad.c()) {
            Log.e(TAG,"lq facebook ScreenAd showAd");
            ad.b();
            return true;
        } else {
            return false;
        }
    }

    public boolean isAdLoaded() {
        if (ad != null) {
            return ad.c();
        } else {
            return false;
        }
    }
}
