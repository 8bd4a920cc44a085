/*
 * Starts the Vungle SDK with the app key after the base platform setup. The init callbacks do
 * nothing, so the interstitial adapter later learns whether the SDK is ready by calling
 * Vungle.isInitialized.
 */
package com.facebook.appevents.a.adapter.vungle;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class AdAdapterVungle extends AdPlatformAdapter{

    @Override
    public void init(Activity activity, int adPlatform, String adKey) {
        super.init(activity, adPlatform, adKey);

        // Passes the application context rather than the activity to Vungle.init.
        Vungle.init(adKey, activity.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(VungleException e) {
            }

            @Override
            public void onAutoCacheAdAvailable(String s) {
            }
        });
    }
}
