/*
 * Lists comments in a plain ListView, one page per controller request, and appends each reply's
 * strings as they arrive. Control goes from the handler message to CrlService and PageListener,
 * then back to onControlMessage on the main thread, where nextUrl moves on to the following page.
 */
package me.powerplay.playapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

import me.powerplay.playapp.control.CrlService;
import me.powerplay.playapp.control.PageListener;
import me.powerplay.playapp.control.ServiceRequest;

/**
 * Comments, fetched a page at a time from the "url" of the "hashMap" extra on; each page names
 * the next one in nextUrl, empty on the last.
 */
public class CommentsActivity extends ControlActivity {
	/**
	 * Set before a request is sent and cleared when its reply, success or failure, comes back.
	 */
	boolean isLoading;
	String nextUrl = "";
	private ArrayAdapter<String> adapter;
	// Message 0 loads the page at nextUrl.
	final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
		CrlService.execute(new ServiceRequest(PageListener.COMMENTS, nextUrl, null, this, null,
				PageListener.getInstance()));
		return true;
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new CommentsScrollListener(this));
		setContentView(listView);
		nextUrl = ((HashMap<String, String>) getIntent().getSerializableExtra("hashMap")).get("url");
		// Set before the first request, so it is already true while that request is out.
		isLoading = true;
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onControlMessage(ServiceRequest request, Message msg, Object... params) {
		super.onControlMessage(request, msg, params);
		if (0 == msg.arg1) {
			JSONObject page = (JSONObject) msg.obj;
			JSONArray list = page.optJSONArray("comments");
			for (int i = 0; list != null && i < list.length(); i++) {
				adapter.add(list.optString(i));
			}
			// optString gives "" when the key is missing, so a page without nextUrl leaves it
			// empty.
			nextUrl = page.optString("nextUrl");
		}
		// Also cleared on failure, so a failed page does not leave loading stuck at true.
		isLoading = false;
	}
}
