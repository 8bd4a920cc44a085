// Stand-in for the Facebook SDK's ShareDialog: the share activity's result (request code
// CallbackManager.SHARE_REQUEST_CODE) reaches the registered callback: RESULT_OK is onSuccess
// with the optional "post_id" extra, RESULT_CANCELED is onCancel, anything else onError.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public class ShareDialog {
    private static final String TAG = "ShareDialog";

    public ShareDialog(Activity activity) {
        Log.i(TAG, "created");
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerHandler(CallbackManager.SHARE_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                Log.i(TAG, "share result " + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("post_id")));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("share failed, result " + resultCode));
                }
            }
        });
    }
}
