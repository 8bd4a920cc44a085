// Stand-in for the IronSource SDK's demand-only entry: init, one listener per ad unit, load/ready/show by instance id.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static final String TAG = "IronSource";
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;
    private static final Set<String> readyInterstitials = new HashSet<String>();
    private static final Set<String> readyVideos = new HashSet<String>();

    // Init succeeds at once.
    public static void initISDemandOnly(Context context, String appKey, AD_UNIT... adUnits) {
        for (AD_UNIT unit : adUnits) Log.i(TAG, "initISDemandOnly appKey=" + appKey + " unit=" + unit);
    }

    public static void setMediationType(String mediationType) {
        Log.i(TAG, "setMediationType " + mediationType);
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    private static boolean fills(String instanceId) {
        return instanceId != null && !instanceId.isEmpty();
    }

    // An instance id fills; an empty one is a no-fill.
    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        Log.i(TAG, "loadISDemandOnlyInterstitial " + instanceId);
        if (interstitialListener == null) return;
        // The listener hears the outcome before this call returns, while the IronSource SDK loads
        // in the background and calls back later.
        if (fills(instanceId)) {
            readyInterstitials.add(instanceId);
            interstitialListener.onInterstitialAdReady(instanceId);
        } else {
            interstitialListener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(IronSourceError.ERROR_IS_LOAD_NO_FILL, "No ads to show"));
        }
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    // A ready ad opens and closes; any other fails to show.
    public static void showISDemandOnlyInterstitial(String instanceId) {
        Log.i(TAG, "showISDemandOnlyInterstitial " + instanceId);
        if (interstitialListener == null) return;
        if (readyInterstitials.remove(instanceId)) {
            // Opened and closed come back to back within this call, while in the SDK closed waits
            // until the user shuts the ad.
            interstitialListener.onInterstitialAdOpened(instanceId);
            interstitialListener.onInterstitialAdClosed(instanceId);
        } else {
            interstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError(IronSourceError.ERROR_CODE_SHOW_FAILED, "No ad loaded"));
        }
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        Log.i(TAG, "loadISDemandOnlyRewardedVideo " + instanceId);
        if (rewardedVideoListener == null) return;
        if (fills(instanceId)) {
            readyVideos.add(instanceId);
            rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
        } else {
            rewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(IronSourceError.ERROR_RV_LOAD_NO_FILL, "No ads to show"));
        }
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyVideos.contains(instanceId);
    }

    // A ready video opens, rewards and closes; any other fails to show.
    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        Log.i(TAG, "showISDemandOnlyRewardedVideo " + instanceId);
        if (rewardedVideoListener == null) return;
        if (readyVideos.remove(instanceId)) {
            // All three callbacks arrive within this call, while in the SDK they follow the user's
            // viewing and closed waits until the video is shut.
            rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
            rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
            rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
        } else {
            rewardedVideoListener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(IronSourceError.ERROR_CODE_SHOW_FAILED, "No ad loaded"));
        }
    }
}
