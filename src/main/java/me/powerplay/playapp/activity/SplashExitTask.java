/*
 * Sleeps 1.5 seconds, so it must run off the main thread, then posts onExit to the main thread. An
 * interrupt only cuts the wait short.
 */
package me.powerplay.playapp.activity;

import me.powerplay.playapp.common.log.LogManager;

/**
 * Lets the start failure's notice show for a moment, then has the splash exit on the main thread.
 */
class SplashExitTask implements Runnable {
	final SplashActivity activity;

	SplashExitTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			LogManager.LogShow(e);
		}
		activity.runOnUiThread(() -> activity.onExit());
	}
}
