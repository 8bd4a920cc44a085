package app.analytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.red.libbulldog.R;

import common.platform;

import org.cocos2dx.lib.Cocos2dxHelper;

public class RemoteConfigHelper {

    private static FirebaseRemoteConfig remoteConfig;

    public static void fetchRemoteConfig() {
        if (remoteConfig == null) {
            Cocos2dxHelper.runOnGLThread(platform::nativeRemoteConfigFetchComplete);
            return;
        }
        remoteConfig.c().addOnCompleteListener(task1 -> Cocos2dxHelper.runOnGLThread(platform::nativeRemoteConfigFetchComplete));
    }

    public static Boolean getBoolean(String var) {
        if (remoteConfig == null) {
            return false;
        }

        String debugMsg = "getBoolean: " + var + ": " + remoteConfig.d(var);
        return remoteConfig.d(var);
    }

    public static Double getDouble(String var) {
        if (remoteConfig == null) {
            return (double)0.0f;
        }

        String debugMsg = "getDouble: " + var + ": " + remoteConfig.e(var);
        return remoteConfig.e(var);
    }

    public static Long getLong(String var) {
        if (remoteConfig == null) {
            return (long)0;
        }

        String debugMsg = "getLong: " + var + ": " + remoteConfig.h(var);
        return remoteConfig.h(var);
    }

    public static String getString(String var) {
        if (remoteConfig == null) {
            return "";
        }

        String debugMsg = "getString: " + var + ": " + remoteConfig.i(var);
        return remoteConfig.i(var);
    }

    public static void initRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .d(3600L)
                    .build();
            remoteConfig.u(remoteConfigSettings);
            remoteConfig.v(R.xml.remote_config_defaults);
        } catch (Exception e) {
            remoteConfig = null;
        }
    }

}
