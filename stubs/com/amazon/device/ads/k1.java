// Stand-in for the Amazon ads SDK's bid request (short name k1): C sets the size, u runs the bid.
package com.amazon.device.ads;

import android.util.Log;

public class k1 {
    static final double PRICE = 1.0;
    private m1 size;

    public void C(m1 size) {
        this.size = size;
    }

    // A slot id fills with a bid at PRICE; none is a no-fill, as is a request before init.
    public void u(z0 callback) {
        String slot = size == null ? null : size.slotUUID;
        Log.i(u0.TAG, "bid request slot=" + slot);
        if (!u0.r()) {
            callback.onFailure(new t0(t0.NETWORK_ERROR, "sdk not initialised"));
        } else if (slot == null || slot.isEmpty()) {
            callback.onFailure(new t0(t0.NO_FILL, "no fill"));
        } else {
            callback.onSuccess(new l1(size, PRICE));
        }
    }
}
