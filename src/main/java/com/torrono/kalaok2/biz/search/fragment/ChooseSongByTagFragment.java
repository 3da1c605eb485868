/*
 * Shows a fixed grid of 30 song-category tags in three columns on the search page and runs a tag
 * search when one is picked. loadData builds the grid, fills and attaches the adapter, may move
 * focus onto it, and then installs the click listener. The click handler keeps one selected tag,
 * tracked by selectedPosition and the bean's add flag, and forwards that bean's code pair to the
 * host SearchSongActivity. On attach the fragment registers itself as the activity's list key
 * handler. The activity then passes key events to handleKey, which hands DPAD_RIGHT on a row's
 * last cell back to the activity.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.content.Context;
import android.view.KeyEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.net.respone.PreferenceBean;

import app.base.BaseSupportFragment;
import app.ui.adapter.PreferenceAdapter;

import java.util.ArrayList;

/**
 * 进包检索快捷推荐标签表单
 */
public class ChooseSongByTagFragment extends BaseSupportFragment implements SearchSongActivity.ListKeyHandler {

    /**
     * Assigned by ChooseSongByTagFragment_ViewBinding from the rv_tag view and set to null again
     * by its unbind.
     */
    @BindView(R.id.rv_tag)
    public RecyclerView mRvTag;

    /**
     * Created in initTagData, so it is null until initFocus has run.
     */
    public PreferenceAdapter tagAdapter;
    /**
     * Backing list for the adapter; setupItemClick indexes it with adapter positions, which relies
     * on the adapter showing this list in the same order.
     */
    public ArrayList<PreferenceBean> preferenceBeans = new ArrayList<>();
    /**
     * Set in onAttach and used by the focus, key and search paths, all of which assume attachment
     * has already happened.
     */
    public SearchSongActivity searchActivity;

    // ======================================== 初始化数据 ========================================

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_choose_song2;
    }

    @Override
    public String getPageCode() {
        return "blkg_search_tag_column";
    }

    @Override
    public boolean shouldReport() {
        return true;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public void loadData() {
        // Order matters: the layout manager must exist before the focus runnable casts it to
        // GridLayoutManager, and setupItemClick must come after initFocus because tagAdapter is
        // created inside initTagData.
        initLayoutManager();
        initFocus();
        setupItemClick();
    }

    public final void initFocus() {
        initTagData();
        // Focus is placed here only when the activity reports no pending focus state and focus was
        // on the left keyboard.
        if (!searchActivity.needSetFocusState()) {
            if (searchActivity.isLeftKeyboardFocusState()) {
                // The 100 ms delay lets RecyclerView lay out children for the adapter set just
                // before; without it getChildAt would find nothing yet.
                mRvTag.postDelayed(() -> {
                    // Child index spanCount - 1 is the third laid-out child, the rightmost cell of
                    // the first visible row, which is the cell next to the keyboard on the right.
                    if (mRvTag.getChildAt(((GridLayoutManager) mRvTag.getLayoutManager()).getSpanCount() - 1) != null) {
                        mRvTag.getChildAt(((GridLayoutManager) mRvTag.getLayoutManager()).getSpanCount() - 1).requestFocus();
                    } else {
                        // If fewer than three children are laid out, focus goes to the adapter's
                        // last item instead.
                        mRvTag.getLayoutManager().findViewByPosition(tagAdapter.getItemCount() - 1).requestFocus();
                    }
                    // Clears the flag so a later initFocus does not move focus again.
                    searchActivity.setLeftKeyboardFocus(false);
                }, 100);
            }
        }
    }

    /**
     * Adapter position of the selected tag, or -1 while no tag has been chosen.
     */
    public int selectedPosition = -1;

    public final void setupItemClick() {
        tagAdapter.setOnItemClickListener((bean, position) -> {
            // First selection: there is no earlier bean to unmark.
            if (selectedPosition == -1) {
                selectedPosition = position;
                bean.setAdd(true);
                tagAdapter.notifyDataSetChanged();
                onTagSelected(bean.getCode(), bean.getModuleCode());
            } else {
                // Clicking the already selected tag does nothing, so the same search is not run
                // twice.
                if (selectedPosition != position) {
                    // Example: with tag 4 selected, a click on 7 unmarks preferenceBeans[4], marks
                    // bean 7, redraws and stores 7 before searching.
                    preferenceBeans.get(selectedPosition).setAdd(false);
                    bean.setAdd(true);
                    tagAdapter.notifyDataSetChanged();
                    selectedPosition = position;
                    onTagSelected(bean.getCode(), bean.getModuleCode());
                }
            }

        });
    }

    /**
     * The list is not cleared here, so each call appends another 30 entries; 30 tags in 3 columns
     * give 10 full rows, and the last index is 29.
     */
    public final void initTagData() {
        preferenceBeans.add(new PreferenceBean("KTV热歌", false, "96776380" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("抖音流行", false, "96776383,96776381" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("原创精选", false, "96776382" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("影视主题", false, "96776384" ,"51493048"));
        preferenceBeans.add(new PreferenceBean("综艺节目", false, "96776385" ,"51493049"));
        preferenceBeans.add(new PreferenceBean("经典老歌", false, "90308039,96776386" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("经典情歌", false, "96776387" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("经典儿歌", false, "96776388,30276166" ,"51493045"));
        preferenceBeans.add(new PreferenceBean("经典外语", false, "90308040,96776390" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("经典粤语", false, "90308038" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("现场演唱", false, "30276158" ,"51493050"));
        preferenceBeans.add(new PreferenceBean("广场舞曲", false, "58668290" ,"51493046"));
        preferenceBeans.add(new PreferenceBean("电子说唱", false, "58668293,58668294" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("古典中国", false, "58668286" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("儿童文艺", false, "96776395,30276162,30276163" ,"51493045"));
        preferenceBeans.add(new PreferenceBean("家庭聚会", false, "59653419" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("休闲娱乐", false, "58668296,58668297,58668298",
                "51493043"));
        preferenceBeans.add(new PreferenceBean("情歌对唱", false, "59653418" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("音乐游戏", false, "90308037,96776394" ,"14889255"));
        preferenceBeans.add(new PreferenceBean("音乐节目", false, "30276160" ,"51493049"));
        preferenceBeans.add(new PreferenceBean("独家内容", false, "30276161" ,"51493044"));
        preferenceBeans.add(new PreferenceBean("音乐教学", false, "96776382,30276164" ,"51493047"));
        preferenceBeans.add(new PreferenceBean("乐器乐曲", false, "58668288,59653420" ,"51493043"));

        preferenceBeans.add(new PreferenceBean("民歌民谣", false, "90308047,90308048,90308049,90308050,58668285,58668287,58668295,96776392" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("军歌红歌", false, "58668292,96776393" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("开心欢乐", false, "95564962" , "51493042"));
        preferenceBeans.add(new PreferenceBean("甜蜜浪漫", false, "95564963,23136889" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("安静舒适", false, "95564972" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("憧憬励志", false, "95564964,95564971" ,"51493042"));
        preferenceBeans.add(new PreferenceBean("暖心治愈", false, "95564970" ,"51493042"));

        // A fresh adapter replaces any earlier one, which is why setupItemClick must run after
        // this method.
        tagAdapter = new PreferenceAdapter();
        tagAdapter.setHasStableIds(true);
        tagAdapter.setItems(preferenceBeans);
        // With no item animator, the full notifyDataSetChanged on each selection rebinds cells
        // without the default change animation.
        mRvTag.setItemAnimator(null);
        mRvTag.setAdapter(tagAdapter);
    }

    public final void initLayoutManager() {
        // The span of 3 must match the hard-coded 3 in isFocusAtRowEnd and the spanCount - 1 index
        // in the focus code.
        mRvTag.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    /**
     * Same focus choice as the delayed runnable in initFocus, but it runs at once and leaves the
     * left-keyboard flag alone.
     */
    public void focusLastTag() {
        if (mRvTag.getChildAt(((GridLayoutManager) mRvTag.getLayoutManager()).getSpanCount() - 1) != null) {
            mRvTag.getChildAt(((GridLayoutManager) mRvTag.getLayoutManager()).getSpanCount() - 1).requestFocus();
        } else {
            mRvTag.getLayoutManager().findViewByPosition(tagAdapter.getItemCount() - 1).requestFocus();
        }
    }

    // ======================================== Activity 代理 ========================================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be SearchSongActivity; any other host throws
        // ClassCastException here.
        searchActivity = (SearchSongActivity) context;
        searchActivity.setListKeyHandler(this);
    }

    @Override
    public boolean handleKey(KeyEvent event) {
        // Only key-down events count, and only while the fragment is shown, so a hidden instance
        // does not steal keys.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isHidden() && isVisible()) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Example: the focused item at position 4 gives (4 + 1) % 3 = 2, so this
                    // returns false and the key falls through to normal grid focus movement to
                    // position 5.
                    if(isFocusAtRowEnd(mRvTag,tagAdapter)) {
                        searchActivity.navigateResultRight();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // ======================================== 事件处理 ========================================

    public final void onTagSelected(String searchSongType, String region) {
        // The type and region are stored on the activity before the search call, and the call
        // passes them with the fixed arguments 1 and 24.
        searchActivity.setSearchTypeAndRegion(searchSongType, region);
        searchActivity.searchSongByTag(1, 24, searchSongType, region);
    }

    /**
     * True when the focused cell ends its row: (p + 1) % 3 == 0 for the value p that getChildAdapterPosition() gives for
     * the focused child, e.g. 2, 5, 8. Also true for the last item, which covers a short final
     * row. False when nothing is focused.
     */
    public final boolean isFocusAtRowEnd(RecyclerView recyclerView, PreferenceAdapter adapter) {
        // The literal 3 duplicates the span count set in initLayoutManager; the null check on the
        // focused child comes before both position lookups.
        return recyclerView != null
                && recyclerView.getFocusedChild() != null
                && (((recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) + 1) % 3 == 0
                || recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == adapter.getItemCount() -1));
    }
}
