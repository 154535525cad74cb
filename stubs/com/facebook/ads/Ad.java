// Stand-in for Facebook Audience Network, as the app's code names it: an ad, as the banner
// listener receives it.
package com.facebook.ads;

public interface Ad {
}
