/*
 * Captures the install referrer and derives a channel id from it. onReceive keeps only the first
 * non-empty referrer. putReferrerChannel saves it under um_ReferrerChannel, refreshes the
 * UmengInit and ChannelInfo channels once ChannelInfo is initialized, and reports package,
 * language, version and referrer to a stats gateway with a background GET. pidOfTrack parses the
 * saved string, and isAdwordsFbRef and isOfferWallRef classify its result.
 */
package app.referrer;

import com.cyvebex.tool.Tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import com.facebook.appevents.b.AdSourceUtils;

import app.network.ChannelInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ReferrerTracker extends BroadcastReceiver {     
	private static String mUrlAddress = "http://stats.example/other/www/wwwroot/gateway.php";
	
	/**
	 * When true, isOfferWallRef answers true whatever the referrer; it is set through
	 * setOfferWallTest.
	 */
	public static boolean mIsOfferWallTest = false;

	public static InputStream getInputStreamFromUrl(String urlStr) {
		InputStream inputStream=null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setRequestMethod("GET");
			urlConn.setDoInput(true);
			urlConn.connect();
	 
			inputStream = urlConn.getInputStream();
		} catch (Exception e) {
	    	e.printStackTrace();
		}
		return inputStream;
	}

	public static String getLanguage() {
		return java.util.Locale.getDefault().getLanguage();
	}

	public static String getReferrerChannel(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
	    return prefs.getString("um_ReferrerChannel", "");
	}

	public static String getUrlFromParameter(int act, JSONObject jo) {
		// For example, act 104 and {"a":1} append ?act=104&data=[{"a":1}]&test=1 to the gateway
		// address; the JSON text is added as it is.
		return mUrlAddress + "?act=" + act + "&data=[" + jo.toString() + "]&test=1";
	}

	public static int getVersionCode(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			return pi.versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}

	public static Boolean isAdwordsFbRef(Context context) {
		String pid = ReferrerTracker.pidOfTrack(context);
		String[] wallList = {
				"adwords",
				"fb-",
				"campaigntype=a"
		};

		// Prefix match, so a pid of fb-install, or the fixed label campaigntype=a returned by
		// pidOfTrack, both count.
		for(String str : wallList) {
			if(pid.startsWith(str))
				return true;
		}

		return false;
	}

	public static Boolean isOfferWallRef(Context context) {
		if(mIsOfferWallTest)
			return true;
		String pid = ReferrerTracker.pidOfTrack(context);
		String[] wallList = {
				"supersonicads",
				"tapjoy",
				"sponsorpay"
		};

		// Exact match only: tapjoy counts but tapjoy2 does not.
		for(String str : wallList) {
			if(pid.equals(str))
				return true;
		}

		return false;
	}

	public static String pidOfTrack(Context context) {
		String referrer = ReferrerTracker.getReferrerChannel(context);
		// Splitting on both ? and & isolates each parameter. For example, pid=tapjoy_123&c=x gives
		// pid=tapjoy_123 and c=x, and the pid is the part before the first underscore, tapjoy.
		String[] channelArr = referrer.split("[?&]");

		// Stays empty unless a pid parameter is found. For example,
		// utm_source=google-play&utm_medium=organic has no pid, so the first fallback below
		// returns google-play.
		String pid = "";
		for(int i=0; i<channelArr.length; ++i) {
			// The -1 limit keeps a trailing empty value, so pid= yields an empty pid and the
			// fallbacks run.
			String[] _valueArr = channelArr[i].split("=", -1);
			if(_valueArr[0].equals("pid")) {
				String pidFull = _valueArr[1];
				pid = pidFull.split("_")[0];
				break;
			}
		}

		// 特殊"渠道"
		if(pid.equals(""))
			pid = ReferrerTracker.subStringFromRge(referrer, "utm_source=", "&");
		// After utm_source, each check only looks for a marker and returns a fixed label; for
		// example, any referrer containing mat_click_id yields mat_click_id. The checks stop at
		// the first non-empty result.
		if(pid.equals(""))
			pid = ReferrerTracker.subStringFromFind(referrer, "mat_click_id", "mat_click_id");
		if(pid.equals(""))
			pid = ReferrerTracker.subStringFromFind(referrer, "adsplayload=CAE", "adsplayload");
		if(pid.equals(""))
			pid = ReferrerTracker.subStringFromFind(referrer, "campaigntype=a&network=", "campaigntype=a");
		if(pid.equals(""))
			pid = ReferrerTracker.subStringFromFind(referrer, "pcampaignid=inline|youtubeads", "youtubeads");

		return pid;
	}


	/**
	 * Returns the text after the first left, up to the next right, or to the end when right is
	 * empty or absent; it returns empty when left is absent. For example, a&utm_source=x&b with
	 * left utm_source= and right & gives x.
	 */
	public static String subStringFromRge(String ori, String left, String right) {
		int ipos1, ipos2;
		ipos1 = ori.indexOf(left);
		if(ipos1 == -1)
			return "";
		ipos1 += left.length();

		if(!right.equals("")) {
			ipos2 = ori.indexOf(right, ipos1);
			if(ipos2 == -1)
				ipos2 = ori.length();
		} else
			ipos2 = ori.length();

		return ori.substring(ipos1, ipos2);
	}

	/**
	 * Only tests whether left occurs; the text returned is ret, not anything taken from ori.
	 */
	public static String subStringFromFind(String ori, String left, String ret) {
		int ipos1;
		ipos1 = ori.indexOf(left);
		if(ipos1 == -1)
			return "";
		return ret;
	}

    @Override    
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
			// A referrer that is already saved is never replaced here, so only the first broadcast
			// counts.
			if(!ReferrerTracker.getReferrerChannel(context).equals("")) return;
            String referrer = intent.getStringExtra("referrer");

			if(TextUtils.isEmpty(referrer)) return;
			putReferrerChannel(context, referrer);
        }
    }

    public static void putReferrerChannel(final Context context, final String referrer) {
		AdSourceUtils.onGoogleReferrerBroadcastGot(referrer);

		String _referrer = ReferrerTracker.getReferrerChannel(context);
		if(_referrer.startsWith("redgame://fb.com")) return;

		SharedPreferences prefs = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("um_ReferrerChannel", referrer);
		editor.commit();

		// Before ChannelInfo.initNetworkMonitor has run, only the save happens. After it,
		// UmengInit re-derives its channel from the referrer, ChannelInfo adopts that channel and
		// native code is told.
		if(ChannelInfo.initialized) {
			UmengInit.updateChannelFromReferrer();
			ChannelInfo.setChannel(UmengInit.getChannel());
			ChannelInfo.notifyHandSendRequest();		
		}

		final String packageName    = context.getPackageName();
		final String final_language = ReferrerTracker.getLanguage();
		final int    final_ver      = ReferrerTracker.getVersionCode(context);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jo = new JSONObject();
					jo.put("language", final_language);
					jo.put("versionCode", final_ver);
					// URL-encoding the referrer keeps its own & and = characters from splitting
					// the gateway query.
					jo.put("referrer", java.net.URLEncoder.encode(new String(referrer.getBytes(), "UTF-8"), "UTF-8"));

			    	JSONObject jo2 = new JSONObject();
			        jo2.put("packname", packageName);
			        jo2.put("info", jo);

					// use GET
			        String urlStr = ReferrerTracker.getUrlFromParameter(104, jo2);
                    Tool.log_v("referrer", "展示请求地址(104):"+ urlStr);
			        InputStream inputStream = ReferrerTracker.getInputStreamFromUrl(urlStr);
			        // The response is closed unread; a null stream from a failed request ends in
			        // the catch.
			        inputStream.close();
                } catch(Exception e) {
                	e.printStackTrace();
                }
			}
		});
		thread.start();
    }

	public static void setOfferWallTest(boolean enabled) {
		mIsOfferWallTest = enabled;
	}
}
