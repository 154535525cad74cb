// Stand-in for Facebook Audience Network: an ad load error; getErrorMessage() is its message.
package com.facebook.ads;

/**
 * Has no error code here, unlike the SDK's AdError, which has getErrorCode().
 */
public class AdError {

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
