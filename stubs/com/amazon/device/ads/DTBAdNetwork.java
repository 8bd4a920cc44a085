// Stand-in for the Amazon ads SDK's ad network enum.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    OTHER
}
