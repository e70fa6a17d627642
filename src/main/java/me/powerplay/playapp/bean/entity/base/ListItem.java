/*
 * A plain holder that PageListener fills from the JSON keys of the same names; an absent string
 * key gives "" and an absent number gives 0. DownLoadBean reads most of these values through its
 * own getters.
 */
package me.powerplay.playapp.bean.entity.base;

/**
 * One app in a page's list: id is its package name, path the url of its file, code its version.
 */
public class ListItem {
	/**
	 * Also the key of the download in DownLoadManager and the stem of its file name, the id plus
	 * ".apk".
	 */
	private String id;
	private String name;
	private String img;
	private String md5;
	private long size;
	/**
	 * May be relative; DownloadListener resolves it against the store url.
	 */
	private String path;
	/**
	 * Compared with the installed app's versionCode to tell whether the download is an update.
	 */
	private long code;
	private String click;
	private int clickType;
	private int apkStatus;
	private int priceStatus;
	private String originalprice;
	private String nowprice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getCode() {
		return code;
	}

	public void setCode(long code) {
		this.code = code;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public int getClickType() {
		return clickType;
	}

	public void setClickType(int clickType) {
		this.clickType = clickType;
	}

	public void setApkStatus(int apkStatus) {
		this.apkStatus = apkStatus;
	}

	public int getPriceStatus() {
		return priceStatus;
	}

	public void setPriceStatus(int priceStatus) {
		this.priceStatus = priceStatus;
	}

	public String getOriginalprice() {
		return originalprice;
	}

	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}

	public String getNowprice() {
		return nowprice;
	}

	public void setNowprice(String nowprice) {
		this.nowprice = nowprice;
	}
}
