/*
 * Gathers install attribution data for a Cocos2d-x game (the Facebook deferred app link, the
 * Google Play install referrer and a Google advertising id) and hands the results to native code.
 * init stores the activity, which the preference helpers and both SDK clients need, and starts the
 * advertising id request. Every call to the native methods is posted with
 * Cocos2dxHelper.runOnGLThread, so native code runs on the GL thread. _isCocosEngineReady gates
 * delivery: results that arrive before the engine side has called in are dropped or, for a
 * broadcast referrer, held until requestGoogleReferrerBroadcast.
 */
package com.facebook.appevents.b;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.applinks.AppLinkData;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.util.regex.Pattern;

import com.cyvebex.tool.Tool;
import game.sdk.util.RequestSigner;
import app.network.ChannelInfo;

public class AdSourceUtils {
    /**
     * Set by init; it must be set before any method that reads preferences or builds an SDK
     * client.
     */
    private static Activity _activity = null;
    /**
     * Holds a broadcast referrer that arrived before the engine was ready; it is cleared once
     * delivered.
     */
    private static String _googleInstallReferrer = null;
    /**
     * Set by the engine-side entry points; once true, Java-side results are posted to native code
     * instead of being dropped or held.
     */
    private static boolean _isCocosEngineReady = false;
    /**
     * The deferred link fetch starts only after both callFacebookApi_cocos and
     * callFacebookApi_java have been called, in either order.
     */
    private static boolean _isFacebookApiCalled_cocos = false;
    private static boolean _isFacebookApiCalled_java = false;

    /**
     * The saved, signed id read by _requestGoogleIDFA; null means none has been saved yet.
     */
    private static String _googleIDFA = null;
    private static final String SP_KEY_IDFA = "adsource_idfa";
    private static final String SP_KEY_IDFA_REAL = "adsource_idfa_real";
    private static final String SP_KEY_LOG = "adsource_logs3";
    private static final String SP_KEY_isLogSynched = "asd213_d1";
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    // =================================================================================
    // cpp call
    // =================================================================================

    // 调用Facebook api
    private static void _callFacebookApi() {
        // Both flags are reset, so another fetch needs both entry points to be called again.
        _isCocosEngineReady = true;
        _isFacebookApiCalled_cocos = false;
        _isFacebookApiCalled_java = false;

        AppLinkData.fetchDeferredAppLinkData(_activity,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        // Sends the literal text "null" when there is no deferred link data or target URL.
                        String result = "null";
                        if (appLinkData != null) {
                            Bundle bundle = appLinkData.getArgumentBundle();
                            String targetUrl = bundle.getString("target_url");
                            // Quotes are stripped from the target URL; without link data or a
                            // target_url, the text "null" is sent instead.
                            if (targetUrl != null) result = _processStringForJson(targetUrl);
                        }

                        final String finalResult = result;
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                receiveFacebookApi(finalResult);
                            }
                        });
                    }
                }
        );
    }
    /**
     * Removes every single and double quote character, e.g. a'b"c becomes abc; all other
     * characters are kept as they are.
     */
    private static String _processStringForJson(String original) {
        String result = original;
        result = Pattern.compile("'").matcher(result).replaceAll("");
        result = Pattern.compile("'").matcher(result).replaceAll("");
        result = Pattern.compile("\"").matcher(result).replaceAll("");
        return result;
    }

    // 请求谷歌Idfa
    private static void _requestGoogleIDFA()  {
        // If an id is already saved, the request is skipped; a fetched id is saved signed under
        // SP_KEY_IDFA and raw under SP_KEY_IDFA_REAL.
        _googleIDFA = getStringForKey(SP_KEY_IDFA, null);
        String idfaRealMsg = "get Google IDFA 2 = " + getStringForKey(SP_KEY_IDFA_REAL, "do not get");

        // sp里没有的话就获取谷歌广告ID，获取不到则用UUID代替
        if (_googleIDFA == null) {
            // The lookup runs on its own thread, and onGoogleIDFARequestFinished is called from
            // that thread once the signed id has been saved.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String googleIDFA = Tool.getIdThread(_activity);
                        setStringForKey(SP_KEY_IDFA_REAL, googleIDFA);

                        // An empty id falls back to a random UUID; the raw, possibly empty, value
                        // has already been saved under SP_KEY_IDFA_REAL.
                        if (googleIDFA.equals("")) {
                            Tool.log_v("adsource", "GoogleAdId不存在");
                            googleIDFA = ChannelInfo.getRandomUuid();
                        }
                        setStringForKey(SP_KEY_IDFA, RequestSigner.sign(googleIDFA));
                        // This notification happens only when the id had to be fetched; with a
                        // saved id, init sends nothing.
                        onGoogleIDFARequestFinished();
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }

    // 给Cocos的接口
    public static void callFacebookApi_cocos() {
        // Marks the engine side as called; the fetch still waits for callFacebookApi_java unless
        // that has already been called.
        if (!_isFacebookApiCalled_cocos) {
            _isFacebookApiCalled_cocos = true;
        }
        if (_isFacebookApiCalled_java) {
            _callFacebookApi();
        }
    }
    public static void callFacebookApi_java() {
        if (!_isFacebookApiCalled_java) {
            _isFacebookApiCalled_java = true;
        }
        if (_isFacebookApiCalled_cocos) {
            _callFacebookApi();
        }
    }

    // 调用谷歌的Referrer接口
    public static void callGoogleReferrerApi() {
        // The engine is marked ready before connecting, so later Java results are posted instead
        // of dropped.
        _isCocosEngineReady = true;
        final InstallReferrerClient referrerClient =  InstallReferrerClient.newBuilder(_activity).build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerServiceDisconnected() {}

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only OK delivers a referrer; FEATURE_NOT_SUPPORTED and SERVICE_UNAVAILABLE are
                // ignored, and any other code matches no case.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        Tool.log_v("adsource", "Google Referrer API got sth");
                        ReferrerDetails details = null;
                        try {
                            details = referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        // details stays null if getInstallReferrer threw, and then nothing is
                        // sent.
                        if (details != null) {
                            final String finalResult = _processStringForJson(details.getInstallReferrer());
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    receiveGoogleReferrerApi(finalResult);
                                }
                            });
                        }

                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        break;
                }
                // The connection is closed after every setup result, success or not.
                referrerClient.endConnection();
            }
        });
    }

    // 利用广播获取谷歌的Referrer
    public static void requestGoogleReferrerBroadcast() {
        _isCocosEngineReady = true;

        // A referrer held from an early broadcast is sent once and then cleared; with none held
        // nothing is sent, and later broadcasts go straight out through
        // onGoogleReferrerBroadcastGot.
        if (_googleInstallReferrer != null) {
            // Copied to a local because the field is set to null below, before the runnable runs
            // on the GL thread.
            final String referrer = _googleInstallReferrer;
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    receiveGoogleReferrerBroadcast(referrer);
                }
            });
            _googleInstallReferrer = null;
        }
    }

    // 提供java外部接口
    public static void init(Activity activity)  {
        _activity = activity;
        _requestGoogleIDFA();
    }

    // java接口（用于谷歌IDFA获取成功回调后调用）
    public static void onGoogleIDFARequestFinished() {
        // Before the engine is ready the notification is dropped, not queued.
        if (!_isCocosEngineReady) {
            return;
        }

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeCallS2S();
                nativeSendLog();
            }
        });
    }

    // java接口（用于谷歌referrer通过广播获取成功后调用）
    public static void onGoogleReferrerBroadcastGot(final String rawReferrer) {
        final String referrer = _processStringForJson(rawReferrer);
        // When ready, the referrer is delivered now on the GL thread; otherwise only the latest
        // referrer is kept, and a later broadcast overwrites an earlier one.
        if (_isCocosEngineReady) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    receiveGoogleReferrerBroadcast(referrer);
                }
            });
        } else {
            _googleInstallReferrer = referrer;
        }
    }

    // java接口（服务器数据请求完成后调用）
    public static void onServerDataRequestFinished(long ts) {
        // As in onGoogleIDFARequestFinished, the notification is dropped before the engine is
        // ready.
        if (!_isCocosEngineReady) {
            return;
        }
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeSendLog();
            }
        });
    }
    public static void requestServerDate() {
    }

    // =================================================================================
    // misc
    // =================================================================================

    // 替换字符串
    public static String replace(String source, String target, String replacement) {
        // Replaces each non-overlapping match from left to right, e.g. replace("aaa", "aa", "b")
        // matches at 0, resumes at 2, finds no more matches and appends the tail "a", giving "ba".
        StringBuffer bf = new StringBuffer();
        int index = -1;
        int lenSource = source.length();
        int lenTarget = target.length();
        int start = 0;
        while((index = source.indexOf(target, start)) >= 0) {
            bf.append(source.substring(start, index));
            bf.append(replacement);
            start = index + lenTarget;
        }
        // Appends the text after the last match; when a match ends the string, start equals
        // lenSource and nothing is added.
        if (start < lenSource) {
            bf.append(source.substring(start));
        }
        return bf.toString();
    }

    // 获得/设置string
    private static String getStringForKey(String keyname, String defaultReturnValue) {
        // This is the same prefs file Cocos2d-x uses.
        SharedPreferences settings = _activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            return settings.getString(keyname, defaultReturnValue);
        } catch (Exception e) {
            e.printStackTrace();
            // If getString throws, for example because the value under this key was stored as
            // another type, the raw value is read and converted to text.
            return settings.getAll().get(keyname).toString();
        }
    }
    private static void setStringForKey(String keyname, String value) {
        SharedPreferences settings = _activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  settings.edit();
        // apply writes the file in the background, but a read right after it already returns the
        // new value.
        editor.putString(keyname, value);
        editor.apply();
    }

    // =================================================================================
    // cpp native
    // =================================================================================

    public static native void receiveGoogleReferrerBroadcast(String referrer);
    /**
     * Native entry points; in this class each one is called only from a runnable posted to the GL
     * thread.
     */
    public static native void receiveGoogleReferrerApi(String referrer);
    public static native void receiveFacebookApi(String referrer);
    public static native void nativeCallS2S();
    public static native void nativeSendLog();
    public static void sendUserRetain() {
    }
}
