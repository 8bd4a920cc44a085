package sdk.core.util;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvebex.tool.Tool;

import java.util.List;

/**
 * Saves promoted packages into the lists of a ListSource and keeps the lists in the
 * Cocos2dxPrefsFiles preferences.
 */
public class AppDataStore {
    private static final String PREFS_NAME = "Cocos2dxPrefsFiles";

    private final Activity activity;
    private final ListSource source;

    public AppDataStore(Activity activity, ListSource source) {
        this.activity = activity;
        this.source = source;
    }

    public void saveApp(String packageName) {
        if (source.getPrimaryPackages().contains(packageName)
                || source.getSecondaryPackages().contains(packageName)
                || source.getTertiaryPackages().contains(packageName)) {
            return;
        }
        source.getPrimaryPackages().add(packageName);
        store("primaryPackages", source.getPrimaryPackages());
        store("secondaryPackages", source.getSecondaryPackages());
        store("tertiaryPackages", source.getTertiaryPackages());
    }

    private void store(String key, List<String> packages) {
        Tool.putStringForKey(activity, PREFS_NAME, key, TextUtils.join("&", packages));
    }
}
