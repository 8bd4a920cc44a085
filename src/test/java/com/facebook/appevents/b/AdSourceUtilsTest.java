package com.facebook.appevents.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.seltano.thelastsurvivor.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import game.sdk.util.RequestSigner;

/**
 * One test, so the order is fixed: AdSourceUtils keeps its "game ready" state for the whole
 * sandbox, and this class's config gives it a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdSourceUtilsTest.ShadowAdSourceUtils.class, instrumentedPackages = "com.facebook.appevents.b")
public class AdSourceUtilsTest {
    static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** The game's native receivers: records each call. */
    @Implements(AdSourceUtils.class)
    public static class ShadowAdSourceUtils {
        @Implementation
        protected static void receiveGoogleReferrerBroadcast(String referrer) { calls.add("broadcast " + referrer); }

        @Implementation
        protected static void receiveGoogleReferrerApi(String referrer) { calls.add("api " + referrer); }

        @Implementation
        protected static void receiveFacebookApi(String referrer) { calls.add("facebook " + referrer); }

        @Implementation
        protected static void nativeCallS2S() { calls.add("S2S"); }

        @Implementation
        protected static void nativeSendLog() { calls.add("sendLog"); }
    }

    @Test
    public void installSourceReachesTheGameOnceItIsReady() throws Exception {
        // before the game is ready: the referrer broadcast is kept, the server-data notice dropped
        AdSourceUtils.onGoogleReferrerBroadcastGot("utm_source=a'b\"c");
        AdSourceUtils.onServerDataRequestFinished(1L);
        assertEquals(Collections.emptyList(), calls);
        AdSourceUtils.requestGoogleReferrerBroadcast();
        AdSourceUtils.requestGoogleReferrerBroadcast();
        assertEquals(Arrays.asList("broadcast utm_source=abc"), calls);

        // start: the hashed ad id is stored, then the game is told
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        for (int i = 0; i < 100 && calls.size() < 3; i++) Thread.sleep(50);
        assertEquals(Arrays.asList("broadcast utm_source=abc", "S2S", "sendLog"), calls);
        SharedPreferences prefs = activity.getSharedPreferences("Cocos2dxPrefsFile", 0);
        String adId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        assertEquals(adId, prefs.getString("adsource_idfa_real", null));
        assertEquals(RequestSigner.sign(adId), prefs.getString("adsource_idfa", null));
        assertTrue(prefs.getString("adsource_idfa", "").matches("[0-9a-f]{32}"));

        // the deferred link is fetched once both sides have called: Java (Facebook init) then Cocos,
        // and again Cocos then Java
        AdSourceUtils.callFacebookApi_cocos();
        assertEquals("facebook null", calls.get(3));
        AdSourceUtils.callFacebookApi_cocos();
        assertEquals(4, calls.size());
        AdSourceUtils.callFacebookApi_java();
        assertEquals(5, calls.size());

        AdSourceUtils.callGoogleReferrerApi();
        AdSourceUtils.onGoogleReferrerBroadcastGot("utm_source=late");
        AdSourceUtils.onServerDataRequestFinished(2L);
        assertEquals(Arrays.asList("broadcast utm_source=abc", "S2S", "sendLog", "facebook null", "facebook null",
                "api utm_source=google-play&utm_medium=organic", "broadcast utm_source=late", "sendLog"), calls);
    }
}
