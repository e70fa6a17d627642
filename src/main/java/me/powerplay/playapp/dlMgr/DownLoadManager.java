/*
 * One shared instance holds every bean in a LinkedHashMap keyed by package name, and streams files
 * on the caller's thread. The map is guarded by this object's lock. Status changes go through the
 * bean's volatile field, so pause and download can run on different pool threads. init must run
 * first, since download needs the folder and beans need the context.
 */
package me.powerplay.playapp.dlMgr;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.powerplay.playapp.bean.entity.base.ListItem;
import me.powerplay.playapp.common.log.LogManager;

/** Holds the downloads by package name and fetches their files into the app's download folder. */
public class DownLoadManager {
	private static final DownLoadManager instance = new DownLoadManager();
	/**
	 * Keeps insertion order, so getBeans lists downloads in the order they started; a new download
	 * of the same id replaces the old bean.
	 */
	private final Map<String, DownLoadBean> beans = new LinkedHashMap<String, DownLoadBean>();
	private Context context;
	private File folder;

	public static DownLoadManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		// The application context rather than the caller's, so the manager keeps no activity
		// alive.
		this.context = context.getApplicationContext();
		folder = this.context.getExternalFilesDir("download");
		folder.mkdirs();
	}

	Context getContext() {
		return context;
	}

	public synchronized DownLoadBean getBean(String name) {
		return beans.get(name);
	}

	public synchronized List<DownLoadBean> getBeans() {
		return new ArrayList<DownLoadBean>(beans.values());
	}

	/**
	 * Downloads the item from url on the calling thread, from the start: status 1 while it runs,
	 * then 3 when paused, 5 when it failed, 8 when done.
	 */
	public DownLoadBean download(ListItem item, URL url) {
		DownLoadBean bean = new DownLoadBean(item, new File(folder, item.getId() + ".apk").getPath());
		bean.setResStatus(1);
		// Only the map update is locked, so a long transfer does not block getBean, pause or
		// delete.
		synchronized (this) {
			beans.put(item.getId(), bean);
		}
		try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(bean.getResPath())) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				// Checked after each read and before writing, so a pause stops within one
				// 8192-byte buffer and leaves a partial file.
				if (3 == bean.getResStatus()) {
					return bean;
				}
				out.write(buffer, 0, count);
			}
			bean.setResStatus(8);
		} catch (IOException e) {
			LogManager.LogShow(e);
			bean.setResStatus(5);
		}
		return bean;
	}

	/** Pauses the running download named name. */
	public DownLoadBean pause(String name) {
		DownLoadBean bean = getBean(name);
		// Only a running download, status 1, turns to 3; other statuses and unknown names are left
		// as they are.
		if (bean != null && 1 == bean.getResStatus()) {
			bean.setResStatus(3);
		}
		return bean;
	}

	/** Removes the download named name and its file. */
	public synchronized DownLoadBean delete(String name) {
		DownLoadBean bean = beans.remove(name);
		if (bean != null) {
			new File(bean.getResPath()).delete();
		}
		return bean;
	}
}
