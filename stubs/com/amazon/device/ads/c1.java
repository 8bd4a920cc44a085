// Stand-in for the Amazon ads SDK's interstitial listener (short name c1).
package com.amazon.device.ads;

import android.view.View;

public interface c1 extends y0 {
    void onVideoCompleted(View view);
}
