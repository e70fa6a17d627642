/*
 * Click handler for the per-row download button, which acts on the bean's status. Statuses 1 and 2
 * send action "3" with the package name, and statuses 3 and 5 send action "2" with a ListItem
 * built from the bean. In both cases the button is redrawn through the adapter to match; any other
 * status sends nothing.
 */
package me.powerplay.playapp.activity;

import android.view.View;

import java.util.HashMap;

import me.powerplay.playapp.bean.entity.base.ListItem;
import me.powerplay.playapp.control.CrlService;
import me.powerplay.playapp.control.DownloadListener;
import me.powerplay.playapp.control.ServiceRequest;
import me.powerplay.playapp.dlMgr.DownLoadBean;

class DownloadToggleListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadToggleListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DownLoadBean bean = (DownLoadBean) view.getTag();
        HashMap paramMap = new HashMap();
        // Status 1 or 2 goes to the else branch below; e.g. status 4 matches neither test and only
        // collapses the group.
        if (1 != bean.getResStatus() && 2 != bean.getResStatus()) {
            if (3 == bean.getResStatus() || 5 == bean.getResStatus()) {
                paramMap.put("DOWNLOAD_ACTION", "2");
                ListItem listItem = new ListItem();
                listItem.setId(bean.getResPackageName());
                listItem.setName(bean.getResName());
                listItem.setImg(bean.getResIcon());
                listItem.setMd5(bean.getResMD5());
                listItem.setSize(bean.getResTotalSize());
                listItem.setPath(bean.getResUrl());
                listItem.setCode(Long.parseLong(bean.getResVer()));
                listItem.setClick(bean.getClick());
                listItem.setClickType(bean.getClickType());
                CrlService.execute(new ServiceRequest(104,
                        "action:download", paramMap, activity, null,
                        DownloadListener.getInstance(), listItem, "ui_manage"));
                // Button state 0 follows an action "2" request, and state 1 follows action "3".
                activity.adapter.setButtonState(view, 0);
            }
        } else {
            paramMap.put("DOWNLOAD_ACTION", "3");
            paramMap.put("name", bean.getResPackageName());
            CrlService.execute(new ServiceRequest(104,
                    "action:download", paramMap, activity, null, DownloadListener.getInstance()));
            activity.adapter.setButtonState(view, 1);
        }

        // Runs for every status, so a tap always leaves no group expanded.
        if (-1 != activity.expandedGroup) {
            activity.listView.collapseGroup(activity.expandedGroup);
            activity.expandedGroup = -1;
        }
    }
}
