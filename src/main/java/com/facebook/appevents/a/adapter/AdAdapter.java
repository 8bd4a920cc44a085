/*
 * Maps an integer ad type to a concrete ad adapter and forwards each SDK event from that adapter
 * to native game code. Callers get an adapter from create and then call init, which stores the
 * activity, adapter key, ad id and type that every callback later reads. Each callback posts a
 * Runnable through Cocos2dxHelper.runOnGLThread, so the matching AdJniHelper native call runs on
 * the game's GL thread instead of the thread that reported the event. Lifecycle, show, hide and
 * native-ad methods are empty hooks here, so a plain AdAdapter reports nothing and shows nothing
 * when driven.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.os.Build;

import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.adapter.admob.AdAdapterAppOpenAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterBannerAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterInterstitialAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterVideoAdmob;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterBannerAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterInterstitialAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterVideoAdmobBid;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterBannerAmazonBid;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterInterstitialAmazonBid;
import com.facebook.appevents.a.adapter.bigo.bidding.AdAdapterBannerBigoBid;
import com.facebook.appevents.a.adapter.bigo.bidding.AdAdapterInterstitialBigoBid;
import com.facebook.appevents.a.adapter.bigo.bidding.AdAdapterVideoBigoBid;
import com.facebook.appevents.a.adapter.chartboost.bidding.AdAdapterBannerChartboostBid;
import com.facebook.appevents.a.adapter.chartboost.bidding.AdAdapterInterstitialChartboostBid;
import com.facebook.appevents.a.adapter.chartboost.bidding.AdAdapterVideoChartboostBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterBannerFacebookBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterInterstitialFacebookBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterVideoFacebookBid;
import com.facebook.appevents.a.adapter.fyber.AdAdapterBannerFyber;
import com.facebook.appevents.a.adapter.fyber.AdAdapterInterstitialFyber;
import com.facebook.appevents.a.adapter.fyber.AdAdapterVideoFyber;
import com.facebook.appevents.a.adapter.iron_source.AdAdapterInterstitialIronSource;
import com.facebook.appevents.a.adapter.iron_source.AdAdapterVideoIronSource;
import com.facebook.appevents.a.adapter.pangle.AdAdapterBannerPangle;
import com.facebook.appevents.a.adapter.pangle.AdAdapterInterstitialPangle;
import com.facebook.appevents.a.adapter.pangle.AdAdapterVideoPangle;
import com.facebook.appevents.a.adapter.pangle.bidding.AdAdapterBannerPangleBid;
import com.facebook.appevents.a.adapter.pangle.bidding.AdAdapterInterstitialPangleBid;
import com.facebook.appevents.a.adapter.pangle.bidding.AdAdapterVideoPangleBid;
import com.facebook.appevents.a.adapter.smaato.AdAdapterBannerSmaato;
import com.facebook.appevents.a.adapter.unity.AdAdapterInterstitialUnity;
import com.facebook.appevents.a.adapter.unity.AdAdapterVideoUnity;
import com.facebook.appevents.a.adapter.verve.AdAdapterBannerVerve;
import com.facebook.appevents.a.adapter.verve.AdAdapterInterstitialVerve;
import com.facebook.appevents.a.adapter.verve.AdAdapterVideoVerve;
import com.facebook.appevents.a.cfg.AdType;

import org.cocos2dx.lib.Cocos2dxHelper;

import com.cyvebex.tool.Tool;

/**
 * Base adapter that subclasses extend by overriding the empty hooks; the callback methods are
 * meant to be called by those subclasses when their SDK reports an event.
 */
public class AdAdapter {
    protected Activity activity;
    /**
     * Identifies this adapter in every native callback; it stays null until init runs.
     */
    protected String adapterKey;
    /**
     * Ad unit id, sent with the show, click, close, reward, pause and failed-state callbacks.
     */
    protected String adId;

    protected int adType;

    private static void log(String msg1, String msg2){
        Tool.log_v("zglog", "AdAdapter " + msg1 + " " + msg2);
    }

    /**
     * Builds an adapter for an integer ad type without initialising it, so callers must still call
     * init. Types this switch does not list fall to the default branch and get a bare AdAdapter
     * whose hooks do nothing.
     */
    public static AdAdapter create(int adType) {
        Tool.log_v("[Ad]", "adtype:" + adType);

        AdAdapter res = null;
        AdType type = AdType.getByInteger(adType);

        switch(type) {
            case Admob_Video:
                res = new AdAdapterVideoAdmob();
                break;
            case Admob_Bid_Video:
                res = new AdAdapterVideoAdmobBid();
                break;
            case Admob_Bid_Banner:
                res = new AdAdapterBannerAdmobBid();
                break;
            case Admob_Bid_Interstitial:
                res = new AdAdapterInterstitialAdmobBid();
                break;
            case Unity_Video:
                res = new AdAdapterVideoUnity();
                break;
            case Admob_Interstitial:
                res = new AdAdapterInterstitialAdmob();
                break;
            case Bigo_Bid_Video:
                res = new AdAdapterVideoBigoBid();
                break;
            case Bigo_Bid_Banner:
                res = new AdAdapterBannerBigoBid();
                break;
            case Bigo_Bid_Interstitial:
                res = new AdAdapterInterstitialBigoBid();
                break;

            case Chartboost_Bid_Video:
                // Chartboost adapters are only built on API 21 (Lollipop) or later. Older devices
                // get an EmptyAdapter, which answers preload with a load error and a bid query
                // with a price error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    res = new AdAdapterVideoChartboostBid();
                    break;
                }else {
                    res = new EmptyAdapter();
                    break;
                }

            case Pangle_Video:
                res = new AdAdapterVideoPangle();
                break;

            case Smaato_Banner:
                res = new AdAdapterBannerSmaato();
                break;

            case Amazon_Bid_Interstitial:
                res = new AdAdapterInterstitialAmazonBid();
                break;

            case Unity_Interstitial:
                res = new AdAdapterInterstitialUnity();
                break;

            case Admob_Banner:
                res = new AdAdapterBannerAdmob();
                break;

            case Pangle_Banner:
                res = new AdAdapterBannerPangle();
                break;

            case Admob_AppOpenAds:
                res = new AdAdapterAppOpenAdmob();
                break;

            case Pangle_Interstitial:
                res = new AdAdapterInterstitialPangle();
                break;

            case IronSource_Video:
                res = new AdAdapterVideoIronSource();
                break;

            case Pangle_Bid_Banner:
                res = new AdAdapterBannerPangleBid();
                break;

            case Facebook_Bid_Video:
                res = new AdAdapterVideoFacebookBid();
                break;

            case Chartboost_Bid_Banner:
                // Same API 21 gate as the Chartboost video case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    res = new AdAdapterBannerChartboostBid();
                    break;
                }else {
                    res = new EmptyAdapter();
                    break;
                }

            case Chartboost_Bid_Interstitial:
                // Same API 21 gate as the other Chartboost cases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    res = new AdAdapterInterstitialChartboostBid();
                    break;
                }else {
                    res = new EmptyAdapter();
                    break;
                }

            case Pangle_Bid_Video:
                res = new AdAdapterVideoPangleBid();
                break;

            case Facebook_Bid_Banner:
                res = new AdAdapterBannerFacebookBid();
                break;

            case Pangle_Bid_Interstitial:
                res = new AdAdapterInterstitialPangleBid();
                break;

            case IronSource_Interstitial:
                res = new AdAdapterInterstitialIronSource();
                break;

            case Fyber_Video:
                res = new AdAdapterVideoFyber();
                break;

            case Verve_Video:
                res = new AdAdapterVideoVerve();
                break;

            case Facebook_Bid_Interstitial:
                res = new AdAdapterInterstitialFacebookBid();
                break;

            case Amazon_Bid_Banner:
                res = new AdAdapterBannerAmazonBid();
                break;

            case Fyber_Interstitial:
                res = new AdAdapterInterstitialFyber();
                break;

            case Verve_Interstitial:
                res = new AdAdapterInterstitialVerve();
                break;

            case Fyber_Banner:
                res = new AdAdapterBannerFyber();
                break;

            case Verve_Banner:
                res = new AdAdapterBannerVerve();
                break;

            // Any other enum value gets the base class, which accepts every call and does nothing.
            default:
                res = new AdAdapter();
                break;
        }

        return res;
    }

    /**
     * The cpm string is final so the Runnable can capture it. adapterKey is read when the Runnable
     * runs on the GL thread, which can be after this method returns, not when it is posted.
     */
    public void OnSdkGotEncryptCPM(final String cpm) {
        Tool.log_v("【ad", "OnSdkGotEncryptCPM_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeCallbackOnGotEncryptCPM(adapterKey, cpm);
            }
        });
    }

    /**
     * Failure half of the bid price report; errorInfo is passed through unchanged.
     */
    public void OnSdkPriceError(final String errorInfo) {
        Tool.log_v("【ad", "OnSdkPriceError_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeCallbackOnPriceError(adapterKey, errorInfo);
            }
        });
    }

    /**
     * Passes the bid price as a float to native code on the GL thread, keyed only by adapterKey.
     */
    public void OnSdkPriceReady(final float price) {
        Tool.log_v("【ad", "OnSdkPriceReady_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeCallbackOnPriceReady(adapterKey, price);
            }
        });
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Empty hook; ad-type subclasses override it.
     */
    public void hide() {

    }

    public void hideBanner() {
    }

    /**
     * Must run before any callback, because each callback forwards adapterKey and most also
     * forward adId. Nothing is checked, so null values are stored and later sent to native code as
     * they are.
     */
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        this.activity = activity;
        this.adapterKey = adapterKey;
        this.adId = adId;

        this.adType = adType;
    }

    /**
     * The native-ad hooks below are empty here; only subclasses give them behaviour.
     */
    public void nativeAdChoiceClicked() {
    }

    public void nativeAdClicked() {
    }

    public void nativeAdClosed() {
    }

    public void nativeAdShow() {
    }

    public void onDestroy() {

    }

    public void onPause() {
    }

    /**
     * Passes both key and id, so native code can tell which ad unit paused the game.
     */
    public void onPauseGameByAd() {
        Tool.log_v("【ad", "onPauseGameByAd_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnPauseGameByAd(adapterKey, adId);
            }
        });
    }

    public void onResume() {
    }

    public void onSdkAdClicked() {
        Tool.log_v("【ad", "onSdkAdClicked_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdClicked(adapterKey, adId);
            }
        });
    }

    /**
     * Unlike the other callbacks, this one also logs adId, which helps match close events to ad
     * units.
     */
    public void onSdkAdClosed() {
        Tool.log_v("【ad", "onSdkAdClosed_adapterKey:" + adapterKey + ",adId:" + adId);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdClosed(adapterKey, adId);
            }
        });
    }

    /**
     * Writes no log line and calls AdJniHelper.onSdkAdContinue with only the key.
     */
    public void onSdkAdContinue() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.onSdkAdContinue(adapterKey);
            }
        });
    }

    /**
     * noFill and errorInfo are captured final and reach native code unchanged.
     */
    public void onSdkAdLoadError(final boolean noFill, final String errorInfo) {
        Tool.log_v("【ad", "onSdkAdLoadError_adapterKey:" + adapterKey + " " + errorInfo);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdLoadError(adapterKey, noFill, errorInfo);
            }
        });
    }

    public void onSdkAdLoaded() {
        Tool.log_v("【ad", "onSdkAdLoaded_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdLoaded(adapterKey);
            }
        });
    }

    /**
     * Reaches native code as nativeOnAdShow with both key and id.
     */
    public void onSdkAdShowing() {
        Tool.log_v("【ad", "onSdkAdShowing_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdShow(adapterKey, adId);
            }
        });
    }

    public void onSdkAdStartLoading() {
        Tool.log_v("【ad", "onSdkAdStartLoading_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnAdStartLoading(adapterKey);
            }
        });
    }

    /**
     * Sends key and id so native code can change the state of an ad it had already counted as
     * loaded.
     */
    public void onSdkChangeLoadedState2Failed() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnChangeLoadedState2Failed(adapterKey, adId);
            }
        });
    }

    public void onSdkVideoAdRewardGot() {
        Tool.log_v("【ad", "onSdkVideoAdRewardGot_adapterKey:" + adapterKey);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnVideoAdRewardGot(adapterKey, adId);
            }
        });
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Empty here; banner subclasses make it final and route it to preloadCacheAd.
     */
    public void preload() {
    }

    public void show() {

    }

    public void showBanner() {
    }

    /**
     * alpha is ignored here. The base version just calls show, so any subclass that overrides show
     * is reached through this path too.
     */
    public void showWithAlpha(float alpha)
    {
        this.show();
    }

    /**
     * Returns false by default; an adapter that acts on the back key overrides this.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * An empty string stands for no native ad content.
     */
    public String getNativeAdContentJson(){
        return "";
    }
}
