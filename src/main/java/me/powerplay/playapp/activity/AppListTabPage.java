/*
 * A TabPage variant; every constructor argument is passed unchanged to TabPage.
 */
package me.powerplay.playapp.activity;

public class AppListTabPage extends TabPage {
	public AppListTabPage(String title, String tabName, int clickType, String click) {
		super(title, tabName, clickType, click);
	}
}
