/*
 * Loads a Bigo interstitial as its price query: bidQueryPrice requests one for the slot named by
 * adapterKey, keeps it, and reports its bid price or an error. preload then only checks whether an
 * ad is held, and show plays it. A close, a show error or onDestroy releases the ad, so each
 * showing needs a fresh bid. destructCallback sets a hang-up flag so that late load results are
 * dropped until the next bidQueryPrice or preload.
 */
package com.facebook.appevents.a.adapter.bigo.bidding;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

import com.cyvebex.tool.Tool;

/**
 * Interstitial adapter that bids first: bidQueryPrice loads the ad, and preload only reports
 * whether a bid left one ready.
 */
public class AdAdapterInterstitialBigoBid extends AdAdapter implements IAdBidding
{
	private InterstitialAd interstitialAd = null;
	/**
	 * True from the start of a load until its result arrives or destructCallback runs; it blocks
	 * overlapping requests.
	 */
	private boolean isQueryingPrice = false;
	private boolean isHangup = false;

	private void log(String msg) {
		Tool.log_v("【AD】", "Bigo Interstitial Bid : " + adId + " : " + msg);
	}

	private void freeAd() {
		if (interstitialAd != null) {
			interstitialAd.destroy();
			interstitialAd = null;
		}
	}

	@Override
	public void preload() {
		isHangup = false;
		onSdkAdStartLoading();
		// Checks only the held ad; preload never starts a load itself.
		if (interstitialAd == null) {
			onSdkAdLoadError(false, "no ready price data");
			return;
		}
		onSdkAdLoaded();
	}

	@Override
	public void show() {
		// Without a loaded ad a close is reported so the caller's show flow still ends.
		if (interstitialAd == null) {
			onSdkAdClosed();
			return;
		}
		interstitialAd.show();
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

		InterstitialAdRequest request = new InterstitialAdRequest.Builder().withSlotId(adapterKey).build();
		new InterstitialAdLoader.Builder()
				.withAdLoadListener(new AdLoadListener<InterstitialAd>() {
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
					public void onAdLoaded(InterstitialAd ad) {
						if (isHangup) {
							// After a hang-up, the fresh ad is destroyed instead of kept.
							ad.destroy();
							return;
						}
						isQueryingPrice = false;
						// Any earlier ad is destroyed before the new one replaces it, so at most
						// one is held.
						freeAd();
						interstitialAd = ad;
						bindAdListener(ad);
						// A missing bid gives -1 and a price error. The ad is still held, so a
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
		if (interstitialAd != null && interstitialAd.getBid() != null) {
			interstitialAd.getBid().notifyWin(myPrice, "");
		}
	}

	@Override
	public void notifyLoss(float winPrice) {
		if (interstitialAd != null && interstitialAd.getBid() != null) {
			interstitialAd.getBid().notifyLoss(winPrice, "", 0);
		}
	}

	@Override
	public void destructCallback() {
		isHangup = true;
		isQueryingPrice = false;
	}

	private void bindAdListener(InterstitialAd ad) {
		ad.setAdInteractionListener(new AdInteractionListener() {
			@Override
			public void onAdClicked() {
				onSdkAdClicked();
				onPauseGameByAd();
			}

			@Override
			public void onAdError(AdError adError) {
				// A failed show ends like a close.
				log("onAdError : " + adError.getMessage());
				freeAd();
				onSdkAdClosed();
			}

			@Override
			public void onAdImpression() {
			}

			@Override
			public void onAdClosed() {
				freeAd();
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
