// Stand-in for Facebook Audience Network, as the app's code names it: the rewarded video listener;
// a() video completed (reward), a(ad) impression, a(ad, error) load failure, b() closed, b(ad)
// loaded, c(ad) clicked.
package com.facebook.ads;

public interface t {

    void a();

    void a(a_2 ad);

    void a(a_2 ad, c_2 error);

    void b();

    void b(a_2 ad);

    void c(a_2 ad);
}
