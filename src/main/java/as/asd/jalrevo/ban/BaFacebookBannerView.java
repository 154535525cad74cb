/*
 * Wraps an Audience Network AdView, created with the configured placement id and a 50 dp banner
 * height and laid out at full screen width. Its listener passes errors, loads and clicks to the
 * base notify methods, which hand this view to the BannerListener. Impressions are ignored, and no
 * open or close events are produced. loadAd() fails at once on an empty id, and destroy() releases
 * the AdView.
 */
package as.asd.jalrevo.ban;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.util.display.DisplayUtils;
import as.asd.jalrevo.AdConfig;

public class BaFacebookBannerView extends BaBanBaseView {

    static String TAG = "BaFacebookBannerView";
    /**
     * This field has no initializer, so the AdView set by init() during the superclass constructor
     * survives.
     */
    private AdView adView;

    public BaFacebookBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        adUnitId = AdConfig.getFacebookBannerId(getContext());

        // The placement id is fixed here, because this AdView takes it in its constructor.
        adView = new AdView(getContext(), adUnitId, AdSize.BANNER_HEIGHT_50);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // This has the same Activity-context requirement as the AdMob view. A failure here is
        // caught by BannerManager.loadFacebook, which then tries AdMob.
        lp.width = DisplayUtils.getDisplayMetrics((Activity) getContext()).widthPixels;
        lp.height = DisplayUtils.dpToPx(getContext(), 50.0F);
        addView(adView, lp);

        adView.setAdListener(new AdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e(TAG, "lq facebook bannerad loaderror:" + error.getErrorMessage());
                // Only the message text is passed on. BannerManager answers any Facebook failure
                // by loading AdMob.
                notifyFailed(error.getErrorMessage(), BaFacebookBannerView.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "lq facebook bannerad loaded");
                notifyLoaded(BaFacebookBannerView.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "lq facebook bannerad clicked");
                notifyClicked(BaFacebookBannerView.this);
            }
        });
    }


    @Override
    public void loadAd() {
        super.loadAd();
        Log.e(TAG, "lq facebook BannerAd startloadad  id: " + AdConfig.getFacebookBannerId(getContext()));
        if(adUnitId.equalsIgnoreCase("")) {
            // This fails synchronously, so with BannerManager as listener the AdMob fallback
            // starts inside this call.
            notifyFailed("id is null", this);
            return;
        }

        adView.loadAd();
    }


    @Override
    protected void destroy() {
        super.destroy();
        Log.e(TAG, "lq facebook BannerAd destoryViewAd");
        if (adView != null) {
            adView.destroy();
            // Nulling the field makes a repeat destroy() do nothing except write the log line.
            adView = null;
        }

    }

    @Override
    public void setAdListener(BannerListener listener) {
        super.setAdListener(listener);
    }

}
