/*
 * Shows an expandable list over DownloadActivity's beanLists, flattened into one sequence with
 * running beans first and done ones after. Each bean is a group with one child row of buttons.
 * Listeners are attached once, when a row view is inflated. Every bind then retags its views with
 * the current bean or package name, so a recycled row acts on the right download.
 */
package me.powerplay.playapp.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.powerplay.playapp.R;
import me.powerplay.playapp.dlMgr.DownLoadBean;

/** DownloadActivity's groups: the beans of its beanLists in order, each with one child row. */
class DownloadAdapter extends BaseExpandableListAdapter {
	final DownloadActivity activity;

	DownloadAdapter(DownloadActivity activity) {
		this.activity = activity;
	}

	/**
	 * Rebuilt on every call, so positions always match the activity's current lists. For example,
	 * running [a, b] and done [c] give c group position 2.
	 */
	private List<DownLoadBean> beans() {
		List<DownLoadBean> beans = new ArrayList<DownLoadBean>();
		for (Object list : activity.beanLists) {
			beans.addAll((List<DownLoadBean>) list);
		}
		return beans;
	}

	/**
	 * -1 when the bean is in neither list.
	 */
	int getGroupIndex(DownLoadBean bean) {
		return beans().indexOf(bean);
	}

	/** The toggle button's look: 0 while running (it pauses), 1 when stopped (it resumes). */
	void setButtonState(View view, int state) {
		((Button) view).setText(0 == state ? R.string.pause : R.string.resume);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.download_group, parent, false);
			view.setOnClickListener(new DownloadItemClickListener(activity));
			view.findViewById(R.id.toggle).setOnClickListener(new DownloadToggleListener(activity));
		}
		DownLoadBean bean = getGroup(groupPosition);
		// The status indexes the download_state array, which needs an entry for every status value
		// up to 8.
		int status = bean.getResStatus();
		view.setTag(bean.getResPackageName());
		((TextView) view.findViewById(R.id.groupName)).setText(bean.getResName() + "  "
				+ activity.getResources().getStringArray(R.array.download_state)[status]);
		View toggle = view.findViewById(R.id.toggle);
		toggle.setTag(bean);
		// Statuses 1 and 2 show pause and every other status shows resume; for example, status 3
		// gives resume.
		setButtonState(toggle, 1 == status || 2 == status ? 0 : 1);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
			ViewGroup parent) {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.download_child, parent, false);
			view.findViewById(R.id.detail).setOnClickListener(new DownloadDetailListener(activity));
			view.findViewById(R.id.delete).setOnClickListener(new DownloadDeleteListener(activity));
			view.findViewById(R.id.open).setOnClickListener(new DownloadOpenListener(activity));
		}
		DownLoadBean bean = getGroup(groupPosition);
		// All three buttons carry the bean, so their listeners need no position.
		for (int id : new int[]{R.id.detail, R.id.delete, R.id.open}) {
			view.findViewById(id).setTag(bean);
		}
		return view;
	}

	@Override
	public int getGroupCount() {
		return beans().size();
	}

	@Override
	public DownLoadBean getGroup(int groupPosition) {
		return beans().get(groupPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift each time the lists are rebuilt.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
