// Stand-in for the Bigo Ads SDK entry: initialize succeeds at once and keeps the app context.
package sg.bigo.ads;

import android.content.Context;
import android.util.Log;

import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {
    public interface InitListener {
        void onInitialized();
    }

    private static Context context;

    public static void initialize(Context ctx, AdConfig config, InitListener listener) {
        Log.i("BigoAds", "initialize appId=" + config.getAppId());
        context = ctx.getApplicationContext();
        if (listener != null) listener.onInitialized();
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static Context getContext() {
        return context;
    }
}
