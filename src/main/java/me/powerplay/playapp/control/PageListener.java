/*
 * Turns requests into HTTP fetches and parsed replies on a pool thread. The request id picks the
 * parser, and the action gives the url, resolved against the store url. Request 201 makes no
 * fetch; it sets the request's target so that ControlActivity.openTarget opens that screen with
 * the returned map. A missing or malformed body fails with a JSONException, reported as what 1,
 * while a failed connection throws an IOException, reported as what 2.
 */
package me.powerplay.playapp.control;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import me.powerplay.playapp.R;
import me.powerplay.playapp.activity.AboutActivity;
import me.powerplay.playapp.activity.DownloadActivity;
import me.powerplay.playapp.activity.HelpActivity;
import me.powerplay.playapp.activity.TablistActivity;
import me.powerplay.playapp.bean.entity.TabListDTO;
import me.powerplay.playapp.bean.entity.base.ListItem;
import me.powerplay.playapp.bean.entity.base.TabItem;

/**
 * Fetches the store's pages: 7 a tab list, COMMENTS a page of comments, 201 picks the screen to
 * open, any other id a page's list of items at the request's action url.
 */
public class PageListener implements ServiceListener {
	public static final int COMMENTS = 12;
	private static final PageListener instance = new PageListener();

	public static PageListener getInstance() {
		return instance;
	}

	@Override
	public Object execute(ServiceRequest request) throws Exception {
		switch (request.getRequestId()) {
			case 201:
				return openScreen(request);
			case 7:
				// The whole body is parsed as one object; getJSONArray throws when "tab" is
				// missing, which fails the request.
				JSONObject json = new JSONObject(fetch(request));
				TabListDTO tabList = new TabListDTO();
				// optString gives "" when there is no "ad" key.
				tabList.setAd(json.optString("ad"));
				JSONArray tabs = json.getJSONArray("tab");
				for (int i = 0; i < tabs.length(); i++) {
					JSONObject tab = tabs.getJSONObject(i);
					tabList.getTab().add(new TabItem(tab.optString("title"), tab.optString("focused"),
							tab.optInt("clickType"), tab.optString("click")));
				}
				return tabList;
			case COMMENTS:
				return new JSONObject(fetch(request));
			default:
				// The body must be a JSON array of objects; getJSONObject throws on any other
				// element.
				JSONArray array = new JSONArray(fetch(request));
				List<ListItem> items = new ArrayList<ListItem>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					ListItem item = new ListItem();
					item.setId(o.optString("id"));
					item.setName(o.optString("name"));
					item.setImg(o.optString("img"));
					item.setMd5(o.optString("md5"));
					item.setSize(o.optLong("size"));
					item.setPath(o.optString("path"));
					item.setCode(o.optLong("code"));
					item.setClick(o.optString("click"));
					item.setClickType(o.optInt("clickType"));
					item.setPriceStatus(o.optInt("priceStatus"));
					item.setOriginalprice(o.optString("originalprice"));
					item.setNowprice(o.optString("nowprice"));
					items.add(item);
				}
				return items;
		}
	}

	/** Request 201: 86 help, 87 about, 96 downloads, else the action url's tab list. */
	private HashMap<String, String> openScreen(ServiceRequest request) {
		// Params must be non-null here. An absent key gives null, which falls through to the tab
		// list.
		String index = (String) request.getParams().get("activity_index");
		if ("86".equals(index)) {
			// The target is set on the request itself, which CrlService then passes on to
			// openTarget.
			request.setTarget(HelpActivity.class);
		} else if ("87".equals(index)) {
			request.setTarget(AboutActivity.class);
		} else if ("96".equals(index)) {
			request.setTarget(DownloadActivity.class);
		} else {
			request.setTarget(TablistActivity.class);
		}
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// For example, index "96" with action "x" replies {"url": "x"} and opens DownloadActivity.
		hashMap.put("url", request.getAction());
		if (request.getItem() != null) {
			hashMap.put("title", request.getItem().getName());
		}
		return hashMap;
	}

	/** url, which may be relative to the home tab list's. */
	static URL toUrl(Context context, String url) throws IOException {
		// A relative url resolves against the store url; an absolute url stands on its own.
		return new URL(new URL(context.getString(R.string.store_url)), url);
	}

	private static String fetch(ServiceRequest request) throws IOException {
		// try-with-resources closes the scanner and, with it, the stream.
		try (Scanner scanner = new Scanner(toUrl(request.getContext(), request.getAction()).openStream(), "UTF-8")) {
			// "\\A" matches only at the start of the input, so next returns the whole body; an
			// empty body throws NoSuchElementException instead.
			return scanner.useDelimiter("\\A").next();
		}
	}
}
