// Stand-in for the Amazon ads SDK's bid response (short name l1); j() is the bundle an ad view renders.
package com.amazon.device.ads;

import android.os.Bundle;

public class l1 {
    final m1 size;
    final double price;

    l1(m1 size, double price) {
        this.size = size;
        this.price = price;
    }

    public Bundle j() {
        Bundle bundle = new Bundle();
        bundle.putString("slot", size.slotUUID);
        bundle.putInt("width", size.width);
        bundle.putInt("height", size.height);
        bundle.putString("price", r3.e(this));
        return bundle;
    }
}
