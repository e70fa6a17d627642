/*
 * Runs on a pool thread and replies null. The manager must be ready before any download, which
 * needs its folder.
 */
package me.powerplay.playapp.control;

import me.powerplay.playapp.dlMgr.DownLoadManager;

/** Request 110: makes the download manager ready. */
public class AppInitListener implements ServiceListener {
	@Override
	public Object execute(ServiceRequest request) {
		DownLoadManager.getInstance().init(request.getContext());
		return null;
	}
}
