/*
 * When the platform is initialised, starts the Bigo ads SDK on the application context after the
 * base init runs. The SDK's completion callback only writes a log line.
 */
package com.facebook.appevents.a.adapter.bigo.bidding;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

import com.cyvebex.tool.Tool;

/**
 * Initialises the Bigo SDK with idList as the app id.
 */
public class AdAdapterBigoBid extends AdPlatformAdapter
{
	@Override
	public void init(Activity activity, int adPlatform, String idList) {
		super.init(activity, adPlatform, idList);
		Tool.log_v("【AD】AdAdapterBigoBid", "init_adPlatform:" + adPlatform + ",idList:" + idList);
		AdConfig config = new AdConfig.Builder().setAppId(idList).build();
		BigoAdSdk.initialize(activity.getApplicationContext(), config, new BigoAdSdk.InitListener() {
			@Override
			public void onInitialized() {
				Tool.log_v("Bigo", "SDK initial succeed.");
			}
		});
	}
}
