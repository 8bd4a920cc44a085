// Stand-in for the Facebook SDK's CallbackManager: the activity result of a request code goes to
// the login or share callback registered for that code.
package com.facebook;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    // request codes of the login and share activities
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final int SHARE_REQUEST_CODE = 64207;

    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<Integer, ResultHandler>();

    public void registerHandler(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        Log.i("CallbackManager", "onActivityResult " + requestCode + " " + resultCode + (handler == null ? " (not ours)" : ""));
        if (handler == null) return false;
        handler.onActivityResult(resultCode, data);
        return true;
    }
}
