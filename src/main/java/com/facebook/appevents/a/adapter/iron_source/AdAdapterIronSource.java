/*
 * Sets up IronSource at platform level and acts as the single dispatcher for its callbacks. init
 * starts the demand-only SDK for interstitial and rewarded video, then registers this object as
 * the listener for both units. Each callback goes to the AdAdapter stored in mapAdapter under the
 * callback's instance id, but only if that adapter implements the matching listener interface.
 * Otherwise a throwaway listener that only logs an error receives it. onPause and onResume run the
 * base class first, then forward the lifecycle to the SDK with the stored activity.
 */
package com.facebook.appevents.a.adapter.iron_source;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import com.cyvebex.tool.Tool;

public class AdAdapterIronSource extends AdPlatformAdapter implements ISDemandOnlyInterstitialListener, ISDemandOnlyRewardedVideoListener {

    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        // Both ad units are initialized with the same idList.
        IronSource.initISDemandOnly(activity.getApplicationContext(), idList, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.initISDemandOnly(activity.getApplicationContext(), idList, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.setMediationType("ExampleGamesCo");
        // These setters take one listener per ad unit, so ad adapters receive callbacks only
        // through the find methods below.
        IronSource.setISDemandOnlyInterstitialListener(this);
        IronSource.setISDemandOnlyRewardedVideoListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(activity);
    }

    /**
     * Looks up the adapter registered for the instance id. If it is missing, or is registered but
     * does not implement the interstitial listener, the fallback is used. Example: if id "A" maps
     * to an AdAdapterVideoIronSource, an interstitial callback for "A" goes to the fallback and is
     * only logged.
     */
    private ISDemandOnlyInterstitialListener findInterstitialListener(String adId) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            if (adAdapter instanceof ISDemandOnlyInterstitialListener) {
                return (ISDemandOnlyInterstitialListener) adAdapter;
            }
        }
        // A new fallback is built on each miss. Every method logs one fixed error message and
        // drops the event, so no base-class event fires for that id.
        return new ISDemandOnlyInterstitialListener() {
            @Override
            public void onInterstitialAdReady(String instanceId) {
                Tool.log_v("IronSource", "error , " + "插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
                Tool.log_v("IronSource", "error , " + "插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdOpened(String instanceId) {
                Tool.log_v("IronSource", "error , " + "插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdClosed(String instanceId) {
                Tool.log_v("IronSource", "error , " + "插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
                Tool.log_v("IronSource", "error , " + "插屏广告未设置代理");
            }

            @Override
            public void onInterstitialAdClicked(String instanceId) {
                Tool.log_v("IronSource", "error , " + "插屏广告未设置代理");
            }
        };
    }

    /**
     * Applies the same rule for rewarded video: the adapter must be registered under the id and
     * implement ISDemandOnlyRewardedVideoListener, otherwise the logging fallback is returned.
     */
    private ISDemandOnlyRewardedVideoListener findRewardVideoListener(String adId) {
        if (mapAdapter.containsKey(adId)) {
            AdAdapter adAdapter = mapAdapter.get(adId);
            if (adAdapter instanceof ISDemandOnlyRewardedVideoListener) {
                return (ISDemandOnlyRewardedVideoListener) adAdapter;
            }
        }
        // Fallback for unrouted video events; reward and close events sent here are only logged,
        // so no reward reaches any adapter.
        return new ISDemandOnlyRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened(String instanceId) {
                Tool.log_v("IronSource", "error , " + "视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdClosed(String instanceId) {
                Tool.log_v("IronSource", "error , " + "视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdLoadSuccess(String instanceId) {
                Tool.log_v("IronSource", "error , " + "视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
                Tool.log_v("IronSource", "error , " + "视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
                Tool.log_v("IronSource", "error , " + "视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdClicked(String instanceId) {
                Tool.log_v("IronSource", "error , " + "视频广告未设置代理");
            }

            @Override
            public void onRewardedVideoAdRewarded(String instanceId) {
                Tool.log_v("IronSource", "error , " + "视频广告未设置代理");
            }
        };
    }

    @Override
    public void onInterstitialAdReady(String instanceId) {
        // The lookup runs again on every callback, so an adapter put into mapAdapter after init
        // still gets later events for its id.
        findInterstitialListener(instanceId).onInterstitialAdReady(instanceId);
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        findInterstitialListener(instanceId).onInterstitialAdLoadFailed(instanceId, ironSourceError);
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        findInterstitialListener(instanceId).onInterstitialAdOpened(instanceId);
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        findInterstitialListener(instanceId).onInterstitialAdClosed(instanceId);
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        findInterstitialListener(instanceId).onInterstitialAdShowFailed(instanceId, ironSourceError);
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        findInterstitialListener(instanceId).onInterstitialAdClicked(instanceId);
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        // Rewarded-video callbacks route by instance id in the same way, so the reward and close
        // events for one id reach the same adapter object.
        findRewardVideoListener(instanceId).onRewardedVideoAdOpened(instanceId);
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        findRewardVideoListener(instanceId).onRewardedVideoAdClosed(instanceId);
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        findRewardVideoListener(instanceId).onRewardedVideoAdLoadSuccess(instanceId);
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        findRewardVideoListener(instanceId).onRewardedVideoAdLoadFailed(instanceId, ironSourceError);
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        findRewardVideoListener(instanceId).onRewardedVideoAdShowFailed(instanceId, ironSourceError);
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        findRewardVideoListener(instanceId).onRewardedVideoAdClicked(instanceId);
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        // The reward event is forwarded on its own; any pairing with the close event is done by
        // the receiving adapter.
        findRewardVideoListener(instanceId).onRewardedVideoAdRewarded(instanceId);
    }
}
