/*
 * Loads a Bigo rewarded video as its price query: bidQueryPrice requests one for the adapterKey
 * slot, stores it and reports its bid price or an error. preload only checks whether a video is
 * held, and show plays it. A reward from the SDK sets a flag that decides, when the video closes,
 * whether a reward or a plain close is reported; preload clears that flag. destructCallback makes
 * late load results be dropped until the next bidQueryPrice or preload.
 */
package com.facebook.appevents.a.adapter.bigo.bidding;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

import com.cyvebex.tool.Tool;

/**
 * Rewarded video adapter that bids first: bidQueryPrice loads the ad, and preload only reports
 * whether a bid left one ready.
 */
public class AdAdapterVideoBigoBid extends AdAdapter implements IAdBidding
{
	private RewardVideoAd videoAd = null;
	private boolean isQueryingPrice = false;
	private boolean isHangup = false;
	/**
	 * Set by onAdRewarded and read by onAdClosed, but cleared only in preload, so a flag left over
	 * from one showing carries into the next unless preload runs between them.
	 */
	private boolean isAdRewardGot = false;

	private void log(String msg) {
		Tool.log_v("【AD】", "Bigo Video Bid : " + adId + " : " + msg);
	}

	private void freeAd() {
		if (videoAd != null) {
			videoAd.destroy();
			videoAd = null;
		}
	}

	@Override
	public void preload() {
		isHangup = false;
		isAdRewardGot = false;
		onSdkAdStartLoading();
		if (videoAd == null) {
			onSdkAdLoadError(false, "no ready price data");
			return;
		}
		onSdkAdLoaded();
	}

	@Override
	public void show() {
		// Without a loaded ad a close is reported so the caller's show flow still ends.
		if (videoAd == null) {
			onSdkAdClosed();
			return;
		}
		videoAd.show();
	}

	@Override
	public void onDestroy() {
		freeAd();
	}

	@Override
	public void bidQueryPrice() {
		isHangup = false;
		// A second call while a load is pending returns early, though it still clears the hang-up
		// flag.
		if (isQueryingPrice) {
			return;
		}
		isQueryingPrice = true;
		log("query price start");

		RewardVideoAdRequest request = new RewardVideoAdRequest.Builder().withSlotId(adapterKey).build();
		new RewardVideoAdLoader.Builder()
				.withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
					@Override
					public void onError(AdError adError) {
						if (isHangup) {
							return;
						}
						isQueryingPrice = false;
						log("fail to load Bigo bid : " + adError.getMessage() + " Code : " + adError.getCode());
						OnSdkPriceError("query price fail : " + adError.getMessage());
					}

					@Override
					public void onAdLoaded(RewardVideoAd ad) {
						if (isHangup) {
							// After a hang-up, the fresh video is destroyed instead of kept.
							ad.destroy();
							return;
						}
						isQueryingPrice = false;
						// Any earlier video is destroyed before the new one replaces it, so at
						// most one is held.
						freeAd();
						videoAd = ad;
						bindAdListener(ad);
						// A missing bid gives -1 and a price error. The video is still held, so a
						// following preload reports it loaded. A price of exactly 0 counts as
						// ready.
						final double price = ad.getBid() == null ? -1 : ad.getBid().getPrice();
						if (price < 0) {
							OnSdkPriceError("price is 0.");
						} else {
							OnSdkPriceReady((float) price);
						}
					}
				})
				.build()
				.loadAd(request);
	}

	@Override
	public void notifyWin(float myPrice) {
		if (videoAd != null && videoAd.getBid() != null) {
			videoAd.getBid().notifyWin(myPrice, "");
		}
	}

	@Override
	public void notifyLoss(float winPrice) {
		if (videoAd != null && videoAd.getBid() != null) {
			videoAd.getBid().notifyLoss(winPrice, "", 0);
		}
	}

	@Override
	public void destructCallback() {
		isHangup = true;
		isQueryingPrice = false;
	}

	private void bindAdListener(RewardVideoAd ad) {
		ad.setAdInteractionListener(new RewardAdInteractionListener() {
			@Override
			public void onAdClicked() {
				onSdkAdClicked();
				onPauseGameByAd();
			}

			@Override
			public void onAdError(AdError adError) {
				// A failed show ends like a close without a reward.
				log("onAdError : " + adError.getMessage());
				freeAd();
				onSdkAdClosed();
			}

			@Override
			public void onAdImpression() {
			}

			@Override
			public void onAdRewarded() {
				// Recorded only; the reward is reported when the video closes.
				isAdRewardGot = true;
			}

			@Override
			public void onAdClosed() {
				freeAd();
				// The two outcomes are exclusive. For example, a video watched until the reward
				// and then closed reports the reward and not a close, while a video skipped before
				// the reward reports only a close.
				if (isAdRewardGot)
					onSdkVideoAdRewardGot();
				else
					onSdkAdClosed();
			}

			@Override
			public void onAdOpened() {
				onPauseGameByAd();
				onSdkAdShowing();
			}
		});
	}
}
