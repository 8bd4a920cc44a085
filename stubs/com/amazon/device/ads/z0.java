// Stand-in for the Amazon ads SDK's bid callback (short name z0).
package com.amazon.device.ads;

public interface z0 {
    void onSuccess(l1 response);

    void onFailure(t0 error);
}
