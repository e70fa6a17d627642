/*
 * Scroll handler that asks CommentsActivity for more comments once the list reaches its last row,
 * by posting an empty message 0 to the activity's handler.
 */
package me.powerplay.playapp.activity;

import android.widget.AbsListView;

import me.powerplay.playapp.common.log.LogManager;

class CommentsScrollListener implements AbsListView.OnScrollListener {
    final CommentsActivity activity;

    CommentsScrollListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogManager.LogShow("jdoe.dev  CommentsActivity loadMore firstVisibleItem = "
                + firstVisibleItem + " visibleItemCount= " + visibleItemCount + " totalItemCount= " + totalItemCount);
        // Fires only when the last row is visible, the list is not empty and a next URL remains;
        // e.g. first 10 plus visible 5 equal to total 15 triggers it. Setting isLoading first
        // keeps later scroll events from posting again.
        if (!this.activity.isLoading && totalItemCount != 0 && firstVisibleItem + visibleItemCount == totalItemCount
                && this.activity.nextUrl.length() > 0) {
            this.activity.isLoading = true;
            this.activity.handler.sendEmptyMessage(0);
        }
    }
}
