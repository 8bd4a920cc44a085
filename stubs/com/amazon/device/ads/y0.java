// Stand-in for the Amazon ads SDK's ad view listener (short name y0).
package com.amazon.device.ads;

import android.view.View;

public interface y0 {
    void onAdClicked(View view);

    void onAdClosed(View view);

    void onAdFailed(View view);

    void onAdLeftApplication(View view);

    void onAdLoaded(View view);

    void onAdOpen(View view);

    void onImpressionFired(View view);
}
