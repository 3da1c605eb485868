/*
 * Builds a collection page whose tab strip (song, singer and song-list collections, plus radio
 * collections when either column flag is on) swaps a child fragment into the content area.
 * initData fills four parallel lists, inflates one tab view per entry into mLlTabHost, subscribes
 * to two event-bus channels that rewire focus, then selects tab 0. Selecting a tab restyles the
 * old and new tab views, replaces the content fragment with a fresh instance and passes the
 * matching left-menu id to the hosting DataActivity.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseRightMenuActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.mine.data.DataActivity;

import app.base.menu.MenuBaseActivity;
import app.display.ResourceUtil;
import app.tracklog.TrackLogger;
import app.ui.column.ColumnHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCollectionFragment extends MenuBaseActivity {
    @BindView (R.id.ll_tab_host)
    public LinearLayout mLlTabHost;

    /**
     * The four lists are parallel: entry i of each describes the same tab, so they must be
     * appended together and in the same order.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Integer> tabViewIds = new ArrayList<>();
    public List<Class> tabFragmentClasses = new ArrayList<>();
    public List<String> tabTagNames = new ArrayList<>();
    /**
     * Index of the selected child of mLlTabHost; it starts at 0, so the first selectTab call
     * deselects and then reselects child 0.
     */
    public int currentTabIndex = 0;

    public static MyCollectionFragment newInstance() {
        return new MyCollectionFragment();
    }

    @Override
    public void initViews() {
        setMenuSelected(getMenuResId());
        setupRightMenu();
    }

    @Override
    public void initData() {
        // The lists must be filled before buildTabViews reads them, and mLlTabHost must already be
        // bound because buildTabViews adds children and selects tab 0.
        initTabs();
        buildTabViews();
    }

    public final void initTabs() {
        String[] tabTitleArray = {"歌曲收藏", "歌手收藏", "歌单收藏"};
        Integer[] tabViewIdArray = {R.id.tab_host_item_1, R.id.tab_host_item_2, R.id.tab_host_item_3};
        Class[] tabFragmentClassArray = {SongCollectionFragment.class, SingerCollectionFragment.class, SongListCollectionFragment.class};
        String[] tabTagNameArray = {"blkg_collect_song_button", "blkg_collect_singer_button", "blkg_collect_songlist_button"};

        tabTitles.addAll(Arrays.asList(tabTitleArray));
        tabViewIds.addAll(Arrays.asList(tabViewIdArray));
        tabFragmentClasses.addAll(Arrays.asList(tabFragmentClassArray));
        tabTagNames.addAll(Arrays.asList(tabTagNameArray));

        // The radio tab is appended last only when either flag is on, giving four tabs with radio
        // at index 3; otherwise there are three.
        if (ColumnHelper.isAutoPlayEnabled() || ColumnHelper.isFullScreenEnabled()) {
            tabTitles.add("电台收藏");
            tabViewIds.add(R.id.tab_host_item_4);
            tabFragmentClasses.add(RadioCollectionFragment.class);
            tabTagNames.add("blkg_collect_radio_button");
        }
    }

    public final void buildTabViews() {

        for (int i = 0; i < tabTitles.size(); i++) {
            final int _i = i;
            View tabView = View.inflate(getContext(), R.layout.item_collection_tab, null);
            TextView textView = tabView.findViewById(R.id.tv_tab_title);
            textView.setText(tabTitles.get(i));
            tabView.setFocusable(true);
            tabView.setId(tabViewIds.get(i));
            // Only the fourth (radio) tab sends right focus out to iv_user_recommend_one; the
            // others clear their right target, and the third tab's target is set when it gains
            // focus.
            if (i == 3) {
                tabView.setNextFocusRightId(R.id.iv_user_recommend_one);
            } else {
                tabView.setNextFocusRightId(View.NO_ID);
            }
            tabView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    View vSelector = v.findViewById(R.id.view_selector);
                    // The selector bar follows focus only, while the title is yellow when the tab
                    // is selected or focused, so a selected tab keeps its colour after losing
                    // focus.
                    vSelector.setVisibility((hasFocus) ? View.VISIBLE : View.GONE);
                    TextView textView = v.findViewById(R.id.tv_tab_title);
                    textView.setTextColor(ResourceUtil.getColor(
                            (v.isSelected() || hasFocus) ? R.color.yellow_tab_selected : R.color.item_desc_gray));
                    // When the third tab gains focus its right neighbour is picked by the same
                    // flags as in initTabs: the radio tab's id if that tab exists, else
                    // iv_user_recommend_one.
                    if (hasFocus && tabView.getId() == tabViewIds.get(2)) {
                        if (ColumnHelper.isAutoPlayEnabled() || ColumnHelper.isFullScreenEnabled()) {
                            tabView.setNextFocusRightId(tabViewIds.get(3));
                        } else {
                            tabView.setNextFocusRightId(R.id.iv_user_recommend_one);
                        }
                    }
                }
            });

            // The position is stored as the tag so the click handler reads the index from the
            // clicked view.
            tabView.setTag(_i);
            tabView.setOnClickListener(v -> onTabClick((Integer) v.getTag()));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px50);
            tabView.setLayoutParams(layoutParams);
            mLlTabHost.addView(tabView);
        }

        //Tab向下焦点联动
        LiveEventBus.get()
                .with("favorites_update_tab_next_focus_down_id", Integer.class)
                .observe(MyCollectionFragment.this, new Observer<Integer>() {

                    @Override
                    public void onChanged(@Nullable Integer nextId) {
                        // Each posted id becomes the down-focus target of every tab, so pressing
                        // down from any tab reaches the view the sender names.
                        if (mLlTabHost != null) {
                            for (int i = 0; i < mLlTabHost.getChildCount(); i++) {
                                View child = mLlTabHost.getChildAt(i);
                                child.setNextFocusDownId(nextId);
                            }
                        }
                    }
                });
        //左侧菜单焦点联动
        LiveEventBus.get()
                .with("favorites_update_menu_next_focus_left_id", Integer.class)
                .observe(MyCollectionFragment.this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer menuId) {
                        // Hands the posted id to the activity as its left focus target.
                        selectMenuById(menuId);
                    }
                });


        // 首次进入构建当前界面并选中第一个Tab
        selectTab(0, false);
    }

    /**
     * The three right-menu entries share one tracking tag and differ by title, key and icon.
     */
    public final void setupRightMenu() {
        ArrayList<BaseRightMenuActivity.BaseMenuEntity> entries = new ArrayList<>();
        entries.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.have_some_menu), "", "haveSome", R.drawable.ic_menu_have_some, "blkg_collect_right_button"));
        entries.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.history_menu), "", "historyVod", R.drawable.ic_menu_history_vod, "blkg_collect_right_button"));
        entries.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.daily_recommend_menu), "", "dailyRecommend", R.drawable.ic_menu_daily_recommend, "blkg_collect_right_button"));
        setMenuEntries(entries);
    }

    public final void onTabClick(Integer position) {
        // Clicking the tab already shown is ignored, so no fragment is rebuilt and nothing is
        // logged.
        if (position == currentTabIndex) {
            return;
        }

        selectTab(position, true);
        // This runs after selectTab has set currentTabIndex to position, so it logs the clicked
        // tab's tag; clicking index 1 logs blkg_collect_singer_button.
        TrackLogger.getInstance().logButtonSimple(tabTagNames.get(currentTabIndex), "button");
    }

    /**
     * Maps tab index 0 to 3 onto the matching left-menu id and passes it to DataActivity as the
     * left focus target; any other index passes View.NO_ID. Nothing happens while detached from
     * the activity.
     */
    public final void selectMenuByIndex(int index) {
        if (getActivity() == null) {
            return;
        }
        int menuId = View.NO_ID;

        switch (index) {
            case 0:
                menuId = R.id.ms_left_menu_0;
                break;
            case 1:
                menuId = R.id.ms_left_menu_1;
                break;
            case 2:
                menuId = R.id.ms_left_menu_2;
                break;
            case 3:
                menuId = R.id.ms_left_menu_3;
                break;
        }

        ((DataActivity) getActivity()).setRecommendNextFocusLeft(menuId);
    }

    public final void selectMenuById(int id) {
        // Returns early when not attached; otherwise the host must be a DataActivity or the cast
        // throws ClassCastException.
        if (getActivity() == null) {
            return;
        }

        ((DataActivity) getActivity()).setRecommendNextFocusLeft(id);
    }

    public final void selectTab(Integer position, boolean isTabClick) {
        // Unselected
        View view = mLlTabHost.getChildAt(currentTabIndex);
        view.setSelected(false);
        TextView textView = view.findViewById(R.id.tv_tab_title);
        textView.setTextColor(ResourceUtil.getColor(R.color.item_desc_gray));

        currentTabIndex = position;

        // Selected
        view = mLlTabHost.getChildAt(currentTabIndex);
        view.setSelected(true);
        textView = view.findViewById(R.id.tv_tab_title);
        textView.setTextColor(ResourceUtil.getColor(R.color.yellow_tab_selected));

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Each selection builds a new fragment instance and replaces whatever fl_content holds,
        // tagged with the tab title.
        fragmentTransaction.replace(R.id.fl_content, createTabFragment(currentTabIndex, isTabClick), tabTitles.get(position));
        fragmentTransaction.commit();

        selectMenuByIndex(position);
    }

    public final Fragment createTabFragment(Integer position, boolean isTabClick) {
        // The fragment is created by class name from the parallel list; its active_switch_tab
        // argument is true for user clicks and false for the initial selection.
        Fragment fragment = Fragment.instantiate(getContext(), tabFragmentClasses.get(position).getName());
        Bundle bundle = new Bundle();
        bundle.putBoolean("active_switch_tab", isTabClick);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getPageCode() {
        return "blkg_my_collect_column";
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public int getLayoutId2() {
        return R.string.casual_look;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_collection;
    }

    /**
     * Drawable id that initViews passes to setMenuSelected.
     */
    public int getMenuResId() {
        return R.drawable.ic_default_song_bg_casual_and_uptodate;
    }
}
