/*
 * Click handler that opens the page for a download entry. It takes the DownLoadBean from the
 * view's tag, collapses any open group and sends a 201 request to PageListener. The request
 * carries the bean's click value, its click type as activity_index and a ListItem with the name,
 * md5 and price fields.
 */
package me.powerplay.playapp.activity;

import android.view.View;

import java.util.HashMap;

import me.powerplay.playapp.bean.entity.base.ListItem;
import me.powerplay.playapp.control.CrlService;
import me.powerplay.playapp.control.PageListener;
import me.powerplay.playapp.control.ServiceRequest;
import me.powerplay.playapp.dlMgr.DownLoadBean;

class DownloadDetailListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadDetailListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DownLoadBean bean = (DownLoadBean) view.getTag();
        // A view without a bean tag is ignored, and the open group stays open.
        if (bean != null) {
            if (-1 != activity.expandedGroup) {
                activity.listView.collapseGroup(activity.expandedGroup);
                activity.expandedGroup = -1;
            }

            HashMap paramsMap = new HashMap();
            // The click type is sent as text, e.g. click type 3 becomes "3".
            paramsMap.put("activity_index", Integer.toString(bean.getClickType()));
            ListItem listItem = new ListItem();
            listItem.setId(bean.getResPackageName());
            listItem.setName(bean.getResName());
            listItem.setClick(bean.getClick());
            listItem.setMd5(bean.getResMD5());
            listItem.setPriceStatus(bean.getPriceStatus());
            listItem.setOriginalprice(bean.getOriginalprice());
            listItem.setNowprice(bean.getNowprice());
            CrlService.execute(new ServiceRequest(201,
                    bean.getClick(), paramsMap, activity, null,
                    PageListener.getInstance(), listItem, "ui_manage"));
        }
    }
}
