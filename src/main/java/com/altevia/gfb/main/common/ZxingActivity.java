/*
 * Hosts the scan screen: a scanner tab and a personal-code tab, each showing its fragment in one
 * container. initData reads the scan settings from a serializable params map, or, if there is
 * none, from the separate extras that createIntent writes. initTabs then builds both tabs and
 * picks the first one. In exclusive mode, set by the tag extra, the personal-code tab opens first,
 * only once. switchTab keeps currentTab and the icons in step.
 */
package com.altevia.gfb.main.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.base.AbsActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.global.OnTabItemClickListenner;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

@Route(path = "/main/scan")
public class ZxingActivity extends AbsActivity {
    public static final String EXTRA_TAG = "tag";

    HashMap<String, Object> params;
    private boolean showTab;
    private String scanTitle;
    private boolean needHelp;
    private String desc;
    private String scanHandlerRoute;
    private boolean exclusiveMode;

    /**
     * icons[0] is the unselected image and icons[1] the selected one.
     */
    private class TabItem {
        private ImageView icon;
        private int[] icons;
        public SupportFragment fragment;

        public TabItem(ImageView icon, int[] icons, SupportFragment fragment) {
            this.icon = icon;
            this.icons = icons;
            this.fragment = fragment;
        }

        public void updateIcon(boolean isSelected) {
            icon.setImageResource(isSelected ? icons[1] : icons[0]);
        }
    }

    @Override
    protected int layout() {
        return R.layout.activity_zxing;
    }

    public static Intent createIntentWithDesc(Context context, boolean showTab,
                                              String title, boolean needHelp, String desc) {
        Intent intent = createIntent(context, showTab, title, needHelp);
        intent.putExtra("desc", desc);
        return intent;
    }

    /**
     * Stores the title under the lowercase key scantitle, which is the key initData reads when
     * there is no params map.
     */
    public static Intent createIntent(Context context, boolean showTab, String title,
                                      boolean needHelp) {
        Intent intent = new Intent(context, ZxingActivity.class);
        intent.putExtra("showTab", showTab);
        intent.putExtra("scantitle", title);
        intent.putExtra("needHelp", needHelp);
        return intent;
    }

    @BindView(R.id.tablayout)
    View tablayout;

    @Override
    protected void initData() {
        exclusiveMode = getIntent().getBooleanExtra(EXTRA_TAG, false);
        params = (HashMap<String, Object>) getIntent().getSerializableExtra("params");

        // A params map wins over the separate extras. It must hold Boolean values for needHelp and
        // showTab, since a missing entry fails when it is unboxed. Without the map, showTab
        // defaults to true and needHelp to false.
        if (null != params) {
            scanTitle = (String) params.get("scanTitle");
            needHelp = (Boolean) params.get("needHelp");
            desc = (String) params.get("desc");
            showTab = (Boolean) params.get("showTab");
            scanHandlerRoute = (String) params.get("scanHandlerRoute");
        } else {
            scanTitle = getIntent().getStringExtra("scantitle");
            needHelp = getIntent().getBooleanExtra("needHelp", false);
            desc = getIntent().getStringExtra("desc");
            showTab = getIntent().getBooleanExtra("showTab", true);
            scanHandlerRoute = getIntent().getStringExtra("scanHandlerRoute");
        }

        initTabs();
    }

    @Override
    protected void dataBind() {

    }

    @OnClick({R.id.iv_scanning, R.id.iv_exclusive_zxing})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // The personal-code tab is looked up by its view id. The scanner tab goes through
        // chooseTab, which always picks the scanner after init because initTabs has already reset
        // exclusiveMode.
        if (id != R.id.iv_exclusive_zxing) {
            if (id == R.id.iv_scanning) {
                chooseTab(true);
            }
        } else {
            selectTab(tabs.get(id));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void selectTab(TabItem tabItem) {
        switchTab(tabItem, true);
    }

    private HashMap<Integer, TabItem> tabs;
    private TabItem currentTab;

    /**
     * Tabs are keyed by their icon view ids, so a clicked view maps straight to its tab.
     */
    protected void initTabs() {
        tabs = new HashMap<>();
        tabs.put(R.id.iv_scanning, new TabItem((ImageView) findViewById(R.id.iv_scanning),
                new int[]{R.mipmap.scanning_zxing_off, R.mipmap.scanning_zxing_on},
                ScanningFragment.newInstance(scanTitle, needHelp, desc, scanHandlerRoute)));
        tabs.put(R.id.iv_exclusive_zxing, new TabItem((ImageView) findViewById(R.id.iv_exclusive_zxing),
                new int[]{R.mipmap.exclusive_zxing_off, R.mipmap.exclusive_zxing_on},
                new ExclusiveFragment()));
        chooseTab(false);
    }

    private void chooseTab(boolean isClick) {
        // In exclusive mode the personal-code tab is selected and the scanner icon forced off.
        // Clearing the flag makes every later call show the scanner.
        if (!exclusiveMode) {//不是专项码模式
            switchTab(tabs.get(R.id.iv_scanning), isClick);
        } else {//是专项码模式
            //选中专项码
            selectTab(tabs.get(R.id.iv_exclusive_zxing));
            //扫描码不要选中
            tabs.get(R.id.iv_scanning).updateIcon(false);
            //只弹一次
            exclusiveMode = false;
        }
    }

    /**
     * A null tab is ignored. Tapping the tab already shown passes the click to a fragment that
     * implements OnTabItemClickListenner, with no reload. Otherwise the tab's fragment is loaded
     * as the container's root and the icons swap. For example, tapping the personal-code tab from
     * the scanner loads ExclusiveFragment, turns the scanner icon off and the personal-code icon
     * on.
     */
    private void switchTab(TabItem tabItem, boolean isClick) {
        if (null == tabItem) {
            return;
        }
        if (null != tabItem.fragment) {
            if (currentTab == tabItem && isClick && tabItem.fragment instanceof OnTabItemClickListenner) {
                ((OnTabItemClickListenner) tabItem.fragment).onTabItemClick();
                return;
            }
            loadRootFragment(R.id.main_fragment_container, tabItem.fragment, false, false);
        }

        if (null != currentTab) {
            currentTab.updateIcon(false);
        }
        tabItem.updateIcon(true);//图标切换
        currentTab = tabItem;
    }

}
