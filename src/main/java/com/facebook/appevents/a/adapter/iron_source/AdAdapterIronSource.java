package com.facebook.appevents.a.adapter.iron_source;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import com.cyvebex.tool.Tool;

/**
 * Platform adapter that registers itself as the one IronSource demand-only listener for
 * interstitials and rewarded videos. Each callback goes to the adapter in mapAdapter whose key
 * equals the instance id the callback carries.
 */
public class AdAdapterIronSource extends AdPlatformAdapter implements ISDemandOnlyInterstitialListener, ISDemandOnlyRewardedVideoListener {

    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        // Both ad units are initialized with the same idList.
        IronSource.initISDemandOnly(activity.getApplicationContext(), idList, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.initISDemandOnly(activity.getApplicationContext(), idList, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.setMediationType("ExampleGamesCo");
        // Only one listener per ad type is registered. This object must stay that listener and
        // dispatch by id, because registering a single adapter directly would replace it.
        IronSource.setISDemandOnlyInterstitialListener(this);
        IronSource.setISDemandOnlyRewardedVideoListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The IronSource lifecycle is forwarded along with this adapter's own pause and resume.
        IronSource.onPause(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(activity);
    }

    /**
     * If no adapter is registered under adId, or the registered one does not handle interstitials,
     * a listener that only logs is returned. A callback therefore never lands on null.
     */
    private ISDemandOnlyInterstitialListener findInterstitialListener(String adId) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            if (adAdapter instanceof ISDemandOnlyInterstitialListener) {
                return (ISDemandOnlyInterstitialListener) adAdapter;
            }
        }
        return new ISDemandOnlyInterstitialListener() {
            @Override
            public void onInterstitialAdReady(String s) {
                Tool.log_v("IronSource", "error , " + "插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdLoadFailed(String s, IronSourceError ironSourceError) {
                Tool.log_v("IronSource", "error , " + "插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdOpened(String s) {
                Tool.log_v("IronSource", "error , " + "插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdClosed(String s) {
                Tool.log_v("IronSource", "error , " + "插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdShowFailed(String s, IronSourceError ironSourceError) {
                Tool.log_v("IronSource", "error , " + "插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdClicked(String s) {
                Tool.log_v("IronSource", "error , " + "插屏广告未设置代理");
            }
        };
    }

    /**
     * Same rule as for interstitials: an unknown id or a non-video adapter gets a listener that
     * only logs.
     */
    private ISDemandOnlyRewardedVideoListener findRewardVideoListener(String adId) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            if (adAdapter instanceof ISDemandOnlyRewardedVideoListener) {
                return (ISDemandOnlyRewardedVideoListener) adAdapter;
            }
        }
        return new ISDemandOnlyRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened(String s) {
                Tool.log_v("IronSource", "error , " + "视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdClosed(String s) {
                Tool.log_v("IronSource", "error , " + "视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdLoadSuccess(String s) {
                Tool.log_v("IronSource", "error , " + "视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
                Tool.log_v("IronSource", "error , " + "视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
                Tool.log_v("IronSource", "error , " + "视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdClicked(String s) {
                Tool.log_v("IronSource", "error , " + "视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdRewarded(String s) {
                Tool.log_v("IronSource", "error , " + "视频广告未设置代理");
            }
        };
    }

    /**
     * Each callback looks up its listener at call time, so adapters added to mapAdapter after init
     * still receive events.
     */
    @Override
    public void onInterstitialAdReady(String s) {
        findInterstitialListener(s).onInterstitialAdReady(s);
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
    public void onInterstitialAdClosed(String s) {
        findInterstitialListener(s).onInterstitialAdClosed(s);
    }

    @Override
    public void onInterstitialAdShowFailed(String s, IronSourceError ironSourceError) {
        findInterstitialListener(s).onInterstitialAdShowFailed(s, ironSourceError);
    }

    @Override
    public void onInterstitialAdClicked(String s) {
        findInterstitialListener(s).onInterstitialAdClicked(s);
    }

    @Override
    public void onRewardedVideoAdOpened(String s) {
        findRewardVideoListener(s).onRewardedVideoAdOpened(s);
    }

    @Override
    public void onRewardedVideoAdClosed(String s) {
        findRewardVideoListener(s).onRewardedVideoAdClosed(s);
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String s) {
        findRewardVideoListener(s).onRewardedVideoAdLoadSuccess(s);
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
        findRewardVideoListener(s).onRewardedVideoAdLoadFailed(s, ironSourceError);
    }

    @Override
    public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
        findRewardVideoListener(s).onRewardedVideoAdShowFailed(s, ironSourceError);
    }

    @Override
    public void onRewardedVideoAdClicked(String s) {
        findRewardVideoListener(s).onRewardedVideoAdClicked(s);
    }

    @Override
    public void onRewardedVideoAdRewarded(String s) {
        findRewardVideoListener(s).onRewardedVideoAdRewarded(s);
    }
}
