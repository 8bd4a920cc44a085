// Stand-in for the Facebook SDK's LoginManager: the login activity's result (request code
// CallbackManager.LOGIN_REQUEST_CODE) reaches the registered callback. RESULT_OK with the extras
// "access_token" and "user_id" (optional "name", "picture_uri") signs the user in: the current
// AccessToken and Profile are set, then onSuccess; RESULT_OK without a token is an error;
// RESULT_CANCELED is onCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

public class LoginManager {
    private static final String TAG = "LoginManager";
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(CallbackManager.LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    Log.i(TAG, "login canceled");
                    callback.onCancel();
                    return;
                }
                String token = data == null ? null : data.getStringExtra("access_token");
                if (resultCode != Activity.RESULT_OK || token == null || token.isEmpty()) {
                    Log.i(TAG, "login failed, result " + resultCode);
                    callback.onError(new FacebookException("login failed"));
                    return;
                }
                String userId = data.getStringExtra("user_id");
                String picture = data.getStringExtra("picture_uri");
                AccessToken accessToken = new AccessToken(token, userId);
                Log.i(TAG, "login success " + userId);
                AccessToken.setCurrentAccessToken(accessToken);
                Profile.setCurrentProfile(new Profile(userId, data.getStringExtra("name"),
                        picture == null ? null : Uri.parse(picture)));
                callback.onSuccess(new LoginResult(accessToken));
            }
        });
    }
}
