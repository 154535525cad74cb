/*
 * Base class for the app's activities, holding one reusable progress dialog per activity and
 * pairing finish with a slide-up/slide-down transition. It also gates ScreenAdManager ads behind a
 * counter that every activity in the process shares. The back key first closes a showing dialog
 * and finishes only when none is showing.
 */
package com.torrora.xcamera.filter.activity;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import as.asd.jalrevo.screen.ScreenAdManager;
import app.jalrevo.purchase.UnlockStore;

import com.torrora.cam.R;

public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so calls from any activity add to the same count; SplashScreenActivity sets it back
     * to 0 on each launch.
     */
    public static int adCounter = 0;

    protected ProgressDialog progressDialog;


    protected void finishWithTransition() {
        finish();
        applySlideTransition();
    }


    protected void showProgress(String message) {
        if (progressDialog == null)
            progressDialog = ProgressDialog.show(this, "", message);
        else {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

        progressDialog.setCancelable(true);
    }

    protected void applySlideTransition() {
        overridePendingTransition(R.anim.slidein_up,
                R.anim.slideout_down);
    }


    // Counts calls and shows a screen ad once the counter has reached 15
    protected void maybeShowAd() {
        if (UnlockStore.isAllUnlocked(BaseActivity.this)) {
            return;
        }
        // Below 15 a call only counts; at 15 the counter stops growing, so each later call shows
        // an ad until something resets it.
        if (adCounter < 15) {
            adCounter++;
        } else {
            ScreenAdManager.getInstance().showAd();
        }
    }

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so the next showProgress creates a new dialog instead of reusing a dismissed
            // one.
            progressDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgress();
        } else
            finishWithTransition();
    }
}
