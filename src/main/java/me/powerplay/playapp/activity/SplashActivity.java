/*
 * Start-up screen that sends an app-init request and a splash request naming MainActivity through
 * CrlService, and creates the desktop shortcut once. When a reply has arg1 1, it shows an error
 * chosen by free storage and starts SplashExitTask on a new thread.
 */
package me.powerplay.playapp.activity;

import android.os.Bundle;
import android.os.Message;

import me.powerplay.playapp.R;
import me.powerplay.playapp.common.log.LogManager;
import me.powerplay.playapp.control.AppInitListener;
import me.powerplay.playapp.control.CrlService;
import me.powerplay.playapp.control.ServiceRequest;
import me.powerplay.playapp.control.SplashListener;
import me.powerplay.playapp.util.DesktopIcon;
import me.powerplay.playapp.util.FileUtil;
import me.powerplay.playapp.util.StoreSharedPreferences;

public class SplashActivity extends ControlActivity {

	@Override
	public void onControlMessage(ServiceRequest request, Message msg,
			Object... params) {
		super.onControlMessage(request, msg, params);
		try {
			if (1 == msg.arg1) {
				String notice;

				// If either the SD card or the phone has enough space, the generic error text is
				// shown; the no-space text is used only when both lack space.
				if (FileUtil.enoughSpaceSizeSD()
						|| FileUtil.enoughSpaceSizePhone()) {
					notice = getString(R.string.splash_error_text);
				} else {
					notice = getString(R.string.noSDspace);
				}
				showMessage(notice);
				new Thread(new SplashExitTask(this)).start();
			}
		} catch (Exception e) {
			LogManager.LogShow(e);
		}

	}

	@Override
	public void onExit(Object... params) {
		super.onExit(params);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_power);
		CrlService.execute(new ServiceRequest(110, "action:appinit", null,
				getApplicationContext(), null, new AppInitListener()));
		CrlService.execute(new ServiceRequest(111, "action:SplashActivity", null,
				this, MainActivity.class, new SplashListener()));

		StoreSharedPreferences preferences = new StoreSharedPreferences(this);
		// The shortcuted preference makes sure the shortcut is created only on the first launch
		// that gets here.
		if (!preferences.getShortcuted()) {
			DesktopIcon.getInstance(this).createShortcut();
			preferences.setShortcuted(true);
		}
	}
}
