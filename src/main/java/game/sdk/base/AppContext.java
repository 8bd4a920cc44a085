package game.sdk.base;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * The game's Application: sets up Firebase before any activity starts.
 */
public class AppContext extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
