// Stand-in for the game's native platform bridge (the C++ side reached over JNI): each call from
// Java is logged with its arguments; the queries answer from this device.
package common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.cyvebex.tool.Tool;

public class platform {
    private static final String TAG = "platform";
    private static Activity activity;

    public static void init(Activity act) {
        activity = act;
        Log.i(TAG, "init");
    }

    public static void SendMessage2Cpp(String name, String value) {
        Log.i(TAG, "SendMessage2Cpp " + name + " " + value);
    }

    public static void nativeRemoteConfigFetchComplete() {
        Log.i(TAG, "nativeRemoteConfigFetchComplete");
    }

    public static boolean isNetworkAvailable() {
        return activity != null && Tool.checkNetworkAvailable(activity);
    }

    public static int getIntForKey(String key) {
        return activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getInt(key, 0);
    }
}
