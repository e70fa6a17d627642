/*
 * Runs each request on a cached thread pool and posts the resulting Message back to the main
 * looper for delivery. Only senders whose context is a ControlActivity or a
 * ControlFragmentActivity receive replies; other senders, and a fragment without an activity, get
 * nothing.
 */
package me.powerplay.playapp.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.powerplay.playapp.activity.ControlActivity;
import me.powerplay.playapp.activity.ControlFragmentActivity;
import me.powerplay.playapp.common.log.LogManager;

/**
 * The controller. Each request's listener runs on a pool thread, several at once; its reply
 * (arg1 0, result in obj) or failure (arg1 1, what 2 for a network failure) is handed to the
 * sending screen's onControlMessage on the main thread.
 */
public class CrlService {
	/**
	 * A cached pool makes new threads as needed, so a long download does not hold up other
	 * requests.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public static void execute(ServiceRequest request) {
		executor.execute(() -> {
			// A fresh Message has arg1 and what at 0, and that is what marks a success.
			Message msg = new Message();
			try {
				msg.obj = request.getListener().execute(request);
			} catch (Exception e) {
				LogManager.LogShow(e);
				msg.arg1 = 1;
				// For example, a failed stream gives what 2 and a bad JSON body gives what 1.
				msg.what = e instanceof IOException ? 2 : 1;
			}
			new Handler(Looper.getMainLooper()).post(() -> deliver(request, msg));
		});
	}

	private static void deliver(ServiceRequest request, Message msg) {
		Context context = request.getContext();
		if (context instanceof ControlActivity) {
			((ControlActivity) context).onControlMessage(request, msg);
		} else if (context instanceof ControlFragmentActivity) {
			((ControlFragmentActivity) context).onControlMessage(request, msg);
		}
	}
}
