// Stand-in for the Pangle (PAG) ads SDK's rewarded ad: a load with a unit id fills, an empty one
// fails with no fill; show reports showed, the reward, then dismissed.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.StandInAd;

public class PAGRewardedAd extends StandInAd {
    private PAGRewardedAdInteractionListener listener;

    private PAGRewardedAd(String unitId) {
        super(unitId);
    }

    public static void loadAd(String unitId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        if (fills("rewarded", unitId)) {
            listener.onAdLoaded(new PAGRewardedAd(unitId));
        } else {
            listener.onError(NO_FILL, "no fill");
        }
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        Log.i(TAG, "rewarded show " + unitId);
        if (listener == null) return;
        listener.onAdShowed();
        listener.onUserEarnedReward(new PAGRewardItem());
        listener.onAdDismissed();
    }
}
