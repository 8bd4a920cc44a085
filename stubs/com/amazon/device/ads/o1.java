// Stand-in for the Amazon ads SDK's default body of c1.onVideoCompleted (short name o1): it only logs.
package com.amazon.device.ads;

import android.util.Log;
import android.view.View;

public class o1 {
    public static void a(c1 listener, View view) {
        Log.i(u0.TAG, "video completed");
    }
}
