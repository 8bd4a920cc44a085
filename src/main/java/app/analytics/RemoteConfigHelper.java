/*
 * Wraps Firebase Remote Config for the native game. initRemoteConfig creates and configures the
 * shared instance, and fetchRemoteConfig refreshes it and then calls back into native code on the
 * GL thread. The typed getters read values, or fall back to fixed defaults when no instance
 * exists.
 */
package app.analytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.red.libbulldog.R;

import common.platform;

import org.cocos2dx.lib.Cocos2dxHelper;

public class RemoteConfigHelper {

    private static FirebaseRemoteConfig remoteConfig;

    public static void fetchRemoteConfig() {
        // Without an instance, the native callback still fires at once, so native code waiting on
        // the fetch is not left without an answer.
        if (remoteConfig == null) {
            Cocos2dxHelper.runOnGLThread(platform::nativeRemoteConfigFetchComplete);
            return;
        }
        // The completion listener runs on success and on failure alike, so native code is notified
        // either way.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> Cocos2dxHelper.runOnGLThread(platform::nativeRemoteConfigFetchComplete));
    }

    public static Boolean getBoolean(String key) {
        if (remoteConfig == null) {
            return false;
        }

        return remoteConfig.getBoolean(key);
    }

    public static Double getDouble(String key) {
        if (remoteConfig == null) {
            return 0.0;
        }

        return remoteConfig.getDouble(key);
    }

    public static Long getLong(String key) {
        if (remoteConfig == null) {
            return 0L;
        }

        return remoteConfig.getLong(key);
    }

    public static String getString(String key) {
        if (remoteConfig == null) {
            return "";
        }

        return remoteConfig.getString(key);
    }

    public static void initRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600L)
                    .build();
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        } catch (Exception e) {
            // A null field makes each getter return its fallback (false, 0.0, 0 or an empty
            // string), and makes fetch report completion at once.
            remoteConfig = null;
        }
    }

}
