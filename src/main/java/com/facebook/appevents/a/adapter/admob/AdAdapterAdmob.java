/*
 * Collects Google Mobile Ads query signals for each ad format into a shared static points array,
 * posts them with app info to the configured server, and stores the returned bids in per-format
 * lists read by the bid adapters. generateRequestTiming starts an asynchronous QueryInfo.generate
 * call, and its success appends one point; startRequestRedSever later sends all queued points in
 * one request, then clears the array and the per-format point counters. The response is parsed
 * into GoogleBidAd objects that go into the banner, interstitial or video bidQuery list, highest
 * price first, trimmed to three. Request and response counts go to native code on the GL thread.
 * The ids and the four-argument init must be set first, because a format with an empty id
 * generates no point and an empty URL discards the batch.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterBannerAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterInterstitialAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterVideoAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.GBidRequestIdentifierGenerator;
import com.facebook.appevents.a.cfg.AdShowType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import common.platform;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.HttpClient;
import com.cyvebex.tool.Tool;
import red.sdk.AppInstaller;
import game.sdk.util.RequestSigner;

public class AdAdapterAdmob extends AdPlatformAdapter {
    // Auction macros.
    public static final String AUCTION_PRICE = "${AUCTION_PRICE}";
    public static final String AUCTION_MIN_TO_WIN = "${AUCTION_MIN_TO_WIN}";
    public static final String AUCTION_LOSS = "${AUCTION_LOSS}";

    /**
     * One bid from the server response: ad markup, win and loss notice URLs and price. Its natural
     * order is by falling price, so sorting a list puts the best bid first.
     */
    public static class GoogleBidAd implements Comparable<GoogleBidAd> {
        public String adString;
        public String winUrl;
        public String lostUrl;
        public float price;

        @Override
        public String toString() {
            return String.format(Locale.ENGLISH, "Price: %f\nwinUrl: %s\nlostUrl: %s\nadString: %s", price, winUrl, lostUrl, adString);
        }

        @Override
        public int compareTo(GoogleBidAd g) {
            // The arguments are swapped on purpose: for prices 2.0 and 1.5, the 2.0 bid compares
            // as smaller and sorts ahead.
            return Float.compare(g.price, this.price);
        }
    }

    /**
     * Set to true by the initialization callback once MobileAds setup finishes.
     */
    private boolean isInitialized = false;
    /**
     * Server endpoint stored by the four-argument init; while it is empty, startRequestRedSever
     * drops the queued points and sends nothing.
     */
    private static String _url = "";

    /**
     * Request counter persisted under RedGoogleBidRequestIdx so it continues across launches,
     * while sessionRequestIdx counts only requests since the process started.
     */
    static int requestIdx;
    static int sessionRequestIdx = 0;
    /**
     * Per-format count of points queued since the last send; getPointIdx returns the value and
     * then increments it, so the first point of a batch gets index 0.
     */
    static int _videoPointIdx = 0;
    static int _interPointIdx = 0;
    static int _bannerPointIdx = 0;
    /**
     * Batch of pending points, filled from QueryInfo callbacks and replaced by a new empty array
     * whenever a send is attempted or refused.
     */
    static JSONArray points = new JSONArray();

    static String videoId = "";
    static String interId = "";
    static String bannerId = "";
    final static int maxQuerySize = 3;

    /**
     * Extras attached to every query request through adRequest; static initializers run in textual
     * order, so the block below fills the bundle before adRequest is built.
     */
    public static Bundle extras = new Bundle();
    static {
        extras.putString("query_info_type", "requester_type_2");
    }

    public static AdRequest adRequest = new AdRequest.Builder()
            .setRequestAgent("gbid_for_inhouse")
            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
            .build();


    private void onInitializationComplete(InitializationStatus status) {
        Tool.log_v("", "AdMob Initialization : Complete");
        isInitialized = true;

    }


    static {
        requestIdx = Tool.getIntForKey("RedGoogleBidRequestIdx");
    }

    @Override
    public void init(Activity activity, int platformId, String idList) {
        super.init(activity, platformId, idList);

        // Initialization runs asynchronously; the method reference calls onInitializationComplete
        // when it finishes.
        MobileAds.initialize(activity, this::onInitializationComplete);
        Tool.log_v("", "init_adPlatform:" + platformId + ",idList:" + idList);
    }

    @Override
    public void init(Activity activity, int adPlatform, String idList, String url) {
        // Delegates first so the base setup and SDK initialization happen before the server URL is
        // stored.
        init(activity, adPlatform, idList);
        _url = url;
    }

    /**
     * Bids of Unknown type are dropped; any type other than banner or interstitial goes to the
     * video list. After the append and sort, the lowest bid is removed when the list exceeds
     * three, e.g. prices 5, 4, 3 plus a new 4.5 become 5, 4.5, 4.
     */
    private static void addGoogleBid(AdShowType adShowType, GoogleBidAd gba) {
        if (adShowType == AdShowType.Unknown) {
            Tool.log_e("", "AdMob addGoogleBid : Unknown AdShowType");
            return;
        } else {

            Tool.log_v("", " AdMob 请求Google Bid成功! AdShowType: " + adShowType.getName() + "\nAd Price: " + gba.price);

            LinkedList<GoogleBidAd> list = (adShowType == AdShowType.BANNER) ? AdAdapterBannerAdmobBid.bidQuery
                    : (adShowType == AdShowType.INTERSTITIAL) ? AdAdapterInterstitialAdmobBid.bidQuery
                    : AdAdapterVideoAdmobBid.bidQuery;

            list.add(gba);
            Collections.sort(list);
            if (list.size() > maxQuerySize) list.removeLast();
        }
    }


    /**
     * Builds one point from the query signals. Index 0 marks the point as reusable in the pool and
     * selects the identifier variant, so only the first point of each format in a batch gets that
     * flag.
     */
    private static void addPoints(AdShowType adShowType, final int requestTiming, QueryInfo adInfo) {
        Tool.log_v("", String.format(Locale.ENGLISH, "AdMob 生成QueryInfo成功! Request Timing: %s %d", adShowType.getName(), requestTiming));
        try {
            JSONObject point = new JSONObject();
            int pointIdx = getPointIdx(adShowType);

            point.put("points_index", pointIdx);
            point.put("isReuseInPool", (pointIdx == 0));
            point.put("id", GBidRequestIdentifierGenerator.generateIdentifier(adShowType, pointIdx == 0));
            point.put("ad_type", adShowType.getGbType());

            JSONObject ext = new JSONObject();
            ext.put("gdem_signals", adInfo.getQuery());
            point.put("ext", ext);

            JSONArray imp = new JSONArray();
            JSONObject jsn_imp = new JSONObject();

            // Banner points always ask for a fixed 320 by 50 slot.
            if (adShowType == AdShowType.BANNER) {
                JSONObject banner_size = new JSONObject();
                banner_size.put("w", 320);
                banner_size.put("h", 50);
                jsn_imp.put("banner", banner_size);
            }
            jsn_imp.put("tagid", getAdId(adShowType));
            imp.put(jsn_imp);
            point.put("imp", imp);

            point.put("test", TestAdManager.isTestAdmob ? 1 : 0);

            long redGbStartTs = System.currentTimeMillis();
            double redGbStartTs_sec = (double) redGbStartTs / 1000;
            // Seconds since the epoch, rounded down.
            point.put("timestamp_gen", (long) Math.floor(redGbStartTs_sec));
            point.put("timing", requestTiming);
            // Runs inside the QueryInfo success callback, so the point arrives some time after
            // generateRequestTiming returned.
            points.put(point);

            Tool.log_v("", " AdMob 当前Points: " + points.length());
        } catch (JSONException e) {
            Tool.log_e("", "AdMob addPoints : " + e.getMessage());
        }
    }

    /**
     * Generates a video point only when no video bid is stored and no video point is queued in the
     * current batch, so repeated calls do not pile up signals.
     */
    public static void checkVideoBidIsExist(int videoTiming) {
        if (AdAdapterVideoAdmobBid.bidQuery.size() == 0 && _videoPointIdx == 0) {
            Tool.log_v("", "Video当前没有可用广告, 开始生成QueryInfo...");
            generateRequestTiming(AdShowType.VIDEO.getType(), videoTiming);
        }
    }

    private static void clearPointIdx() {
        _videoPointIdx = 0;
        _interPointIdx = 0;
        _bannerPointIdx = 0;
    }

    /**
     * Video maps to the rewarded format. An unmapped type is logged and skipped, and a failed
     * generation only logs, so no point is added.
     */
    private static void generateQueryInfo(final AdShowType adShowType, final int requestTiming) {

        AdFormat adFormat = (adShowType == AdShowType.BANNER) ? AdFormat.BANNER :
                (adShowType == AdShowType.INTERSTITIAL) ? AdFormat.INTERSTITIAL :
                        (adShowType == AdShowType.VIDEO) ? AdFormat.REWARDED : null;

        if (adFormat == null) {
            Tool.log_e("", "AdMob GenerateQueryInfo : Unknown AdShowType!!!!");
            return;
        }

        QueryInfo.generate(AdUtils.activity,
                adFormat,
                adRequest,
                new QueryInfoGenerationCallback() {
                    @Override
                    public void onSuccess(QueryInfo queryInfo) {
                        addPoints(adShowType, requestTiming, queryInfo);
                    }

                    @Override
                    public void onFailure(String error) {
                        Tool.log_e("", "AdMob Query Info failed : " + error);
                    }
                });
    }

    /**
     * A format without an id returns at once; this includes Unknown, for which getAdId gives an
     * empty string. A timing of -1 also produces no point.
     */
    public static void generateRequestTiming(int adShowTypeValue, final int requestTiming) {
        AdShowType adShowType = AdShowType.getByInteger(adShowTypeValue);

        if (getAdId(adShowType).isEmpty()) return;

        if (adShowType != AdShowType.Unknown && requestTiming != -1) {
            Tool.log_v("", String.format(Locale.ENGLISH, "AdMob 收到Request Timing: %s %d, 开始生成QueryInfo...", adShowType.getName(), requestTiming));
            generateQueryInfo(adShowType, requestTiming);
        }
    }

    private static String getAdId(AdShowType type) {
        return (type == AdShowType.BANNER) ? bannerId :
                (type == AdShowType.INTERSTITIAL) ? interId :
                        (type == AdShowType.VIDEO) ? videoId : "";
    }

    /**
     * Post-increment: the caller gets the current count and the counter moves on, so three banner
     * points in one batch receive 0, 1 and 2; other types get -1.
     */
    private static int getPointIdx(AdShowType type) {
        return (type == AdShowType.BANNER) ? _bannerPointIdx++ :
                (type == AdShowType.INTERSTITIAL) ? _interPointIdx++ :
                        (type == AdShowType.VIDEO) ? _videoPointIdx++ : -1;
    }

    /**
     * Each result's ad_type is mapped back to a format. A missing key or malformed JSON stops the
     * loop, keeps bids already added, and reports -1 results instead of the count, still with
     * status 200.
     */
    private static void parseRedServerResponse(String payload, int elapsedSeconds) {
        try {
            JSONObject data = new JSONObject(payload);
            JSONArray results = data.getJSONArray("results");

            for (int i = 0; i < results.length(); ++i) {
                JSONObject result = results.getJSONObject(i);
                GoogleBidAd gba = new GoogleBidAd();
                gba.adString = result.getString("bid_adm");
                gba.winUrl = result.getString("bid_nurl");
                gba.lostUrl = result.getString("bid_lurl");
                gba.price = (float) result.getDouble("bid_price");
                addGoogleBid(AdShowType.getByGbType(result.getInt("ad_type")), gba);
            }

            sendResponseEvent(HttpURLConnection.HTTP_OK, elapsedSeconds, results.length());
        } catch (JSONException e) {
            Tool.log_e("", "AdMob parseRedServerResponse : " + e.getMessage());
            sendResponseEvent(HttpURLConnection.HTTP_OK, elapsedSeconds, -1);
        }
    }

    public static void sendRequestEvent(final int reqIdx, final int sessionRequestIdx, final int bannerPointIdx, final int interPointIdx, final int videoPointIdx) {
        // Native callbacks are posted to the GL thread rather than called from the current thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnGoogleBidRequest(reqIdx, sessionRequestIdx, bannerPointIdx, interPointIdx, videoPointIdx);
            }
        });
    }

    public static void sendResponseEvent(final int errorCode, final int elapsedSeconds, final int results) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnGoogleBidResponse(errorCode, elapsedSeconds, results);
            }
        });
    }

    public static void setBannerId(String id) {
        bannerId = id;
    }

    public static void setInterId(String id) {
        interId = id;
    }

    public static void setVideoId(String id) {
        videoId = id;
    }


    /**
     * Without network or a URL the queued points are discarded; with no points it just returns.
     * Otherwise it builds the body from the given app-info JSON, posts it asynchronously, reports
     * the request, then advances the counters and starts a new batch.
     */
    public static void startRequestRedSever(String appInfoJsonString) {
        if (!platform.isNetworkAvailable()) {
            points = new JSONArray();
            Tool.log_v("", "AdMob 网络未连接!请求Red Server失败");
            return;
        }

        if (_url.length() == 0) {
            points = new JSONArray();
            Tool.log_e("", "AdMob 没有Url!");
            return;
        }

        if (points.length() == 0) {
            Tool.log_v("", "AdMob 没有RequestTiming!请求Red Server失败");
            return;
        }

        try {
            JSONObject data = new JSONObject(appInfoJsonString);

            data.put("user_id", AppInstaller.getUuid());
            data.put("user_reg_timestamp", platform.getIntForKey("BulldogFirstLaunchSec"));

            long redGbStartTs = System.currentTimeMillis();
            double redGbStartTs_sec = (double) redGbStartTs / 1000;
            final long timestamp = (long) Math.floor(redGbStartTs_sec);
            data.put("timestamp", timestamp);

            // The signed string combines the user id and the same timestamp sent in the body.
            data.put("validation", RequestSigner.sign("r" + AppInstaller.getUuid() + "e" + timestamp + "d"));


            JSONObject device = new JSONObject();
            device.put("ua", System.getProperty("http.agent"));
            data.put("device", device);

            data.put("request_index", requestIdx);
            // The next index is saved, so after a restart the next request does not reuse the
            // number just sent.
            Tool.putIntForKey("RedGoogleBidRequestIdx", requestIdx + 1);

            data.put("points", points);

            HttpClient.post(_url, data, new HttpClient.RequestCallback() {
                @Override
                public void onRequestFailed(String errorMessage) {
                    Tool.log_e("", "AdMob onRequestFailed : " + errorMessage);
                    double currentSeconds = (double) System.currentTimeMillis() / 1000.0;
                    // Whole seconds between the request timestamp and this callback, e.g. sent at
                    // 1000 and failed at 1003.7 gives 1003 - 1000 = 3.
                    final int elapsedSeconds = (int) ((int) Math.floor(currentSeconds) - timestamp);

                    // Stays -1 when the failure message is not a number, such as a text error.
                    int errorCode = -1;
                    try {
                        errorCode = Integer.parseInt(errorMessage);
                    } catch (NumberFormatException e) {
                        System.err.println("Invalid errorMessage. Cannot convert to int.");
                    }

                    sendResponseEvent(errorCode, elapsedSeconds, 0);
                }

                @Override
                public void onRequestSuccess(String resultString) {
                    Tool.log_e("", "AdMob onRequestSuccess");

                    double currentSeconds = (double) System.currentTimeMillis() / 1000.0;
                    final int elapsedSeconds = (int) ((int) Math.floor(currentSeconds) - timestamp);

                    parseRedServerResponse(resultString, elapsedSeconds);
                }
            });

            // Counters were post-incremented, so each count minus one is the last index used in
            // this batch, e.g. two banner points report 1; a format with no point reports -1.
            sendRequestEvent(requestIdx, sessionRequestIdx, _bannerPointIdx - 1, _interPointIdx - 1, _videoPointIdx - 1);


            requestIdx++;
            sessionRequestIdx++;
            // Reset only after the counts are reported, so the event shows the batch just sent.
            clearPointIdx();

            Tool.log_e("", "AdMob 开始请求Red Server : ");

        } catch (JSONException e) {
            Tool.log_e("", "RequestRedSever failed");
        }
        // Reached after a successful post and after a JSON failure, so the batch is discarded
        // either way; assigning a new array leaves the one already put into the request body
        // untouched.
        points = new JSONArray();
    }


}
