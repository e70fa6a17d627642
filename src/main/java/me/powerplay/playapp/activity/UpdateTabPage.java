package me.powerplay.playapp.activity;

/**
 * A TabPage variant; every constructor argument is passed unchanged to TabPage.
 */
public class UpdateTabPage extends TabPage {
	public UpdateTabPage(String title, String tabName, int clickType, String click) {
		super(title, tabName, clickType, click);
	}
}
