/*
 * Starts the Unity Ads SDK for this platform adapter, passing idList as the game id and a test
 * flag read from TestAdManager. The SDK is initialized on the application context after the base
 * class init. Both initialization callbacks are empty, so success or failure leaves no trace in
 * the adapter.
 */
package com.facebook.appevents.a.adapter.unity;

import android.app.Activity;

import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import com.cyvebex.tool.Tool;

public class AdAdapterUnity extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int adPlatform, String idList){
        super.init(activity, adPlatform, idList);
        Tool.log_v("【ad】AdAdapterUnity", "int_adPlatform:"+ adPlatform +",idList:"+ idList);

        boolean testMode = TestAdManager.getUnity();
        // 应用程序调用此方法，以初始化Unity广告。
        UnityAds.initialize(activity.getApplicationContext(), idList,testMode,
                new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                    }
                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                    }
                }
        );
    }
}
