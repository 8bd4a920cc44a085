/*
 * Reacts to connectivity broadcasts: on a new thread, it checks whether the network is usable and
 * sends NetworkOnChange to native code, with 1 for available and 0 for not.
 */
package app.network;

import com.cyvebex.tool.Tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.platform;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
        Tool.log_v("zglog", "NetworkChangeReceiver");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (Tool.checkNetworkAvailable(context)) {
					Tool.log_v("return", "网络改变为可用");
					platform.SendMessage2Cpp("NetworkOnChange", "1");
				} else {
                    Tool.log_v("zglog", "网络不可用");
					platform.SendMessage2Cpp("NetworkOnChange", "0");
				}
			}
		});
		thread.start();
	}

}
