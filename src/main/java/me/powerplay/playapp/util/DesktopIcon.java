/*
 * Asks the launcher, by broadcast, to add a desktop shortcut that opens SplashActivity under the
 * app's name and launcher icon; getInstance builds a new instance on every call, so no instance is
 * shared.
 */
package me.powerplay.playapp.util;

import android.content.Context;
import android.content.Intent;

import me.powerplay.playapp.R;
import me.powerplay.playapp.activity.SplashActivity;

/** Puts the store's shortcut on the launcher's desktop. */
public class DesktopIcon {
	private final Context context;

	private DesktopIcon(Context context) {
		this.context = context;
	}

	public static DesktopIcon getInstance(Context context) {
		return new DesktopIcon(context);
	}

	public void createShortcut() {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(context, SplashActivity.class);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
		// Launchers that honour this extra skip a shortcut whose name already exists; calling
		// createShortcut twice still sends two broadcasts.
		shortcut.putExtra("duplicate", false);
		context.sendBroadcast(shortcut);
	}
}
