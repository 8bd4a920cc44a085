package app.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvebex.tool.Tool;
import com.facebook.Profile;
import com.seltano.thelastsurvivor.AppActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import red.sdk.CyveBex;

@RunWith(RobolectricTestRunner.class)
public class FacebookBridgeTest {
    @After
    public void tearDown() {
        FacebookBridge.listener = null;
        FacebookBridge.pictureWidth = 0;
        FacebookBridge.pictureHeight = 0;
    }

    private static List<String> events() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger")) out.add(item.msg);
        return out;
    }

    @Test
    public void eventsReachTheLogger() {
        Robolectric.buildActivity(AppActivity.class).setup();
        ShadowLog.clear();

        FacebookBridge.logCustomEvent("stage_clear", "{\"stage\":\"3\"}");
        FacebookBridge.logEventWithValueAndParams("gold", 2.5, "{\"from\":\"shop\"}");
        FacebookBridge.logEventWithParam("tap", "");
        FacebookBridge.logPurchase(1.5f);
        for (int i = 0; i <= 24; i++) FacebookBridge.logPredefinedEvent(i, 2f); // 0 and 24 log nothing
        FacebookBridge.logIaaEvent(0.25f);
        FacebookBridge.logStartTrialEvent();
        FacebookBridge.logCustomizeProductEvents();
        FacebookBridge.logInterstitialImpression();
        FacebookBridge.logInterstitialClick();
        FacebookBridge.logContactEvent();
        FacebookBridge.logDonateEvent();
        FacebookBridge.logRateEvent();
        FacebookBridge.logLevelAchievedEvent();
        FacebookBridge.logRegistrationEvent();
        FacebookBridge.logAddToWishlistEvent();
        FacebookBridge.logAddToCartEvent();
        FacebookBridge.logSubscribeEvent();

        List<String> events = events();
        List<String> names = new ArrayList<>();
        for (String e : events) {
            String[] w = e.split(" ");
            names.add(w[0].equals("logPurchase") ? "$" + w[1] + w[2] : w[1]);
        }
        assertEquals(Arrays.asList("stage_clear", "gold", "tap", "$1.5KRW",
                "fb_mobile_rate", "fb_mobile_level_achieved", "fb_mobile_complete_registration",
                "fb_mobile_add_to_cart", "fb_mobile_add_to_wishlist", "Subscribe", "StartTrial", "$2.0USD",
                "fb_mobile_initiated_checkout", "fb_mobile_search", "fb_mobile_tutorial_completion",
                "fb_mobile_add_payment_info", "fb_mobile_spent_credits", "fb_mobile_content_view",
                "fb_mobile_achievement_unlocked", "AdClick", "AdImpression", "Contact", "CustomizeProduct",
                "Donate", "FindLocation", "Schedule", "SubmitApplication",
                "AdImpression",
                "StartTrial", "CustomizeProduct", "CustomizeProduct", "CustomizeProduct", "CustomizeProduct",
                "CustomizeProduct", "AdImpression", "AdClick", "Contact", "Donate", "fb_mobile_rate",
                "fb_mobile_level_achieved", "fb_mobile_complete_registration", "fb_mobile_add_to_wishlist",
                "fb_mobile_add_to_cart", "Subscribe"), names);
        assertTrue(events.get(0), events.get(0).startsWith("logEvent stage_clear 1.0 {")
                && events.get(0).contains("stage=3") && events.get(0).contains("fb_customer_event_param={\"stage\":\"3\"}"));
        assertEquals("logEvent gold 2.5 {from=shop}", events.get(1));
        assertEquals("logEvent tap {fb_customer_event_param=null}", events.get(2));
        assertTrue(events.get(5).startsWith("logEvent fb_mobile_level_achieved 2.0 {"));
        assertEquals("logEvent AdImpression 0.25 {fb_currency=USD}", events.get(27));
    }

    @Test
    public void customEventParamsThatAreEmptyOrNotJsonAreSentRaw() {
        Robolectric.buildActivity(AppActivity.class).setup();
        ShadowLog.clear();

        FacebookBridge.logCustomEvent("empty", "");
        FacebookBridge.logCustomEvent("broken", "not json");
        FacebookBridge.logCustomEvent("", "{}");

        assertEquals(Arrays.asList("logEvent empty 1.0 {fb_customer_event_param=null}",
                "logEvent broken 1.0 {fb_customer_event_param=not json}"), events());
    }

    @Test
    public void loginShareAndProfileIconReachTheGame() throws Exception {
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png.toByteArray());
            }
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            final List<String> heard = new ArrayList<>();
            final CountDownLatch iconSaved = new CountDownLatch(1);
            FacebookBridge.listener = new SocialListener() {
                public void onIconSaved() { iconSaved.countDown(); }
                public void onLoginSuccess() { heard.add("login"); }
                public void onProfileChanged() { heard.add("profile"); }
                public void onShareSuccess() { heard.add("share"); }
            };
            FacebookBridge.pictureWidth = 4;
            FacebookBridge.pictureHeight = 3;
            String id = "4711";
            Intent login = new Intent().putExtra("access_token", "token").putExtra("user_id", id)
                    .putExtra("picture_uri", "http://127.0.0.1:" + server.getAddress().getPort() + "/pic");

            assertFalse(CyveBex.onActivityResult(64206, Activity.RESULT_OK, login));
            CyveBex.onActivityResult(64207, Activity.RESULT_CANCELED, null);
            CyveBex.onActivityResult(64207, Activity.RESULT_OK, new Intent().putExtra("post_id", "p1"));

            assertEquals(Arrays.asList("profile", "login", "share"), heard);
            assertTrue(iconSaved.await(10, TimeUnit.SECONDS));
            File icon = new File(activity.getFilesDir(), "facebookUserIcon/" + FacebookBridge.userIconPrefix + id + ".jpg");
            assertTrue(icon.getPath(), icon.length() > 0);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void recreatedActivityTracksTheProfileAgain() {
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(AppActivity.class).setup();
        final List<String> heard = new ArrayList<>();
        FacebookBridge.listener = new SocialListener() {
            public void onIconSaved() {}
            public void onLoginSuccess() {}
            public void onProfileChanged() { heard.add("profile"); }
            public void onShareSuccess() {}
        };
        Profile.setCurrentProfile(new Profile("7", "n", null));
        assertEquals(Arrays.asList("profile"), heard);
    }

    @Test
    public void debugModeSwitchesToolAndSdkLogging() {
        FacebookBridge.setDebugMode(true);
        assertTrue(Tool.isLog);
        FacebookBridge.setDebugMode(false);
        assertFalse(Tool.isLog);
        List<String> sdk = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookSdk")) sdk.add(item.msg);
        assertEquals(Arrays.asList("setIsDebugEnabled true", "addLoggingBehavior APP_EVENTS",
                "setIsDebugEnabled false"), sdk);
    }
}
