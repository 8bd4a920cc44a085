// Stand-in for Firebase's FirebaseApp: keeps the application context for the other Firebase stand-ins.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private static Context context;

    public static void initializeApp(Context ctx) {
        context = ctx.getApplicationContext();
        Log.i("FirebaseApp", "initializeApp");
    }

    public static Context getContext() {
        return context;
    }
}
