// Stand-in for Google's User Messaging Platform consent information: the update succeeds at once,
// consent is not required in this region, and ads may be requested.
package com.google.android.ump;

import android.app.Activity;
import android.util.Log;

public class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        Log.i("ConsentInformation", "requestConsentInfoUpdate underAge=" + params.underAge);
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return true;
    }
}
