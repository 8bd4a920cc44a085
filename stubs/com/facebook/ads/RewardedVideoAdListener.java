// Stand-in for Audience Network's RewardedVideoAdListener: adds the completed and closed events.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
