// Stand-in for Facebook Audience Network, as the app's code names it: a banner size; c is the
// 50 dp high banner.
package com.facebook.ads;

public final class AdSize {

    public static final AdSize c = new AdSize();

    private AdSize() {
    }
}
