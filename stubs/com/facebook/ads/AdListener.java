// Stand-in for Facebook Audience Network, as the app's code names it: the banner listener;
// a impression, onError load failure, b loaded, c clicked.
package com.facebook.ads;

public interface AdListener {

    void a(Ad ad);

    void onError(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);
}
