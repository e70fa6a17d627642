/*
 * Keeps a flag in the private preferences file "store" saying whether the desktop shortcut was
 * made; it reads false until it is set.
 */
package me.powerplay.playapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The store's settings. */
public class StoreSharedPreferences {
	private final SharedPreferences preferences;

	public StoreSharedPreferences(Context context) {
		preferences = context.getSharedPreferences("store", Context.MODE_PRIVATE);
	}

	/** Whether the desktop shortcut was made. */
	public boolean getShortcuted() {
		return preferences.getBoolean("shortcuted", false);
	}

	public void setShortcuted(boolean shortcuted) {
		// commit writes to disk on the calling thread before it returns.
		preferences.edit().putBoolean("shortcuted", shortcuted).commit();
	}
}
