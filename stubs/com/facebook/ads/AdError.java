// Stand-in for Facebook Audience Network, as the app's code names it: a banner load error; b() is
// its message.
package com.facebook.ads;

public class AdError {

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
