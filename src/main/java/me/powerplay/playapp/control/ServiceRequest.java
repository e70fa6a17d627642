/*
 * Carries one request from its sender through CrlService to its listener and back. Every field
 * except target and item is fixed at construction. target stays settable so that a listener can
 * pick the screen to open. The sender must be a Context or a support Fragment.
 */
package me.powerplay.playapp.control;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.HashMap;

import me.powerplay.playapp.bean.entity.base.ListItem;

/**
 * A request: id, action (a url or an action name), parameters, sender, the screen to open with
 * the reply and the listener that does the work.
 */
public class ServiceRequest {
	private final int requestId;
	private final String action;
	private final HashMap params;
	private final Object sender;
	private Class target;
	private final ServiceListener listener;
	/**
	 * Set only by the longer constructor, and null otherwise.
	 */
	private ListItem item;

	public ServiceRequest(int requestId, String action, HashMap params, Object sender,
			Class target, ServiceListener listener) {
		this.requestId = requestId;
		this.action = action;
		this.params = params;
		this.sender = sender;
		this.target = target;
		this.listener = listener;
	}

	public ServiceRequest(int requestId, String action, HashMap params, Object sender,
			Class target, ServiceListener listener, ListItem item, String from) {
		this(requestId, action, params, sender, target, listener);
		this.item = item;
	}

	/** The sender, or a sending fragment's activity. */
	public Context getContext() {
		// A detached fragment's getActivity is null, and then the reply has nowhere to go.
		if (sender instanceof Fragment) {
			return ((Fragment) sender).getActivity();
		}
		// A sender that is neither a Fragment nor a Context throws ClassCastException here.
		return (Context) sender;
	}

	public int getRequestId() {
		return requestId;
	}

	public String getAction() {
		return action;
	}

	public HashMap getParams() {
		return params;
	}

	public Object getSender() {
		return sender;
	}

	public Class getTarget() {
		return target;
	}

	public void setTarget(Class target) {
		this.target = target;
	}

	public ServiceListener getListener() {
		return listener;
	}

	public ListItem getItem() {
		return item;
	}
}
