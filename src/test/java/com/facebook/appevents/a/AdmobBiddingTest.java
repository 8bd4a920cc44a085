/*
 * Checks AdMob in-house bidding from end to end. Bid points are gathered per show type, posted to
 * a bid server, and its answer fills the static per-type bid queues. The adapters then read those
 * queues through bidQueryPrice and send win or loss notices. Every result is observed as an
 * AdJniHelper log line, read through AdsTest.jni and AdsTest.expect. Points are gathered on the
 * main looper, so each test idles it before posting, and setUp empties the static queues so no bid
 * carries over between tests.
 */
package com.facebook.appevents.a;

import static com.facebook.appevents.a.AdsTest.expect;
import static com.facebook.appevents.a.AdsTest.jni;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterBannerAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterInterstitialAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterVideoAdmobBid;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.appevents.a.cfg.AdShowType;
import com.facebook.appevents.a.cfg.AdType;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import red.bidserver.BidServer;

/** AdAdapterAdmob's in-house bidding against the bid server. */
@RunWith(RobolectricTestRunner.class)
public class AdmobBiddingTest {
    /**
     * One bid adapter per show type, created afresh for each test; their keys "gb-banner",
     * "gb-inter" and "gb-video" are what the expected log lines name.
     */
    IAdBidding banner, inter, video;

    @Before
    public void setUp() {
        // Starting the activity first gives AdUtils an activity before any adapter is created.
        AdsTest.start();
        // The bid queues are static, so without these clears bids left by an earlier test would
        // answer this test's price queries.
        AdAdapterBannerAdmobBid.bidQuery.clear();
        AdAdapterInterstitialAdmobBid.bidQuery.clear();
        AdAdapterVideoAdmobBid.bidQuery.clear();
        // The casts hold only as long as createAdAdapter returns an IAdBidding for the three
        // Admob_Bid types.
        banner = (IAdBidding) AdUtils.createAdAdapter(AdType.Admob_Bid_Banner.getType(), "gb-banner", "unit-banner");
        inter = (IAdBidding) AdUtils.createAdAdapter(AdType.Admob_Bid_Interstitial.getType(), "gb-inter", "unit-inter");
        video = (IAdBidding) AdUtils.createAdAdapter(AdType.Admob_Bid_Video.getType(), "gb-video", "unit-video");
        // Cleared last, so the log lines produced by setup cannot satisfy a later expect.
        ShadowLog.clear();
    }

    static void idle() {
        // Runs every task queued on the main looper, which is where the gathered points become
        // visible before a post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts the gathered points to url and waits for the answer the game is told of. */
    static String post(String url) throws Exception {
        // The server url travels as the platform's extra argument, so each post re-initialises
        // AdMob against that url.
        AdUtils.initAdPlatform(AdPlatform.Admob.getPlatform(), "app", url);
        // The JSON passed here is merged into the request; the first test reads "app_version" back
        // as "7" from the server's record.
        AdAdapterAdmob.startRequestRedSever("{\"app_version\":\"7\"}");
        expect("nativeOnGoogleBidResponse ");
        // Returns the first response line in log order, so a test posting twice must clear
        // ShadowLog in between or it would get the earlier answer again.
        for (String m : jni()) if (m.startsWith("nativeOnGoogleBidResponse ")) return m;
        return null;
    }

    static List<String> prices() {
        List<String> l = new ArrayList<String>();
        // Both PriceReady and PriceError lines match this prefix, and they stay in log order,
        // which is what keepsThreeBestBidsPerTypeAndDropsUnknown compares.
        for (String m : jni()) if (m.startsWith("nativeCallbackOnPrice")) l.add(m);
        return l;
    }

    /** Posts the gathered points to a loopback server giving this answer. */
    static String postTo(final int code, String body) throws Exception {
        // The body is encoded once so the length sent in the headers matches the bytes written.
        final byte[] b = body.getBytes("UTF-8");
        // Port 0 lets the OS pick a free port, which is read back for the url; backlog 0 means the
        // system default.
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", x -> {
            // With an empty body the length is 0, which makes the JDK server use chunked encoding;
            // writing nothing and then closing ends that body cleanly.
            x.sendResponseHeaders(code, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        s.start();
        try {
            return post("http://127.0.0.1:" + s.getAddress().getPort());
        } finally {
            // Stopping in finally frees the port even when the wait inside post fails.
            s.stop(0);
        }
    }

    static JSONObject bid(int adType, double price) throws Exception {
        // "adm" plus the price keeps each entry distinct; the win and loss urls point at port 1 on
        // loopback.
        return new JSONObject().put("ad_type", adType).put("bid_adm", "adm" + price)
                .put("bid_nurl", "http://127.0.0.1:1/w").put("bid_lurl", "http://127.0.0.1:1/l").put("bid_price", price);
    }

    @Test
    public void bidServerAnswersReachTheAdmobBidAdapters() throws Exception {
        BidServer server = new BidServer();
        server.start();
        // Every bid the server returns carries 2.5, which is why all three PriceReady lines below
        // end in 2.5.
        server.setPrice(2.5);
        AdAdapterAdmob.generateRequestTiming(AdShowType.BANNER.getType(), 1);
        AdAdapterAdmob.generateRequestTiming(AdShowType.INTERSTITIAL.getType(), 2);
        AdAdapterAdmob.generateRequestTiming(AdShowType.VIDEO.getType(), -1); // -1: no request
        idle();
        // This adds the video point with timing 3, as the timings {1, 2, 3} checked below confirm.
        AdAdapterAdmob.checkVideoBidIsExist(3);
        idle();
        AdAdapterAdmob.checkVideoBidIsExist(4); // a video point is pending: nothing more
        idle();
        // The last field counts the results in the answer: 3 here, 6 in the next test, -1 for an
        // unparsable body and 0 for a 500.
        assertTrue(post(server.url()).matches("nativeOnGoogleBidResponse 200 \\d+ 3"));
        // The request notice must be the first JNI call, logged before the response arrives.
        assertTrue(jni().toString(), jni().get(0).matches("nativeOnGoogleBidRequest \\d+ \\d+ 0 0 0"));

        JSONObject req = server.requests().get(0);
        assertEquals("7", req.getString("app_version"));
        JSONArray points = req.getJSONArray("points");
        // The points follow show-type order (banner, interstitial, video), so index i carries
        // ad_type i + 1 and the matching unit as its tagid.
        assertEquals(3, points.length());
        String[] tags = {"unit-banner", "unit-inter", "unit-video"};
        int[] timings = {1, 2, 3};
        for (int i = 0; i < 3; i++) {
            JSONObject pt = points.getJSONObject(i);
            assertEquals(i + 1, pt.getInt("ad_type"));
            assertEquals(timings[i], pt.getInt("timing"));
            assertEquals(tags[i], pt.getJSONArray("imp").getJSONObject(0).getString("tagid"));
        }

        // A queued video bid: no new video point, so nothing is posted.
        AdAdapterAdmob.checkVideoBidIsExist(5);
        idle();
        AdAdapterAdmob.startRequestRedSever("{}");
        // The count is still 1, which proves the second start sent nothing.
        assertEquals(1, server.requests().size());

        video.bidQueryPrice();
        inter.bidQueryPrice();
        banner.bidQueryPrice();
        // expect only checks that a line exists, so the queries above can run in any order
        // relative to these checks.
        expect("nativeCallbackOnPriceReady gb-banner 2.5");
        expect("nativeCallbackOnPriceReady gb-video 2.5");
        expect("nativeCallbackOnPriceReady gb-inter 2.5");
        video.notifyWin(3f);
        inter.notifyLoss(4f);
        // The notices are sent off the main looper, so the test polls until each server list
        // grows.
        AdsTest.await("notices", () -> server.wins().size() == 1 && server.losses().size() == 1);
        // The win notice ends with the price passed to notifyWin, and the loss ends with reason
        // 102 and the loss price.
        assertTrue(server.wins().get(0).endsWith("min_to_win=3.0"));
        assertTrue(server.losses().get(0).endsWith("reason=102&price=4.0"));

        // The round is over for the interstitial: its late load answer is dropped.
        ((AdAdapter) inter).preload();
        inter.destructCallback();
        ((AdAdapter) video).preload();
        expect("nativeOnAdLoaded gb-video");
        // contains compares whole messages, so this fails only on an exact "nativeOnAdLoaded
        // gb-inter" line.
        assertFalse(jni().contains("nativeOnAdLoaded gb-inter"));
        ((AdAdapter) video).show();
        expect("nativeOnVideoAdRewardGot gb-video unit-video");
        server.stop();
    }

    @Test
    public void keepsThreeBestBidsPerTypeAndDropsUnknown() throws Exception {
        JSONArray results = new JSONArray();
        // Five video bids with type 3: only 5, 4 and 3 should survive, in falling order.
        for (double p : new double[]{1, 5, 2, 4, 3}) results.put(bid(3, p));
        results.put(bid(9, 8)); // no such ad type
        // A pending video point is needed, or the post would have nothing to send.
        AdAdapterAdmob.generateRequestTiming(AdShowType.VIDEO.getType(), 1);
        idle();
        // The count is 6 because the unknown ad type is counted in the answer even though it is
        // dropped from the queues.
        assertTrue(postTo(200, new JSONObject().put("results", results).toString()).matches("nativeOnGoogleBidResponse 200 \\d+ 6"));
        // The fourth video query finds the queue empty and gets "No Ready bid".
        for (int i = 0; i < 4; i++) video.bidQueryPrice();
        banner.bidQueryPrice();
        inter.bidQueryPrice();
        // Idled so every callback has been logged before prices() reads them.
        idle();
        assertEquals("[nativeCallbackOnPriceReady gb-video 5.0, nativeCallbackOnPriceReady gb-video 4.0, "
                + "nativeCallbackOnPriceReady gb-video 3.0, nativeCallbackOnPriceError gb-video No Ready bid, "
                + "nativeCallbackOnPriceError gb-banner No Ready bid, nativeCallbackOnPriceError gb-inter No Ready bid]",
                prices().toString());
    }

    @Test
    public void brokenOrFailedAnswersAreReported() throws Exception {
        AdAdapterAdmob.generateRequestTiming(AdShowType.VIDEO.getType(), 1);
        idle();
        assertTrue(postTo(200, "not json").matches("nativeOnGoogleBidResponse 200 \\d+ -1"));
        // Without this clear, post would return the first answer's line and the 500 check below
        // would fail.
        ShadowLog.clear();
        // A fresh point is gathered before the second post.
        AdAdapterAdmob.generateRequestTiming(AdShowType.VIDEO.getType(), 1);
        idle();
        assertTrue(postTo(500, "").matches("nativeOnGoogleBidResponse 500 \\d+ 0"));
        // Neither the broken answer nor the failed one may leave a bid behind.
        assertTrue(AdAdapterVideoAdmobBid.bidQuery.isEmpty());
    }

    @Test
    public void poolIdentifierIsReadOnce() throws Exception {
        BidServer server = new BidServer();
        server.start();
        AdAdapterAdmob.generateRequestTiming(AdShowType.VIDEO.getType(), 1);
        idle();
        post(server.url());
        // The point's "id" is the value the next load is expected to carry.
        String id = server.requests().get(0).getJSONArray("points").getJSONObject(0).getString("id");
        // A plain, non-bid video adapter on the same platform.
        AdAdapter plain = AdUtils.createAdAdapter(AdType.Admob_Video.getType(), "plain-video", "unit-plain");
        plain.preload();
        plain.preload();
        List<String> loads = new ArrayList<String>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("RewardedAd"))
            if (i.msg.startsWith("load unit-plain")) loads.add(i.msg);
        // Both loads must be logged; the first carries the id and the second has no
        // placement_req_id, so the id is used only once.
        assertEquals(2, loads.size());
        assertTrue(loads.get(0), loads.get(0).contains(id));
        assertFalse(loads.get(1), loads.get(1).contains("placement_req_id"));
        server.stop();
    }
}
