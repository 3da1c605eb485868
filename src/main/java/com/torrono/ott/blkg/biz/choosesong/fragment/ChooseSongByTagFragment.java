/*
 * Lets the user filter songs by up to four tags drawn from eight fixed categories, each shown as a
 * four-column grid of toggleable tags split across two switchable pages. Building the view binds
 * the grids, creates every tag bean and its adapter, then wires the listeners, which need those
 * adapters. Each tag click goes through clickTag, which updates the per-category selected
 * position, the tag's isAdd flag and three parallel lists of code, text and category. searchSong
 * then joins the codes and texts with commas and passes them to ChooseSongActivity. The reset
 * button clears all of this state and asks the activity to reset its search.
 */
package com.torrono.ott.blkg.biz.choosesong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.AbsLazyFragment;
import com.torrono.ott.blkg.bean.SongStyleBean;
import com.torrono.ott.blkg.biz.choosesong.activity.ChooseSongActivity;
import com.torrono.ott.blkg.biz.choosesong.adapter.ChooseSongTagAdapter;
import com.torrono.ott.blkg.utils.ResourcesUtils;

import java.util.ArrayList;

/**
 * Category index 0 to 7 is used throughout: it picks the grid, data list, adapter,
 * selectedPosition field and the entry of allTypeList that belong together.
 */
public class ChooseSongByTagFragment extends AbsLazyFragment {


    /**
     * Category labels, stored in saveTagTypeList to record which category each saved tag came
     * from, so a category can hold at most one saved tag.
     */
    public static final String TYPE_LANGUAGE = "语言";
    public static final String TYPE_VOICE = "声音";
    public static final String TYPE_STYLE = "曲风";
    public static final String TYPE_THEME = "主题";
    public static final String TYPE_MOOD = "心情";
    public static final String TYPE_HOLIDAY = "节日";
    public static final String TYPE_SCENE = "场景";
    public static final String TYPE_YEARS = "年代";

    private RecyclerView mRvType1;
    private RecyclerView mRvType2;
    private RecyclerView mRvType3;
    private RecyclerView mRvType4;
    private RecyclerView mRvType5;
    private RecyclerView mRvType6;
    private RecyclerView mRvType7;
    private RecyclerView mRvType8;
    private LinearLayout mLlTagPageOne;
    private LinearLayout mLlTagPageTow;
    private Button mBtnNext;
    private Button mBtnRest;
    /**
     * Each list backs one grid; the beans are shared with allDataList, so flipping isAdd through
     * either list changes what the grid shows.
     */
    private ArrayList<SongStyleBean> dataList1 = new ArrayList<>();
    private ArrayList<SongStyleBean> dataList2 = new ArrayList<>();
    private ArrayList<SongStyleBean> dataList3 = new ArrayList<>();
    private ArrayList<SongStyleBean> dataList4 = new ArrayList<>();
    private ArrayList<SongStyleBean> dataList5 = new ArrayList<>();
    private ArrayList<SongStyleBean> dataList6 = new ArrayList<>();
    private ArrayList<SongStyleBean> dataList7 = new ArrayList<>();
    private ArrayList<SongStyleBean> dataList8 = new ArrayList<>();
    /**
     * Flat list of every tag bean in category order, used to find the bean of an evicted code and
     * to clear every flag on reset.
     */
    private ArrayList<SongStyleBean> allDataList = new ArrayList<>();
    /**
     * Parallel lists in selection order, oldest first: index i of each list describes the same
     * saved tag, so every add or remove must touch all three together.
     */
    private ArrayList<String> savedTagCodeList = new ArrayList<>();
    private ArrayList<String> savedTagTextList = new ArrayList<>();
    private ArrayList<String> saveTagTypeList = new ArrayList<>();
    /**
     * Position last clicked in each category, or -1 before any click and after reset; it keeps its
     * value when that tag is later deselected or evicted, so clickTag checks isAdd or
     * saveTagTypeList rather than this alone.
     */
    private int selectedPosition1 = -1;
    private int selectedPosition2 = -1;
    private int selectedPosition3 = -1;
    private int selectedPosition4 = -1;
    private int selectedPosition5 = -1;
    private int selectedPosition6 = -1;
    private int selectedPosition7 = -1;
    private int selectedPosition8 = -1;


    private ArrayList<Integer> selectedPositionList = new ArrayList<>();

    private ChooseSongTagAdapter mAdapter1;
    private ChooseSongTagAdapter mAdapter2;
    private ChooseSongTagAdapter mAdapter3;
    private ChooseSongTagAdapter mAdapter4;
    private ChooseSongTagAdapter mAdapter5;
    private ChooseSongTagAdapter mAdapter6;
    private ChooseSongTagAdapter mAdapter7;
    private ChooseSongTagAdapter mAdapter8;
    /**
     * Category labels in index order, filled in initData, so allTypeList.get(i) names the category
     * of grid i.
     */
    private ArrayList<String> allTypeList = new ArrayList<>();
    /**
     * True while page one is visible; the next-page button flips it after swapping the pages.
     */
    private boolean pageOne = true;
    /**
     * Limit on saved tags; selecting a fifth tag from a new category drops the oldest saved one
     * first.
     */
    private int maxStyleCount = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and initialised only once and reused on later calls, so the
        // beans and listeners aren't created again. The order matters: initData uses the
        // RecyclerViews found in initView, and initListener uses the adapters created in initData.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_choose_song_by_tag, container, false);
            initView();
            loadByLazy();
            initListener();
        }
        return mRootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getPageCode() {
        return null;
    }

    private void initView() {
        mBtnRest = mRootView.findViewById(R.id.btn_rest);
        mBtnNext = mRootView.findViewById(R.id.btn_next);
        mLlTagPageOne = mRootView.findViewById(R.id.ll_tag_page_one);
        mLlTagPageTow = mRootView.findViewById(R.id.ll_tag_page_tow);
        mRvType1 = mRootView.findViewById(R.id.rv_1);
        mRvType2 = mRootView.findViewById(R.id.rv_2);
        mRvType3 = mRootView.findViewById(R.id.rv_3);
        mRvType4 = mRootView.findViewById(R.id.rv_4);
        mRvType5 = mRootView.findViewById(R.id.rv_5);
        mRvType6 = mRootView.findViewById(R.id.rv_6);
        mRvType7 = mRootView.findViewById(R.id.rv_7);
        mRvType8 = mRootView.findViewById(R.id.rv_8);
        // Four columns, so the four-tag categories fill one row and the eight-tag categories fill
        // two.
        mRvType1.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvType2.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvType3.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvType4.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvType5.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvType6.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvType7.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvType8.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    }

    /**
     * Builds the beans and adapters for all eight categories, then fills allTypeList and
     * allDataList from them.
     */
    private void initData() {
        initDataList1();
        initDataList2();
        initDataList3();
        initDataList4();
        initDataList5();
        initDataList6();
        initDataList7();
        initDataList8();
        selectedPositionList.add(selectedPosition1);
        selectedPositionList.add(selectedPosition2);
        selectedPositionList.add(selectedPosition3);
        selectedPositionList.add(selectedPosition4);
        selectedPositionList.add(selectedPosition5);
        selectedPositionList.add(selectedPosition6);
        selectedPositionList.add(selectedPosition7);
        selectedPositionList.add(selectedPosition8);
        // This order must match the category index each grid passes to clickTag: 0 language, 1
        // style, 2 theme, 3 mood, 4 scene, 5 holiday, 6 years, 7 voice.
        allTypeList.add(TYPE_LANGUAGE);
        allTypeList.add(TYPE_STYLE);
        allTypeList.add(TYPE_THEME);
        allTypeList.add(TYPE_MOOD);
        allTypeList.add(TYPE_SCENE);
        allTypeList.add(TYPE_HOLIDAY);
        allTypeList.add(TYPE_YEARS);
        allTypeList.add(TYPE_VOICE);
        // addAll copies references, so allDataList holds the same bean objects the grids display.
        allDataList.addAll(dataList1);
        allDataList.addAll(dataList2);
        allDataList.addAll(dataList3);
        allDataList.addAll(dataList4);
        allDataList.addAll(dataList5);
        allDataList.addAll(dataList6);
        allDataList.addAll(dataList7);
        allDataList.addAll(dataList8);
    }


    /**
     * Each initDataList method follows the same pattern: create unselected beans holding display
     * text and a code, fill the list, then create the adapter and attach it to its grid.
     */
    private void initDataList8() {
        SongStyleBean styleBean1 = new SongStyleBean("男声", false, "16001");
        SongStyleBean styleBean2 = new SongStyleBean("女声", false, "16002");
        SongStyleBean styleBean3 = new SongStyleBean("童声", false, "16003");
        SongStyleBean styleBean4 = new SongStyleBean("合唱", false, "16004");
        dataList8.add(styleBean1);
        dataList8.add(styleBean2);
        dataList8.add(styleBean3);
        dataList8.add(styleBean4);
        mAdapter8 = new ChooseSongTagAdapter(getActivity());
        mAdapter8.setDataList(dataList8);
        // RecyclerView rejects setHasStableIds once the adapter has registered observers, so it
        // must come before setAdapter.
        mAdapter8.setHasStableIds(true);
        // No item animator, so the full rebinds done by notifyDataSetChanged on each click redraw
        // the grid in place without change animations.
        mRvType8.setItemAnimator(null);
        mRvType8.setAdapter(mAdapter8);
    }

    private void initDataList7() {
        SongStyleBean styleBean1 = new SongStyleBean("老歌", false, "14001");
        SongStyleBean styleBean2 = new SongStyleBean("新歌", false, "14002");
        SongStyleBean styleBean3 = new SongStyleBean("60年代", false, "14003");
        SongStyleBean styleBean4 = new SongStyleBean("70年代", false, "14004");
        SongStyleBean styleBean5 = new SongStyleBean("80年代", false, "14005");
        SongStyleBean styleBean6 = new SongStyleBean("90年代", false, "14006");
        SongStyleBean styleBean7 = new SongStyleBean("00年代", false, "14007");
        SongStyleBean styleBean8 = new SongStyleBean("10年代", false, "14008");
        dataList7.add(styleBean1);
        dataList7.add(styleBean2);
        dataList7.add(styleBean3);
        dataList7.add(styleBean4);
        dataList7.add(styleBean5);
        dataList7.add(styleBean6);
        dataList7.add(styleBean7);
        dataList7.add(styleBean8);
        mAdapter7 = new ChooseSongTagAdapter(getActivity());
        mAdapter7.setDataList(dataList7);
        mAdapter7.setHasStableIds(true);
        mRvType7.setItemAnimator(null);
        mRvType7.setAdapter(mAdapter7);
    }

    private void initDataList6() {
        SongStyleBean styleBean1 = new SongStyleBean("元旦", false, "17001");
        SongStyleBean styleBean2 = new SongStyleBean("春节", false, "17002");
        SongStyleBean styleBean3 = new SongStyleBean("情人节", false, "17003");
        SongStyleBean styleBean4 = new SongStyleBean("中秋节", false, "17004");
        SongStyleBean styleBean5 = new SongStyleBean("国庆节", false, "17008");
        SongStyleBean styleBean6 = new SongStyleBean("端午节", false, "17006");
        SongStyleBean styleBean7 = new SongStyleBean("儿童节", false, "17009");
        SongStyleBean styleBean8 = new SongStyleBean("元宵节", false, "17010");
        dataList6.add(styleBean1);
        dataList6.add(styleBean2);
        dataList6.add(styleBean3);
        dataList6.add(styleBean4);
        dataList6.add(styleBean5);
        dataList6.add(styleBean6);
        dataList6.add(styleBean7);
        dataList6.add(styleBean8);
        mAdapter6 = new ChooseSongTagAdapter(getActivity());
        mAdapter6.setDataList(dataList6);
        mAdapter6.setHasStableIds(true);
        mRvType6.setItemAnimator(null);
        mRvType6.setAdapter(mAdapter6);
    }


    private void initDataList5() {
        SongStyleBean styleBean1 = new SongStyleBean("广场舞", false, "15001");
        SongStyleBean styleBean2 = new SongStyleBean("生日", false, "15008");
        SongStyleBean styleBean3 = new SongStyleBean("睡前", false, "15009");
        SongStyleBean styleBean4 = new SongStyleBean("失恋", false, "15011");
        dataList5.add(styleBean1);
        dataList5.add(styleBean2);
        dataList5.add(styleBean3);
        dataList5.add(styleBean4);
        mAdapter5 = new ChooseSongTagAdapter(getActivity());
        mAdapter5.setDataList(dataList5);
        mAdapter5.setHasStableIds(true);
        mRvType5.setItemAnimator(null);
        mRvType5.setAdapter(mAdapter5);
    }

    private void initDataList4() {
        SongStyleBean styleBean1 = new SongStyleBean("伤感", false, "11001");
        SongStyleBean styleBean2 = new SongStyleBean("安静", false, "11003");
        SongStyleBean styleBean3 = new SongStyleBean("甜蜜", false, "11005");
        SongStyleBean styleBean4 = new SongStyleBean("励志", false, "11006");
        SongStyleBean styleBean5 = new SongStyleBean("激情", false, "11002");
        SongStyleBean styleBean6 = new SongStyleBean("浪漫", false, "11009");
        SongStyleBean styleBean7 = new SongStyleBean("深情", false, "11012");
        SongStyleBean styleBean8 = new SongStyleBean("怀旧", false, "11014");
        dataList4.add(styleBean1);
        dataList4.add(styleBean2);
        dataList4.add(styleBean3);
        dataList4.add(styleBean4);
        dataList4.add(styleBean5);
        dataList4.add(styleBean6);
        dataList4.add(styleBean7);
        dataList4.add(styleBean8);
        mAdapter4 = new ChooseSongTagAdapter(getActivity());
        mAdapter4.setDataList(dataList4);
        mAdapter4.setHasStableIds(true);
        mRvType4.setItemAnimator(null);
        mRvType4.setAdapter(mAdapter4);
    }

    private void initDataList3() {
        SongStyleBean styleBean1 = new SongStyleBean("热歌", false, "10001");
        SongStyleBean styleBean2 = new SongStyleBean("成名曲", false, "10002");
        SongStyleBean styleBean3 = new SongStyleBean("情歌", false, "10003");
        SongStyleBean styleBean4 = new SongStyleBean("KTV", false, "10004");
        SongStyleBean styleBean5 = new SongStyleBean("儿歌", false, "10006");
        SongStyleBean styleBean6 = new SongStyleBean("影视", false, "10007");
        SongStyleBean styleBean7 = new SongStyleBean("现场", false, "10027");
        SongStyleBean styleBean8 = new SongStyleBean("网络", false, "10015");
        dataList3.add(styleBean1);
        dataList3.add(styleBean2);
        dataList3.add(styleBean3);
        dataList3.add(styleBean4);
        dataList3.add(styleBean5);
        dataList3.add(styleBean6);
        dataList3.add(styleBean7);
        dataList3.add(styleBean8);
        mAdapter3 = new ChooseSongTagAdapter(getActivity());
        mAdapter3.setDataList(dataList3);
        mAdapter3.setHasStableIds(true);
        mRvType3.setItemAnimator(null);
        mRvType3.setAdapter(mAdapter3);
    }

    private void initDataList2() {
        SongStyleBean styleBean2 = new SongStyleBean("流行", false, "12001");
        SongStyleBean styleBean3 = new SongStyleBean("R&B", false, "12002");
        SongStyleBean styleBean4 = new SongStyleBean("嘻哈", false, "12017");
        SongStyleBean styleBean5 = new SongStyleBean("抒情", false, "12021");
        SongStyleBean styleBean6 = new SongStyleBean("舒缓", false, "12005");
        SongStyleBean styleBean7 = new SongStyleBean("摇滚", false, "12010");
        SongStyleBean styleBean8 = new SongStyleBean("民谣", false, "12012");
        SongStyleBean styleBean9 = new SongStyleBean("青春", false, "12009");
        dataList2.add(styleBean2);
        dataList2.add(styleBean3);
        dataList2.add(styleBean4);
        dataList2.add(styleBean5);
        dataList2.add(styleBean6);
        dataList2.add(styleBean7);
        dataList2.add(styleBean8);
        dataList2.add(styleBean9);
        mAdapter2 = new ChooseSongTagAdapter(getActivity());
        mAdapter2.setDataList(dataList2);
        mAdapter2.setHasStableIds(true);
        mRvType2.setItemAnimator(null);
        mRvType2.setAdapter(mAdapter2);
    }

    private void initDataList1() {
        SongStyleBean styleBean1 = new SongStyleBean("华语", false, "13001");
        SongStyleBean styleBean2 = new SongStyleBean("粤语", false, "13002");
        SongStyleBean styleBean3 = new SongStyleBean("英语", false, "13003");
        SongStyleBean styleBean4 = new SongStyleBean("闽南语", false, "13005");
        dataList1.add(styleBean1);
        dataList1.add(styleBean2);
        dataList1.add(styleBean3);
        dataList1.add(styleBean4);
        mAdapter1 = new ChooseSongTagAdapter(getActivity());
        mAdapter1.setDataList(dataList1);
        mAdapter1.setHasStableIds(true);
        mRvType1.setItemAnimator(null);
        mRvType1.setAdapter(mAdapter1);
    }

    private void initListener() {
        // Buttons switch their text color as focus moves onto or off them: black when focused,
        // white otherwise.
        mBtnNext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mBtnNext.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.black : R.color.white));
            }
        });
        mBtnRest.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mBtnRest.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.black : R.color.white));
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps which page is visible; INVISIBLE keeps the hidden page's layout space so
                // the buttons stay in place. The label toggles between the previous-page and
                // next-page texts.
                if (pageOne) {
                    mLlTagPageOne.setVisibility(View.INVISIBLE);
                    mLlTagPageTow.setVisibility(View.VISIBLE);
                    mBtnNext.setText("上一页");
                    // Points focus-up from both buttons at the last grid of the page now shown,
                    // rv_8 for page two and rv_4 for page one, so moving up from the buttons goes
                    // into the visible grids.
                    mBtnNext.setNextFocusUpId(R.id.rv_8);
                    mBtnRest.setNextFocusUpId(R.id.rv_8);
                } else {
                    mLlTagPageOne.setVisibility(View.VISIBLE);
                    mLlTagPageTow.setVisibility(View.INVISIBLE);
                    mBtnNext.setText("下一页");
                    mBtnNext.setNextFocusUpId(R.id.rv_4);
                    mBtnRest.setNextFocusUpId(R.id.rv_4);
                }
                pageOne = !pageOne;
            }
        });
        mBtnRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts when at least one tag is saved, so pressing reset with nothing
                // selected does not make the activity reset its search.
                if (savedTagCodeList.size() > 0) {
                    resetSearchCondition();
                    ((ChooseSongActivity) getActivity()).resetSearch();
                }
            }
        });
        // Every grid's listener passes its own list, adapter, category index and RecyclerView to
        // clickTag, then searches at once, so each click, including one that deselects, triggers a
        // search.
        mAdapter1.setOnItemClickListener(new ChooseSongTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList1, mAdapter1, 0, mRvType1);
                searchSong();
            }
        });
        mAdapter2.setOnItemClickListener(new ChooseSongTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList2, mAdapter2, 1, mRvType2);
                searchSong();
            }
        });

        mAdapter3.setOnItemClickListener(new ChooseSongTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList3, mAdapter3, 2, mRvType3);
                searchSong();
            }
        });
        mAdapter4.setOnItemClickListener(new ChooseSongTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList4, mAdapter4, 3, mRvType4);
                searchSong();
            }
        });

        mAdapter5.setOnItemClickListener(new ChooseSongTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList5, mAdapter5, 4, mRvType5);
                searchSong();
            }
        });

        mAdapter6.setOnItemClickListener(new ChooseSongTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList6, mAdapter6, 5, mRvType6);
                searchSong();
            }
        });

        mAdapter7.setOnItemClickListener(new ChooseSongTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList7, mAdapter7, 6, mRvType7);
                searchSong();
            }
        });

        mAdapter8.setOnItemClickListener(new ChooseSongTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList8, mAdapter8, 7, mRvType8);
                searchSong();
            }
        });

    }

    /**
     * Only the first and fifth adapters receive the tab position and visibility; setting each
     * adapter again on its grid rebinds every item so they pick up the new values. Requires
     * loadByLazy to have run, because the adapters are created there.
     */
    public void setTabPositionAndVisibility(int position, boolean visibility) {
        mAdapter1.setTabVisibility(visibility);
        mAdapter5.setTabVisibility(visibility);
        mAdapter1.setTabPosition(position);
        mAdapter5.setTabPosition(position);
        mRvType1.setAdapter(mAdapter1);
        mRvType5.setAdapter(mAdapter5);
    }


    /**
     * 重置搜索条件
     */
    public void resetSearchCondition() {
        // Clearing the flags through allDataList reaches every grid, because the beans are shared
        // with the eight lists.
        for (int i = 0; i < allDataList.size(); i++) {
            allDataList.get(i).setAdd(false);
        }
        saveTagTypeList.clear();
        savedTagCodeList.clear();
        savedTagTextList.clear();
        // Back to -1 so the next click in any category takes the different-position path in
        // clickTag.
        selectedPosition1 = -1;
        selectedPosition2 = -1;
        selectedPosition3 = -1;
        selectedPosition4 = -1;
        selectedPosition5 = -1;
        selectedPosition6 = -1;
        selectedPosition7 = -1;
        selectedPosition8 = -1;
        // Every grid may have shown a selected tag, so all eight are refreshed.
        allAdapterNotify();
    }


    /**
     * Joins the saved codes and texts into comma-separated strings in selection order and passes
     * both to the activity, with true as the third argument.
     */
    private void searchSong() {
        StringBuilder codeSB = new StringBuilder();
        // For example, codes [13001, 12001] give "13001,12001", one code gives just that code, and
        // an empty list gives "", which is still sent.
        for (int i = 0; i < savedTagCodeList.size(); i++) {
            if (i < savedTagCodeList.size() - 1) {
                codeSB.append(savedTagCodeList.get(i) + ",");
            } else {
                codeSB.append(savedTagCodeList.get(i));
            }
        }
        StringBuilder textSB = new StringBuilder();
        for (int i = 0; i < savedTagTextList.size(); i++) {
            if (i < savedTagTextList.size() - 1) {
                textSB.append(savedTagTextList.get(i) + ",");
            } else {
                textSB.append(savedTagTextList.get(i));
            }
        }
        ((ChooseSongActivity) getActivity()).searchSongByTag(codeSB.toString(), textSB.toString(),true);
    }

    /**
     * Toggles or replaces the selection in one category. Clicking the same position flips that
     * tag. Clicking another position replaces the category's saved tag, or adds a new one. When
     * adding from a category with nothing saved would go past maxStyleCount, the oldest saved tag
     * is dropped first. Only the clicked grid is refreshed, except after an eviction, when all
     * grids are refreshed.
     */
    private void clickTag(int position, ArrayList<SongStyleBean> list, ChooseSongTagAdapter adapter, int maxSelectedCodeIndex, RecyclerView rv) {
        SongStyleBean tag = list.get(position);
        // Same position as the last click in this category: either deselect the tag or select it
        // again.
        if (getClickPosition(maxSelectedCodeIndex) == position) {//点击相同的
            if (tag.isAdd()) { //已经被选中
                tag.setAdd(false);
                // Removal is by value, so it drops the first matching entry of each list; at most
                // one entry per category exists, so the matching text and category entries are the
                // ones removed.
                savedTagCodeList.remove(tag.getCode());
                savedTagTextList.remove(tag.getStyle());
                saveTagTypeList.remove(allTypeList.get(maxSelectedCodeIndex));

            } else {//未被选中
                // With the lists full, find the bean of the oldest code, clear its flag, drop
                // index 0 from all three lists and append this tag. The evicted tag can sit in
                // another grid, so all adapters are refreshed. Return right away so the add after
                // this block doesn't add the tag twice.
                if (savedTagCodeList.size() >= maxStyleCount) {
                    for (SongStyleBean item : allDataList) {
                        if (savedTagCodeList.get(0).equals(item.getCode())) {
                            item.setAdd(false);
                            savedTagCodeList.remove(0);
                            savedTagTextList.remove(0);
                            saveTagTypeList.remove(0);
                            tag.setAdd(true);
                            saveTagTypeList.add(allTypeList.get(maxSelectedCodeIndex));
                            savedTagCodeList.add(tag.getCode().trim());
                            savedTagTextList.add(tag.getStyle().trim());
                            changePosition(position, maxSelectedCodeIndex);
                            allAdapterNotify();
                            return;
                        }
                    }
                }
                // Room left, or no bean matched the oldest code: append the tag as the newest
                // selection.
                tag.setAdd(true);
                saveTagTypeList.add(allTypeList.get(maxSelectedCodeIndex));
                savedTagCodeList.add(tag.getCode());
                savedTagTextList.add(tag.getStyle());
            }
        } else {
            // This category already has a saved tag, so remove it before adding the new one; the
            // count stays the same, so no cap check is needed. indexOf is evaluated before the
            // category label is removed, so codes and texts are removed at the right index. For
            // example, with codes [13001, 12001], clicking the second language tag removes 13001,
            // then appends 13002, giving [12001, 13002]. The replaced tag moves to the end and
            // becomes the last in line for eviction.
            if (saveTagTypeList.contains(allTypeList.get(maxSelectedCodeIndex))) {
                savedTagCodeList.remove(saveTagTypeList.indexOf(allTypeList.get(maxSelectedCodeIndex)));
                savedTagTextList.remove(saveTagTypeList.indexOf(allTypeList.get(maxSelectedCodeIndex)));
                saveTagTypeList.remove(allTypeList.get(maxSelectedCodeIndex));
            } else {
                // A new category while full: evict the oldest saved tag as in the same-position
                // branch. The oldest tag belongs to another category here, because this category
                // has nothing saved.
                if (savedTagCodeList.size() >= maxStyleCount) {
                    for (SongStyleBean item : allDataList) {
                        if (savedTagCodeList.get(0).equals(item.getCode())) {
                            item.setAdd(false);
                            savedTagCodeList.remove(0);
                            saveTagTypeList.remove(0);
                            savedTagTextList.remove(0);
                            tag.setAdd(true);
                            saveTagTypeList.add(allTypeList.get(maxSelectedCodeIndex));
                            savedTagCodeList.add(tag.getCode().trim());
                            savedTagTextList.add(tag.getStyle().trim());
                            changePosition(position, maxSelectedCodeIndex);
                            allAdapterNotify();
                            return;
                        }
                    }
                }
            }
            // Clears the flag of the category's previously clicked tag, even if deselect or
            // eviction already cleared it, so at most one tag per grid shows as selected.
            if (getClickPosition(maxSelectedCodeIndex) != -1) {
                list.get(getClickPosition(maxSelectedCodeIndex)).setAdd(false);
            }
            tag.setAdd(true);
            saveTagTypeList.add(allTypeList.get(maxSelectedCodeIndex));
            savedTagCodeList.add(tag.getCode().trim());
            savedTagTextList.add(tag.getStyle().trim());
        }
        // Records the clicked position on every path, including deselect, so a second click on the
        // same tag is seen as the same position.
        changePosition(position, maxSelectedCodeIndex);
        adapter.notifyDataSetChanged();
    }

    /**
     * Used whenever a change can reach more than one grid: after an eviction or a reset.
     */
    private void allAdapterNotify() {
        mAdapter1.notifyDataSetChanged();
        mAdapter2.notifyDataSetChanged();
        mAdapter3.notifyDataSetChanged();
        mAdapter4.notifyDataSetChanged();
        mAdapter5.notifyDataSetChanged();
        mAdapter6.notifyDataSetChanged();
        mAdapter7.notifyDataSetChanged();
        mAdapter8.notifyDataSetChanged();
    }

    /**
     * Writes the clicked position into the selectedPosition field of the given category index;
     * indexes outside 0 to 7 change nothing.
     */
    private void changePosition(int position, int maxSelectedCodeIndex) {
        switch (maxSelectedCodeIndex) {
            case 0:
                selectedPosition1 = position;
                break;
            case 1:
                selectedPosition2 = position;
                break;
            case 2:
                selectedPosition3 = position;
                break;
            case 3:
                selectedPosition4 = position;
                break;
            case 4:
                selectedPosition5 = position;
                break;
            case 5:
                selectedPosition6 = position;
                break;
            case 6:
                selectedPosition7 = position;
                break;
            case 7:
                selectedPosition8 = position;
                break;
        }
    }

    /**
     * Reads the selectedPosition field of the given category index, returning -1 for indexes
     * outside 0 to 7.
     */
    private int getClickPosition(int maxSelectedCodeIndex) {
        int position = -1;
        switch (maxSelectedCodeIndex) {
            case 0:
                position = selectedPosition1;
                break;
            case 1:
                position = selectedPosition2;
                break;
            case 2:
                position = selectedPosition3;
                break;
            case 3:
                position = selectedPosition4;
                break;
            case 4:
                position = selectedPosition5;
                break;
            case 5:
                position = selectedPosition6;
                break;
            case 6:
                position = selectedPosition7;
                break;
            case 7:
                position = selectedPosition8;
                break;
        }
        return position;
    }

    /**
     * Base-class hook; here it builds all tag data and adapters via initData, and onCreateView
     * also calls it directly before the listeners are attached.
     */
    @Override
    protected void loadByLazy() {
        initData();
    }

    /**
     * Returns true to the base class's reload check.
     */
    @Override
    protected boolean needReload() {
        return true;
    }

    /**
     * Both log hooks return false, turning off the base class's automatic page access and browse
     * logging for this fragment.
     */
    @Override
    protected boolean isAutoAddPageAccessLog() {
        return false;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return false;
    }
}
