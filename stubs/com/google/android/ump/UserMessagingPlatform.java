// Stand-in for the consent SDK's entry point: no form is needed, so loading or showing one is
// dismissed at once without error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UserMessagingPlatform {
    private static ConsentInformation information;

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) information = new ConsentInformation();
        return information;
    }

    public static void loadConsentForm(Activity activity, OnConsentFormDismissedListener listener) {
        Log.i("UserMessagingPlatform", "loadConsentForm");
        listener.onConsentFormDismissed(null);
    }

    public static void showConsentForm(Activity activity, OnConsentFormDismissedListener listener) {
        Log.i("UserMessagingPlatform", "showConsentForm");
        listener.onConsentFormDismissed(null);
    }
}
