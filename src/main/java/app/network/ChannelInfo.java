/*
 * Keeps the install's channel, sub-channel, Google id and random UUID as lazily loaded copies of
 * values in Tool's key-value storage. It finds the user's country by querying two IP lookup
 * services in random order. initNetworkMonitor sets context and initialized, fetches the country
 * on a background thread and registers NetworkChangeReceiver for connectivity broadcasts.
 * setChannel and setGoogleId persist changes and tell native code through
 * platform.SendMessage2Cpp.
 */
package app.network;

import com.cyvebex.tool.Tool;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import common.platform;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ChannelInfo {
	public static Context context;
	public static boolean initialized = false;
	/**
	 * Sentinel for an unknown country; stored or returned values equal to it are treated as not
	 * yet resolved.
	 */
	public static String defaultCountry = "unknown";

	/**
	 * Each row is a lookup URL and the name of the JSON field that holds the country code.
	 */
	private static String[][] countryApis = new String[][]{
			{"http://ip-api.com/json", "countryCode"},
	        {"http://ipinfo.io/json", "country"}
	    };

	private static String randomUuid = "";
	public static String channel = "";
	public static String subChannel = "";

	public static String getChannel() {
		// An empty cache means not yet loaded, so storage is read again on each call until it
		// holds a non-empty value.
		if(channel.equals(""))
			channel = Tool.getStringForKey("ReturnChannel");
		return channel;
	}

	/**
	 * Reads only storage and the device locale, so it never waits on the network.
	 */
	public static String getCountry2() {
		String country = Tool.getStringForKey("returnCountry");
		if (country.equals("") || country.equals(ChannelInfo.defaultCountry))
			country = java.util.Locale.getDefault().getCountry(); //不联网取获取端国家
		return country;
	}

	public static String getOrFetchCountry() {
		String country = Tool.getStringForKey("returnCountry");
		if(country.equals("") || country.equals(ChannelInfo.defaultCountry)) {
			country = queryCountryFromApis(); //联网查找国家
			// The result is stored even when every lookup failed; that stored unknown value makes
			// the next call query again.
			Tool.putStringForKey("returnCountry", country);
		}
		return country;
	}

	public static String googleId = "";
	public static String getGoogleId() {
		if(googleId == "")
			googleId = Tool.getStringForKey("return_googleId");

		Tool.log_v("testGoogle", "getGoogleId:" + googleId);

		return ChannelInfo.googleId;
	}

	public static InputStream openUrlStream(String link){
		InputStream inputStream=null;
		try {
			URL url = new URL(link);
	 
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
	 
			// Any failure is printed and yields null.
			inputStream = conn.getInputStream();
		} catch (Exception e) {
	    	e.printStackTrace();
		}
		return inputStream;
	}

	public static String queryCountryFromApis() {
		String country = defaultCountry;

		try {
			List<Integer> randIds = new ArrayList<Integer>();
			for(int i=0; i<countryApis.length; ++i)
				randIds.add(i);
			// Shuffling the indices varies which service is asked first. For example, order [1, 0]
			// asks the second service first, and falls back to the first only if that answer was
			// the unknown value.
			Collections.shuffle(randIds);
			for(int k=0; k<countryApis.length; ++k) {
				String[] api = countryApis[randIds.get(k)];

				if(!api[0].equals(""))
					country = queryCountryApi(context, api[0], api[1]);

				if(!country.equals(defaultCountry))
					break;
			}
		} catch(Exception e) {

	    }
    	return country;
	}

	public static String queryCountryApi(Context context, String httpUrl, String param) {
		String country = defaultCountry;
	        InputStream inputStream = null;
	        String result = defaultCountry;
    
    		// A null stream, a read error, bad JSON or a missing field all land in the empty
    		// catch, which leaves defaultCountry as the result.
    		try {
	    		inputStream = openUrlStream(httpUrl);

	    		String ret = Tool.getStringForInputStream(inputStream);

	    		inputStream.close();
	    		result = ret;
	    		Tool.log_v("Del:", "Ret:" + result);

	    		JSONObject object = new JSONObject(result);
	    		country = object.get(param).toString();
	    	} catch (Exception e) {
		}

        	return country;
	}

	public static String getRandomUuid() {
		if(randomUuid.equals(""))
			randomUuid = Tool.getStringForKey("RandomUUID");
		return randomUuid;
	}

	public static String getSubChannel() {
		if(subChannel.equals(""))
			subChannel = Tool.getStringForKey("ReturnSubChannel");
		return subChannel;
	}

  public static void setDebugEnabled(boolean enabled) {
  }


	public static void notifyHandSendRequest() {
		platform.SendMessage2Cpp("handSendRequest", "");
	}

	public static void initNetworkMonitor(Activity activity) {

		initialized = true;
		context = activity;

		// The lookup does network I/O, which Android does not allow on the main thread, so it runs
		// on its own thread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				ChannelInfo.getOrFetchCountry();
			}
		});
		thread.start();

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		NetworkChangeReceiver mReceiver = new NetworkChangeReceiver();
		context.registerReceiver(mReceiver, mFilter);
	}

	public static void setChannel(String _channel) {
		String mChannelUpdate = getChannel();
		// Only a real change is persisted and signalled to native code as resetSendDay; setting
		// the same channel again does nothing.
		if(!mChannelUpdate.equals(_channel)) {
			Tool.log_v("return", "mChannelUpdate:" + mChannelUpdate + "=>" + _channel);
			channel = _channel;
			Tool.putStringForKey("ReturnChannel", _channel);
			platform.SendMessage2Cpp("resetSendDay", "");
		}
	}

	public static void setGoogleId(String _googleId) {
		Tool.log_v("testGoogle", "setGoogleId:" + ChannelInfo.googleId);
		if(!ChannelInfo.googleId.equals(_googleId)) {
			ChannelInfo.googleId = _googleId;
			Tool.putStringForKey("return_googleId", _googleId);
			platform.SendMessage2Cpp("resetSendDay", "");
		}
	}
}
