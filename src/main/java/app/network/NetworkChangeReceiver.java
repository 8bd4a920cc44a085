package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.platform;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
        app.base.util.AdLogger.log("zglog", "NetworkChangeReceiver");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (HttpClient.isNetworkAvailable(context)) {
					app.base.util.AdLogger.log("return", "网络改变为可用");
					platform.SendMessage2Cpp("NetworkOnChange", "1");
				} else {
                    app.base.util.AdLogger.log("zglog", "网络不可用");
					platform.SendMessage2Cpp("NetworkOnChange", "0");
				}
			}
		});
		thread.start();
	}

}
