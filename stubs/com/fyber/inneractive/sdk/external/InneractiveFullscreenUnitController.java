// Stand-in for the Fyber Marketplace SDK's full-screen controller: show reports the impression,
// then (with a rewarded listener) the reward, then the dismissal; a shown ad is used up.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.util.Log;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListener eventsListener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        this.eventsListener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        this.rewardedListener = listener;
    }

    public void show(Activity activity) {
        Log.i(InneractiveAdManager.TAG, "show " + (spot == null ? null : spot.spotId));
        if (spot == null || !spot.ready) return;
        spot.ready = false;
        if (eventsListener != null) eventsListener.onAdImpression(spot);
        if (rewardedListener != null) rewardedListener.onAdRewarded(spot);
        if (eventsListener != null) eventsListener.onAdDismissed(spot);
    }
}
