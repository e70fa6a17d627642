/*
 * Checks the device on a pool thread before the store opens.
 */
package me.powerplay.playapp.control;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

import me.powerplay.playapp.R;
import me.powerplay.playapp.net.NetworkState;
import me.powerplay.playapp.util.FileUtil;

/**
 * Request 111: fails with no network or too little space on both stores, else replies with the
 * home tab list's url and title.
 */
public class SplashListener implements ServiceListener {
	@Override
	public Object execute(ServiceRequest request) throws Exception {
		Context context = request.getContext();
		// Network type 0 means no network; the IOException is reported as a network failure, what
		// 2.
		if (0 == NetworkState.getNetworkType(context)) {
			throw new IOException("no network");
		}
		// Fails only when neither the SD card nor the phone has enough space, and is reported as
		// what 1.
		if (!FileUtil.enoughSpaceSizeSD() && !FileUtil.enoughSpaceSizePhone()) {
			throw new Exception("no space");
		}
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("url", context.getString(R.string.store_url));
		hashMap.put("title", context.getString(R.string.app_name));
		// If the request carries a target, ControlActivity opens it with this map.
		return hashMap;
	}
}
