// Stand-in for the Play Install Referrer library's client: connects at once and answers OK with an
// organic Play Store referrer.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class InstallReferrerClient {
    public static final String ORGANIC_REFERRER = "utm_source=google-play&utm_medium=organic";

    public static class InstallReferrerResponse {
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int OK = 0;
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        Log.i("InstallReferrerClient", "startConnection");
        // Answers OK at once on the caller's thread; the real library reports setup asynchronously
        // after binding to the Play Store service.
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        return new ReferrerDetails(ORGANIC_REFERRER);
    }

    public void endConnection() {
        Log.i("InstallReferrerClient", "endConnection");
    }
}
