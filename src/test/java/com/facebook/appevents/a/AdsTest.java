/*
 * Drives every AdType through AdUtils and checks that each adapter's price query, load, show and
 * close reach the game as AdJniHelper log lines. The same file holds the shared helpers used by
 * AdmobBiddingTest: start, jni, expect, await and fillAdmobBids. All of them read Robolectric's
 * ShadowLog. An expect is satisfied by any matching line already logged, so tests clear the log
 * before each step whose lines could repeat. Further tests cover banner refresh, edge inputs,
 * empty unit ids, old SDK levels, type naming and lifecycle forwarding.
 */
package com.facebook.appevents.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.adapter.EmptyAdapter;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterBannerAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterInterstitialAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterVideoAdmobBid;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.appevents.a.cfg.AdShowType;
import com.facebook.appevents.a.cfg.AdType;
import com.seltano.thelastsurvivor.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import red.bidserver.BidServer;

/** The game's ad calls through AdUtils, for every platform and ad type. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    static Activity start() {
        // setup runs the activity through create, start and resume, so the platforms have a live
        // activity to work with.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static void initPlatform(AdPlatform p, String extra) {
        // Chartboost's idList is "appId,appSignature".
        AdUtils.initAdPlatform(p.getPlatform(), p == AdPlatform.Chartboost ? "app,sig" : "app-" + p, extra);
    }

    static AdPlatform platformOf(AdType t) {
        // Maps the type's int to a platform int and then back to the enum;
        // adTypesNameTheirPlatform checks that this agrees with each type's name.
        return AdPlatform.getByInteger(AdPlatformAdapter.getAdPlatformForAdType(t.getType()));
    }

    /** Runs the main looper until cond holds (some stand-ins answer on other threads), or fails. */
    static void await(String what, Callable<Boolean> cond) throws Exception {
        // There are at most 200 rounds with a 25 ms sleep each, about five seconds in all, and the
        // looper is idled every round so posted callbacks run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) return;
            Thread.sleep(25);
        }
        // The failure message lists every JNI call seen, to show what arrived instead.
        throw new AssertionError("no " + what + " in " + jni());
    }

    static List<String> jni() {
        List<String> l = new java.util.ArrayList<String>();
        // Only the AdJniHelper tag is read, and messages keep log order; ShadowLog.clear empties
        // this list too.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("AdJniHelper")) l.add(i.msg);
        return l;
    }

    /** Waits for an AdJniHelper call starting with one of the given texts. */
    static void expect(final String... starts) throws Exception {
        await(java.util.Arrays.toString(starts), () -> {
            // Passes when any logged message starts with any of the prefixes, including messages
            // from before the call.
            for (String m : jni()) for (String s : starts) if (m.startsWith(s)) return true;
            return false;
        });
    }

    static boolean logged(String tag, String regex) {
        // The message is lowercased and must match the whole regex, so patterns are written in
        // lowercase and start or end with .* where needed.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) if (i.msg.toLowerCase().matches(regex)) return true;
        return false;
    }

    /** Fills the AdMob bid queues the game's way: points gathered, posted to the bid server. */
    static void fillAdmobBids(BidServer server) throws Exception {
        // Each show type gets a point with timing 1, so all three queues can be filled by one
        // post.
        for (AdShowType s : new AdShowType[]{AdShowType.BANNER, AdShowType.INTERSTITIAL, AdShowType.VIDEO})
            AdAdapterAdmob.generateRequestTiming(s.getType(), 1);
        // Idled so the gathered points exist before the post reads them.
        shadowOf(Looper.getMainLooper()).idle();
        AdAdapterAdmob.startRequestRedSever("{}");
        // Waits for a 200 response, so the queues are filled when this returns.
        expect("nativeOnGoogleBidResponse 200 ");
    }

    @Test
    public void everyAdTypeReachesTheGame() throws Exception {
        Activity activity = start();
        BidServer server = new BidServer();
        server.start();
        // Every platform is initialised against the same bid server url before any adapter is
        // made.
        for (AdPlatform p : AdPlatform.values()) initPlatform(p, server.url());
        // The static AdMob queues are emptied so only this test's post fills them.
        AdAdapterBannerAdmobBid.bidQuery.clear();
        AdAdapterInterstitialAdmobBid.bidQuery.clear();
        AdAdapterVideoAdmobBid.bidQuery.clear();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Both arrays are indexed by ordinal, so each type's adapter and view are found again in
        // the second loop.
        AdAdapter[] adapters = new AdAdapter[AdType.values().length];
        View[] layouts = new View[adapters.length];
        for (AdType t : AdType.values()) {
            adapters[t.ordinal()] = AdUtils.createAdAdapter(t.getType(), "k-" + t, "unit-" + t);
            // This takes the content's last child as the type's layout, which holds only if
            // creating the adapter appends its view; the layout is used only for banners.
            layouts[t.ordinal()] = content.getChildAt(content.getChildCount() - 1);
        }
        // Filled after all adapters exist and before any price query.
        fillAdmobBids(server);

        for (AdType t : AdType.values()) {
            // Cleared per type, so each expect sees only this type's lines.
            ShadowLog.clear();
            final AdAdapter a = adapters[t.ordinal()];
            final String key = "k-" + t, id = "unit-" + t;
            final AdPlatform p = platformOf(t);
            if (a instanceof IAdBidding) {
                ((IAdBidding) a).bidQueryPrice();
                // A bid type answers either with a plain price or with an encrypted CPM; either
                // one counts.
                expect("nativeCallbackOnPriceReady " + key + " ", "nativeCallbackOnGotEncryptCPM " + key + " ");
                // The game answers the price with a win or a loss (by turns here); the networks
                // whose stand-ins take notices must get them.
                final boolean win = t.ordinal() % 2 == 0;
                // The server lists build up across types, so growth is measured from this count.
                final int before = (win ? server.wins() : server.losses()).size();
                if (win) ((IAdBidding) a).notifyWin(9f);
                else ((IAdBidding) a).notifyLoss(9f);
                // Matches an optional "notify " or "bid " prefix, then win or loss, a space and
                // the rest of the message, all lowercased by logged.
                final String notice = "(notify|bid )?" + (win ? "win" : "loss") + " .*";
                // Only these four platforms' notices are checked; the others only have to take the
                // call.
                if (p == AdPlatform.Admob) await(t + " notice", () -> (win ? server.wins() : server.losses()).size() > before);
                if (p == AdPlatform.Facebook) await(t + " notice", () -> logged("BiddingKit", notice));
                if (p == AdPlatform.Bigo) await(t + " notice", () -> logged("BigoAds", notice));
                if (p == AdPlatform.Pangle) await(t + " notice", () -> logged("Pangle", notice));
            }
            a.preload();
            expect("nativeOnAdStartLoading " + key);
            expect("nativeOnAdLoaded " + key);
            a.show();
            expect("nativeOnAdShow " + key + " " + id);
            if (a instanceof AdAdapterBanner) {
                a.showBanner();
                // showBanner must make the banner's layout visible, and hideBanner must set it to
                // GONE rather than INVISIBLE.
                assertEquals(t + " shown", View.VISIBLE, layouts[t.ordinal()].getVisibility());
                a.hideBanner();
                assertEquals(t + " hidden", View.GONE, layouts[t.ordinal()].getVisibility());
            } else {
                // Types whose name ends in _Video must grant a reward; every other full-screen
                // type must close.
                expect((t.name().endsWith("_Video") ? "nativeOnVideoAdRewardGot " : "nativeOnAdClosed ") + key + " " + id);
            }
            // Ends the bid round, as the game does after each ad.
            if (a instanceof IAdBidding) ((IAdBidding) a).destructCallback();
        }
        server.stop();
    }

    @Test
    public void bannerRefreshDestroysTheBannerItReplaces() throws Exception {
        start();
        String leaked = "";
        for (AdType t : new AdType[]{AdType.Fyber_Banner, AdType.Pangle_Banner, AdType.Verve_Banner, AdType.Chartboost_Bid_Banner,
                AdType.Facebook_Bid_Banner, AdType.Bigo_Bid_Banner, AdType.Pangle_Bid_Banner}) {
            // An empty extra is enough here because no AdMob bid server is involved.
            initPlatform(platformOf(t), "");
            AdAdapter a = AdUtils.createAdAdapter(t.getType(), "r-" + t, "unit-" + t);
            // The third refresh finds the first banner in the cache slot (the second, for Facebook's one-way swap).
            for (int i = 0; i < 3; i++) {
                // Each round clears the log, so only the third round's lines are left for the
                // destroy check below.
                ShadowLog.clear();
                if (a instanceof IAdBidding) {
                    ((IAdBidding) a).bidQueryPrice();
                    expect("nativeCallbackOnPriceReady r-" + t + " ");
                }
                a.preload();
                expect("nativeOnAdLoaded r-" + t);
                a.show();
            }
            boolean destroyed = false;
            // Any log line containing "destroy" in the third round counts as the replaced banner
            // being destroyed.
            for (ShadowLog.LogItem l : ShadowLog.getLogs()) destroyed |= l.msg.contains("destroy");
            // The names of failing types are collected so a single assertion reports all of them.
            if (!destroyed) leaked += t + " ";
        }
        assertEquals("", leaked);
    }

    @Test
    public void fullScreenAdsOnPlainEdgeInputs() throws Exception {
        start();
        // These are the platforms of the types used below; IronSource is initialised for the final
        // check.
        for (AdPlatform p : new AdPlatform[]{AdPlatform.Admob, AdPlatform.Facebook, AdPlatform.IronSource}) initPlatform(p, "");
        // Revenue that comes after the ad was dismissed is still logged.
        for (AdType t : new AdType[]{AdType.Admob_Interstitial, AdType.Admob_Video, AdType.Admob_AppOpenAds}) {
            AdAdapter a = AdUtils.createAdAdapter(t.getType(), "e-" + t, "unit-" + t);
            a.preload();
            expect("nativeOnAdLoaded e-" + t);
            a.show();
            // Interstitials and app-open ads close, while the rewarded video ends with a reward,
            // so either line is accepted.
            expect("nativeOnAdClosed e-" + t, "nativeOnVideoAdRewardGot e-" + t);
            ((com.google.android.gms.ads.OnPaidEventListener) a).onPaidEvent(new com.google.android.gms.ads.AdValue(0, "USD", 1));
        }
        // An app-open load error without response info (e.g. no network) reaches the game.
        AdAdapter open = AdUtils.createAdAdapter(AdType.Admob_AppOpenAds.getType(), "e-open", "unit-open");
        open.preload();
        // Reads the private loadCallback field and fires a no-fill error whose response info is
        // null.
        ReflectionHelpers.<com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback>getField(open, "loadCallback")
                .onAdFailedToLoad(com.google.android.gms.ads.LoadAdError.noFill(null));
        // The trailing space requires the key to be followed by further fields.
        expect("nativeOnAdLoadError e-open ");
        // The rewarded video bid loads as a rewarded video.
        AdAdapter video = AdUtils.createAdAdapter(AdType.Facebook_Bid_Video.getType(), "e-fbv", "unit-fbv");
        ((IAdBidding) video).bidQueryPrice();
        expect("nativeCallbackOnPriceReady e-fbv ");
        video.preload();
        expect("nativeOnAdLoaded e-fbv");
        // The logged experience type shows the bid video was loaded as rewarded.
        assertTrue(logged("AudienceNetwork", ".*experience ad_experience_type_rewarded"));
        // An IronSource interstitial shown before it loaded is closed once.
        ShadowLog.clear();
        AdUtils.createAdAdapter(AdType.IronSource_Interstitial.getType(), "e-is", "unit-is").show();
        shadowOf(Looper.getMainLooper()).idle();
        // An exact list: one close with key and unit, and no other JNI call.
        assertEquals("[nativeOnAdClosed e-is unit-is]", jni().toString());
    }

    @Test
    public void emptyUnitIdGivesLoadError() throws Exception {
        start();
        AdAdapterBannerAdmobBid.bidQuery.clear();
        AdAdapterInterstitialAdmobBid.bidQuery.clear();
        AdAdapterVideoAdmobBid.bidQuery.clear();
        for (AdType t : AdType.values()) {
            // A platform keeps the first adapter per unit id, so each type gets its platform afresh.
            initPlatform(platformOf(t), "");
            ShadowLog.clear();
            // Some networks take the adapter key as their unit id, so both are empty.
            AdAdapter a = AdUtils.createAdAdapter(t.getType(), "", "");
            if (a instanceof IAdBidding) {
                // A bid type fails at its price query (its banners load while bidding).
                ((IAdBidding) a).bidQueryPrice();
                // Two spaces, because the empty key sits between the method name and the next
                // field.
                expect("nativeCallbackOnPriceError  ");
            } else {
                a.preload();
                expect("nativeOnAdLoadError  ");
            }
        }
    }

    @Test
    public void emptyAdapterStandsInForChartboostBeforeLollipop() throws Exception {
        start();
        int sdk = Build.VERSION.SDK_INT;
        // KITKAT is below Lollipop; the field is static, so it is restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            initPlatform(AdPlatform.Chartboost, "");
            for (AdType t : new AdType[]{AdType.Chartboost_Bid_Banner, AdType.Chartboost_Bid_Interstitial, AdType.Chartboost_Bid_Video}) {
                ShadowLog.clear();
                AdAdapter a = AdUtils.createAdAdapter(t.getType(), "e-" + t, "unit-" + t);
                // At this SDK level, createAdAdapter is expected to give an EmptyAdapter for every
                // Chartboost bid type.
                assertTrue(a instanceof EmptyAdapter);
                ((IAdBidding) a).bidQueryPrice();
                expect("nativeCallbackOnPriceError e-" + t);
                a.preload();
                // The EmptyAdapter's load error must end its key with " false".
                expect("nativeOnAdLoadError e-" + t + " false");
                a.show();
                // show still reports a close, so the game is not left waiting for the ad.
                expect("nativeOnAdClosed e-" + t + " unit-" + t);
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void adTypesNameTheirPlatform() {
        for (AdType t : AdType.values())
            assertTrue(t.name(), t.name().startsWith(platformOf(t).name() + "_"));
        // Type value 0 is expected to map to 999.
        assertEquals(999, AdPlatformAdapter.getAdPlatformForAdType(0));
    }

    @Test
    public void lifecycleAndBackReachThePlatforms() throws Exception {
        // A controller is kept so pause and resume can be driven by hand.
        ActivityController<AppActivity> c = Robolectric.buildActivity(AppActivity.class).setup();
        initPlatform(AdPlatform.IronSource, "");
        ShadowLog.clear();
        c.pause();
        // logged lowercases the message, so "onpause" matches regardless of how IronSource cases
        // it.
        assertTrue(logged("IronSource", "onpause"));
        c.resume();
        assertTrue(logged("IronSource", "onresume"));
        // No adapter takes the back key, so the activity handles it and finishes.
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
    }
}
