// Stand-in for the Amazon ads SDK's banner listener.
package com.amazon.device.ads;

public interface DTBAdBannerListener extends DTBAdListener {
}
