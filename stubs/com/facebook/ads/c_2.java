// Stand-in for Facebook Audience Network, as the app's code names it: an ad load error (the
// banner code names it AdError); b() is its message.
package com.facebook.ads;

public class c_2 {

    private final String message;

    c_2(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
