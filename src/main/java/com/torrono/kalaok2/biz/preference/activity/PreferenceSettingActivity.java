/*
 * Shows a six-column grid of fixed preference tags, lets the user select up to five, and posts
 * their codes to the server before moving on to MainActivity. loadData sets up the grid, fills
 * mPreferences, creates the adapter and then wires the click listeners, which need that adapter to
 * exist. Each tap flips a bean's isAdd flag and keeps mSelectedCount in step, and saving, skipping
 * and the back dialog all read that count. Every exit starts MainActivity and finishes this
 * screen. Skipping stores false under "save_preference_more_than_one" and a successful save stores
 * true.
 */
package com.torrono.kalaok2.biz.preference.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.PreferenceBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.preference.list.PreferenceListAdapter;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.OnButtonClickListener;
import app.util.Toaster;
import app.prefs.PrefsUtil;
import app.net.HttpManager;

import java.util.ArrayList;

public class PreferenceSettingActivity extends BaseActivity {

    @BindView(R.id.rv_preference)
    public RecyclerView mRvPreference;
    @BindView(R.id.btn_pass)
    public Button mBtnPass;
    @BindView(R.id.btn_save)
    public Button mBtnSave;
    /**
     * Beans shown in the grid, in display order. Adapter positions index into this same list, and
     * each bean's isAdd flag is its selection state.
     */
    public ArrayList<PreferenceBean> mPreferences = new ArrayList<>();
    /**
     * Scratch list rebuilt on every submit. It holds both item codes and module codes.
     */
    public ArrayList<String> mSelectedTags = new ArrayList<>();
    /**
     * Number of beans whose isAdd is true. Only the item click handler changes it, in step with
     * each flip.
     */
    public int mSelectedCount = 0;
    /**
     * Cap checked only before selecting; deselecting is never blocked.
     */
    public int mMaxSelectCount = 5;
    public PreferenceListAdapter mPreferenceAdapter;
    /**
     * Set only when the back-press dialog is built, so it stays null until then, and the success
     * callback checks for that.
     */
    public ConfirmDialog mDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preference_setting;
    }

    @Override
    public String getPageCode2() {
        return null;
    }

    @Override
    public void loadData() {
        setupLayoutManager();//设置布局管理器
        loadPreferences();  //加载偏好数据
        // Runs last because it registers on mPreferenceAdapter, which loadPreferences creates;
        // called earlier it would dereference null.
        bindListeners();
    }


    /**
     * 前往主页
     */
    public final void navigateToMain() {
        Intent intent = new Intent(PreferenceSettingActivity.this, MainActivity.class);
        startActivity(intent);
    }


    /**
     * 加载偏好数据
     */
    public final void loadPreferences() {

        // Every entry starts with false, matching mSelectedCount's initial 0. The list is never
        // cleared here, so calling this method twice would append duplicates.
        mPreferences.add(new PreferenceBean("KTV热歌", false, "96776380", "51493042"));
        mPreferences.add(new PreferenceBean("抖音流行", false, "96776383,96776381", "51493042"));
        mPreferences.add(new PreferenceBean("原创精选", false, "96776382", "51493042"));

        mPreferences.add(new PreferenceBean("影视主题", false, "96776384", "51493048"));
        mPreferences.add(new PreferenceBean("综艺节目", false, "96776385", "51493049"));

        mPreferences.add(new PreferenceBean("经典老歌", false, "90308039,96776386", "51493042"));
        mPreferences.add(new PreferenceBean("经典情歌", false, "96776387", "51493042"));
        mPreferences.add(new PreferenceBean("经典儿歌", false, "96776388,30276166", "51493045"));
        mPreferences.add(new PreferenceBean("经典外语", false, "90308040,96776390", "51493042"));
        mPreferences.add(new PreferenceBean("经典粤语", false, "90308038", "51493042"));

        mPreferences.add(new PreferenceBean("现场演唱", false, "30276158", "51493050"));
        mPreferences.add(new PreferenceBean("广场舞曲", false, "58668290", "51493046"));

        mPreferences.add(new PreferenceBean("电子说唱", false, "58668293,58668294", "51493042"));
        mPreferences.add(new PreferenceBean("古典中国", false, "58668286", "51493042"));

        mPreferences.add(new PreferenceBean("儿童文艺", false, "96776395,30276162,30276163", "51493045"));
        mPreferences.add(new PreferenceBean("家庭聚会", false, "59653419", "51493042"));
        mPreferences.add(new PreferenceBean("休闲娱乐", false, "58668296,58668297,58668298", "51493043"));
        mPreferences.add(new PreferenceBean("情歌对唱", false, "59653418", "51493042"));


        mPreferences.add(new PreferenceBean("音乐游戏", false, "90308037,96776394", "14889255"));
        mPreferences.add(new PreferenceBean("音乐节目", false, "30276160", "51493049"));

        mPreferences.add(new PreferenceBean("独家内容", false, "30276161", "51493044"));
        mPreferences.add(new PreferenceBean("音乐教学", false, "96776382,30276164", "51493047"));
        mPreferences.add(new PreferenceBean("乐器乐曲", false, "58668288,59653420", "51493043"));

        mPreferences.add(new PreferenceBean("民歌民谣", false, "90308047,90308048,90308049,90308050,58668285,58668287,58668295,96776392", "51493042"));
        mPreferences.add(new PreferenceBean("军歌红歌", false, "58668292,96776393", "51493042"));

        //情绪疗愈
        mPreferences.add(new PreferenceBean("开心欢乐", false, "95564962", "51493042"));
        mPreferences.add(new PreferenceBean("甜蜜浪漫", false, "95564963,23136889", "51493042"));
        mPreferences.add(new PreferenceBean("安静舒适", false, "95564972", "51493042"));
        mPreferences.add(new PreferenceBean("憧憬励志", false, "95564964,95564971", "51493042"));
        mPreferences.add(new PreferenceBean("暖心治愈", false, "95564970", "51493042"));



        //初始化偏好设置的adapter
        mPreferenceAdapter = new PreferenceListAdapter(this);
        mPreferenceAdapter.setHasStableIds(true);
        // With the item animator removed, notifyItemChanged redraws a toggled cell in place
        // without the default change animation.
        mRvPreference.setItemAnimator(null);
        mRvPreference.setAdapter(mPreferenceAdapter);
        mPreferenceAdapter.setItems(mPreferences);
        // Focus goes to the grid so key navigation starts there.
        mRvPreference.requestFocus();

    }


    /**
     * 设置按钮事件和点击事件
     */
    public final void bindListeners() {
        mBtnPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping records false under this key and leaves without any network call.
                PrefsUtil.putBoolean("sp_blkg", "save_preference_more_than_one", false);
                navigateToMain();
                finish();
            }
        });
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPreferences();
            }
        });
        mPreferenceAdapter.setOnItemClickListener(new PreferenceListAdapter.OnPreferenceListClickListener() {
            @Override
            public void onItemClick(PreferenceBean preferenceBean, int position) {
                // The bean is re-read from mPreferences by position rather than taken from the
                // callback argument, so the adapter's positions must follow this list's order.
                PreferenceBean item = mPreferences.get(position);
                if (item.isAdd()) {
                    mSelectedCount--;
                } else {
                    // Example: with five selected, tapping a sixth shows the limit toast and
                    // returns before any flag or count changes. Tapping one of the five drops the
                    // count to 4.
                    if (mSelectedCount >= mMaxSelectCount) {
                        Toaster.getInstance().showResource(R.string.kalaok2_preference_max_choice);
                        return;
                    }
                    mSelectedCount++;
                }
                // The flag flips only after the count is adjusted; notifyItemChanged then redraws
                // just that cell.
                item.setAdd(!item.isAdd());
                mPreferenceAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * 设置gridLayoutManager
     */
    public final void setupLayoutManager() {
        mRvPreference.setLayoutManager(new GridLayoutManager(PreferenceSettingActivity.this, 6));
    }

    public final void submitPreferences() {
        // With nothing selected, saving sends no request and still leaves for MainActivity without
        // storing the flag.
        if (mSelectedCount <= 0) {
            Toaster.getInstance().showResource(R.string.kalaok2_please_choice_preference_tag);
            navigateToMain();
            finish();
            return;
        }
        // Cleared first because the activity can remain open after a failed request, and the next
        // submit must not reuse old entries.
        mSelectedTags.clear();
        StringBuilder builder = new StringBuilder();
        // Each selected bean adds its trimmed code string, which may itself hold several
        // comma-separated codes. It then adds its module code unless that exact string is already
        // listed. Only module codes are de-duplicated: beans with codes "a" and "b,c" that share
        // module "m" give entries a, m, b,c.
        for (PreferenceBean bean : mPreferences) {
            if (bean.isAdd()) {
                mSelectedTags.add(bean.getCode().trim());
                if (!mSelectedTags.contains(bean.getModuleCode())) {
                    mSelectedTags.add(bean.getModuleCode());
                }
            }
        }

        // Joins with a comma between entries and none after the last. Entries a, m, b,c become
        // "a,m,b,c", and commas inside an entry pass through unchanged.
        for (int i = 0; i < mSelectedTags.size(); i++) {
            if (i < mSelectedTags.size() - 1) {
                builder.append(mSelectedTags.get(i) + ",");
            } else {
                builder.append(mSelectedTags.get(i));
            }
        }
        // The POST carries the app key, the current user id and the joined tag string.
        PostRequest request = HttpManager.newPostRequest("blkg/user/set-user-tags");
        request.addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .addParam("tags", builder.toString());

        // The value returned by enqueue is kept in requestIds, a list this class inherits.
        requestIds.add(request.enqueue(new ApiCallback<ApiResponse<String>, String>() {

            @Override
            public void onApiSuccess(String data) {
                // Only a successful save stores true. The dialog is dismissed here because the
                // back-press prompt's positive button does not close it itself.
                PrefsUtil.putBoolean("sp_blkg", "save_preference_more_than_one", true);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                navigateToMain();
                finish();
            }

            @Override
            public boolean onCheckData(@Nullable ApiResponse<String> apiResponse) {
                // A null response or any non-zero code is passed to onError and yields false; only
                // code 0 yields true.
                if (apiResponse == null || apiResponse.getCode() != 0) {
                    onError(apiResponse);
                    return false;
                }
                return true;
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // With no selection nothing happens and the default back handling is not called, so back
        // does not leave this screen.
        if (mSelectedCount > 0) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
            builder.setMessage(R.string.tips);
            builder.setCancelable(true);
            // Submits without closing the dialog; onApiSuccess dismisses it through mDialog.
            builder.setPositiveButton(this.getString(R.string.ok), new OnButtonClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    submitPreferences();
                }
            });
            // Cancel leaves with the selection unsaved and does not store the flag.
            builder.setNegativeButton(this.getString(R.string.cancel), new OnButtonClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    navigateToMain();
                    finish();
                }
            });
            mDialog = builder.build();
            mDialog.show();
        }
    }


    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public boolean needsAccessLog() {
        return false;
    }


}
