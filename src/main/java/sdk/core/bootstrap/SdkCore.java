package sdk.core.bootstrap;

import android.app.Activity;

/**
 * Holds the game's activity for the SDK layer.
 */
public class SdkCore {
    public static Activity activity;

    public static void init(Activity act) {
        activity = act;
    }
}
