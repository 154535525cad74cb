/*
 * Wraps a Google Mobile Ads AdView in this FrameLayout, sized to the full screen width and 50 dp
 * high, and passes its load, failure, click, open and close callbacks on to the BannerListener set
 * on the base view. init() runs from the base constructor and creates the AdView with the
 * configured unit id. loadAd() then requests an ad unless that id is empty, and destroy() releases
 * the AdView.
 */
package as.asd.jalrevo.ban;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.util.display.DisplayUtils;
import as.asd.jalrevo.AdConfig;

/**
 * AdMob banner view. The base constructor builds the banner once, through init().
 */
public class BaAdmobBannerView extends BaBanBaseView {

    static String TAG = "BaAdmobBannerView";
    /**
     * This field has no initializer, so the AdView that init() stores during the superclass
     * constructor is not overwritten when this class's own field initializers run afterwards.
     */
    private AdView adView;

    public BaAdmobBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void init() {
        // This runs inside the base constructor, after the base field initializer has set adUnitId
        // to "". The id read here is the one loadAd() later checks for emptiness.
        adUnitId = AdConfig.getAdmobBannerId(getContext());

        adView = new AdView(getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // The cast requires the view to be built with an Activity context. Any other Context
        // throws ClassCastException here, and BannerManager.loadAdmob catches it.
        lp.width = DisplayUtils.getDisplayMetrics((Activity) getContext()).widthPixels;
        lp.height = DisplayUtils.dpToPx(getContext(), 50.0F);
        addView(adView, lp);

        // Each callback reports this wrapper view, not the inner AdView, so a listener such as
        // BannerManager can tell which provider fired by its type.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e(TAG, "lq admob BannerAd onAdClicked");
                notifyClicked(BaAdmobBannerView.this);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                notifyClosed(BaAdmobBannerView.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e(TAG, "lq admob BannerAd load failed");
                // The numeric code only reaches the message text. BannerManager reports an empty
                // string to its own listener instead.
                notifyFailed("Admob errorcode: " + errorCode, BaAdmobBannerView.this);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(TAG, "lq admob BannerAd loaded");
                notifyLoaded(BaAdmobBannerView.this);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                notifyOpened(BaAdmobBannerView.this);
            }
        });
    }

    /**
     * Each notify override reports the view to the listener once.
     */
    @Override
    public void notifyClosed(BaBanBaseView adView) {
        if(listener != null) {
            listener.notifyClosed(adView);
        }
    }

    @Override
    public void notifyFailed(String err, BaBanBaseView adView) {
        if(listener != null) {
            listener.notifyFailed(err, adView);
        }
    }

    @Override
    public void loadAd() {
        super.loadAd();
        Log.e(TAG, "lq admob BannerAd startloadad id: " + AdConfig.getAdmobBannerId(getContext()));
        // An empty id fails synchronously, so the listener's notifyFailed runs before this call
        // returns and no request is built.
        if(adUnitId.equalsIgnoreCase("")) {
            notifyFailed("id is null", this);
            return;
        }

        // adView is assigned in init() and cleared by destroy().
        if(adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void notifyOpened(BaBanBaseView adView) {
        if(listener != null) {
            listener.notifyOpened(adView);
        }
    }

    @Override
    public void notifyLoaded(BaBanBaseView adView) {
        if(listener != null) {
            listener.notifyLoaded(adView);
        }
    }


    @Override
    public void notifyClicked(BaBanBaseView adView) {
        if (listener != null) {
            listener.notifyClicked(adView);
        }
    }

    /**
     * adView is nulled, so a second destroy() on the same view does nothing.
     */
    @Override
    protected void destroy() {
        super.destroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public PointF getViewAdSize() {
        // AdSize dimensions are in dp, so for AdSize.BANNER this returns (320, 50), not pixels.
        // After destroy() it falls back to the base (0, 0).
        if(adView != null) {
            AdSize adSize = adView.getAdSize();
            return new PointF(adSize.getWidth(), adSize.getHeight());
        }
        return super.getViewAdSize();
    }


    @Override
    public void setAdViewUnitId(String unitId) {
        // Only the live AdView gets the new id. adUnitId keeps the value from init(), so
        // loadAd()'s empty-id check does not see this change.
        super.setAdViewUnitId(unitId);
        if(adView != null) {
            adView.setAdUnitId(unitId);
        }
    }
}
