/*
 * Banner adapter that bids through the Facebook Audience Network bidding kit. bidQueryPrice
 * fetches a bidder token on a worker thread, then returns to the UI thread to build a
 * FacebookBidder, keep the returned bid in bidResponse and report its price. preloadCacheAd builds
 * an AdView in oldAdView from that bid's placement and payload and loads it; swap moves that view
 * to curAdView, and showCurrentAd attaches it. notifyWin and notifyLoss call the stored bid's
 * notifiers on new threads. isHangUp, set by destructCallback, makes bid and load callbacks drop
 * their results.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

import com.cyvebex.tool.Tool;

public class AdAdapterBannerFacebookBid extends AdAdapterBanner implements IAdBidding
{
	
	/**
	 * Taken from the Facebook platform adapter's id list in init; if it stays empty, init failed
	 * and bidQueryPrice does nothing.
	 */
	private String appId = "";
	/**
	 * Latest successful bid, or null after a failed or empty response; preloading and win/loss
	 * reporting both depend on it.
	 */
	private BidWithNotification bidResponse = null;
	private BidderWithNotifier bidderWithNotifier = null;
	private AdView curAdView = null;
	/**
	 * View being loaded from the latest bid; swap moves it to curAdView.
	 */
	private AdView oldAdView = null;
	private boolean isHangUp = false;

	@Override
	public void init(Activity activity, String adapterKey, String adId, int adType) {
		super.init(activity, adapterKey, adId, adType);
		final AdPlatformAdapter adapter = AdUtils.getAdPlatformAdapter(AdPlatform.Facebook.getPlatform());
		if (adapter == null) {
			log("Platform Adapter is null, init Failed.");
			return;
		}
		log("init");

		appId = adapter.getIdList();
		hideBanner();
	}
	
	@Override
	public void preloadCacheAd() {
		isHangUp = false;
		// Without a bid there is nothing to load, so the load fails at once and is not reported as
		// a no-fill.
		if (bidResponse == null) {
			onSdkAdLoadError(false, "没有请求好的价格数据");
			return;
		}
		log("start preload ad");
		onSdkAdStartLoading();
		// Destroys any earlier preloaded view that was never swapped in before replacing it.
		freeAd();
		
		// Construction failures are caught, so oldAdView stays null and the null check below
		// reports a load error.
		try {
			oldAdView = new AdView(activity, bidResponse.getPlacementId(), bidResponse.getPayload());
		}catch (Exception ex){
			ex.printStackTrace();
		}
		
		if(oldAdView!=null) {
			startPreloadCacheAd();
		}else{
			onSdkAdLoadError(false, "facebookbidbanner_onLoadError_nullView");
		}
	}
	
	@Override
	protected void swap() {
		// One-way move, not an exchange: the old curAdView is destroyed here, and oldAdView is
		// empty until the next preload.
		if( curAdView != null) {
			curAdView.destroy();
		}
		curAdView = oldAdView;
		oldAdView = null;
	}
	
	@Override
	protected void showCurrentAd() {
		log("Show.");
		if(curAdView == null){
			onSdkAdShowing();
			log("Current view is null.");
			return;
		}
		addView();
		adLayout.setVisibility(View.VISIBLE);
		onSdkAdShowing();
	}

	@Override
	public void onDestroy() {
		log("Destroy.");
		if( curAdView != null) {
			curAdView.destroy();
			curAdView = null;
		}
		if( oldAdView != null) {
			oldAdView.destroy();
			oldAdView = null;
		}
		super.onDestroy();
	}

	@Override
	public void bidQueryPrice() {
		isHangUp = false;
		// appId is only set when init found the platform adapter; otherwise it stays empty.
		if(appId.equals("")){
			log("query price but no appId");
			return;
		}
		log("query price start");
		// The token is fetched off the UI thread; fetchBidderToken then builds the bidder back on
		// the UI thread.
		new Thread(() -> fetchBidderToken()).start();
	}

	@Override
	public void showBanner() {
		super.showBanner();
		adLayout.setVisibility(View.VISIBLE);
		log("Show.");
	}

	@Override
	public void hideBanner() {
		super.hideBanner();
		adLayout.setVisibility(View.GONE);
		log("Hide.");
	}

	private void fetchBidderToken() {
		// Runs on the worker thread started by bidQueryPrice and hands the token back to the UI
		// thread.
		String bidderToken = BidderTokenProvider.getBidderToken(activity.getBaseContext());
		activity.runOnUiThread(() -> continueQueryPriceWithToken(bidderToken));
	}

	private void continueQueryPriceWithToken(String token) {
		continueQueryPrice(token);
	}

	private void continueQueryPrice(String token) {

		if(bidderWithNotifier != null){
			bidderWithNotifier = null;
		}
		bidderWithNotifier = new FacebookBidder.Builder(appId, adId, FacebookAdBidFormat.BANNER_320_50, token)
				.setTestMode(TestAdManager.isTestFacebook).buildWithNotifier();
		bidderWithNotifier.retrieveBidWithNotificationCompleted(new BidResponseCallback() {
			public void handleBidResponse(BidWithNotification response) {

				if(isHangUp){
					return;
				}

				if (response != null) {
					log("query price finished with price : "+response.getPrice()/100.0+ " with currency : "+ response.getCurrency());
					bidResponse = response;
					// The bid price is divided by 100 before reporting, so 250, for example, is
					// reported as 2.5.
					OnSdkPriceReady((float) response.getPrice() / 100);
				} else {
					log("query price error with null response");
					// With the bid cleared, a later preloadCacheAd fails at once and win/loss
					// notices do nothing.
					bidResponse = null;
					OnSdkPriceError("query price error null response");
				}
			}

			public void handleBidResponseFailure(String error) {

				if(isHangUp){
					return;
				}

				log("query price error: "+error);
				bidResponse = null;
				OnSdkPriceError(error);
			}
		});
	}

	@Override
	public void notifyWin(float myPrice) {
		log("notify win : "+myPrice);
		if( bidResponse != null) {
			// The notice is sent on a new thread; the stored bid's notifyWin takes no price, so
			// myPrice is only logged.
			new Thread(() -> sendWinNotification()).start();
		}
	}

	@Override
	public void notifyLoss(float winPrice) {
		log("notify loss : "+winPrice);
		if( bidResponse != null) {
			new Thread(() -> sendLossNotification()).start();
		}
	}

	@Override
	public void destructCallback() {
		log("Destruct Callback");
		// Silences bid and load callbacks until bidQueryPrice or preloadCacheAd clears the flag.
		isHangUp = true;
	}

	private void sendLossNotification() {
		bidResponse.notifyLoss();
	}

	private void sendWinNotification() {
		bidResponse.notifyWin();
	}

	private void log(String message) {
		String logString = String.format("Facebook Bid banner: %s : %s", this.adId, message);
		Tool.log_v("", logString);

	}
	
	private void freeAd(){
		if(oldAdView!=null){
			oldAdView.destroy();
			oldAdView = null;
		}
	}

	private void startPreloadCacheAd() {
		// The load config carries the bid payload, so the view loads the ad from the won bid.
		AdView.AdViewLoadConfig config = oldAdView.buildLoadAdConfig().withAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				if( isHangUp){
					return;
				}
				log("preload ad Error("+adError.getErrorCode()+")"+adError.getErrorMessage());
				// The first argument says whether the failure was a no-fill; the failed view is
				// then destroyed.
				onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, "banner("+adError.getErrorCode()+")"+adError.getErrorMessage());
				freeAd();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				if( isHangUp){
					return;
				}
				log("Loaded.");
				onSdkAdLoaded();
			}

			@Override
			public void onAdClicked(Ad ad) {
				log(" : Clicked.");
				onSdkAdClicked();
				onPauseGameByAd();
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				log("Logging Impression.");
			}
		}).withBid(bidResponse.getPayload()).build();
		
		oldAdView.loadAd(config);
	}

	/**
	 * Appends curAdView to either the plain container or the background-image container after
	 * emptying it; it is only called when curAdView is non-null.
	 */
	private void addView() {
		if (!isBannerWithBackgroundImage()) {
			adViewLayout.removeAllViews();
			adViewLayout.addView(curAdView, -1);
		}
		else {
			adViewBgLayout.removeAllViews();
			adViewBgLayout.addView(curAdView, -1);
		}
	}
}
