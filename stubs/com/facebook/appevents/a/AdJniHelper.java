// Stand-in for the game's ad JNI bridge: every call that would reach the C++ side is logged under
// the tag "AdJniHelper" with its arguments.
package com.facebook.appevents.a;

import android.util.Log;

/**
 * Each call becomes one log line of the method name followed by each argument's string form,
 * space-separated, for example "nativeOnAdLoadError key true info"; no native code is reached.
 */
public class AdJniHelper {
    private static void call(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name);
        for (Object arg : args) sb.append(' ').append(arg);
        Log.i("AdJniHelper", sb.toString());
    }

    public static void nativeCallbackOnGotEncryptCPM(String adapterKey, String cpm) {
        call("nativeCallbackOnGotEncryptCPM", adapterKey, cpm);
    }

    public static void nativeCallbackOnPriceError(String adapterKey, String errorInfo) {
        call("nativeCallbackOnPriceError", adapterKey, errorInfo);
    }

    public static void nativeCallbackOnPriceReady(String adapterKey, float price) {
        call("nativeCallbackOnPriceReady", adapterKey, price);
    }

    public static void nativeOnGoogleBidRequest(int reqIdx, int sessionRequestIdx, int bannerPointIdx, int interPointIdx, int videoPointIdx) {
        call("nativeOnGoogleBidRequest", reqIdx, sessionRequestIdx, bannerPointIdx, interPointIdx, videoPointIdx);
    }

    public static void nativeOnGoogleBidResponse(int errorCode, int elapsedSeconds, int results) {
        call("nativeOnGoogleBidResponse", errorCode, elapsedSeconds, results);
    }

    public static void nativeOnPauseGameByAd(String adapterKey, String adId) {
        call("nativeOnPauseGameByAd", adapterKey, adId);
    }

    public static void nativeOnAdClicked(String adapterKey, String adId) {
        call("nativeOnAdClicked", adapterKey, adId);
    }

    public static void nativeOnAdClosed(String adapterKey, String adId) {
        call("nativeOnAdClosed", adapterKey, adId);
    }

    public static void onSdkAdContinue(String adapterKey) {
        call("onSdkAdContinue", adapterKey);
    }

    public static void nativeOnAdLoadError(String adapterKey, boolean noFill, String errorInfo) {
        call("nativeOnAdLoadError", adapterKey, noFill, errorInfo);
    }

    public static void nativeOnAdLoaded(String adapterKey) {
        call("nativeOnAdLoaded", adapterKey);
    }

    public static void nativeOnAdShow(String adapterKey, String adId) {
        call("nativeOnAdShow", adapterKey, adId);
    }

    public static void nativeOnAdStartLoading(String adapterKey) {
        call("nativeOnAdStartLoading", adapterKey);
    }

    public static void nativeOnChangeLoadedState2Failed(String adapterKey, String adId) {
        call("nativeOnChangeLoadedState2Failed", adapterKey, adId);
    }

    public static void nativeOnVideoAdRewardGot(String adapterKey, String adId) {
        call("nativeOnVideoAdRewardGot", adapterKey, adId);
    }
}
