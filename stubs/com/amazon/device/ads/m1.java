// Stand-in for the Amazon ads SDK's ad size with slot id (short name m1; m1.a is the interstitial size).
package com.amazon.device.ads;

public class m1 {
    final int width;
    final int height;
    final String slotUUID;

    public m1(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }

    public static class a extends m1 {
        public a(String slotUUID) {
            super(0, 0, slotUUID);
        }
    }
}
