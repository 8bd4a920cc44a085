// Stand-in for the Chartboost Mediation (Helium) SDK entry: start succeeds at once.
package com.chartboost.heliumsdk;

import android.content.Context;
import android.util.Log;

public class HeliumSdk {
    public interface HeliumSdkListener {
        void didInitialize(Error error);
    }

    public static void start(Context context, String appId, String appSignature, HeliumSdkListener listener) {
        Log.i("ChartboostMediation", "start appId=" + appId);
        if (listener != null) listener.didInitialize(null);
    }
}
