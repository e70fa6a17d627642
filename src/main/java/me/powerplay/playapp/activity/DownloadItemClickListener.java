/*
 * Click handler for a download row whose tag is a package name. It finds the matching DownLoadBean
 * across the activity's bean lists. It then either sends a download request with action "2" to
 * DownloadListener or, in every other state, opens or closes that bean's group, so that at most
 * one group is expanded, tracked in expandedGroup.
 */
package me.powerplay.playapp.activity;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.powerplay.playapp.bean.entity.base.ListItem;
import me.powerplay.playapp.control.CrlService;
import me.powerplay.playapp.control.DownloadListener;
import me.powerplay.playapp.control.ServiceRequest;
import me.powerplay.playapp.dlMgr.DownLoadBean;

class DownloadItemClickListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadItemClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String pkgName = (String) view.getTag();
        // Lists are searched in order and the first list that yields a bean wins; with no match
        // the click does nothing.
        Iterator lists = activity.beanLists.iterator();

        DownLoadBean downBean = null;

        while (lists.hasNext()) {
            downBean = activity.findBean(pkgName, (List) lists.next());
            if (downBean != null) {
                break;
            }
        }

        if (downBean != null) {
            HashMap paramsMap = new HashMap();
            // && binds tighter than ||, so this means status 4, or installed with an update and
            // status 0 or 8. E.g. installed with update true and status 8 takes the download
            // branch, while status 1 never does.
            if (4 == downBean.getResStatus() || downBean.isInstalled() && downBean.isUpdate()
                    && (0 == downBean.getResStatus() || 8 == downBean.getResStatus())) {
                paramsMap.put("DOWNLOAD_ACTION", "2");
                ListItem listItem = new ListItem();
                listItem.setName(downBean.getResName());
                listItem.setApkStatus(downBean.getResStatus());
                listItem.setId(downBean.getResPackageName());
                listItem.setPath(downBean.getResPath());
                listItem.setImg(downBean.getResIcon());
                listItem.setMd5(downBean.getResMD5());
                listItem.setSize(downBean.getResTotalSize());
                listItem.setPath(downBean.getResUrl());
                listItem.setCode(Long.parseLong(downBean.getResVer()));
                listItem.setClick(downBean.getClick());
                listItem.setClickType(downBean.getClickType());
                if (-1 != activity.expandedGroup) {
                    activity.listView.collapseGroup(activity.expandedGroup);
                    activity.expandedGroup = -1;
                }

                CrlService.execute(new ServiceRequest(104,
                        "action:download", paramsMap, activity, null, DownloadListener.getInstance(),
                        listItem, "ui_manage"));
            } else {
                // Otherwise the row acts as a group toggle: a tap on the open group closes it, and
                // a tap on another group closes the old one first, then opens and records the new
                // one.
                int groupPosition = activity.adapter.getGroupIndex(downBean);
                if (activity.listView.isGroupExpanded(groupPosition)) {
                    activity.listView.collapseGroup(groupPosition);
                    activity.expandedGroup = -1;
                } else {
                    if (-1 != activity.expandedGroup) {
                        activity.listView.collapseGroup(activity.expandedGroup);
                    }

                    activity.expandedGroup = groupPosition;
                    activity.listView.expandGroup(activity.expandedGroup);
                }
            }

        }
    }
}
