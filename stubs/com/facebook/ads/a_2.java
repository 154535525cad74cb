// Stand-in for Facebook Audience Network, as the app's code names it: an ad, as the interstitial
// and rewarded listeners receive it.
package com.facebook.ads;

public interface a_2 {
}
