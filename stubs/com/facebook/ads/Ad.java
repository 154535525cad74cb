// Stand-in for Facebook Audience Network: an ad, as the listeners receive it.
package com.facebook.ads;

/**
 * Declares nothing here, whereas the SDK's Ad declares destroy() and getPlacementId().
 */
public interface Ad {
}
