/*
 * Handles replies for support-fragment screens the same way as ControlActivity, by reusing its
 * openTarget. It also shows a long toast with the network error text.
 */
package me.powerplay.playapp.activity;

import android.content.Context;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import me.powerplay.playapp.R;
import me.powerplay.playapp.control.ServiceRequest;

/** ControlActivity's delivery for screens made of support fragments. */
public class ControlFragmentActivity extends FragmentActivity {

	public void onControlMessage(ServiceRequest request, Message msg, Object... params) {
		if (ControlActivity.openTarget(this, request, msg)) {
			onExit();
		}
	}

	/**
	 * Does nothing here; it runs only after openTarget has started a screen.
	 */
	public void onExit(Object... params) {
	}

	public void showNetworkError(Context context) {
		Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show();
	}
}
