/*
 * A fragment that requests its page of items from PageListener, using its click type as the
 * request id and its click as the url. It shows the items with each row's download label taken
 * from the download manager. A row's button sends request 104 to DownloadListener with that row's
 * item. Replies reach handleMessage, which swaps in new items only for the page's own request.
 */
package me.powerplay.playapp.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.powerplay.playapp.R;
import me.powerplay.playapp.bean.entity.base.ListItem;
import me.powerplay.playapp.control.CrlService;
import me.powerplay.playapp.control.DownloadListener;
import me.powerplay.playapp.control.PageListener;
import me.powerplay.playapp.control.ServiceRequest;
import me.powerplay.playapp.dlMgr.DownLoadBean;
import me.powerplay.playapp.dlMgr.DownLoadManager;

/**
 * One tab's page: the items at its click url, each with a download button labelled with its
 * download state. Its request id is its click type.
 */
public class TabPage extends Fragment {
	private final int clickType;
	private final String click;
	/**
	 * Backs the adapter directly, so changes show once notifyDataSetChanged runs.
	 */
	private final List<ListItem> items = new ArrayList<ListItem>();
	private ArrayAdapter<ListItem> adapter;

	public TabPage(String title, String tabName, int clickType, String click) {
		this.clickType = clickType;
		this.click = click;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<ListItem>(getActivity(), 0, items) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null) {
					view = inflater.inflate(R.layout.item_app, parent, false);
				}
				ListItem item = getItem(position);
				// Looked up by the item's id, which is the package name the manager keys its beans
				// by.
				DownLoadBean bean = DownLoadManager.getInstance().getBean(item.getId());
				((TextView) view.findViewById(R.id.itemName)).setText(item.getName());
				Button button = (Button) view.findViewById(R.id.itemDownload);
				// With no bean the label index is 0; otherwise the status picks the label, for
				// example 8 for a finished download.
				button.setText(getResources().getStringArray(R.array.download_state)[
						bean == null ? 0 : bean.getResStatus()]);
				// Set on every bind, so the lambda holds this row's item and not the item the view
				// first showed.
				button.setOnClickListener(v -> {
					HashMap paramMap = new HashMap();
					paramMap.put("DOWNLOAD_ACTION", "2");
					// With the fragment as sender, its activity becomes the context the reply is
					// delivered to.
					CrlService.execute(new ServiceRequest(104, "action:download", paramMap, TabPage.this,
							null, DownloadListener.getInstance(), item, "ui_list"));
				});
				return view;
			}
		};
		listView.setAdapter(adapter);
		// Fetches only when the list is empty, so a recreated view keeps the items already loaded.
		if (items.isEmpty()) {
			refresh();
		}
		return listView;
	}

	public void refresh() {
		// PageListener returns a list of items only for ids other than 7, COMMENTS and 201, so
		// clickType must be one of those other ids.
		CrlService.execute(new ServiceRequest(clickType, click, null, this, null,
				PageListener.getInstance()));
	}

	/** A reply to the page's own request brings its items; any reply redraws the labels. */
	public void handleMessage(ServiceRequest request, Message msg, Object... params) {
		if (0 == msg.arg1 && request.getRequestId() == clickType) {
			items.clear();
			items.addAll((List<ListItem>) msg.obj);
		}
		// Null until onCreateView has run.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
