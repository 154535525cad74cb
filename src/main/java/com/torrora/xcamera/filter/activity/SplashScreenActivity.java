/*
 * Shows the launch screen: the logo fades and scales in, then the caption fades in, and 1600 ms
 * after that ImageHandleMainActivity opens and the splash finishes. While the animation runs,
 * onCreate resets the shared ad counter, asks AdConfig to fetch its config, and starts a purchase
 * query. That query's callback writes the "alllock" result and price into UnlockStore. Users
 * without the full unlock also get screen and banner ads prepared here.
 */
package com.torrora.xcamera.filter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import app.jalrevo.purchase.BillingApplication;
import app.jalrevo.purchase.UnlockStore;

import as.asd.jalrevo.ban.BannerManager;
import as.asd.jalrevo.screen.ScreenAdManager;

import app.jalrevo.firebase.AdConfig;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.torrora.cam.R;

import java.util.ArrayList;

import org.b.a.a.aw;
import org.b.a.a.n;
import org.b.a.a.x;

public class SplashScreenActivity extends BaseActivity {

    @BindView(R.id.logotextview)
    TextView textView;

    @BindView(R.id.logoview)
    ImageView logoview;

    /**
     * Created on the first restorePurchases call and reused while this activity lives.
     */
    private org.b.a.a.a_2 billingClient = null;
    private x purchaseSession = null;

    private void initAds() {
        // Users with everything unlocked get no ad setup at all; otherwise both ad managers start
        // loading while the splash animation plays.
        if (!UnlockStore.isAllUnlocked(SplashScreenActivity.this)) {
            ScreenAdManager.getInstance().incrementInitCount(SplashScreenActivity.this);
            BannerManager.getInstance().resetShowTime(SplashScreenActivity.this);
            ScreenAdManager.getInstance().load(SplashScreenActivity.this);
            BannerManager.getInstance().load(SplashScreenActivity.this);
        }
    }

    private void restorePurchases() {
        if (billingClient == null) {
            billingClient = n.a(this, BillingApplication.getInstance().getBilling());
        }
        billingClient.b();
        purchaseSession = billingClient.c();
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.add("alllock");
        // Asks for the single "inapp" sku "alllock"; results arrive in the callback below, not as
        // a return value.
        purchaseSession.a(x.d_2.b().c().a("inapp", skuList), new x.a_2() {
            @Override
            public void a(x.c_2 products) {
                try {

                    if (products.a() > 0) {
                        x.b_2 product = products.a("inapp");

                        if (product != null) {
                            // Stores the product.a result for "alllock" through setAllLocked, then
                            // the b field of the matching aw entry through setAllPrice. Nothing is
                            // written when the count is 0 or the "inapp" entry is null.
                            UnlockStore.setAllLocked(BillingApplication.appContext, product.a("alllock"));

                            aw all_product = product.b("alllock");
                            if (all_product != null) {
                                UnlockStore.setAllPrice(BillingApplication.appContext, all_product.b);
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable from the callback is printed and dropped here, so it never
                    // reaches the caller.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splashscreen);

        ButterKnife.bind(this);

        // Each launch restarts the shared count that maybeShowAd compares with 15.
        BaseActivity.adCounter = 0;

        // Both views start invisible because the animation below fades them from alpha 0 to 1.
        logoview.setAlpha(0f);
        textView.setAlpha(0);

        // Posted to the logo view's queue so the animation starts on a later main-thread pass,
        // after onCreate has returned.
        logoview.post(new Runnable() {
            @Override
            public void run() {
                // There is an 800 ms delay, then a 500 ms logo fade and scale from 0.4 to full
                // size, then an 800 ms caption fade. The stop callback therefore fires about 2100
                // ms after the animation starts.
                ViewAnimator.animate(logoview)
                        .alpha(0, 1).scale(0.4f, 1.0f).duration(500).startDelay(800)
                        .thenAnimate(textView).alpha(0, 1).duration(800)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                // Animation complete
                                new Handler()
                                        .postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Runs 1600 ms after the animation stops, about 3.7
                                                // s after it started. Finishing drops the splash
                                                // from the back stack, and alpha_show animates the
                                                // incoming screen with no exit animation.
                                                Intent intent = new Intent(SplashScreenActivity.this, ImageHandleMainActivity.class);
                                                startActivity(intent);
                                                finish();
                                                overridePendingTransition(R.anim.alpha_show, 0);
                                            }
                                        }, 1600);
                            }
                        }).start();
            }
        });


        // The config fetch, purchase query and ad setup all run immediately, without waiting for
        // the animation.
        AdConfig.getInstance().fetchConfig(this);

        restorePurchases();

        initAds();

    }


}
