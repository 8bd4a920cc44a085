// Stand-in for the Amazon ads SDK's ad network info.
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }
}
