/*
 * Click handler that queues every pending download of DownloadActivity again at once. For each
 * DownLoadBean in pendingBeans it copies the resource fields into a ListItem and sends a download
 * request with action "2" to DownloadListener through CrlService. It then collapses any expanded
 * group.
 */
package me.powerplay.playapp.activity;

import android.view.View;

import java.util.HashMap;

import me.powerplay.playapp.bean.entity.base.ListItem;
import me.powerplay.playapp.control.CrlService;
import me.powerplay.playapp.control.DownloadListener;
import me.powerplay.playapp.control.ServiceRequest;
import me.powerplay.playapp.dlMgr.DownLoadBean;

class DownloadAllListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadAllListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null or empty pendingBeans list makes the click do nothing, and the open group stays
        // open.
        if (activity.pendingBeans != null && activity.pendingBeans.size() > 0) {
            int i = activity.pendingBeans.size() - 1;

            // Walks from the last index down to 0, so with three beans the requests go out for
            // indexes 2, 1 and 0.
            while (i >= 0) {
                DownLoadBean bean = (DownLoadBean) activity.pendingBeans.get(i);
                HashMap paramMap = new HashMap();
                paramMap.put("DOWNLOAD_ACTION", "2");
                ListItem listItem = new ListItem();
                listItem.setId(bean.getResPackageName());
                listItem.setName(bean.getResName());
                listItem.setImg(bean.getResIcon());
                listItem.setMd5(bean.getResMD5());
                listItem.setSize(bean.getResTotalSize());
                listItem.setPath(bean.getResUrl());
                // The version string must hold a whole number; otherwise Long.parseLong throws and
                // the remaining beans are not sent.
                listItem.setCode(Long.parseLong(bean.getResVer()));
                listItem.setClick(bean.getClick());
                listItem.setClickType(bean.getClickType());
                CrlService.execute(new ServiceRequest(104,
                        "action:download", paramMap, activity, null,
                        DownloadListener.getInstance(), listItem, "ui_manage"));
                --i;
            }

            // An expandedGroup of -1 means no group is open; resetting it keeps the activity's
            // record in step with the list.
            if (-1 != activity.expandedGroup) {
                activity.listView.collapseGroup(activity.expandedGroup);
                activity.expandedGroup = -1;
            }

        }
    }
}
