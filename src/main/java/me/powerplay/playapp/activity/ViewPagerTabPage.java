/*
 * Builds a TabPage from the click type and url, passing the title and tab name through as well.
 */
package me.powerplay.playapp.activity;

import android.support.v4.view.ViewPager;

/** The page of a type 3 tab, which is handed the indicator's ViewPager. */
public class ViewPagerTabPage extends TabPage {
	public ViewPagerTabPage(String title, String tabName, ViewPager viewPager, int clickType,
			String click) {
		super(title, tabName, clickType, click);
	}
}
