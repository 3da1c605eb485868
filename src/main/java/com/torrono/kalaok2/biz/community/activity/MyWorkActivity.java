/*
 * Shows the user's works as tabs (recordings, score reports, PK score reports), one fragment at a
 * time in a shared container. Which tabs exist depends on app config flags, and the tab that opens
 * first depends on a sub-page code in the launch intent. loadData runs buildTabs, which fills
 * three parallel lists, then addTabViews, which inflates one focusable view per entry. Giving a
 * tab focus calls selectTab, which swaps the matching fragment into the container.
 * selectedTabIndex and firstSelection are shared by these steps, and the first fragment load is
 * delayed by 300 ms.
 */
package com.torrono.kalaok2.biz.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.torrono.androidframework.base.BaseCursorActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.community.fragment.BaseMyWorkFragment;
import com.torrono.kalaok2.util.RxView;

import app.community.listener.ListActionListener;
import app.community.mywork.MyPkReportFragment;
import app.community.mywork.MyRecordFragment;
import app.community.mywork.MyReportFragment;
import app.config.AppConfig;
import app.cursor.core.CursorController;
import app.cursor.core.CursorFocusListener;
import app.display.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyWorkActivity extends BaseCursorActivity implements ListActionListener {

    @BindView(R.id.btn_refresh)
    public Button mBtnRefresh;

    @BindView(R.id.fl_record_container)
    public FrameLayout mFlRecordContainer;

    @BindView(R.id.ll_record_tab)
    public LinearLayout mLlRecordTab;

    @BindView(R.id.tvTitle)
    public TextView mTvTitle;
    /**
     * Read from the launch intent in loadData before buildTabs runs, because it decides which tab
     * starts selected.
     */
    public String subPageCode;
    /**
     * tabTitles, tabIds and tabFragmentClasses are parallel lists, so one index gives the same tab
     * in each and the tab view at that position in mLlRecordTab.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Integer> tabIds = new ArrayList<>();
    public List<Class> tabFragmentClasses = new ArrayList<>();
    public int selectedTabIndex = 0;
    /**
     * Stays true until the delayed first fragment load has run, which lets selectTab go ahead even
     * when the index equals selectedTabIndex.
     */
    public boolean firstSelection = true;

    public static void start(Context context) {
        // This code matches neither special code in buildTabs, so the recordings tab is preferred.
        startWithCode(context, "blkg_my_record_column");
    }

    public static void startWithCode(Context context, String subPageCode) {
        Intent intent = new Intent(context, MyWorkActivity.class);
        intent.putExtra("subPageCode", subPageCode);
        context.startActivity(intent);
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_works;
    }

    @Override
    public void loadData() {
        this.subPageCode = getIntent().getStringExtra("subPageCode");
        buildTabs();
        addTabViews();
        // Refresh is forwarded only when the fragment in the container is a BaseMyWorkFragment;
        // otherwise a click does nothing.
        RxView.setOnClickListeners(v -> {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof BaseMyWorkFragment) {
                ((BaseMyWorkFragment) fragment).onRefresh();
            }
        }, this.mBtnRefresh);
    }

    @Override
    public CursorFocusListener createCursor() {
        CursorController controller = CursorController.create(this);
        return new CursorFocusListener(controller);
    }

    @Override
    public String getPageCode2() {
        return "blkg_my_works_column";
    }

    @Override
    public boolean needsAccessLog() {
        return false;
    }

    public final Fragment getCurrentFragment() {
        // Returns whatever fragment the last replace put in the container, which is null until the
        // first delayed commit has run.
        return getSupportFragmentManager().findFragmentById(R.id.fl_record_container);
    }

    public final void buildTabs() {
        this.tabTitles.clear();
        this.tabIds.clear();
        this.tabFragmentClasses.clear();
        // Example: "blkg_my_pk_column" gives tab_my_pk_report, "blkg_my_score_column" gives
        // tab_my_report, and any other value, null included, gives tab_my_record.
        int preferredTabId = "blkg_my_score_column".equals(this.subPageCode) ? R.id.tab_my_report : "blkg_my_pk_column".equals(this.subPageCode) ? R.id.tab_my_pk_report : R.id.tab_my_record;
        if (AppConfig.isConfigOn("voice_record")) {
            this.tabTitles.add("我的录音");
            this.tabIds.add(R.id.tab_my_record);
            this.tabFragmentClasses.add(MyRecordFragment.class);
        }
        // The two score tabs are added or skipped together, and are skipped when song_point is
        // "2".
        if (AppConfig.isConfigOn("community_control") && !"2".equals(AppConfig.getConfigValue("song_point"))) {
            this.tabTitles.add("成绩单");
            this.tabIds.add(R.id.tab_my_report);
            this.tabFragmentClasses.add(MyReportFragment.class);
            this.tabTitles.add("PK成绩单");
            this.tabIds.add(R.id.tab_my_pk_report);
            this.tabFragmentClasses.add(MyPkReportFragment.class);
        }
        // indexOf returns -1 when the preferred tab was not built, and Math.max clamps that to 0.
        // Example: with voice_record off and community on, a null code prefers tab_my_record,
        // which is missing, so 0 selects "成绩单".
        this.selectedTabIndex = Math.max(0, this.tabIds.indexOf(preferredTabId));
    }

    public final void addTabViews() {
        // With no tabs, no view is added and no fragment is ever loaded, because only a focused
        // tab triggers selectTab.
        if (this.tabTitles.isEmpty()) {
            return;
        }
        for (int i = 0; i < this.tabTitles.size(); i++) {
            View tabView = View.inflate(this, R.layout.layout_community_rank_header_tab, null);
            TextView tvTab = tabView.findViewById(R.id.tv_tab);
            tvTab.setText(this.tabTitles.get(i));
            tabView.setFocusable(true);
            // Each tab view takes its id from tabIds, so the self-referencing next-focus ids below
            // keep D-pad left on the first tab and right on the last tab.
            tabView.setId(this.tabIds.get(i));
            // Focus drives selection: besides showing the focus frame and recolouring the text,
            // gaining focus selects this tab using the position stored in its tag.
            tabView.setOnFocusChangeListener((view, hasFocus) -> {
                view.findViewById(R.id.iv_focus_bg).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.iv_focus_bg).setBackgroundResource(R.drawable.bg_rect_stroke);
                ((TextView) view.findViewById(R.id.tv_tab)).setTextColor(ResourceUtil.getColor((view.isSelected() || hasFocus) ? R.color.white_95_percent : android.R.color.white));
                if (hasFocus && !isFinishing()) {
                    selectTab((Integer) view.getTag());
                }
            });
            if (i == 0) {
                tabView.setNextFocusLeftId(tabView.getId());
            }
            if (i == this.tabTitles.size() - 1) {
                tabView.setNextFocusRightId(tabView.getId());
            }
            tabView.setTag(i);
            this.mLlRecordTab.addView(tabView);
        }
        // Posted so focus is requested after the row has been attached and laid out. That focus
        // fires the listener above, which calls selectTab for the start tab; this works even
        // though its index equals selectedTabIndex, because firstSelection is still true.
        this.mLlRecordTab.post(() -> this.mLlRecordTab.getChildAt(this.selectedTabIndex).requestFocus());
    }

    public final Fragment createFragment(Integer index) {
        // Makes a new fragment instance from the class name each time, so switching tabs never
        // reuses the previous instance.
        return Fragment.instantiate(this, this.tabFragmentClasses.get(index).getName());
    }

    public final void selectTab(final Integer index) {
        if (index == this.selectedTabIndex && !this.firstSelection) {
            return;
        }
        // On the first call the old and new views are the same view, so it is deselected and then
        // selected again.
        View oldView = this.mLlRecordTab.getChildAt(this.selectedTabIndex);
        oldView.setSelected(false);
        ((TextView) oldView.findViewById(R.id.tv_tab)).setTextColor(Color.WHITE);
        this.selectedTabIndex = index;
        View newView = this.mLlRecordTab.getChildAt(this.selectedTabIndex);
        newView.setSelected(true);
        ((TextView) newView.findViewById(R.id.tv_tab)).setTextColor(ResourceUtil.getColor(R.color.white_95_percent));
        if (this.firstSelection) {
            // The first selection loads its fragment after a short delay.
            this.mLlRecordTab.postDelayed(() -> {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // The fragment is tagged with its tab title.
                ft.replace(R.id.fl_record_container, createFragment(this.selectedTabIndex), this.tabTitles.get(index));
                // commitAllowingStateLoss also commits after the activity state has been saved, at
                // the cost of losing this change if that state is later restored.
                ft.commitAllowingStateLoss();
                this.firstSelection = false;
            }, 300L);
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_record_container, createFragment(this.selectedTabIndex), this.tabTitles.get(index));
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onPositionChanged(int posi) {
        // The value is used directly as a drawable resource id for the window background.
        getWindow().setBackgroundDrawableResource(posi);
    }

    @Override
    public void onToggled(boolean expanded) {
        // This early return also keeps tabIds.get below from running on an empty list.
        if (this.tabIds.isEmpty()) {
            this.mBtnRefresh.setVisibility(View.GONE);
            return;
        }
        // Example: expanded is true but "成绩单" is selected, so the button is hidden; it is shown
        // only while the recordings tab is selected.
        boolean myRecordSelected = expanded && this.tabIds.get(this.selectedTabIndex) == R.id.tab_my_record;
        this.mBtnRefresh.setVisibility(myRecordSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTextChanged(String text) {
        this.mTvTitle.setText(text);
    }

    @Override
    public void onRefresh() {
        // Moves focus back to the selected tab's view in the tab row.
        this.mLlRecordTab.getChildAt(this.selectedTabIndex).requestFocus();
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only while the refresh button has focus; every other key, and any key pressed when the
        // button lacks focus, goes to the superclass handler.
        if (this.mBtnRefresh.hasFocus()) {
            // D-pad down returns focus to the selected tab, and left and right are consumed so
            // focus stays on the button.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                onRefresh();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return true;
            } else {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
