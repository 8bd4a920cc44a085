package app.referrer;

import static com.seltano.thelastsurvivor.LogCheck.logged;
import static com.seltano.thelastsurvivor.LogCheck.toolLogged;
import static com.seltano.thelastsurvivor.LogCheck.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.seltano.thelastsurvivor.AppActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.ChannelInfo;
import app.network.NetworkChangeReceiver;
import red.sdk.CyveBex;

@RunWith(RobolectricTestRunner.class)
public class ReferrerAndChannelTest {
    private AppActivity activity;
    private SharedPreferences prefs;

    @Before
    public void start() {
        CyveBex.setDebug(true);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        prefs = activity.getSharedPreferences("Cocos2dxPrefsFiles", 0);
    }

    private void referrer(String value) {
        prefs.edit().putString("um_ReferrerChannel", value).commit();
    }

    @Test
    public void installReferrerBroadcastIsStoredUpdatesChannelAndIsReported() throws Exception {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "pid=abc_123&c=x");
        new ReferrerTracker().onReceive(activity, intent);
        assertEquals("pid=abc_123&c=x", prefs.getString("um_ReferrerChannel", ""));
        assertEquals("abc", ChannelInfo.getChannel());
        assertTrue(logged("platform", "SendMessage2Cpp handSendRequest"));
        waitFor(() -> toolLogged("referrer", "act=104"), 5000);
        assertTrue(toolLogged("referrer", "act=104"));

        new ReferrerTracker().onReceive(activity, intent.putExtra("referrer", "pid=other"));
        assertEquals("pid=abc_123&c=x", prefs.getString("um_ReferrerChannel", ""));
    }

    @Test
    public void pidOfTrackReadsPidUtmSourceAndSpecialReferrers() {
        referrer("a=1&pid=net_sub&b=2");
        assertEquals("net", ReferrerTracker.pidOfTrack(activity));
        referrer("utm_source=tapjoy&utm_medium=cpi");
        assertEquals("tapjoy", ReferrerTracker.pidOfTrack(activity));
        assertTrue(ReferrerTracker.isOfferWallRef(activity));
        referrer("utm_source=tapjoy");
        assertEquals("tapjoy", ReferrerTracker.pidOfTrack(activity));
        referrer("pid=&utm_source=tapjoy&c=x");
        assertEquals("tapjoy", ReferrerTracker.pidOfTrack(activity));
        referrer("x=1&mat_click_id=9");
        assertEquals("mat_click_id", ReferrerTracker.pidOfTrack(activity));
        referrer("adsplayload=CAEx");
        assertEquals("adsplayload", ReferrerTracker.pidOfTrack(activity));
        referrer("campaigntype=a&network=g");
        assertEquals("campaigntype=a", ReferrerTracker.pidOfTrack(activity));
        assertTrue(ReferrerTracker.isAdwordsFbRef(activity));
        assertFalse(ReferrerTracker.isOfferWallRef(activity));
        referrer("pcampaignid=inline|youtubeads");
        assertEquals("youtubeads", ReferrerTracker.pidOfTrack(activity));
    }

    @Test
    public void umengAppKeyComesFromWeightCountryOrChannelConfig() {
        assertEquals("um_key_b", prefs.getString("um_appKey(new)", ""));
        UmengInit.loadCountryConfig();
        assertEquals("um_key_us", prefs.getString("um_appKey(new)", ""));
        referrer("pid=abc");
        UmengInit.loadChannelConfig();
        assertEquals("um_key_abc", prefs.getString("um_appKey(new)", ""));
        referrer("pid=zzz");
        UmengInit.loadChannelConfig();
        assertEquals("um_key_default", prefs.getString("um_appKey(new)", ""));
    }

    @Test
    public void channelCountryAndNetworkChangesReachTheGame() throws Exception {
        ChannelInfo.setChannel("c1");
        assertEquals("c1", prefs.getString("ReturnChannel", ""));
        int sent = org.robolectric.shadows.ShadowLog.getLogsForTag("platform").size();
        ChannelInfo.setChannel("c1");
        assertEquals(sent, org.robolectric.shadows.ShadowLog.getLogsForTag("platform").size());

        prefs.edit().putString("returnCountry", "DE").commit();
        assertEquals("DE", ChannelInfo.getCountry2());
        prefs.edit().putString("returnCountry", "unknown").commit();
        assertEquals("US", ChannelInfo.getCountry2());

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().equals("/ok") ? "{\"countryCode\":\"FR\"}" : "oops").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("FR", ChannelInfo.queryCountryApi(activity, base + "/ok", "countryCode"));
            assertEquals("unknown", ChannelInfo.queryCountryApi(activity, base + "/bad", "countryCode"));
        } finally {
            server.stop(0);
        }

        new NetworkChangeReceiver().onReceive(activity, new Intent());
        waitFor(() -> logged("platform", "NetworkOnChange 1"), 5000);
        assertTrue(logged("platform", "NetworkOnChange 1"));
    }
}
