// Stand-in for Facebook Audience Network: the banner listener, and the base of the interstitial and
// rewarded listeners.
package com.facebook.ads;

public interface AdListener {

    void onLoggingImpression(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
