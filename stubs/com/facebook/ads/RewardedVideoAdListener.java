// Stand-in for Facebook Audience Network: the rewarded video listener; onRewardedVideoCompleted
// is the reward.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
