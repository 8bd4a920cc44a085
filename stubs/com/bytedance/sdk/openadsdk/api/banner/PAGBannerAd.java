// Stand-in for the Pangle (PAG) ads SDK's banner ad: a load with a unit id fills, an empty one
// fails with no fill; the banner view reports the show once it is attached to a window.
package com.bytedance.sdk.openadsdk.api.banner;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.StandInAd;

public class PAGBannerAd extends StandInAd {
    private final PAGBannerSize size;
    private PAGBannerAdInteractionListener listener;
    private View bannerView;

    private PAGBannerAd(String unitId, PAGBannerSize size) {
        super(unitId);
        this.size = size;
    }

    public static void loadAd(String unitId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        if (fills("banner", unitId)) {
            listener.onAdLoaded(new PAGBannerAd(unitId, request.size));
        } else {
            listener.onError(NO_FILL, "no fill");
        }
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getBannerView() {
        if (bannerView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            bannerView = new View(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    Log.i(TAG, "banner showed " + unitId);
                    if (listener != null) listener.onAdShowed();
                }
            };
            bannerView.setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
        }
        return bannerView;
    }

    public void destroy() {
        Log.i(TAG, "banner destroy " + unitId);
        listener = null;
    }
}
