package sdk.core.util;

import android.app.Activity;

import com.seltano.thelastsurvivor.R;

/**
 * Texts of the install prompt, read from the string resources.
 */
public class AppConfig {
    public static String dialogTitle = "";
    public static String dialogMessage = "";
    public static String dialogButton = "";

    public static void init(Activity activity) {
        dialogTitle = activity.getString(R.string.dialog_title);
        dialogMessage = activity.getString(R.string.dialog_message);
        dialogButton = activity.getString(R.string.dialog_button);
    }
}
