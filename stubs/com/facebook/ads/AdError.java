// Stand-in for Facebook Audience Network, as the app's code names it: a banner load error, the
// same error as c_2 under the name the banner code uses.
package com.facebook.ads;

public class AdError extends c_2 {

    AdError(String message) {
        super(message);
    }
}
