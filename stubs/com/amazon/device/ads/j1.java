// Stand-in for the Amazon ads SDK's ad network info (short name j1).
package com.amazon.device.ads;

public class j1 {
    final i1 network;

    public j1(i1 network) {
        this.network = network;
    }
}
