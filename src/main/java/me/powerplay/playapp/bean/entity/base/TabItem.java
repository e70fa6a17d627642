/*
 * Immutable. PageListener builds one for each entry of a tab list's "tab" array, using "" or 0 for
 * absent fields.
 */
package me.powerplay.playapp.bean.entity.base;

import android.content.Context;

/**
 * One tab of a tab list: its title, "Y" when it is the one shown first, the type of page and
 * the page's url.
 */
public class TabItem {
	private final String title;
	private final String focused;
	private final int clickType;
	private final String click;

	public TabItem(String title, String focused, int clickType, String click) {
		this.title = title;
		this.focused = focused;
		this.clickType = clickType;
		this.click = click;
	}

	public String getTabTitle(Context context) {
		return title;
	}

	public String getFocused() {
		return focused;
	}

	public int getClickType() {
		return clickType;
	}

	public String getClick() {
		return click;
	}
}
