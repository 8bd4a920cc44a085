// Stand-in for the Verve HyBid SDK's ad view: a load with a zone id fills, an empty one fails with
// no fill; a loaded view reports its impression once attached to a window.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import net.pubnative.lite.sdk.HyBid;

public class PNAdView extends FrameLayout {
    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed(Throwable error);

        void onAdImpression();

        void onAdClick();
    }

    private Listener listener;
    private String zoneId;
    private boolean loaded = false;

    public PNAdView(Context context) {
        super(context);
    }

    public void load(String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
        loaded = HyBid.fills("banner", zoneId);
        if (loaded) {
            float density = getResources().getDisplayMetrics().density;
            setMinimumWidth((int) (320 * density));
            setMinimumHeight((int) (50 * density));
            listener.onAdLoaded();
        } else {
            listener.onAdLoadFailed(new Exception("No fill"));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            Log.i(HyBid.TAG, "banner impression " + zoneId);
            listener.onAdImpression();
        }
    }

    public void destroy() {
        Log.i(HyBid.TAG, "banner destroy " + zoneId);
        listener = null;
        loaded = false;
    }
}
