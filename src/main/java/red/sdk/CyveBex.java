package red.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.facebook.FacebookSdk;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.b.AdSourceUtils;

import common.platform;

import java.util.ArrayList;
import java.util.List;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import sdk.core.bootstrap.SdkCore;
import com.cyvebex.tool.Tool;
import sdk.core.util.AppConfig;
import app.activity.ActivityHolder;
import app.analytics.AnalyticsLogger;
import app.analytics.RemoteConfigHelper;
import app.facebook.FacebookBridge;
import app.network.ChannelInfo;
import app.referrer.UmengInit;
import app.screen.FullScreenHelper;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CyveBex {
    // Fetched lazily by getConsentInformation.
    private static ConsentInformation consentInfo;
    public static Activity activity;

    public static ConsentInformation getConsentInformation() {


        // Needs activity to be set by init first; otherwise this dereferences null.
        if (consentInfo == null) {
            consentInfo = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
        }

        return consentInfo;
    }

    @SuppressLint({"HandlerLeak", "CommitPrefEdits"})

    public static List<String> tertiaryPackages = new ArrayList<String>();
    public static List<String> primaryPackages = new ArrayList<String>();
    public static List<String> secondaryPackages = new ArrayList<String>();
    // Finishes Facebook initialization, then notifies initListener before the AdSourceUtils call.
    public static FacebookSdk.InitializeCallback facebookInitCallback = new FacebookSdk.InitializeCallback() {
        @Override
        public void onInitialized() {
            Tool.log_v("FacebookSdk", "onInitialized");
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
            CyveBex.notifyFacebookReady();
            AdSourceUtils.callFacebookApi_java();
        }
    };

    static void notifyFacebookReady() {
        CyveBex.dispatchInitListener();
    }

    private static void dispatchInitListener() {
        // Reads the field once, so the null check and the call use the same listener.
        ReadyCallback listener = CyveBex.initListener;
        if (listener != null) {
            listener.onReady();
        }
    }
    @SuppressWarnings("EmptyMethod")
    public static void placeholder() {
    }

    // Every module receives activity, so init must assign it before calling this.
    private static void initModules() {
        platform.init(activity);
        SdkCore.init(activity);
        app.screen.ActivityHolder.setActivity(activity);

        UmengInit.init(activity);
        FacebookBridge.init(activity);
        ChannelInfo.initNetworkMonitor(activity);
        ActivityHolder.activity = activity;
    }

    // Must run before the other methods here, because most of them read the static activity.
    public static void init(Activity act) {
        Tool.log_v("CyveBexInit","init");
        activity = act;

        Handler mHandler = new Handler();

        AdUtils.setActivity(activity);
        AdSourceUtils.init(activity);

        Tool.mActivity = activity;
        AppConfig.init(act);

        CyveBex.initModules();

        // Comes after initModules because the first-launch worker calls into UmengInit.
        AppInstaller.saveFirstLaunch();

        AnalyticsLogger.initialize(act);
        RemoteConfigHelper.initRemoteConfig();
    }

    // Must be set before Facebook initialization finishes, or the ready notification is missed; it
    // is never replayed.
    public static ReadyCallback initListener =null;

    // 以下是生命周期回调的方法
    public static boolean onActivityResult(int requestCode, int responseCode, Intent data) {

        FacebookBridge.onActivityResult(requestCode, responseCode, data);
        // Always returns false, whatever the Facebook bridge does with the result.
        return false;
    }

    public static boolean onBackPressed() {
        return AdUtils.onBackPressed();
    }

    public static void onDestroy() {
        Tool.log_v("return", "onDestroy");
        AdUtils.onDestroy();
        FacebookBridge.onDestroy();
    }

    public static void logEvent(String eventName) {
        Tool.log_v("event",eventName);
        UmengInit.onPageEnd(eventName);
    }
    public static void onPause() {
        Tool.log_v("return","onPause");
        AdUtils.onPause();
        UmengInit.onPause();
        FacebookBridge.onPause();
        ChannelInfo.notifyHandSendRequest();
    }

    public static void onResume() {
        Tool.log_v("return","onResume");
        AdUtils.onResume();
        UmengInit.onResume();
        FacebookBridge.onResume();
        ChannelInfo.setChannel(UmengInit.getChannel());
        // Runs on every resume; after the first successful send it returns early.
        AppInstaller.sendGoogleAdId();
    }

    public static void onStart() {
        Tool.log_v("return","onStart");
        AdUtils.onStart();
    }

    public static void onStop() {
        AdUtils.onStop();
        Tool.log_v("return","onStop");
    }

    public static void setConsentGranted(boolean granted) {
        FullScreenHelper.setImmersiveEnabled(granted);
    }

    // Updates consent info, then loads the form. The first argument to updateCanRequestAds is
    // false on the error paths of this flow.
    public static void requestConsent() {
        if (activity == null) return;

        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
        builder.setTagForUnderAgeOfConsent(false);
        ConsentRequestParameters params = builder.build();
        // Ensures consentInfo is set before the callbacks below read it.
        getConsentInformation();
        consentInfo.requestConsentInfoUpdate(activity, params, () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, e -> {
            if (e != null) {
                AdUtils.updateCanRequestAds(false, consentInfo.canRequestAds());
            } else {
                AdUtils.updateCanRequestAds(true, consentInfo.canRequestAds());
            }
        }), (e) -> {
            AdUtils.updateCanRequestAds(false, consentInfo.canRequestAds());
        });
    }

    public static void setDebug(boolean debug) {

        Tool.isLog = debug;
        UmengInit.setLogEnabled(debug);
        FacebookBridge.setDebugMode(debug);
        ChannelInfo.setDebugEnabled(debug);
    }


    // Expects getConsentInformation to have run already, because the callback reads consentInfo.
    public static void requestConsentForm() {
        if (activity == null) return;
        UserMessagingPlatform.showPrivacyOptionsForm(activity, e -> {
            if (e != null) {
                AdUtils.updateCanRequestAds(false, consentInfo.canRequestAds());
            } else {
                AdUtils.updateCanRequestAds(true, consentInfo.canRequestAds());
            }
        });
    }

    public static void setChannel(String channel) {
        UmengInit.setChannel(channel);
    }

    public static void setUserTag(String userTag) {
        UmengInit.setUserTag(userTag);
    }
}
