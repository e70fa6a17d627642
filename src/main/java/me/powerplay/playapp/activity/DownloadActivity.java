/*
 * Loads a snapshot of the download manager's beans into two lists that the adapter shows in order,
 * and reloads them after each download request reply. The fields are package-visible for the
 * adapter and for the listeners created with this activity.
 */
package me.powerplay.playapp.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import me.powerplay.playapp.R;
import me.powerplay.playapp.control.ServiceRequest;
import me.powerplay.playapp.dlMgr.DownLoadBean;
import me.powerplay.playapp.dlMgr.DownLoadManager;

/**
 * The user's downloads, one group each: running, paused or failed first, then done. A group's
 * child row holds its detail, delete and open buttons.
 */
public class DownloadActivity extends ControlActivity {
	/**
	 * After retry it always holds two lists: index 0 has every bean not at status 8, index 1 has
	 * the beans at status 8.
	 */
	final List beanLists = new ArrayList();
	/**
	 * Beans at status 3 or 5, refilled by each retry.
	 */
	final List pendingBeans = new ArrayList();
	/**
	 * -1 when no group is expanded.
	 */
	int expandedGroup = -1;
	ExpandableListView listView;
	DownloadAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_download);
		listView = (ExpandableListView) findViewById(R.id.downloadList);
		// The retry button shows in place of the list when there are no groups.
		listView.setEmptyView(findViewById(R.id.retry));
		adapter = new DownloadAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnGroupExpandListener(new DownloadGroupExpandListener(this));
		findViewById(R.id.downloadAll).setOnClickListener(new DownloadAllListener(this));
		findViewById(R.id.retry).setOnClickListener(new DownloadRetryListener(this));
		retry();
	}

	/** Reloads the lists from the download manager. */
	void retry() {
		List<DownLoadBean> running = new ArrayList<DownLoadBean>();
		List<DownLoadBean> done = new ArrayList<DownLoadBean>();
		pendingBeans.clear();
		// getBeans returns a copy, so the loop sees one fixed set. For example, statuses 1, 8, 3
		// give running [1, 3], done [8] and pending [3].
		for (DownLoadBean bean : DownLoadManager.getInstance().getBeans()) {
			(8 == bean.getResStatus() ? done : running).add(bean);
			if (3 == bean.getResStatus() || 5 == bean.getResStatus()) {
				pendingBeans.add(bean);
			}
		}
		beanLists.clear();
		beanLists.add(running);
		beanLists.add(done);
		adapter.notifyDataSetChanged();
	}

	/** The bean in beans with that package name, or null. */
	DownLoadBean findBean(String pkgName, List beans) {
		// A linear scan of the given list; the first bean with a matching name wins.
		for (Object bean : beans) {
			if (((DownLoadBean) bean).getResPackageName().equals(pkgName)) {
				return (DownLoadBean) bean;
			}
		}
		return null;
	}

	@Override
	public void onControlMessage(ServiceRequest request, Message msg, Object... params) {
		super.onControlMessage(request, msg, params);
		// Any reply to request 104, failed or not, reloads the lists so the statuses redraw.
		if (104 == request.getRequestId()) {
			retry();
		}
	}
}
