/*
 * Screen that shows a list of tabs fetched from a URL given in the intent. onCreate sends request
 * 7 for that URL, builds the title bar, and shows a progress dialog and an ad. The reply carries a
 * TabListDTO, which loadTabs turns into TabPage objects handed to CommonIndicatorView. Later
 * replies are routed by request id in onControlMessage, either to the sending page or to all
 * pages. The options menu refreshes the current page or sends 201 page requests.
 */
package me.powerplay.playapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pplay.ad.AdLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.powerplay.playapp.R;
import me.powerplay.playapp.bean.entity.TabListDTO;
import me.powerplay.playapp.bean.entity.base.TabItem;
import me.powerplay.playapp.common.log.LogManager;
import me.powerplay.playapp.control.CrlService;
import me.powerplay.playapp.control.PageListener;
import me.powerplay.playapp.control.ServiceRequest;
import me.powerplay.playapp.net.NetworkState;
import me.powerplay.playapp.view.CommonIndicatorView;
import me.powerplay.playapp.view.TitleBarView;

public class TablistActivity extends ControlFragmentActivity {
    private CommonIndicatorView tabIndicator;
    private AdLayout adLayout;//广告
    private LinearLayout adContainer;//广告容器
    private View titleBar;
    /**
     * Pages in the same order as the indicator's titles, so an indicator index can be used
     * directly in tabPages; set to null in onDestroy.
     */
    private List<TabPage> tabPages = new ArrayList<TabPage>();
    /**
     * One dialog shared by start-up, tab loading and menu refresh; it is reused rather than
     * recreated.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Screen title, which is also passed to every TabPage created in loadTabs.
     */
    String title = "";
    /**
     * Source of the tab list, reused when the update menu item must request it again.
     */
    private String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tablist);
        Intent intent = getIntent();
        // The intent must carry a serializable HashMap under "hashMap"; its "url" and "title"
        // entries drive the tab request and the title bar.
        HashMap<String, String> hashMap = (HashMap<String, String>) intent
                .getSerializableExtra("hashMap");
        url = hashMap.get("url");
        title = hashMap.get("title");
        // A missing title becomes the empty string, so the title bar and the pages never get null.
        if (title == null) {
            title = "";
        }
        // The tab list is requested before the views are set up; tabIndicator is looked up only
        // when that reply arrives.
        CrlService.execute(new ServiceRequest(7, url, null, this, null, PageListener
                .getInstance()));

        ViewGroup titleLy = (ViewGroup) findViewById(R.id.titleLy);
        // A title bar already set through setTitleBar is added as it is; a TitleBarView with a
        // back handler and the title is built only when none exists.
        if (titleBar == null) {
            titleBar = new TitleBarView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleBar.setLayoutParams(params);
            ((TitleBarView) titleBar)
                    .setBackOnclick(new TitleBackListener(this));
            ((TitleBarView) titleBar).setTitle(title);
        }
        titleLy.addView(titleBar);
        // The dialog stays up until a page reply, the tab list reply, a no-network reply or
        // onDestroy dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        }

        adContainer = (LinearLayout) findViewById(R.id.ln_ads);
        showAd();
    }

    /**
     * A title and a page are added only for click types 2, 3, 4, 8 and 9, so that the indicator's
     * indexes are those of tabPages.
     */
    private void loadTabs(TabListDTO tabList) {
        try {
            List<String> tabTitles = new ArrayList<String>();
            TabItem item;
            TabPage tabPage;
            // The start tab index is 1 when no item is focused.
            int currentPage = 1;
            for (int i = 0; i < tabList.getTab().size(); i++) {
                item = (TabItem) tabList.getTab().get(i);
                tabPage = null;

                String tabName = item.getTabTitle(this);
                if (item.getFocused() != null && item.getFocused().equals("Y")) {
                    // The focused tab's index is the count of titles added so far. E.g. click
                    // types 2, 5 and 4 with the third focused give 1, since type 5 adds no page.
                    currentPage = tabTitles.size();
                }
                switch (item.getClickType()) {
                    case 2:
                        tabPage = new AppListTabPage(title, tabName, item
                                .getClickType(), item.getClick());
                        break;
                    case 3:
                        ViewPager viewPager = (ViewPager) tabIndicator
                                .findViewById(R.id.viewpager);
                        tabPage = new ViewPagerTabPage(title, tabName, viewPager,
                                item.getClickType(), item.getClick());
                        break;
                    case 4:
                        tabPage = new GameTabPage(title, tabName, item
                                .getClickType(), item.getClick());
                        break;
                    case 9:
                        tabPage = new ManageTabPage(title, tabName, item
                                .getClickType(), item.getClick());
                        break;
                    case 8:
                        tabPage = new UpdateTabPage(title, tabName, item
                                .getClickType(), item.getClick());
                        break;
                }
                if (tabPage != null) {
                    tabTitles.add(tabName);
                    tabPages.add(tabPage);
                }
            }
            // Titles, pages and the start index go to the indicator in one call after the loop. An
            // exception anywhere is logged, and the tabs are left unset.
            tabIndicator.setupTabs(getSupportFragmentManager(), tabTitles.toArray(new String[0]),
                    tabPages, currentPage);
        } catch (Exception e) {
            LogManager.LogShow(e);
        }
    }

    private void showAd() {
        adLayout = new AdLayout(this);
        // Clearing the container first keeps a single AdLayout in it if showAd runs again.
        adContainer.removeAllViews();
        adContainer.addView(adLayout);
    }

    @Override
    public void onControlMessage(ServiceRequest request, Message msg,
                                 Object... params) {
        // Replies with arg1 0 and arg1 1 go through separate switches on the request id; other
        // arg1 values reach only the superclass.
        if (0 == msg.arg1) {

            switch (request.getRequestId()) {
                case 2:
                case 3:
                case 4:
                case 8:
                case 9:
                case 10:
                    // Ids 2, 3, 4, 8, 9 and 10 belong to a page. The dialog is dismissed, then the
                    // sender is cast to TabPage and the reply is passed on to it.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ((TabPage) request.getSender()).handleMessage(request, msg,
                            params);
                    break;
                case 7:
                    // The indicator is looked up here, before loadTabs, because loadTabs uses it
                    // both for the ViewPager tab and for setupTabs.
                    tabIndicator = (CommonIndicatorView) findViewById(R.id.commonIndicator);
                    TabListDTO tablist = (TabListDTO) msg.obj;
                    // A null TabListDTO leaves the tabs unbuilt and the dialog showing.
                    if (tablist != null) {
                        loadTabs(tablist);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        //判断广告
                        LogManager.LogShow("tablist.getAd():" + tablist.getAd());
                        if (tablist.getAd().length() > 0) {//如果有广告链接到第二个activity去
                            Intent adIntent = new Intent();
                            adIntent.putExtra("adIntent", tablist.getAd());
                            adIntent.setClass(this, AdActivity.class);
                            startActivity(adIntent);
                        }
                    }
                    break;
                case 104:
                case 79:
                    // Ids 104 and 79 go to every page except UpdateTabPage; the null check covers
                    // replies that arrive after onDestroy has cleared the list.
                    if (tabPages != null) {
                        for (TabPage tp : tabPages) {
                            if (!(tp instanceof UpdateTabPage)) {
                                tp.handleMessage(request, msg,
                                        params);
                            }
                        }
                    }
                    break;
                // Id 103 goes only to the page that sent it, and unlike the page ids above it does
                // not dismiss the dialog.
                case 103:
                    ((TabPage) request.getSender()).handleMessage(request, msg,
                            params);
                    break;
                default:
                    break;
            }
        } else if (1 == msg.arg1) {
            // With what 2 and network type 0, the same value the update menu treats as having no
            // network, the dialog is dismissed.
            if (2 == msg.what) {
                if (0 == NetworkState.getNetworkType(request
                        .getContext())) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            // Page ids are passed on to the sending page here too, but the dialog stays up unless
            // the check above dismissed it.
            switch (request.getRequestId()) {
                case 2:
                case 3:
                case 4:
                case 8:
                case 9:
                case 10:
                    ((TabPage) request.getSender()).handleMessage(request, msg,
                            params);
                default:
                    break;
            }
        }
        // The superclass sees every message, after this class has routed it.
        super.onControlMessage(request, msg, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
        tabPages.clear();
        tabPages = null;

        // The indicator is released only if a tab list reply ever created it.
        if (tabIndicator != null) {
            tabIndicator.release();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Android calls this before each showing of the menu, so clearing first stops the four
        // items from piling up.
        menu.clear();

        menu.add(0, 1, 0, this.getString(R.string.update_text))
                .setIcon(R.drawable.setting_update);

        menu.add(0, 2, 0, this.getString(R.string.setting_account))
                .setIcon(R.drawable.setting_account);

        // Ids 1 to 4 match the cases in onOptionsItemSelected; order 0 places update and account
        // before help and about.
        menu.add(0, 3, 1, this.getString(R.string.setting_help))
                .setIcon(R.drawable.setting_help);

        menu.add(0, 4, 1, this.getString(R.string.setting_about)).setIcon(
                R.drawable.setting_about);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HashMap<String, String> paramMap;
        switch (item.getItemId()) {
            case 1:
                // Network type 0 shows the network error and sends nothing.
                if (0==NetworkState.getNetworkType(this)) {
                    showNetworkError(this);
                } else {
                    // With tabs built, only the visible page is refreshed and the shared dialog
                    // shown again; without an indicator, the whole tab list is requested again.
                    if (tabIndicator != null) {
                        TabPage tp = tabPages.get(tabIndicator
                                .getCurrentItem());
                        if (tp != null) {
                            tp.refresh();
                            if (!progressDialog.isShowing()) {
                                progressDialog.setMessage(getString(R.string.please_wait));
                                progressDialog.show();
                            }
                        } else {
                            // A null page at that index falls back to requesting the tab list.
                            CrlService.execute(new ServiceRequest(7, url, null, this, null, PageListener.getInstance()));
                        }
                    } else {
                        CrlService.execute(new ServiceRequest(7, url, null, this, null, PageListener.getInstance()));
                    }
                }
                break;
            case 2:
                paramMap = new HashMap<String, String>();
                // Items 2, 3 and 4 each send a 201 request to PageListener, differing only in
                // activity_index.
                paramMap.put("activity_index", "96");
                CrlService.execute(new ServiceRequest(201, null, paramMap,
                        this, null, PageListener.getInstance()));
                break;
            case 3:
                paramMap = new HashMap<String, String>();
                paramMap.put("activity_index", "86");
                CrlService.execute(new ServiceRequest(201, null, paramMap,
                        this, null, PageListener.getInstance()));
                break;
            case 4:
                paramMap = new HashMap<String, String>();
                paramMap.put("activity_index", "87");
                CrlService.execute(new ServiceRequest(201, null, paramMap,
                        this, null, PageListener.getInstance()));
                break;
            default:
                break;
        }
        // Returns true for every item, including ids outside 1 to 4.
        return true;
    }

    /**
     * @param titleBar the titleBar to set
     */
    public void setTitleBar(View titleBar) {
        this.titleBar = titleBar;
    }

}
