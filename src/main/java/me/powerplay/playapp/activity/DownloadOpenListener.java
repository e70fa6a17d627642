/*
 * Click handler that sends a request with action "5" and the bean's package name to
 * DownloadListener, as the delete handler does, but passes the bean's click value as the request's
 * second argument in place of "action:download".
 */
package me.powerplay.playapp.activity;

import android.view.View;

import java.util.HashMap;

import me.powerplay.playapp.control.CrlService;
import me.powerplay.playapp.control.DownloadListener;
import me.powerplay.playapp.control.ServiceRequest;
import me.powerplay.playapp.dlMgr.DownLoadBean;

class DownloadOpenListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadOpenListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DownLoadBean bean = (DownLoadBean) view.getTag();
        HashMap paramsMap = new HashMap();
        paramsMap.put("DOWNLOAD_ACTION", "5");
        paramsMap.put("name", bean.getResPackageName());
        // Collapses the open group first and clears expandedGroup.
        if (-1 != activity.expandedGroup) {
            activity.listView.collapseGroup(activity.expandedGroup);
            activity.expandedGroup = -1;
        }

        CrlService.execute(new ServiceRequest(104,
                bean.getClick(), paramsMap, activity, null, DownloadListener.getInstance()));
    }
}
