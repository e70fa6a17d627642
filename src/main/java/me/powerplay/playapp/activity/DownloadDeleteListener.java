/*
 * Click handler that reads the DownLoadBean stored as the clicked view's tag and sends a download
 * request with action "5" and the bean's package name to DownloadListener through CrlService.
 */
package me.powerplay.playapp.activity;

import android.view.View;

import java.util.HashMap;

import me.powerplay.playapp.control.CrlService;
import me.powerplay.playapp.control.DownloadListener;
import me.powerplay.playapp.control.ServiceRequest;
import me.powerplay.playapp.dlMgr.DownLoadBean;

class DownloadDeleteListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadDeleteListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DownLoadBean bean = (DownLoadBean) view.getTag();
        HashMap map = new HashMap();
        map.put("DOWNLOAD_ACTION", "5");
        map.put("name", bean.getResPackageName());
        // The open group is collapsed before the request goes out, and expandedGroup is set back
        // to -1 so later clicks see no open group.
        if (-1 != activity.expandedGroup) {
            activity.listView.collapseGroup(activity.expandedGroup);
            activity.expandedGroup = -1;
        }

        CrlService.execute(new ServiceRequest(104,
                "action:download", map, activity, null, DownloadListener.getInstance()));
    }
}
