// Stand-in for Google Mobile Ads (AdMob): the reward a watched rewarded video gives.
package com.google.android.gms.ads.reward;

/**
 * A class with no members here, whereas the SDK's RewardItem is an interface with getType() and
 * getAmount().
 */
public class RewardItem {

    RewardItem() {
    }
}
