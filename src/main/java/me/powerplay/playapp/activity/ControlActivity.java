/*
 * Base for screens that receive controller replies: CrlService calls onControlMessage on the main
 * thread, and a successful reply whose request carries a target screen starts that screen.
 */
package me.powerplay.playapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import java.io.Serializable;

import me.powerplay.playapp.control.ServiceRequest;

/** Takes replies: one with a target opens it with the reply as "hashMap", then exits. */
public class ControlActivity extends Activity {

	public void onControlMessage(ServiceRequest request, Message msg, Object... params) {
		if (openTarget(this, request, msg)) {
			onExit();
		}
	}

	/**
	 * Hook that runs only after openTarget has started a screen; it does nothing here, and
	 * subclasses may override it.
	 */
	public void onExit(Object... params) {
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/** Opens the target of a replied request; true when it did. */
	static boolean openTarget(Activity activity, ServiceRequest request, Message msg) {
		if (0 != msg.arg1 || request.getTarget() == null) {
			return false;
		}
		Intent intent = new Intent(activity, request.getTarget());
		// The cast needs a Serializable reply, such as the HashMap that PageListener.openScreen
		// returns.
		intent.putExtra("hashMap", (Serializable) msg.obj);
		activity.startActivity(intent);
		return true;
	}
}
