// Stand-in for the Verve HyBid SDK entry: initialize succeeds at once.
package net.pubnative.lite.sdk;

import android.app.Application;
import android.util.Log;

public class HyBid {
    public static final String TAG = "HyBid";
    private static boolean initialized = false;

    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    public static void initialize(String appToken, Application application, InitialisationListener listener) {
        Log.i(TAG, "initialize appToken " + appToken);
        initialized = true;
        listener.onInitialisationFinished(true);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Stand-in only: whether a zone id fills; an empty one is the network's no fill. */
    public static boolean fills(String what, String zoneId) {
        Log.i(TAG, what + " load " + zoneId);
        return zoneId != null && !zoneId.isEmpty();
    }
}
