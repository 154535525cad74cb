// Stand-in for Facebook Audience Network, as the app's code names it: the interstitial listener;
// a(ad) impression, a(ad, error) load failure, b loaded, c clicked, d displayed, e dismissed.
package com.facebook.ads;

public interface l {

    void a(a_2 ad);

    void a(a_2 ad, c_2 error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
