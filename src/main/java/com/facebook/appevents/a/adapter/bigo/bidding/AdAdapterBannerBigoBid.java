/*
 * Banner adapter that bids through the Bigo SDK. bidQueryPrice loads a banner into bannerAdCache
 * and reports its bid price. notifyWin and notifyLoss report the auction result on that same
 * cached ad, and swap then makes it the shown ad. Because the ad is already loaded during the bid,
 * preloadCacheAd only signals start and completion. isQueryingPrice blocks overlapping queries,
 * and isHangup, set by destructCallback, makes late load callbacks drop their result and destroy
 * any ad they bring.
 */
package com.facebook.appevents.a.adapter.bigo.bidding;

import android.app.Activity;
import android.view.View;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

public class AdAdapterBannerBigoBid extends AdAdapterBanner implements IAdBidding
{
	
	/**
	 * Ad currently displayed; it is set only through swap.
	 */
	private BannerAd bannerAd = null;
	/**
	 * Ad from the latest bid, or after a swap the one displayed before.
	 */
	private BannerAd bannerAdCache = null;
	private boolean isQueryingPrice = false;
	private boolean isHangup = false;

	@Override
	public void init(Activity activity, String adapterKey, String adId, int adType) {
		super.init(activity, adapterKey, adId, adType);
		// Starts hidden; showCurrentAd makes the layout visible once there is an ad to show.
		adLayout.setVisibility(View.GONE);
	}

	@Override
	protected void preloadCacheAd() {
		isHangup = false;
		onSdkAdStartLoading();
		onSdkAdLoaded();
	}

	@Override
	protected void swap() {
		// Exchanges the current and cached ads, so the previously shown ad becomes the cache and
		// is destroyed and replaced by the next bid.
		BannerAd temp = bannerAd;
		bannerAd = bannerAdCache;
		bannerAdCache = temp;
	}

	@Override
	protected void showCurrentAd() {
		if( bannerAd == null)
			return;
		addView();
		adLayout.setVisibility(View.VISIBLE);
		onSdkAdShowing();
	}

	@Override
	public void onDestroy() {
		if( bannerAd != null) {
			bannerAd.destroy();
			bannerAd = null;
		}
		if( bannerAdCache != null) {
			bannerAdCache.destroy();
			bannerAdCache = null;
		}
	}

	@Override
	public void bidQueryPrice() {
		// Re-arms callbacks before the duplicate check, so a call during an in-flight query still
		// clears a hang-up set by destructCallback.
		isHangup = false;
		if(isQueryingPrice){
			return;
		}
		isQueryingPrice = true;

		final BannerAdRequest request = new BannerAdRequest.Builder().withSlotId(adapterKey).withAdSizes(AdSize.BANNER).build();

		new BannerAdLoader.Builder()
				.withAdLoadListener(
						new AdLoadListener<BannerAd>() {
							@Override
							public void onError(AdError adError) {
								if(isHangup){
									return;
								}
								isQueryingPrice = false;
								OnSdkPriceError("query price fail : " + adError.getMessage());
							}

							@Override
							public void onAdLoaded(BannerAd ad) {
								if(isHangup){
									if( ad != null) {
										ad.destroy();
									}
									return;
								}
								isQueryingPrice = false;
								if( ad == null) {
									OnSdkPriceError("banner null when loaded");
									return;
								}
								// The loaded ad is kept as the cache even if its price turns out
								// negative, so win or loss can still be reported on it; the
								// earlier cached ad is destroyed first.
								if( bannerAdCache != null) {
									bannerAdCache.destroy();
								}
								bannerAdCache = ad;
								bindAdListener(bannerAdCache);
								// A missing bid counts as -1 and takes the error path; a bid of
								// 0.8, for example, is passed on as 0.8f.
								final double price = ad.getBid() == null ? -1 : ad.getBid().getPrice();
								if (price < 0) {
									OnSdkPriceError("price is 0.");
								}else {
									OnSdkPriceReady((float) price);
								}
							}
						}
				)
				.build()
				.loadAd(request);
	}

	@Override
	public void notifyWin(float myPrice) {
		if(bannerAdCache!=null && bannerAdCache.getBid() != null) {
			// Nothing is reported when no ad was cached or the cached ad carries no bid.
			bannerAdCache.getBid().notifyWin(myPrice, "");
		}
	}

	@Override
	public void notifyLoss(float winPrice) {
		if(bannerAdCache!=null && bannerAdCache.getBid() != null) {
			bannerAdCache.getBid().notifyLoss(winPrice, "", 0);
		}
	}

	@Override
	public void destructCallback() {
		isHangup = true;
		// Also clears the in-flight flag so that the abandoned load does not block a later
		// bidQueryPrice.
		isQueryingPrice = false;
	}

	private void bindAdListener(BannerAd ad)
	{
		ad.setAdInteractionListener(new AdInteractionListener() {
			@Override
			public void onAdClicked() {
				onSdkAdClicked();
				// A click is reported and also pauses the game.
				onPauseGameByAd();
			}

			@Override
			public void onAdError(AdError adError) {
			}

			@Override
			public void onAdImpression() {
			}

			@Override
			public void onAdClosed() {
				onSdkAdClosed();
			}

			@Override
			public void onAdOpened() {
				onSdkAdShowing();
			}
		});
	}

	/**
	 * Puts the current ad's view into either the plain container or the background-image
	 * container, emptying that container first; bannerAd must be non-null, which showCurrentAd
	 * checks.
	 */
	protected void addView() {
		if (!isBannerWithBackgroundImage()) {
			adViewLayout.removeAllViews();
			adViewLayout.addView(bannerAd.adView());
		}
		else {
			adViewBgLayout.removeAllViews();
			adViewBgLayout.addView(bannerAd.adView());
		}
	}
}
