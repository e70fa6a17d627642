/*
 * PageListener fills this for request 7; the tab list is mutable and is filled in place through
 * getTab.
 */
package me.powerplay.playapp.bean.entity;

import java.util.ArrayList;
import java.util.List;

/** A tab list: its tabs (TabItem) and an ad link, empty when there is none. */
public class TabListDTO {
	private final List tab = new ArrayList();
	private String ad = "";

	public List getTab() {
		return tab;
	}

	public String getAd() {
		return ad;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}
}
