/*
 * Lets the user pick between one and five of thirty listening-preference tags in a six-column grid
 * and saves them to the server. loadData builds the adapter and keeps selectedCount in step as
 * tiles toggle. submitPreferences turns the selected items into one comma-separated tag string and
 * posts it, closing the dialog on success. Back or escape with a selection pending opens a confirm
 * dialog that can save or discard, and alertDialog holds it so that submit can close it.
 */
package com.torrono.kalaok2.biz.main.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.kalaok2.R2;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.PreferenceBean;
import com.torrono.libnetwork.ApiResponse;

import app.base.BaseFragment;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.preference.list.PreferenceListAdapter;
import app.ui.dialog.ConfirmDialog;
import app.util.Toaster;
import app.net.HttpManager;
import app.prefs.PrefsUtil;

import java.util.ArrayList;

/**
 * 用户点播偏好设置
 */
public class PreferenceDialogFragment extends BaseFragment implements DialogInterface.OnKeyListener {

    @BindView(R2.id.rv)
    public RecyclerView mRv;

    public PreferenceListAdapter adapter;
    public ConfirmDialog alertDialog;
    /**
     * Number of items whose isAdd is true; the click handler keeps it in step because every item
     * starts unselected.
     */
    public int selectedCount = 0;
    /**
     * Rebuilt on each submit from the selected items: codes plus de-duplicated module codes, in
     * the order they are met.
     */
    public ArrayList<String> selectedTags = new ArrayList<>();
    /**
     * Upper bound checked before a tile is selected.
     */
    public int maxSelectionCount = 5;

    @Nullable
    @Override
    public String getPageCode() {
        return "blkg_ai_tag_column";
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kalaok2_dialog_preference;
    }

    @Override
    public void loadData() {
        // Resets state so a reload starts from zero, matching the freshly built items, which all
        // start unselected.
        selectedTags.clear();
        selectedCount = 0;
        // Six columns lay the thirty items out as five rows.
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 6));
        // With no item animator, notifyItemChanged redraws a toggled tile without the default
        // change animation.
        mRv.setItemAnimator(null);
        mRv.requestFocus();
        adapter = new PreferenceListAdapter(getContext());
        adapter.setHasStableIds(true);
        adapter.setItems(createPreferenceItems());
        adapter.setOnItemClickListener((v, position) -> {
            // Local snapshot that shadows the field; the updates below write this.selectedCount.
            int selectedCount = this.selectedCount;
            PreferenceBean bean = adapter.getItem(position);
            // Deselecting is refused when only one item is selected, so once a choice exists the
            // count never returns to zero. Selecting is refused at maxSelectionCount. Example:
            // with 5 chosen, a sixth shows the at-most toast and nothing changes.
            if (bean.isAdd()) {
                if (selectedCount <= 1) {
                    Toaster.getInstance().showResource(R.string.choose_at_least_one);
                    return;
                }
                this.selectedCount--;
            } else {
                if (selectedCount >= maxSelectionCount) {
                    Toaster.getInstance().showResource(R.string.choose_at_most_five);
                    return;
                }
                this.selectedCount++;
            }
            // The flag flips only after the count check has passed, keeping the count and the
            // flags in step.
            bean.setAdd(!bean.isAdd());
            adapter.notifyItemChanged(position);
        });
        mRv.setAdapter(adapter);
    }

    public final ArrayList<PreferenceBean> createPreferenceItems() {
        // All thirty items start unselected, which the count kept in loadData relies on.
        ArrayList<PreferenceBean> mData = new ArrayList<>();
        mData.add(new PreferenceBean("KTV热歌", false, "96776380", "51493042"));
        mData.add(new PreferenceBean("抖音流行", false, "96776383,96776381", "51493042"));
        mData.add(new PreferenceBean("原创精选", false, "96776382", "51493042"));
        mData.add(new PreferenceBean("影视主题", false, "96776384", "51493048"));
        mData.add(new PreferenceBean("综艺节目", false, "96776385", "51493049"));
        mData.add(new PreferenceBean("经典老歌", false, "90308039,96776386", "51493042"));
        mData.add(new PreferenceBean("经典情歌", false, "96776387", "51493042"));
        mData.add(new PreferenceBean("经典儿歌", false, "96776388,30276166", "51493045"));
        mData.add(new PreferenceBean("经典外语", false, "90308040,96776390", "51493042"));
        mData.add(new PreferenceBean("经典粤语", false, "90308038", "51493042"));
        mData.add(new PreferenceBean("现场演唱", false, "30276158", "51493050"));
        mData.add(new PreferenceBean("广场舞曲", false, "58668290", "51493046"));
        mData.add(new PreferenceBean("电子说唱", false, "58668293,58668294", "51493042"));
        mData.add(new PreferenceBean("古典中国", false, "58668286", "51493042"));
        mData.add(new PreferenceBean("儿童文艺", false, "96776395,30276162,30276163", "51493045"));
        mData.add(new PreferenceBean("家庭聚会", false, "59653419", "51493042"));
        mData.add(new PreferenceBean("休闲娱乐", false, "58668296,58668297,58668298", "51493043"));
        mData.add(new PreferenceBean("情歌对唱", false, "59653418", "51493042"));
        mData.add(new PreferenceBean("音乐游戏", false, "90308037,96776394", "14889255"));
        mData.add(new PreferenceBean("音乐节目", false, "30276160", "51493049"));
        mData.add(new PreferenceBean("独家内容", false, "30276161", "51493044"));
        mData.add(new PreferenceBean("音乐教学", false, "96776382,30276164", "51493047"));
        mData.add(new PreferenceBean("乐器乐曲", false, "58668288,59653420", "51493043"));
        mData.add(new PreferenceBean("民歌民谣", false, "90308047,90308048,90308049,90308050,58668285,58668287,58668295,96776392", "51493042"));
        mData.add(new PreferenceBean("军歌红歌", false, "58668292,96776393", "51493042"));
        mData.add(new PreferenceBean("开心欢乐", false, "95564962", "51493042"));
        mData.add(new PreferenceBean("甜蜜浪漫", false, "95564963,23136889", "51493042"));
        mData.add(new PreferenceBean("安静舒适", false, "95564972", "51493042"));
        mData.add(new PreferenceBean("憧憬励志", false, "95564964,95564971", "51493042"));
        mData.add(new PreferenceBean("暖心治愈", false, "95564970", "51493042"));
        return mData;
    }

    public final void submitPreferences() {
        // With nothing selected, any open confirm dialog is closed and only a toast is shown; no
        // request is made.
        if (selectedCount < 1) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            Toaster.getInstance().showResource(R.string.choose_at_least_one);
            return;
        }
        selectedTags.clear();
        StringBuilder s = new StringBuilder();
        // Each selected item adds its trimmed code every time, while its module code is added only
        // if not already in the list. Example: items with codes a and b that share module m give
        // a, m, b.
        for (PreferenceBean item : adapter.getItems()) {
            if (item.isAdd()) {
                selectedTags.add(item.getCode().trim());
                if (!selectedTags.contains(item.getModuleCode())) {
                    selectedTags.add(item.getModuleCode());
                }
            }
        }
        // Joins with a comma between entries and none after the last, so a, m, b becomes "a,m,b".
        for (int i = 0; i < selectedTags.size(); i++) {
            if (i < selectedTags.size() - 1) {
                s.append(selectedTags.get(i)).append(",");
            } else {
                s.append(selectedTags.get(i));
            }
        }
        // Posts appCode, userId and the tag string; the returned id is kept in requestIds.
        requestIds.add(HttpManager.newPostRequest("blkg/user/set-user-tags").addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId()).addParam("tags", s.toString())
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String responseBean) {
                Toaster.getInstance().showResource(R.string.preference_saved);
                // Records in the sp_blkg preferences that a preference set was saved, then closes
                // the confirm dialog if one exists, and this fragment.
                PrefsUtil.putBoolean("sp_blkg", "save_preference_more_than_one", true);
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                PreferenceDialogFragment.this.dismiss();
            }

            @Override
            public boolean onCheckData(ApiResponse<String> responseBean) {
                // Only a non-null response with code 0 is accepted; any other is passed to onError
                // and rejected.
                if (responseBean != null && responseBean.getCode() == 0) {
                    return true;
                } else {
                    onError(responseBean);
                    return false;
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Keeps the base error handling and adds the save-failed toast.
                super.onError(code, msg);
                Toaster.getInstance().showResource(R.string.preference_save_fail);
            }
        }));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(this);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Stretches the dialog window to the full screen in both directions.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //为获取屏幕宽、高
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only key-downs act; ups and other actions are left unhandled.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // While a selection exists, the key is consumed and a confirm dialog asks whether
                // to save. Its negative button saves, and its positive one discards and closes
                // both dialogs. With nothing selected the key is not consumed, so back falls
                // through to the dialog's default handling.
                if (selectedCount > 0) {
                    ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getContext());
                    builder.setMessage(R.string.preference_unsaved);
                    builder.setCancelable(true);
                    builder.setNegativeButton(getString(R.string.preference_save), (dialog, which) -> {
                        submitPreferences();
                    });
                    builder.setPositiveButton(getString(R.string.preference_discard), (dialog, which) -> {
                        dialog.dismiss();
                        dismiss();
                    });
                    // Kept in alertDialog so submitPreferences can dismiss it after a successful
                    // save or when nothing is selected.
                    alertDialog = builder.build();
                    alertDialog.show();
                    return true;
                } else {
                    return false;
                }
        }
        return false;
    }

    @OnClick(R2.id.btn)
    public void onViewClicked() {
        submitPreferences();
    }

    @Override
    public boolean shouldReport() {
        return true;
    }
}
