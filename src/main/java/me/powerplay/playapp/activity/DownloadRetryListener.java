/*
 * Click handler that passes every click straight to the retry method of its DownloadActivity, with
 * no arguments.
 */
package me.powerplay.playapp.activity;

import android.view.View;

class DownloadRetryListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadRetryListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.retry();
    }
}
