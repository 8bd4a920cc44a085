/*
 * Hides the status and navigation bars for an immersive game view by adding system UI flags on the
 * decor view, with the flags chosen by the device's API level. setActivity must come before
 * applyImmersive, which reads the window from that Activity.
 */
package app.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Android 沉浸式模式帮助类.
 *
 */
public class FullScreenHelper {

    private static Activity activity;

    @SuppressLint("NewApi")
    public static void applyImmersive(){
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        View view = activity.getWindow().getDecorView();
        // Flags are ORed onto the current visibility, so any flags already set are kept. For
        // example, API 17 adds the navigation and fullscreen flags but not the sticky one.
        int uiOptions = view.getSystemUiVisibility();
        if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Hide the navigation bar
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            // Doesn't move layout out while navigation bar showing
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Keep the bars hidden after the user swipes them in
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        view.setSystemUiVisibility(uiOptions);
    }

    public static void setActivity(Activity act) {
        activity = act;
    }
    public static void setImmersiveEnabled(boolean enabled) {
        // Passing false does nothing; flags already applied are not cleared.
        if(enabled)
            applyImmersive();
    }
}
