// Stand-in for the Amazon ads SDK's bid response; getRenderingBundle() is the bundle an ad view renders.
package com.amazon.device.ads;

import android.os.Bundle;

public class DTBAdResponse {
    final DTBAdSize size;
    final double price;

    DTBAdResponse(DTBAdSize size, double price) {
        this.size = size;
        this.price = price;
    }

    public Bundle getRenderingBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("slot", size.slotUUID);
        bundle.putInt("width", size.width);
        bundle.putInt("height", size.height);
        bundle.putString("price", SDKUtilities.getPricePoint(this));
        return bundle;
    }
}
