// Stand-in for the Fyber Marketplace SDK's rewarded listener.
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot adSpot);
}
