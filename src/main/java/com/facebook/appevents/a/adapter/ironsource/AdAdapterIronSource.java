/*
 * Sets up the IronSource SDK and acts as the one registered listener for both interstitial and
 * rewarded video events. Each callback takes the ad id the SDK reports, finds the per-placement
 * AdAdapter in the inherited mapAdapter, and forwards the call to it unchanged. mapAdapter must
 * hold each adapter under the same id string the SDK reports, or events fall to a stub that only
 * logs. init has to run before any per-placement preload, since it registers the listeners and
 * stores the activity that onPause and onResume pass on.
 */
package com.facebook.appevents.a.adapter.ironsource;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.cyvebex.tool.Tool;

public class AdAdapterIronSource extends AdPlatformAdapter
    implements InterstitialListener, RewardedVideoListener {

    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        // Both ad units are initialised with the application context and the same key idList, so
        // one init covers interstitials and rewarded video.
        IronSource.init(activity.getApplicationContext(), idList, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.init(activity.getApplicationContext(), idList, IronSource.AD_UNIT.REWARDED_VIDEO);
        // This object is registered instead of the per-placement adapters, so events for every
        // placement pass through the find lookups below.
        IronSource.setInterstitialListener(this);
        IronSource.setRewardedVideoListener(this);
    }

    @Override
    public void onInterstitialAdClicked(String s) {
        // The lookup never returns null, so none of the forwarding methods needs a null check;
        // unknown ids reach a logging stub.
        findInterstitialListener(s).onInterstitialAdClicked(s);
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        findInterstitialListener(s).onInterstitialAdClosed(s);
    }

    @Override
    public void onInterstitialAdLoadFailed(String s, IronSourceError ironSourceError) {
        findInterstitialListener(s).onInterstitialAdLoadFailed(s, ironSourceError);
    }

    @Override
    public void onInterstitialAdOpened(String s) {
        findInterstitialListener(s).onInterstitialAdOpened(s);
    }

    @Override
    public void onInterstitialAdReady(String s) {
        findInterstitialListener(s).onInterstitialAdReady(s);
    }

    @Override
    public void onInterstitialAdShowFailed(String s, IronSourceError ironSourceError) {
        findInterstitialListener(s).onInterstitialAdShowFailed(s, ironSourceError);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the activity stored by super.init, so this must not be called before init.
        IronSource.onPause(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(activity);
    }

    @Override
    public void onRewardedVideoAdClicked(String s) {
        findRewardVideoListener(s).onRewardedVideoAdClicked(s);
    }

    @Override
    public void onRewardedVideoAdClosed(String s) {
        findRewardVideoListener(s).onRewardedVideoAdClosed(s);
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
        findRewardVideoListener(s).onRewardedVideoAdLoadFailed(s, ironSourceError);
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String s) {
        findRewardVideoListener(s).onRewardedVideoAdLoadSuccess(s);
    }

    @Override
    public void onRewardedVideoAdOpened(String s) {
        findRewardVideoListener(s).onRewardedVideoAdOpened(s);
    }

    @Override
    public void onRewardedVideoAdRewarded(String s) {
        findRewardVideoListener(s).onRewardedVideoAdRewarded(s);
    }

    @Override
    public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
        findRewardVideoListener(s).onRewardedVideoAdShowFailed(s, ironSourceError);
    }

    /**
     * Returns the adapter stored under iAdId only when it implements InterstitialListener; for
     * example, an id mapped to AdAdapterVideoIronSource fails the instanceof check and gets the
     * stub.
     */
    private InterstitialListener findInterstitialListener(String iAdId){
        if(mapAdapter.containsKey(iAdId)){
            AdAdapter adapter = mapAdapter.get(iAdId);
            if(adapter instanceof InterstitialListener) {
                return (InterstitialListener) adapter;
            }
        }
        // A new stub is built on each miss. It logs and drops the event, so no base adapter state
        // changes for that id.
        return new InterstitialListener() {
            @Override
            public void onInterstitialAdClicked(String s) {
                Tool.log_v("IronSource", "error , 插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdClosed(String s) {
                Tool.log_v("IronSource", "error , 插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdLoadFailed(String s, IronSourceError ironSourceError) {
                Tool.log_v("IronSource", "error , 插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdOpened(String s) {
                Tool.log_v("IronSource", "error , 插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdReady(String s) {
                Tool.log_v("IronSource", "error , 插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdShowFailed(String s, IronSourceError ironSourceError) {
                Tool.log_v("IronSource", "error , 插屏广告未设置代理");
            }
        };
    }

    /**
     * Mirrors findInterstitialListener for rewarded video: the stored adapter is returned only if
     * it implements RewardedVideoListener, otherwise a stub that only logs.
     */
    private RewardedVideoListener findRewardVideoListener(String iAdId){
        if(mapAdapter.containsKey(iAdId)){
            AdAdapter adapter = mapAdapter.get(iAdId);
            if(adapter instanceof RewardedVideoListener) {
                return (RewardedVideoListener) adapter;
            }
        }
        return new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdClicked(String s) {
                Tool.log_v("IronSource", "error , 视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdClosed(String s) {
                Tool.log_v("IronSource", "error , 视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
                Tool.log_v("IronSource", "error , 视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdLoadSuccess(String s) {
                Tool.log_v("IronSource", "error , 视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdOpened(String s) {
                Tool.log_v("IronSource", "error , 视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdRewarded(String s) {
                Tool.log_v("IronSource", "error , 视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
                Tool.log_v("IronSource", "error , 视频广告未设置代理");
            }
        };
    }
}
