/*
 * Runs the download actions for request 104 on a pool thread; the reply comes only after the
 * action finishes. Params must be non-null, since every path reads them. name is the package name
 * that DownLoadManager keys its beans by.
 */
package me.powerplay.playapp.control;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

import me.powerplay.playapp.dlMgr.DownLoadBean;
import me.powerplay.playapp.dlMgr.DownLoadManager;

/**
 * Request 104, replied with the download's bean. DOWNLOAD_ACTION "2" downloads the item, "3"
 * pauses the download named name, "5" deletes it on action "action:download", else opens it.
 */
public class DownloadListener implements ServiceListener {
	private static final DownloadListener instance = new DownloadListener();

	public static DownloadListener getInstance() {
		return instance;
	}

	@Override
	public Object execute(ServiceRequest request) throws Exception {
		DownLoadManager manager = DownLoadManager.getInstance();
		HashMap params = request.getParams();
		String name = (String) params.get("name");
		if ("2".equals(params.get("DOWNLOAD_ACTION"))) {
			// Blocks this pool thread until the file is done, paused or failed.
			return manager.download(request.getItem(),
					PageListener.toUrl(request.getContext(), request.getItem().getPath()));
		} else if ("3".equals(params.get("DOWNLOAD_ACTION"))) {
			return manager.pause(name);
		} else if ("action:download".equals(request.getAction())) {
			return manager.delete(name);
		}
		// Open: the installed app, else the package installer on the downloaded file.
		DownLoadBean bean = manager.getBean(name);
		Context context = request.getContext();
		// Null when the package is not installed.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(name);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(bean.getResPath())),
					"application/vnd.android.package-archive");
		}
		// Starts the app or the installer as a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return bean;
	}
}
