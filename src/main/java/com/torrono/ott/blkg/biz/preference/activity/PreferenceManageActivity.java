/*
 * Shows a tag picker as eight seven-column grids, each backed by its own hard-coded list of
 * SongStyleBean tags and its own adapter, then loads the user's saved tag codes from the network
 * and marks the matching beans. Clicks go through clickTag, which keeps styleCount as the shared
 * count of marked tags between MIN_PREFERENCE_COUNT and maxStyleCount. Saving joins the marked
 * codes, in grid order, into one comma-separated request. Back press compares the marked codes
 * with the saved set and offers a save prompt when they differ. dispatchKeyEvent redirects D-pad
 * up/down moves between rows of unequal length by child index.
 */
package com.torrono.ott.blkg.biz.preference.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.bean.SongStyleBean;
import com.torrono.ott.blkg.biz.preference.adapter.PreferenceManageAdapter;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.dialog.CommonDialog;
import com.torrono.ott.blkg.dialog.OnDialogButtonClickListener;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.SavePreferenceRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.GetPreferenceResponse;
import com.torrono.tv.lib.log.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * onCreate builds it in order: views first, then data and adapters, then listeners. allDataList
 * and the eight dataLists hold the same bean objects, so marking a bean through either one is seen
 * by that grid's adapter.
 */
public class PreferenceManageActivity extends BaseActivity {

    private ImageView mIvSave;
    /**
     * Clickable frame wired in initListener to savePreferenceSetting; the save click is attached
     * here.
     */
    private FrameLayout mFlSavePreference;

    /**
     * Eight grids, numbered to match mAdapterN and dataListN; dispatchKeyEvent addresses their
     * children by index.
     */
    private RecyclerView mRvType1;
    private RecyclerView mRvType2;
    private RecyclerView mRvType3;
    private RecyclerView mRvType4;
    private RecyclerView mRvType5;
    private RecyclerView mRvType6;
    private RecyclerView mRvType7;
    private RecyclerView mRvType8;

    /**
     * One adapter per grid, created in the matching initDataListN. initListener attaches clickTag
     * to each one, so it must run after initData, or these are still null.
     */
    private PreferenceManageAdapter mAdapter1;
    private PreferenceManageAdapter mAdapter2;
    private PreferenceManageAdapter mAdapter3;
    private PreferenceManageAdapter mAdapter4;
    private PreferenceManageAdapter mAdapter5;
    private PreferenceManageAdapter mAdapter6;
    private PreferenceManageAdapter mAdapter7;
    private PreferenceManageAdapter mAdapter8;

    /**
     * Set only by onBackPressed when it shows the unsaved-changes prompt. savePreferenceSetting
     * dismisses it when not null, both on a too-small selection and after a successful save.
     */
    private CommonDialog upgradeDialog;

    /**
     * Per-grid tag lists, each filled once by its initDataListN and handed to the matching
     * adapter; clickTag indexes them by the clicked position.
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
     * The eight lists joined in grid order, filled after they are built. ArrayList.addAll copies
     * references, so flags set through this list show in the grids. Its order also fixes the order
     * of codes sent on save.
     */
    private ArrayList<SongStyleBean> allDataList = new ArrayList<>();
    /**
     * Codes returned by getPreference, kept alongside haveSaveTagSet; each non-empty response
     * replaces them rather than appending.
     */
    private ArrayList<String> savedTagList = new ArrayList<>();
    /**
     * Scratch list rebuilt from the marked beans by both savePreferenceSetting and onBackPressed;
     * each clears it first.
     */
    private ArrayList<String> selectedTagCodeList = new ArrayList<>();
    /**
     * Number of marked beans across all grids. It is recounted after loading, then changed by one
     * for each click that clickTag accepts.
     */
    private int styleCount = 0;
    /**
     * Upper bound used by clickTag: a new selection is refused once styleCount is 10 or more.
     */
    private int maxStyleCount = 10;

    /**
     * Saved codes as a set, compared against selectedTagSet on back press; stays empty if the
     * server returns no tags.
     */
    private HashSet<String> haveSaveTagSet = new HashSet<>();
    /**
     * Codes marked right now, rebuilt on each back press; as a set it ignores order and duplicates
     * in that comparison.
     */
    private HashSet<String> selectedTagSet = new HashSet<>();
    /**
     * Result of the last back-press comparison; true when the marked codes differ from the saved
     * ones.
     */
    private boolean hasChangeTag = false;

    /**
     * Lower bound: a save with 1 or 2 tags marked is refused, and clickTag refuses to unmark a tag
     * while exactly 3 are marked.
     */
    private static final int MIN_PREFERENCE_COUNT = 3;

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    @Override
    public String getPageCode() {
        // Fixed page code for this screen; the button logs sent on save use their own prefix.
        return "v63_tag_column";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_manage);
        // Order matters: initData needs the RecyclerViews found here, and initListener needs the
        // adapters that initData creates.
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mIvSave = (ImageView) findViewById(R.id.iv_save);
        mFlSavePreference = (FrameLayout) findViewById(R.id.fl_save_preference);

        mRvType1 = (RecyclerView) findViewById(R.id.rv_1);
        mRvType2 = (RecyclerView) findViewById(R.id.rv_2);
        mRvType3 = (RecyclerView) findViewById(R.id.rv_3);
        mRvType4 = (RecyclerView) findViewById(R.id.rv_4);
        mRvType5 = (RecyclerView) findViewById(R.id.rv_5);
        mRvType6 = (RecyclerView) findViewById(R.id.rv_6);
        mRvType7 = (RecyclerView) findViewById(R.id.rv_7);
        mRvType8 = (RecyclerView) findViewById(R.id.rv_8);

        // Seven columns per row. Every row split used in dispatchKeyEvent, such as indices 0–6 on
        // the first row and 7–13 on the second, follows from this span.
        mRvType1.setLayoutManager(new GridLayoutManager(this, 7));
        mRvType2.setLayoutManager(new GridLayoutManager(this, 7));
        mRvType3.setLayoutManager(new GridLayoutManager(this, 7));
        mRvType4.setLayoutManager(new GridLayoutManager(this, 7));
        mRvType5.setLayoutManager(new GridLayoutManager(this, 7));
        mRvType6.setLayoutManager(new GridLayoutManager(this, 7));
        mRvType7.setLayoutManager(new GridLayoutManager(this, 7));
        mRvType8.setLayoutManager(new GridLayoutManager(this, 7));
    }

    public void initData() {
        // Each call fills one list and binds its adapter, so allDataList below sees every bean.
        initDataList1();
        initDataList2();
        initDataList3();
        initDataList4();
        initDataList5();
        initDataList6();
        initDataList7();
        initDataList8();

        // Appended in grid order 1 to 8, and only after every list is built.
        allDataList.addAll(dataList1);
        allDataList.addAll(dataList2);
        allDataList.addAll(dataList3);
        allDataList.addAll(dataList4);
        allDataList.addAll(dataList5);
        allDataList.addAll(dataList6);
        allDataList.addAll(dataList7);
        allDataList.addAll(dataList8);


        // Gives the first grid the starting focus for D-pad navigation.
        mRvType1.requestFocus();

        // Runs last, so the response can mark beans already in allDataList and refresh adapters
        // that already exist.
        getPreference();

    }

    private void initDataList1() {
        // Grid 1 has eight tags with codes 13001 to 13008. With seven columns, index 7 sits alone
        // on a second row, which dispatchKeyEvent handles.
        SongStyleBean bean1 = new SongStyleBean("华语", false, "13001");
        SongStyleBean bean2 = new SongStyleBean("粤语", false, "13002");
        SongStyleBean bean3 = new SongStyleBean("英语", false, "13003");
        SongStyleBean bean4 = new SongStyleBean("韩语", false, "13004");
        SongStyleBean bean5 = new SongStyleBean("闽南语", false, "13005");
        SongStyleBean bean6 = new SongStyleBean("日语", false, "13006");
        SongStyleBean bean7 = new SongStyleBean("梵语", false, "13007");
        SongStyleBean bean8 = new SongStyleBean("其他", false, "13008");

        dataList1.add(bean1);
        dataList1.add(bean2);
        dataList1.add(bean3);
        dataList1.add(bean4);
        dataList1.add(bean5);
        dataList1.add(bean6);
        dataList1.add(bean7);
        dataList1.add(bean8);

        // The adapter is given this list itself, so later setAdd calls on these beans show after a
        // notify.
        mAdapter1 = new PreferenceManageAdapter(this);
        mAdapter1.setDataList(dataList1);
        // setHasStableIds must be called before setAdapter; RecyclerView rejects the change once
        // the adapter has observers.
        mAdapter1.setHasStableIds(true);

        // No item animator, so the notifyDataSetChanged redraw after each click happens without
        // change animations.
        mRvType1.setItemAnimator(null);
        mRvType1.setAdapter(mAdapter1);
    }

    private void initDataList2() {
        // Grid 2 has five tags in one partial row, indices 0 to 4; up presses from indices 1 to 4
        // are redirected into grid 1.
        SongStyleBean bean1 = new SongStyleBean("男声", false, "16001");
        SongStyleBean bean2 = new SongStyleBean("女声", false, "16002");
        SongStyleBean bean3 = new SongStyleBean("童声", false, "16003");
        SongStyleBean bean4 = new SongStyleBean("合唱", false, "16004");
        SongStyleBean bean5 = new SongStyleBean("纯音乐", false, "16005");

        dataList2.add(bean1);
        dataList2.add(bean2);
        dataList2.add(bean3);
        dataList2.add(bean4);
        dataList2.add(bean5);

        mAdapter2 = new PreferenceManageAdapter(this);
        mAdapter2.setDataList(dataList2);
        mAdapter2.setHasStableIds(true);

        mRvType2.setItemAnimator(null);
        mRvType2.setAdapter(mAdapter2);
    }

    private void initDataList3() {
        // Grid 3 has sixteen tags in rows 0–6, 7–13 and 14–15. Its last item, index 15, is the
        // D-pad target from its middle row and from grid 4.
        SongStyleBean bean1 = new SongStyleBean("经典老歌", false, "14001");
        SongStyleBean bean2 = new SongStyleBean("新歌", false, "14002");
        SongStyleBean bean3 = new SongStyleBean("60年代", false, "14003");
        SongStyleBean bean4 = new SongStyleBean("70年代", false, "14004");
        SongStyleBean bean5 = new SongStyleBean("80年代", false, "14005");
        SongStyleBean bean6 = new SongStyleBean("90年代", false, "14006");
        SongStyleBean bean7 = new SongStyleBean("00年代", false, "14007");
        SongStyleBean bean8 = new SongStyleBean("10年代", false, "14008");
        SongStyleBean bean9 = new SongStyleBean("11年", false, "14009");
        SongStyleBean bean10 = new SongStyleBean("12年", false, "14010");
        SongStyleBean bean11 = new SongStyleBean("13年", false, "14011");
        SongStyleBean bean12 = new SongStyleBean("14年", false, "14012");
        SongStyleBean bean13 = new SongStyleBean("15年", false, "14013");
        SongStyleBean bean14 = new SongStyleBean("16年", false, "14014");
        SongStyleBean bean15 = new SongStyleBean("17年", false, "14015");
        SongStyleBean bean16 = new SongStyleBean("18年", false, "14016");

        dataList3.add(bean1);
        dataList3.add(bean2);
        dataList3.add(bean3);
        dataList3.add(bean4);
        dataList3.add(bean5);
        dataList3.add(bean6);
        dataList3.add(bean7);
        dataList3.add(bean8);
        dataList3.add(bean9);
        dataList3.add(bean10);
        dataList3.add(bean11);
        dataList3.add(bean12);
        dataList3.add(bean13);
        dataList3.add(bean14);
        dataList3.add(bean15);
        dataList3.add(bean16);

        mAdapter3 = new PreferenceManageAdapter(this);
        mAdapter3.setDataList(dataList3);
        mAdapter3.setHasStableIds(true);

        mRvType3.setItemAnimator(null);
        mRvType3.setAdapter(mAdapter3);
    }

    private void initDataList4() {
        // Grid 4 has twenty-three tags in rows ending at 6, 13, 20 and 22. Codes are not in
        // ascending order here (12017 is third); list order, not code order, decides both display
        // order and save order.
        SongStyleBean bean1 = new SongStyleBean("流行", false, "12001");
        SongStyleBean bean2 = new SongStyleBean("R&B", false, "12002");
        SongStyleBean bean3 = new SongStyleBean("嘻哈说唱", false, "12017");
        SongStyleBean bean4 = new SongStyleBean("对唱", false, "12003");
        SongStyleBean bean5 = new SongStyleBean("唯美", false, "12004");
        SongStyleBean bean6 = new SongStyleBean("柔美", false, "12020");
        SongStyleBean bean7 = new SongStyleBean("抒情", false, "12021");
        SongStyleBean bean8 = new SongStyleBean("舒缓", false, "12005");
        SongStyleBean bean9 = new SongStyleBean("劲爆", false, "12006");
        SongStyleBean bean10 = new SongStyleBean("摇滚", false, "12010");
        SongStyleBean bean11 = new SongStyleBean("慢摇", false, "12007");
        SongStyleBean bean12 = new SongStyleBean("民歌", false, "12008");
        SongStyleBean bean13 = new SongStyleBean("民谣", false, "12012");
        SongStyleBean bean14 = new SongStyleBean("西域", false, "12022");
        SongStyleBean bean15 = new SongStyleBean("青春", false, "12009");
        SongStyleBean bean16 = new SongStyleBean("田园", false, "12023");
        SongStyleBean bean17 = new SongStyleBean("乡村", false, "12011");
        SongStyleBean bean18 = new SongStyleBean("纯净", false, "12013");
        SongStyleBean bean19 = new SongStyleBean("爵士", false, "12015");
        SongStyleBean bean20 = new SongStyleBean("中国风", false, "12016");
        SongStyleBean bean21 = new SongStyleBean("舞曲", false, "12018");
        SongStyleBean bean22 = new SongStyleBean("电子", false, "12014");
        SongStyleBean bean23 = new SongStyleBean("DJ", false, "12019");

        dataList4.add(bean1);
        dataList4.add(bean2);
        dataList4.add(bean3);
        dataList4.add(bean4);
        dataList4.add(bean5);
        dataList4.add(bean6);
        dataList4.add(bean7);
        dataList4.add(bean8);
        dataList4.add(bean9);
        dataList4.add(bean10);
        dataList4.add(bean11);
        dataList4.add(bean12);
        dataList4.add(bean13);
        dataList4.add(bean14);
        dataList4.add(bean15);
        dataList4.add(bean16);
        dataList4.add(bean17);
        dataList4.add(bean18);
        dataList4.add(bean19);
        dataList4.add(bean20);
        dataList4.add(bean21);
        dataList4.add(bean22);
        dataList4.add(bean23);

        mAdapter4 = new PreferenceManageAdapter(this);
        mAdapter4.setDataList(dataList4);
        mAdapter4.setHasStableIds(true);

        mRvType4.setItemAnimator(null);
        mRvType4.setAdapter(mAdapter4);
    }

    private void initDataList5() {
        // Grid 5 has twenty-nine tags, so index 28 sits alone on a fifth row. dispatchKeyEvent
        // sends focus to it from indices 22 to 27 and from grid 6.
        SongStyleBean bean1 = new SongStyleBean("热歌", false, "10001");
        SongStyleBean bean2 = new SongStyleBean("成名曲", false, "10002");
        SongStyleBean bean3 = new SongStyleBean("代表作", false, "10024");
        SongStyleBean bean4 = new SongStyleBean("情歌", false, "10003");
        SongStyleBean bean5 = new SongStyleBean("KTV", false, "10004");
        SongStyleBean bean6 = new SongStyleBean("流金岁月", false, "10005");
        SongStyleBean bean7 = new SongStyleBean("儿歌", false, "10006");
        SongStyleBean bean8 = new SongStyleBean("影视歌曲", false, "10007");
        SongStyleBean bean9 = new SongStyleBean("友情", false, "10025");
        SongStyleBean bean10 = new SongStyleBean("亲情", false, "10026");
        SongStyleBean bean11 = new SongStyleBean("演唱会", false, "10008");
        SongStyleBean bean12 = new SongStyleBean("现场", false, "10027");
        SongStyleBean bean13 = new SongStyleBean("综艺歌曲", false, "10009");
        SongStyleBean bean14 = new SongStyleBean("翻唱", false, "10010");
        SongStyleBean bean15 = new SongStyleBean("小清新", false, "10011");
        SongStyleBean bean16 = new SongStyleBean("叙事", false, "10028");
        SongStyleBean bean17 = new SongStyleBean("军旅歌曲", false, "10012");
        SongStyleBean bean18 = new SongStyleBean("红歌", false, "10013");
        SongStyleBean bean19 = new SongStyleBean("古风", false, "10014");
        SongStyleBean bean20 = new SongStyleBean("网络歌曲", false, "10015");
        SongStyleBean bean21 = new SongStyleBean("中国好声音", false, "10017");
        SongStyleBean bean22 = new SongStyleBean("颁奖典礼", false, "10018");
        SongStyleBean bean23 = new SongStyleBean("戏曲", false, "10019");
        SongStyleBean bean24 = new SongStyleBean("原创音乐", false, "10020");
        SongStyleBean bean25 = new SongStyleBean("神曲", false, "10021");
        SongStyleBean bean26 = new SongStyleBean("草原歌曲", false, "10022");
        SongStyleBean bean27 = new SongStyleBean("胎教音乐", false, "10023");
        SongStyleBean bean28 = new SongStyleBean("宗教音乐", false, "10016");
        SongStyleBean bean29 = new SongStyleBean("抖音", false, "10032");

        dataList5.add(bean1);
        dataList5.add(bean2);
        dataList5.add(bean3);
        dataList5.add(bean4);
        dataList5.add(bean5);
        dataList5.add(bean6);
        dataList5.add(bean7);
        dataList5.add(bean8);
        dataList5.add(bean9);
        dataList5.add(bean10);
        dataList5.add(bean11);
        dataList5.add(bean12);
        dataList5.add(bean13);
        dataList5.add(bean14);
        dataList5.add(bean15);
        dataList5.add(bean16);
        dataList5.add(bean17);
        dataList5.add(bean18);
        dataList5.add(bean19);
        dataList5.add(bean20);
        dataList5.add(bean21);
        dataList5.add(bean22);
        dataList5.add(bean23);
        dataList5.add(bean24);
        dataList5.add(bean25);
        dataList5.add(bean26);
        dataList5.add(bean27);
        dataList5.add(bean28);
        dataList5.add(bean29);

        mAdapter5 = new PreferenceManageAdapter(this);
        mAdapter5.setDataList(dataList5);
        mAdapter5.setHasStableIds(true);

        mRvType5.setItemAnimator(null);
        mRvType5.setAdapter(mAdapter5);
    }

    private void initDataList6() {
        // Grid 6 has twenty-four tags in rows ending at 6, 13, 20 and 23.
        SongStyleBean bean1 = new SongStyleBean("伤感", false, "11001");
        SongStyleBean bean2 = new SongStyleBean("激情", false, "11002");
        SongStyleBean bean3 = new SongStyleBean("安静", false, "11003");
        SongStyleBean bean4 = new SongStyleBean("舒服", false, "11004");
        SongStyleBean bean5 = new SongStyleBean("甜蜜", false, "11005");
        SongStyleBean bean6 = new SongStyleBean("励志", false, "11006");
        SongStyleBean bean7 = new SongStyleBean("寂寞", false, "11007");
        SongStyleBean bean8 = new SongStyleBean("想念", false, "11008");
        SongStyleBean bean9 = new SongStyleBean("浪漫", false, "11009");
        SongStyleBean bean10 = new SongStyleBean("怀念", false, "11010");
        SongStyleBean bean11 = new SongStyleBean("喜悦", false, "11011");
        SongStyleBean bean12 = new SongStyleBean("深情", false, "11012");
        SongStyleBean bean13 = new SongStyleBean("美好", false, "11013");
        SongStyleBean bean14 = new SongStyleBean("怀旧", false, "11014");
        SongStyleBean bean15 = new SongStyleBean("轻松", false, "11015");
        SongStyleBean bean16 = new SongStyleBean("欢快", false, "11016");
        SongStyleBean bean17 = new SongStyleBean("思念", false, "11017");
        SongStyleBean bean18 = new SongStyleBean("治愈", false, "11018");
        SongStyleBean bean19 = new SongStyleBean("兴奋", false, "11019");
        SongStyleBean bean20 = new SongStyleBean("愤怒", false, "11020");
        SongStyleBean bean21 = new SongStyleBean("祝福", false, "11021");
        SongStyleBean bean22 = new SongStyleBean("歌颂", false, "11022");
        SongStyleBean bean23 = new SongStyleBean("憧憬", false, "11023");
        SongStyleBean bean24 = new SongStyleBean("感动", false, "11024");

        dataList6.add(bean1);
        dataList6.add(bean2);
        dataList6.add(bean3);
        dataList6.add(bean4);
        dataList6.add(bean5);
        dataList6.add(bean6);
        dataList6.add(bean7);
        dataList6.add(bean8);
        dataList6.add(bean9);
        dataList6.add(bean10);
        dataList6.add(bean11);
        dataList6.add(bean12);
        dataList6.add(bean13);
        dataList6.add(bean14);
        dataList6.add(bean15);
        dataList6.add(bean16);
        dataList6.add(bean17);
        dataList6.add(bean18);
        dataList6.add(bean19);
        dataList6.add(bean20);
        dataList6.add(bean21);
        dataList6.add(bean22);
        dataList6.add(bean23);
        dataList6.add(bean24);

        mAdapter6 = new PreferenceManageAdapter(this);
        mAdapter6.setDataList(dataList6);
        mAdapter6.setHasStableIds(true);

        mRvType6.setItemAnimator(null);
        mRvType6.setAdapter(mAdapter6);
    }

    private void initDataList7() {
        // Grid 7 has thirteen tags in rows 0–6 and 7–12. Index 12 is the redirect target from this
        // grid's first row and from grid 8.
        SongStyleBean bean1 = new SongStyleBean("元旦", false, "17001");
        SongStyleBean bean2 = new SongStyleBean("春节", false, "17002");
        SongStyleBean bean3 = new SongStyleBean("情人节", false, "17003");
        SongStyleBean bean4 = new SongStyleBean("中秋节", false, "17004");
        SongStyleBean bean5 = new SongStyleBean("圣诞节", false, "17005");
        SongStyleBean bean6 = new SongStyleBean("国庆节", false, "17008");
        SongStyleBean bean7 = new SongStyleBean("儿童节", false, "17009");
        SongStyleBean bean8 = new SongStyleBean("端午节", false, "17006");
        SongStyleBean bean9 = new SongStyleBean("父母亲节", false, "17007");
        SongStyleBean bean10 = new SongStyleBean("元宵节", false, "17010");
        SongStyleBean bean11 = new SongStyleBean("建军节", false, "17012");
        SongStyleBean bean12 = new SongStyleBean("建党节", false, "17013");
        SongStyleBean bean13 = new SongStyleBean("其他节日", false, "17011");

        dataList7.add(bean1);
        dataList7.add(bean2);
        dataList7.add(bean3);
        dataList7.add(bean4);
        dataList7.add(bean5);
        dataList7.add(bean6);
        dataList7.add(bean7);
        dataList7.add(bean8);
        dataList7.add(bean9);
        dataList7.add(bean10);
        dataList7.add(bean11);
        dataList7.add(bean12);
        dataList7.add(bean13);

        mAdapter7 = new PreferenceManageAdapter(this);
        mAdapter7.setDataList(dataList7);
        mAdapter7.setHasStableIds(true);

        mRvType7.setItemAnimator(null);
        mRvType7.setAdapter(mAdapter7);
    }

    private void initDataList8() {
        // Grid 8 has twelve tags in rows 0–6 and 7–11; only its index 6 is redirected upward.
        SongStyleBean bean1 = new SongStyleBean("广场舞", false, "15001");
        SongStyleBean bean2 = new SongStyleBean("晨光", false, "15002");
        SongStyleBean bean3 = new SongStyleBean("午后", false, "15003");
        SongStyleBean bean4 = new SongStyleBean("小憩", false, "15004");
        SongStyleBean bean5 = new SongStyleBean("晚饭", false, "15005");
        SongStyleBean bean6 = new SongStyleBean("深夜", false, "15006");
        SongStyleBean bean7 = new SongStyleBean("聚会", false, "15007");
        SongStyleBean bean8 = new SongStyleBean("生日", false, "15008");
        SongStyleBean bean9 = new SongStyleBean("睡前", false, "15009");
        SongStyleBean bean10 = new SongStyleBean("运动", false, "15010");
        SongStyleBean bean11 = new SongStyleBean("失恋", false, "15011");
        SongStyleBean bean12 = new SongStyleBean("无聊", false, "15012");


        dataList8.add(bean1);
        dataList8.add(bean2);
        dataList8.add(bean3);
        dataList8.add(bean4);
        dataList8.add(bean5);
        dataList8.add(bean6);
        dataList8.add(bean7);
        dataList8.add(bean8);
        dataList8.add(bean9);
        dataList8.add(bean10);
        dataList8.add(bean11);
        dataList8.add(bean12);

        mAdapter8 = new PreferenceManageAdapter(this);
        mAdapter8.setDataList(dataList8);
        mAdapter8.setHasStableIds(true);

        mRvType8.setItemAnimator(null);
        mRvType8.setAdapter(mAdapter8);
    }

    private void getPreference() {
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        // On success with a non-empty list, marks the matching beans, recounts styleCount and
        // refreshes all grids. On error only a toast is shown, and every bean keeps the state it
        // was built with.
        NetHelper.getInstance().getPreference(request, new NetCallback<GetPreferenceResponse>() {
            @Override
            public void onSuccess(GetPreferenceResponse response) {
                // A null or empty tag list leaves everything as built: no bean marked, styleCount
                // 0 and no refresh.
                if (response.getTagList() != null && response.getTagList().size() > 0) {
                    // Both copies are cleared before filling, so a repeated response replaces them
                    // rather than adding to them.
                    haveSaveTagSet.clear();
                    haveSaveTagSet.addAll(response.getTagList());
                    savedTagList.clear();
                    savedTagList.addAll(response.getTagList());
                    // Scans every bean for each code. Only the local code is trimmed, so a server
                    // code with surrounding spaces matches nothing. A code not known locally stays
                    // in haveSaveTagSet but marks no bean, so the back-press comparison then
                    // reports a change.
                    for (String tagCode : savedTagList) {
                        for (int i = 0; i < allDataList.size(); i++) {
                            if (allDataList.get(i).getCode().trim().equals(tagCode)) {
                                allDataList.get(i).setAdd(true);
                            }
                        }
                    }

                    // styleCount takes the number of marked tags, and clickTag enforces its
                    // limits against this count.
                    styleCount = 0;
                    // Counting flags rather than taking the response size means duplicate or
                    // unknown codes add nothing; for example, a response of [13001, 13001, 99999]
                    // gives a count of 1.
                    for (SongStyleBean bean : allDataList) {
                        if (bean.isAdd()) {
                            styleCount++;
                        }
                    }

                    // Every grid is redrawn in full, since any of them may now hold newly marked
                    // beans.
                    mAdapter1.notifyDataSetChanged();
                    mAdapter2.notifyDataSetChanged();
                    mAdapter3.notifyDataSetChanged();
                    mAdapter4.notifyDataSetChanged();
                    mAdapter5.notifyDataSetChanged();
                    mAdapter6.notifyDataSetChanged();
                    mAdapter7.notifyDataSetChanged();
                    mAdapter8.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // After a failure the grids stay unmarked and styleCount stays 0, so a later save
                // with no clicks finishes without sending a request.
                ToastUtil.showToast(R.string.get_tag_fail);
            }
        });

    }

    /**
     * Three outcomes, chosen by styleCount. With 0 or less it shows the success toast and closes
     * without any request. With 1 or 2 it shows the minimum-count toast and stays open. With 3 or
     * more it builds and sends the save request. Called from the save frame and from the prompt's
     * positive button.
     */
    private void savePreferenceSetting() {
        if (styleCount <= 0) {
            ToastUtil.showToast(R.string.save_success);
            finish();
        } else if (styleCount < MIN_PREFERENCE_COUNT) {
            // Dismissing the prompt returns the user to the grids to pick more tags; the activity
            // stays open.
            if (upgradeDialog != null) {
                upgradeDialog.dismiss();
            }
            ToastUtil.showToast(R.string.choose_min_tag);
        } else {
            // Rebuilt from allDataList, so codes follow grid order, not click order.
            selectedTagCodeList.clear();
            StringBuilder tagBuilder = new StringBuilder();
            for (SongStyleBean bean : allDataList) {
                if (bean.isAdd()) {
                    selectedTagCodeList.add(bean.getCode().trim());
                    // Sends one button log for each code being saved.
                    AppLogHelper.addButtonLog("v63_tag_button@" + bean.getCode().trim());

                }
            }

            // Joins the codes with commas and no comma after the last: [13001, 16002, 12001]
            // becomes "13001,16002,12001".
            for (int i = 0; i < selectedTagCodeList.size(); i++) {
                if (i < selectedTagCodeList.size() - 1) {
                    tagBuilder.append(selectedTagCodeList.get(i) + ",");
                } else {
                    tagBuilder.append(selectedTagCodeList.get(i));
                }
            }

            SavePreferenceRequest request = new SavePreferenceRequest();
            request.setUserid(Config.USER_ID);
            request.setTag(tagBuilder.toString());
            // Only success closes the screen. On error the toast shows, and both the activity and
            // any open prompt remain.
            NetHelper.getInstance().savePreference(request, new NetCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtil.showToast(R.string.save_success);
                    // Writes a boolean flag to the "sp_blkg" preferences file, only after a save
                    // that passed the minimum count.
                    SPUtils.putBoolean(PreferenceManageActivity.this, "sp_blkg", "save_preference_more_than_three", true);

                    if (upgradeDialog != null) {
                        upgradeDialog.dismiss();
                    }
                    finish();
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.showToast(R.string.save_fail);
                }
            });
        }
    }

    public void initListener() {
        // The frame receives the save click, not mIvSave.
        mFlSavePreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePreferenceSetting();
            }
        });

        // Each grid passes its own list and adapter, so the clicked position indexes that grid's
        // list and only that adapter is refreshed; the Object argument is not used.
        mAdapter1.setOnItemClickListener(new PreferenceManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList1, mAdapter1);
            }
        });

        mAdapter2.setOnItemClickListener(new PreferenceManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList2, mAdapter2);
            }
        });

        mAdapter3.setOnItemClickListener(new PreferenceManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList3, mAdapter3);
            }
        });

        mAdapter4.setOnItemClickListener(new PreferenceManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList4, mAdapter4);
            }
        });

        mAdapter5.setOnItemClickListener(new PreferenceManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList5, mAdapter5);
            }
        });

        mAdapter6.setOnItemClickListener(new PreferenceManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList6, mAdapter6);
            }
        });

        mAdapter7.setOnItemClickListener(new PreferenceManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList7, mAdapter7);
            }
        });

        mAdapter8.setOnItemClickListener(new PreferenceManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                clickTag(position, dataList8, mAdapter8);
            }
        });
    }

    /**
     * Toggles one bean after checking the shared count. A refused click returns before either the
     * count or the bean changes.
     */
    private void clickTag(int position, ArrayList<SongStyleBean> dataList, PreferenceManageAdapter adapter) {
        SongStyleBean bean = dataList.get(position);

        // Deselecting is refused while the count is exactly 3, so a count above 3 never drops
        // below 3 by clicking. From an empty start, the first picks count up from 0 and can be
        // undone until the count reaches 3.
        if (bean.isAdd()) {
            if (styleCount == MIN_PREFERENCE_COUNT) {
                ToastUtil.showToast(R.string.choose_min_tag);
                return;
            }
            styleCount = styleCount - 1;
        } else {
            // At the maximum, new selections are refused but unmarking still works. With 10
            // marked, clicking a marked tag gives 9, while clicking an unmarked one only shows the
            // max toast.
            if (styleCount >= maxStyleCount) {
                ToastUtil.showToast(R.string.choose_max_tag);
                return;
            }
            styleCount = styleCount + 1;
        }

        // The flip comes after the count update, so the branch taken above matches the bean's old
        // state.
        bean.setAdd(!bean.isAdd());
        // Redraws only the grid that was clicked.
        adapter.notifyDataSetChanged();
    }

    /**
     * Does not call super.onBackPressed. Every exit ends in finish, called here, from the prompt,
     * or from the save callback.
     */
    @Override
    public void onBackPressed() {
        // Both are cleared first, because savePreferenceSetting also fills selectedTagCodeList.
        selectedTagSet.clear();
        selectedTagCodeList.clear();
        for (SongStyleBean bean : allDataList) {
            if (bean.isAdd()) {
                selectedTagCodeList.add(bean.getCode().trim());
            }
        }

        selectedTagSet.addAll(selectedTagCodeList);

        // Mutual containsAll is set equality. Saved {13001,16001,14001} against marked
        // {14001,13001,16001} counts as unchanged, while adding or removing any code counts as
        // changed.
        if (selectedTagSet.containsAll(haveSaveTagSet) && haveSaveTagSet.containsAll(selectedTagSet)) {
            hasChangeTag = false;
        } else {
            hasChangeTag = true;
        }

        // The prompt appears only when at least one tag is marked and the sets differ. With
        // nothing marked, the screen closes even if saved tags existed.
        if (styleCount > 0 && hasChangeTag) {
            CommonDialog.Builder builder = new CommonDialog.Builder(PreferenceManageActivity.this);
            // The prompt can be cancelled. Its positive button runs the same save path as the save
            // frame, so the count rules there still apply. Its negative button drops the changes
            // by finishing.
            builder.setMessage(R.string.please_save_your_setting).setCancelable(true)
                    .setPositiveButton(getString(R.string.save_immediately), new OnDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            savePreferenceSetting();
                        }
                    })
                    .setNegativeButton(getString(R.string.quit_setting), new OnDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            // Kept in a field so savePreferenceSetting can dismiss it.
            upgradeDialog = builder.build();
            upgradeDialog.show();
        } else {
            finish();
        }
    }


    /**
     * Moves focus across gaps between rows of unequal length on key-down. The child index is
     * treated as the item's position, with seven per row. When a jump is made, the event is
     * consumed so the default focus search does not move focus as well.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Set when a manual focus jump has been made.
        boolean errorDeal = false;
        // 只处理按下事件
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 上下键换行时手动把焦点移到对应的标签上
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Grid 1: from index 6, the end of the first row, down goes to index 7, the lone
                // item of row two.
                if (mRvType1.getChildAt(6).hasFocus()) {
                    mRvType1.getChildAt(7).requestFocus();
                    errorDeal = true;
                } else if (mRvType3.getChildAt(9).hasFocus() || mRvType3.getChildAt(10).hasFocus() ||
                            mRvType3.getChildAt(11).hasFocus() || mRvType3.getChildAt(12).hasFocus() ||
                            mRvType3.getChildAt(13).hasFocus()) {
                    // Grid 3: indices 9–13 have no item below them in the short last row (14–15),
                    // so they drop to index 15.
                    mRvType3.getChildAt(15).requestFocus();
                    errorDeal = true;
                } else if (mRvType4.getChildAt(16).hasFocus() || mRvType4.getChildAt(17).hasFocus() ||
                            mRvType4.getChildAt(18).hasFocus() || mRvType4.getChildAt(19).hasFocus() ||
                            mRvType4.getChildAt(20).hasFocus()) {
                    // Grid 4: indices 16–20 have nothing below them, so they drop to 22, the last
                    // of row 21–22.
                    mRvType4.getChildAt(22).requestFocus();
                    errorDeal = true;
                } else if (mRvType5.getChildAt(22).hasFocus() || mRvType5.getChildAt(23).hasFocus() ||
                            mRvType5.getChildAt(24).hasFocus() || mRvType5.getChildAt(25).hasFocus() ||
                            mRvType5.getChildAt(26).hasFocus() || mRvType5.getChildAt(27).hasFocus()) {
                    // Grid 5: indices 22–27 drop to 28. Index 21 is left to the default search,
                    // since 28 sits directly below it.
                    mRvType5.getChildAt(28).requestFocus();
                    errorDeal = true;
                } else if (mRvType6.getChildAt(17).hasFocus() || mRvType6.getChildAt(18).hasFocus() ||
                            mRvType6.getChildAt(19).hasFocus() || mRvType6.getChildAt(20).hasFocus()) {
                    // Grid 6: indices 17–20 drop to 23, the last of row 21–23; indices 14–16
                    // already have an item below.
                    mRvType6.getChildAt(23).requestFocus();
                    errorDeal = true;
                } else if (mRvType7.getChildAt(6).hasFocus()) {
                    // Grid 7: index 6 drops to 12, the end of the six-item second row.
                    mRvType7.getChildAt(12).requestFocus();
                    errorDeal = true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Up from grid 2 indices 1–4 lands on grid 1's index 7, the single item of its
                // last row.
                if (mRvType2.getChildAt(1).hasFocus() || mRvType2.getChildAt(2).hasFocus() ||
                        mRvType2.getChildAt(3).hasFocus() || mRvType2.getChildAt(4).hasFocus()) {
                    mRvType1.getChildAt(7).requestFocus();
                    errorDeal = true;
                } else if (mRvType3.getChildAt(5).hasFocus() || mRvType3.getChildAt(6).hasFocus()) {
                    // Grid 3 indices 5 and 6 sit past the end of grid 2's five items, so they go
                    // to its index 4.
                    mRvType2.getChildAt(4).requestFocus();
                    errorDeal = true;
                } else if (mRvType4.getChildAt(2).hasFocus() || mRvType4.getChildAt(3).hasFocus() ||
                        mRvType4.getChildAt(4).hasFocus() || mRvType4.getChildAt(5).hasFocus() ||
                        mRvType4.getChildAt(6).hasFocus()) {
                    // Grid 4 indices 2–6 sit past grid 3's two-item last row, so they go to index
                    // 15.
                    mRvType3.getChildAt(15).requestFocus();
                    errorDeal = true;
                } else if (mRvType5.getChildAt(2).hasFocus() || mRvType5.getChildAt(3).hasFocus() ||
                        mRvType5.getChildAt(4).hasFocus() || mRvType5.getChildAt(5).hasFocus() ||
                        mRvType5.getChildAt(6).hasFocus()) {
                    // Grid 5 indices 2–6 sit past grid 4's two-item last row, so they go to its
                    // index 22.
                    mRvType4.getChildAt(22).requestFocus();
                    errorDeal = true;
                } else if (mRvType6.getChildAt(1).hasFocus() || mRvType6.getChildAt(2).hasFocus() ||
                        mRvType6.getChildAt(3).hasFocus() || mRvType6.getChildAt(4).hasFocus() ||
                        mRvType6.getChildAt(5).hasFocus() || mRvType6.getChildAt(6).hasFocus()) {
                    // Grid 6 indices 1–6 go to grid 5's index 28, which is alone on its row.
                    mRvType5.getChildAt(28).requestFocus();
                    errorDeal = true;
                } else if (mRvType7.getChildAt(3).hasFocus() || mRvType7.getChildAt(4).hasFocus() ||
                        mRvType7.getChildAt(5).hasFocus() || mRvType7.getChildAt(6).hasFocus()) {
                    // Grid 7 indices 3–6 go to grid 6's index 23, since that grid's last row holds
                    // only three items.
                    mRvType6.getChildAt(23).requestFocus();
                    errorDeal = true;
                } else if (mRvType8.getChildAt(6).hasFocus()) {
                    // Grid 8 index 6 goes to grid 7's index 12; indices 0–5 already have an item
                    // above.
                    mRvType7.getChildAt(12).requestFocus();
                    errorDeal = true;
                }
            }
        }

        // Returning true consumes the key, so the default dispatch never sees it; otherwise
        // dispatch continues as normal.
        if (errorDeal) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
