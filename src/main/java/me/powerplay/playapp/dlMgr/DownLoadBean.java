/*
 * Wraps the ListItem being downloaded and exposes its fields under res names, along with the file
 * path and status the manager sets. Only classes in dlMgr can create a bean or change its status.
 */
package me.powerplay.playapp.dlMgr;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import me.powerplay.playapp.bean.entity.base.ListItem;

/**
 * One download: the item it fetches, its file and its status (1 running, 3 paused, 5 failed,
 * 8 done).
 */
public class DownLoadBean {
	private final ListItem item;
	private final String resPath;
	/**
	 * Volatile because the download loop reads it on one pool thread while pause writes it on
	 * another.
	 */
	private volatile int resStatus;

	DownLoadBean(ListItem item, String resPath) {
		this.item = item;
		this.resPath = resPath;
	}

	public boolean isInstalled() {
		return getInstalled() != null;
	}

	/** Whether the installed app is older than this download. */
	public boolean isUpdate() {
		PackageInfo info = getInstalled();
		// For example, an installed versionCode of 5 and an item code of 7 give true; an app that
		// is not installed gives false.
		return info != null && info.versionCode < item.getCode();
	}

	private PackageInfo getInstalled() {
		try {
			// Uses the manager's context, so the manager's init must have run first.
			return DownLoadManager.getInstance().getContext().getPackageManager()
					.getPackageInfo(item.getId(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public String getResPackageName() {
		return item.getId();
	}

	public String getResName() {
		return item.getName();
	}

	public String getResIcon() {
		return item.getImg();
	}

	public String getResMD5() {
		return item.getMd5();
	}

	public long getResTotalSize() {
		return item.getSize();
	}

	public String getResUrl() {
		return item.getPath();
	}

	public String getResVer() {
		return Long.toString(item.getCode());
	}

	public String getResPath() {
		return resPath;
	}

	public String getClick() {
		return item.getClick();
	}

	public int getClickType() {
		return item.getClickType();
	}

	public int getPriceStatus() {
		return item.getPriceStatus();
	}

	public String getOriginalprice() {
		return item.getOriginalprice();
	}

	public String getNowprice() {
		return item.getNowprice();
	}

	public int getResStatus() {
		return resStatus;
	}

	void setResStatus(int resStatus) {
		this.resStatus = resStatus;
	}
}
