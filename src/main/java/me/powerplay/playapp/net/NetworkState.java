/*
 * Reports the active connection as a number: ConnectivityManager's active network is read fresh on
 * each call, and no state is kept.
 */
package me.powerplay.playapp.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {
	/** @return 0 with no connected network, 1 on wifi, 2 on any other network */
	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
