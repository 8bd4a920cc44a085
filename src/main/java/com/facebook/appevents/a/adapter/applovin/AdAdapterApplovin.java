/*
 * Starts the AppLovin SDK for the ad-platform layer and offers static helpers that act on the same
 * per-context SDK instance. init passes its arguments to the base platform adapter, logs them,
 * then begins SDK initialization without waiting for it. Because completion is only logged,
 * loaders such as the banner adapter must check isInitialized themselves before requesting ads.
 * isSupportAndroidAPI decides whether AppLovin code runs at all, and the AppLovin adapters check
 * it before creating views or loading.
 */
package com.facebook.appevents.a.adapter.applovin;

import common.platform;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import com.cyvebex.tool.Tool;

import java.util.List;

public class AdAdapterApplovin extends AdPlatformAdapter {

    private static final String TAG = "【ad】AdAdapterApplovin";

    @Override
    public void init(Activity mActivity, int adPlatform, String idList) {
        super.init(mActivity, adPlatform, idList);
        Tool.log_v(TAG, "int_adPlatform:"+adPlatform+", idList:"+idList);
        initApplovinSDK(mActivity);
    }

    /**
     * Initialization runs asynchronously and the listener only logs. Nothing here records
     * readiness, so any load issued before the callback must check AppLovinSdk.isInitialized.
     */
    public static void initApplovinSDK(Context context) {
        AppLovinSdkSettings settings = AppLovinSdk.getInstance(context).getSettings();
        if(!settings.isVerboseLoggingEnabled()){
            Tool.log_v(TAG, "verbose is false");
        }
        Tool.log_v(TAG, "adPlatform:start initialize:");
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                Tool.log_v(TAG, "adPlatform:is initialized:");
            }
        });
    }

    /**
     * Replaces the test advertising id list in the settings of the SDK instance that belongs to
     * this context.
     */
    public static void setTestDeviceAdvertisingIds(Context context, List<String> idStrList) {
        AppLovinSdkSettings settings = AppLovinSdk.getInstance(context).getSettings();
        settings.setTestDeviceAdvertisingIds(idStrList);
    }

    public static void turnOnVerboseLog(Context context, boolean turnOn){
        AppLovinSdkSettings settings = AppLovinSdk.getInstance(context).getSettings();
        settings.setVerboseLogging(turnOn);
    }

    // AppLovin is not used on Android API 16, 17 and 19
    public static boolean isSupportAndroidAPI(){
        // Only API levels exactly 16, 17 and 19 return false, so API 18 and every level from 20 up
        // report true.
        if(platform.getAndroidAPIVersion() == 16
                || platform.getAndroidAPIVersion() == 17
                || platform.getAndroidAPIVersion() == 19){
            return false;
        }
        return true;
    }

}
