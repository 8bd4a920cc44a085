/*
 * Connects an Android Activity to the Facebook SDK. init records the Activity and loads up to five
 * saved friend names, then initSdk starts the SDK, the event logger, the login and share callbacks
 * and the token and profile trackers. A static initialized flag gates most entry points; onDestroy
 * clears it, so the next init sets everything up again. The Activity must forward its lifecycle
 * calls: onActivityResult feeds the shared CallbackManager, and onPause and onResume switch
 * app-event tracking off and on. Results reach the game through the optional static listener,
 * while the many log methods send fixed or caller-supplied app events.
 */
package app.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

import com.cyvebex.tool.Tool;
import common.util.JsonParser;
import red.sdk.CyveBex;

public class FacebookBridge {
    // prefix of the saved profile icon file name
    public static String userIconPrefix = "IgnoreConfusion";
    /**
     * Requested size of the profile picture. Both start at 0, and the profile tracker only
     * downloads the icon once both are set above 0.
     */
    public static int pictureWidth;
    public static int pictureHeight;

    /**
     * Created in initSdk and shared by the login and share callbacks; onActivityResult hands
     * activity results to it.
     */
    public static CallbackManager callbackManager;
    public static AccessTokenTracker accessTokenTracker;
    /**
     * Set only in initSdk and not cleared by onDestroy, so methods that check it instead of
     * initialized keep logging with the last logger.
     */
    public static AppEventsLogger eventsLogger;
    /**
     * Optional receiver for login, profile, share and icon-saved notifications; every call site
     * checks it for null first.
     */
    public static SocialListener listener;
    public static ShareDialog shareDialog;
    public static ProfileTracker profileTracker;
    /**
     * True from initSdk until onDestroy; most public methods return at once while it is false.
     */
    private static boolean initialized = false;

    /**
     * Preference file and key from which init reads the saved friend name array.
     */
    private static String prefsFileName = "Cocos2dxPrefsFiles";
    private static String friendListKey = "UserFrindNameList";
    /**
     * Always holds five entries after init; slots with no stored name hold "???".
     */
    public static String friendNames[] = new String[5];
    /**
     * Set by init and read by initSdk, the icon download and the activate and deactivate calls, so
     * init must run before them.
     */
    public static Activity activity;

    // set when onResume is called before the SDK is initialized
    private static boolean pendingActivate = false;

    /**
     * Uses the SDK's current profile, not the one passed to the tracker, and names the file as
     * prefix plus id. For example, id "42" gives "IgnoreConfusion42", which saveIcon writes as
     * facebookUserIcon/IgnoreConfusion42.jpg. With no current profile it does nothing.
     */
    public static void downloadProfileIcon() {
        if(!initialized) return;
        Profile pro = Profile.getCurrentProfile();
        if(pro != null){
            String id = pro.getId();
            Uri uri = pro.getProfilePictureUri(pictureWidth, pictureHeight);
            String name = userIconPrefix + id;
            saveIcon(activity, uri, name);
        }
    }

    /**
     * Parses priValus with JsonParser.parseToMap and puts each pair into the bundle as a string.
     * It then adds the whole raw text under fb_customer_event_param and logs the event with value
     * 1. Any exception, including one from a null name or parameter text, is caught and dropped,
     * so callers learn nothing of a failure.
     */
    public static void logCustomEvent(String name, String priValus) {
        try{
            if(eventsLogger == null)
                return;
            if(name.isEmpty())
                return;
            // Empty parameter text becomes the literal "null" before parsing and is stored that
            // way in fb_customer_event_param.
            if(priValus.isEmpty())
                priValus = "null";
            Bundle bundle = new Bundle();
            Map<String, String> paras = JsonParser.parseToMap(priValus);
            for (Map.Entry<String, String> entry : paras.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            bundle.putString("fb_customer_event_param", priValus);
            eventsLogger.logEvent(name, 1, bundle);
        }catch (Exception e)
        {

        }
    }


    /**
     * Runs the fetch and the write on a new thread so the caller is not blocked, and exceptions
     * are printed. The listener hears only after the file is written, and it hears on that
     * background thread, not the UI thread.
     */
    private static void saveIcon(final Activity _activity, final Uri uri, final String fileName) {
        if(!initialized) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = Tool.getBitmapForUri(_activity, uri);

                    // A missing or empty bitmap ends the work with no file written and no listener
                    // call.
                    if (bitmap == null || Tool.getBitmapSize(bitmap) <= 0) return;

                    // Icons go into a facebookUserIcon folder under the app's private files
                    // directory, which is created on first use.
                    File mTempantSavePath = new File(_activity.getFilesDir(), "facebookUserIcon");
                    if (mTempantSavePath.exists() != true) {
                        mTempantSavePath.mkdir();
                    }

                    String savePhotoName = fileName + ".jpg";

                    File savePhotoPath = new File(mTempantSavePath, savePhotoName);

                    // Quality 100 keeps the most JPEG detail; try-with-resources closes the stream
                    // even when compress or flush throws.
                    try (FileOutputStream fos = new FileOutputStream(savePhotoPath)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    }

                    if (listener != null) listener.onIconSaved();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Fills the five name slots from storage. A stored array ["a", ""] gives a, ???, ???, ???, ???
     * because the empty entry and the missing ones all become "???". It then calls initSdk, which
     * returns at once if the SDK is already set up.
     */
    public static void init(Activity _activity){

        Tool.log_v("facebook", "init");
        activity = _activity;
        String[] arrayList = Tool.getStringArrayForKey(_activity, prefsFileName,friendListKey);
        for(int cnt = 0 ; cnt < 5 ; cnt++){
            // Checking the length first keeps a stored array shorter than five from indexing past
            // its end.
            if(cnt >=arrayList.length || arrayList[cnt].equals("")) friendNames[cnt] = "???";
            else friendNames[cnt] = arrayList[cnt];
            Tool.log_v("facebook", "mUserFrindNameListKey:"+friendNames[cnt]);
        }

        initSdk();
    }

    /**
     * Runs once per Activity, until onDestroy: returns false without doing anything when already initialized, true
     * after setting up logger, login, trackers and share dialog.
     */
    public static boolean initSdk() {
        if (initialized) return false;

        Tool.log_v("facebook", "Facebook:initData");

        // Needs the activity set by init. The flag is raised right after the SDK call so that the
        // replayed onResume at the end of this method sees the bridge as ready and activates app
        // events.
        FacebookSdk.sdkInitialize(activity.getApplicationContext(), CyveBex.facebookInitCallback);
        initialized = true;

        eventsLogger = AppEventsLogger.newLogger(activity);
        callbackManager = CallbackManager.Factory.create();

        // Login results arrive through callbackManager, so they fire only when the Activity
        // forwards onActivityResult. Only success reaches the listener; cancel and error are just
        // logged.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Tool.log_v("facebook", "onSuccess:"+ loginResult.toString());
                        if (listener != null) {
                            listener.onLoginSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {
                        Tool.log_v("facebook", "onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        String errInfo = exception.getMessage();
                        errInfo = "onError:"+errInfo;
                        Tool.log_v("facebook", errInfo);
                    }
                });
        // Only logs token changes; it is kept in a field so onDestroy can stop it.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                Tool.log_v("facebook", "onCurrentAccessTokenChanged");
            }
        };


        // Tells the listener of every profile change, even a change to null. It fetches the new
        // icon only for a non-null profile with a picture size set.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {

                Tool.log_v("facebook", "onCurrentProfileChanged");
                if(listener!=null) listener.onProfileChanged();


                if(newProfile!=null && pictureWidth > 0 && pictureHeight > 0)
                {
                    //获取头像地址
                    downloadProfileIcon();
                }
            }
        };

        //》》》》》》》》》》》》》》》》》》》》》》》    分享功能》》》》》》》
        shareDialog = new ShareDialog(activity);
        // Registers on the same callbackManager as login. Only success reaches the listener;
        // cancel and error are just logged.
        shareDialog.registerCallback(
                callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        if(listener != null) listener.onShareSuccess();
                        Tool.log_v("facebook", "ShareSuccess:"+result.toString());
                    }

                    @Override
                    public void onCancel() {
                        Tool.log_v("facebook", "ShareCancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Tool.log_v("facebook", "ShareError");
                    }
                });
        //》》》》》》》》》》》》》》》》》》》》》》》    分享功能》》》》》》》
        if(pendingActivate) onResume();
        return true;
    }

    /**
     * Same as logCustomEvent but with a numeric value to sum, and parameters built by
     * Tool.convertJsonToBundle; exceptions are printed, not thrown.
     */
    public static void logEventWithValueAndParams(String name, double val, String priValus) {
        try {
            if(eventsLogger == null)
                return;
            if(name.isEmpty())
                return;
            if(priValus.isEmpty())
                priValus = "null";

            // Unlike logCustomEvent, the raw text is not also stored under
            // fb_customer_event_param; empty text is still passed on as "null".
            Bundle bundle = Tool.convertJsonToBundle(priValus);

            eventsLogger.logEvent(name, val, bundle);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does not parse priValus. The text, or "null" when it is empty, is the only parameter, stored
     * under fb_customer_event_param, and no value is logged. Exceptions are caught and dropped.
     */
    public static void logEventWithParam(String name, String priValus) {
        try {
            if(eventsLogger == null)
                return;
            if(name.isEmpty())
                return;
            String value = priValus.isEmpty() ? "null" : priValus;
            Bundle bundle = new Bundle();
            bundle.putString("fb_customer_event_param", value);
            eventsLogger.logEvent(name, bundle);
        }catch (Exception e)
        {

        }
    }



    /**
     * Must be called from the Activity's own onActivityResult. The callback manager routes the
     * result to the login or share callback registered in initSdk, and the call is ignored before
     * initSdk.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(!initialized) return;

        Tool.log_v("facebook", "onActivityResult");
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops both trackers; callers must not expect profile updates until init runs again for the
     * next Activity.
     */
    public static void onDestroy() {
        if(!initialized) return;

        Tool.log_v("facebook", "onDestroy");
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
        // Clearing the flag lets the next init run initSdk again, which creates a new logger, new
        // trackers and a new share dialog.
        initialized = false;
    }

    /**
     * Pairs with onResume to mark the app inactive for app-event session tracking; it is ignored
     * before initSdk.
     */
    public static void onPause() {
        if(!initialized) return;

        Tool.log_v("facebook", "onPause");
        AppEventsLogger.deactivateApp(activity);
    }

    public static void onResume() {
        // A resume that comes before the SDK is ready is remembered so that initSdk can replay it
        // once set up.
        if(!initialized) {
            pendingActivate = true;
            return;
        }
        Tool.log_v("facebook", "onPause");
        AppEventsLogger.activateApp(activity);
    }

    /**
     * Logs a purchase with a fixed one-item product payload, using KRW both as the parameter and
     * as the Currency. BigDecimal.valueOf widens the float to double first, so 0.1f is logged as
     * 0.10000000149011612. Any exception, such as one from Currency.getInstance, is caught and
     * dropped.
     */
    public static void logPurchase(float val) {
        if(!initialized) return;
        try{
            if(eventsLogger == null)
                return;

            String payInfo = "[{\"id\": \"9527\", \"quantity\": 1}]";
            Bundle params = new Bundle();
            params.putString("fb_content", payInfo);
            params.putInt("fb_num_items" , 1);
            params.putString("fb_content_type" , "product");
            params.putString("fb_content_id", "001");

            params.putString("fb_currency" ,"KRW");
            eventsLogger.logPurchase(BigDecimal.valueOf(val), Currency.getInstance("KRW"),params);
        }catch (Exception e)
        {

        }
    }

    /**
     * Maps each index from 1 to 23 to one event; any other index logs nothing. Indices 2, 3 and 8
     * to 14 log val, 1 and 4 to 7 log a fixed 1.0, 15 to 17 log parameters with no value, and 18
     * to 23 log the bare name. There is no try block, so exceptions reach the caller.
     */
    public static void logPredefinedEvent(int index, float val) {
        if(!initialized) return;
        if(eventsLogger == null)
            return;
        switch (index)
        {
            case 1:
            {
                Bundle params = new Bundle();
                params.putString("fb_content_type", "product");
                params.putString("fb_content_id", "001");
                String payInfo = "[{\"id\": \"9527\", \"quantity\": 1}]";
                params.putString("fb_content", payInfo);
                params.putInt("fb_max_rating_value",5);
                // The logged rating is fixed at 1.0 whatever val is, against a maximum of 5.
                eventsLogger.logEvent("fb_mobile_rate", 1.0, params);
                break;
            }
            case 2:
            {
                Bundle params = new Bundle();
                params.putString("fb_level", "001");
                params.putString("fb_currency", "USD");
                // val is the logged amount; fb_level is fixed at "001" whatever level was reached.
                eventsLogger.logEvent("fb_mobile_level_achieved", val,params);
                break;
            }
            case 3:
            {
                Bundle params = new Bundle();
                params.putString("fb_registration_method", "Facebook");
                params.putString("fb_currency", "USD");
                eventsLogger.logEvent("fb_mobile_complete_registration",val,params);
                break;
            }
            case 4:
            {
                Bundle params = new Bundle();
                params.putString("fb_content_type", "product");
                params.putString("fb_content_id", "001");
                String payInfo = "[{\"id\": \"9527\", \"quantity\": 1}]";
                params.putString("fb_content", payInfo);
                params.putString("fb_currency", "USD");
                eventsLogger.logEvent("fb_mobile_add_to_cart",1.0,params);
                break;
            }
            case 5:
            {
                Bundle params = new Bundle();
                params.putString("fb_content_type", "product");
                params.putString("fb_content_id", "001");
                String payInfo = "[{\"id\": \"9527\", \"quantity\": 1}]";
                params.putString("fb_content", payInfo);
                params.putString("fb_currency", "USD");
                eventsLogger.logEvent("fb_mobile_add_to_wishlist",1.0,params);
                break;
            }
            case 6:
            {
                Bundle params = new Bundle();
                params.putString("fb_order_id", "EventEvery10m");//internal order id
                params.putString("fb_currency", "USD");
                eventsLogger.logEvent("Subscribe", 1.0,params);
                break;
            }
            case 7:
            {
                Bundle params = new Bundle();
                params.putString("fb_order_id", "Facebook001");//internal order id
                params.putString("fb_currency", "USD");
                eventsLogger.logEvent("StartTrial", 1.0,params);
                break;
            }
            case 8:
            {
                Bundle params = new Bundle();
                String payInfo = "[{\"id\": \"9527\", \"quantity\": 1}]";

                params.putString("fb_content", payInfo);
                params.putInt("fb_num_items",1);
                params.putString("fb_content_type", "product");
                params.putString("fb_content_id", "001");
                params.putString("fb_currency","USD");
                // Uses the same payload as logPurchase but with USD as the currency, and without
                // its catch.
                eventsLogger.logPurchase(BigDecimal.valueOf(val), Currency.getInstance("USD"), params);
                break;
            }
            case 9:
            {
                Bundle params = new Bundle();
                params.putString("fb_content_type", "product");
                params.putString("fb_content_id", "001");
                String payInfo = "[{\"id\": \"9527\", \"quantity\": 1}]";
                params.putString("fb_content", payInfo);
                params.putInt("fb_num_items",1);
                params.putInt("fb_payment_info_available",1);
                params.putString("fb_currency", "USD");
                eventsLogger.logEvent("fb_mobile_initiated_checkout",val,params);
                break;
            }
            case 10:
            {
                Bundle params = new Bundle();
                params.putString("fb_content_type", "product");
                params.putString("fb_search_string", "facebook001");
                params.putString("fb_currency", "USD");
                params.putInt("fb_success", 1);
                eventsLogger.logEvent("fb_mobile_search",val,params);
                break;
            }
            case 11:
            {
                Bundle params = new Bundle();
                params.putInt("fb_success", 1);
                params.putString("fb_content_id", "123456789");
                String payInfo = "[{\"id\": \"9527\", \"quantity\": 1}]";
                params.putString("fb_content", payInfo);
                params.putString("fb_currency", "USD");
                eventsLogger.logEvent("fb_mobile_tutorial_completion",val,params);
                break;
            }
            case 12:
            {
                Bundle params = new Bundle();params.putString("fb_currency", "USD");
                params.putInt("fb_success", 1);
                eventsLogger.logEvent("fb_mobile_add_payment_info",val,params);
                break;
            }
            case 13:
            {
                Bundle params = new Bundle();
                params.putString("fb_currency", "USD");
                params.putString("fb_content_type", "product");
                params.putString("fb_content_id", "123456789");
                String payInfo = "[{\"id\": \"9527\", \"quantity\": 1}]";
                params.putString("fb_content", payInfo);
                eventsLogger.logEvent("fb_mobile_spent_credits", val,params);
                break;
            }
            case 14:
            {
                Bundle params = new Bundle();
                params.putString("fb_content_type", "product");
                params.putString("fb_content_id", "123456789");
                String payInfo = "[{\"id\": \"9527\", \"quantity\": 1}]";
                params.putString("fb_content", payInfo);
                params.putString("fb_currency", "USD");
                eventsLogger.logEvent("fb_mobile_content_view",val,params);
                break;
            }
            case 15:
            {

                Bundle params = new Bundle();
                params.putString("fb_description", "login5days and play");
                // Sends only a description and no value.
                eventsLogger.logEvent("fb_mobile_achievement_unlocked",params);
                break;
            }
            case 16:
            {
                Bundle params = new Bundle();
                params.putString("ad_type", "0005");
                eventsLogger.logEvent("AdClick",params);
                break;
            }
            case 17:
            {
                Bundle params = new Bundle();
                params.putString("ad_type", "0005");
                eventsLogger.logEvent("AdImpression",params);
                break;
            }
            case 18: {
                // Cases 18 to 23 send the event name alone, with no value or parameters.
                eventsLogger.logEvent("Contact");
                break;
            }
            case 19: {
                eventsLogger.logEvent("CustomizeProduct");
                break;
            }
            case 20: {
                eventsLogger.logEvent("Donate");
                break;
            }
            case 21: {
                eventsLogger.logEvent("FindLocation");
                break;
            }
            case 22: {
                eventsLogger.logEvent("Schedule");
                break;
            }
            case 23: {
                eventsLogger.logEvent("SubmitApplication");
            }
        }
    }


    /*
	 *  測試事件
	 */

    /**
     * event = "StartTrial"
     */
    public static void logStartTrialEvent() {
        // Matches case 7 of logPredefinedEvent except that the value is 0.1 instead of 1.0.
        if(!initialized) return;
        if(eventsLogger != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString("fb_order_id", "Facebook001");//internal order id
            bundle.putString("fb_currency", "USD");
            eventsLogger.logEvent("StartTrial", 0.1,bundle);
        }
    }

    /**
     * event = "CustomizeProduct", logged five times
     */
    public static void logCustomizeProductEvents() {
        // Each pass is a separate event, so one call counts five CustomizeProduct events.
        if(!initialized) return;
        if(eventsLogger != null)
        {
            for (int cnt = 0; cnt < 5; cnt++) {
                eventsLogger.logEvent("CustomizeProduct");
            }
        }
    }

    /**
     * AdImpression event for an interstitial ad
     */
    public static void logInterstitialImpression() {
        // Like case 17 of logPredefinedEvent, but ad_type is "interstitial" instead of "0005".
        if(!initialized) return;
        if(eventsLogger != null)
        {
            Bundle params = new Bundle();
            params.putString("ad_type", "interstitial");
            eventsLogger.logEvent("AdImpression",params);
        }
    }

    /**
     * AdClick event for an interstitial ad
     */
    public static void logInterstitialClick() {
        // Like case 16 of logPredefinedEvent, but ad_type is "interstitial" instead of "0005".
        if(!initialized) return;
        if(eventsLogger != null)
        {
            Bundle params = new Bundle();
            params.putString("ad_type", "interstitial");
            eventsLogger.logEvent("AdClick",params);
        }
    }

    /**
     * event = "Contact"
     */
    public static void logContactEvent() {
        // Sends the same event as case 18 of logPredefinedEvent.
        if(!initialized) return;
        if(eventsLogger != null)
            eventsLogger.logEvent("Contact");
    }

    /**
     * event = "Donate"
     */
    public static void logDonateEvent() {
        // Sends the same event as case 20 of logPredefinedEvent.
        if(!initialized) return;
        if(eventsLogger != null)
            eventsLogger.logEvent("Donate");
    }

    /**
     * event = "fb_mobile_rate"
     */
    public static void logRateEvent() {
        // Uses the same name and parameters as case 1 of logPredefinedEvent, but any exception is
        // caught and dropped.
        if(!initialized) return;
        try {
            if(eventsLogger == null)
                return;
            Bundle params = new Bundle();
            params.putString("fb_content_type", "product");
            params.putString("fb_content_id", "001");
            String payInfo = "[{\"id\": \"9527\", \"quantity\": 1}]";
            params.putString("fb_content", payInfo);
            params.putInt("fb_max_rating_value",5);
            eventsLogger.logEvent("fb_mobile_rate", 1.0, params);
        } catch (Exception e)
        {

        }
    }

    /**
     * event = "fb_mobile_level_achieved"
     */
    public static void logLevelAchievedEvent() {
        // Differs from case 2 of logPredefinedEvent: it sends no value and no fb_currency, only
        // fb_level.
        if(!initialized) return;
        try {
            if(eventsLogger == null)
                return;
            Bundle params = new Bundle();
            params.putString("fb_level", "001");
            eventsLogger.logEvent("fb_mobile_level_achieved", params);
        } catch (Exception e)
        {

        }
    }

    /**
     * event = "fb_mobile_complete_registration"
     */
    public static void logRegistrationEvent() {
        // Differs from case 3 of logPredefinedEvent: it sends no value and no fb_currency.
        if(!initialized) return;
        try {
            if(eventsLogger == null)
                return;
            Bundle params = new Bundle();
            params.putString("fb_registration_method", "Facebook");
            eventsLogger.logEvent("fb_mobile_complete_registration", params);

        } catch (Exception e)
        {

        }
    }

    /**
     * event = "fb_mobile_add_to_wishlist"
     */
    public static void logAddToWishlistEvent() {
        // Uses the same parameters as case 5 of logPredefinedEvent but with value 0.1, and has no
        // catch.
        if(!initialized) return;

        if(eventsLogger != null)
        {
            Bundle params = new Bundle();
            params.putString("fb_content_type", "product");
            params.putString("fb_content_id", "001");
            String payInfo = "[{\"id\": \"9527\", \"quantity\": 1}]";
            params.putString("fb_content", payInfo);
            params.putString("fb_currency", "USD");
            eventsLogger.logEvent("fb_mobile_add_to_wishlist",0.1,params);
        }
    }

    /**
     * event = "fb_mobile_add_to_cart"
     */
    public static void logAddToCartEvent() {
        // Same as case 4 of logPredefinedEvent but with value 0.1; exceptions are caught and
        // dropped.
        if(!initialized) return;
        try {
            if(eventsLogger == null)
                return;
            Bundle params = new Bundle();
            params.putString("fb_content_type", "product");
            params.putString("fb_content_id", "001");
            String payInfo = "[{\"id\": \"9527\", \"quantity\": 1}]";
            params.putString("fb_content", payInfo);
            params.putString("fb_currency", "USD");
            eventsLogger.logEvent("fb_mobile_add_to_cart",0.1,params);
        } catch (Exception e)
        {

        }
    }

    /**
     * event =  "Subscribe"
     */
    public static void logSubscribeEvent() {
        // Same as case 6 of logPredefinedEvent but with value 0.1; exceptions are caught and
        // dropped.
        if(!initialized) return;
        try {
            if(eventsLogger == null)
                return;
            Bundle params = new Bundle();
            params.putString("fb_order_id", "EventEvery10m");//internal order id
            params.putString("fb_currency", "USD");
            eventsLogger.logEvent("Subscribe", 0.1,params);
        } catch (Exception e)
        {

        }
    }


    /**
     * InApp Advertisement
     */
    public static void logIaaEvent(float _value) {
        // Logs AdImpression carrying _value in USD and no ad_type, so it differs from
        // logInterstitialImpression and from cases 16 and 17.
        if(!initialized) return;
        if(eventsLogger == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("fb_currency", "USD");
        eventsLogger.logEvent("AdImpression", _value,bundle);
        Tool.log_v("Facebook Event", "Send IAA Event" + _value);
    }

    /**
     * Sends the flag both to Tool.isLog and to the SDK. Only true adds APP_EVENTS logging, and a
     * later false does not remove it. It touches no bridge state, so it can be called before init.
     */
    public static void setDebugMode(boolean isDebug){
        Tool.isLog = isDebug;
        FacebookSdk.setIsDebugEnabled(isDebug);
        if(isDebug)
        {
            Tool.log_v("facebook", "测试标准事件");
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }


}
