/*
 * Keeps at most one group of the download list expanded by collapsing the earlier one when another
 * expands, then records the new group in expandedGroup.
 */
package me.powerplay.playapp.activity;

import android.widget.ExpandableListView;

class DownloadGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final DownloadActivity activity;

    DownloadGroupExpandListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The count check skips a stored index that the adapter no longer has.
        if (this.activity.expandedGroup != -1
                && this.activity.expandedGroup < this.activity.adapter.getGroupCount() && this.activity.expandedGroup != groupPosition) {
            this.activity.listView.collapseGroup(this.activity.expandedGroup);
        }

        this.activity.expandedGroup = groupPosition;
    }
}
