// Stand-in for Google Mobile Ads (AdMob): an ad request, made with new AdRequest.Builder().build().
package com.google.android.gms.ads;

public final class AdRequest {

    /** AdMob's error code for "no fill". */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
