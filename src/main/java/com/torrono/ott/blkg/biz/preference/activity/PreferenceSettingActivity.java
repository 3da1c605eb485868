/*
 * Shows a six-column grid of thirty song-style tags that the user toggles, caps the selection at
 * ten, and on save sends the codes of the chosen tags to the server through NetHelper as one
 * comma-separated string. The styleCount field is the shared tally that the item click listener,
 * savePreferenceSetting and onBackPressed all read, and it must stay equal to the number of beans
 * whose isAdd is true. A successful save, skip, or quit from the back dialog opens MainActivity
 * and finishes. A successful network save and skip also write a boolean under
 * save_preference_more_than_three in the sp_blkg preferences.
 */
package com.torrono.ott.blkg.biz.preference.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.bean.SongStyleBean;
import com.torrono.ott.blkg.biz.main.MainActivity;
import com.torrono.ott.blkg.biz.preference.adapter.PreferenceSettingAdapter;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.dialog.CommonDialog;
import com.torrono.ott.blkg.dialog.OnDialogButtonClickListener;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.SavePreferenceRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.log.utils.SPUtils;

import java.util.ArrayList;

public class PreferenceSettingActivity extends BaseActivity {

    /**
     * Saved selections at or above this size set the stored flag to true; fewer set it to false.
     */
    private static final int MIN_PREFERENCE_COUNT = 3;
    private RecyclerView mRvPreference;
    private PreferenceSettingAdapter mAdapter;
    private Button mBtnPass;
    private Button mBtnSave;
    /**
     * Holds the beans the adapter displays; setDataList copies the references, so flipping isAdd
     * on a bean here is what the adapter reads when it restyles that item.
     */
    private ArrayList<SongStyleBean> dataList = new ArrayList<>();
    /**
     * Rebuilt from dataList on every save and read again in the network success callback to decide
     * the stored flag.
     */
    private ArrayList<String> selectedStyleList = new ArrayList<>();
    /**
     * Only assigned when the back-press dialog is built; dismissed after a successful save, which
     * covers saves started from that dialog.
     */
    private CommonDialog upgradeDialog;
    /**
     * Number of currently selected beans; starts at zero because initData builds every bean
     * unselected.
     */
    private int styleCount = 0;
    /**
     * Upper bound on styleCount, enforced by the item click listener.
     */
    private int maxStyleCount = 10;

    @Override
    public String getPageCode() {
        return "v63_guide_tag_column";
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;//是否自动添加页面访问日志
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return false;//是否自动添加页面浏览日志
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_setting);

        // Order matters: initData needs mRvPreference from initView, and initListener registers on
        // mAdapter, which initData creates.
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mBtnPass = findViewById(R.id.btn_pass);
        mBtnSave = findViewById(R.id.btn_save);
        mRvPreference = findViewById(R.id.rv_preference);
        // Six columns for thirty tags gives five full rows.
        mRvPreference.setLayoutManager(new GridLayoutManager(this, 6));
    }

    public void initData() {
        SongStyleBean songStyleBean1 = new SongStyleBean("华语", false, "13001");
        SongStyleBean songStyleBean2 = new SongStyleBean("英语", false, "13003");
        SongStyleBean songStyleBean3 = new SongStyleBean("粤语", false, "13002");
        SongStyleBean songStyleBean4 = new SongStyleBean("闽南语", false, "13005");
        SongStyleBean songStyleBean5 = new SongStyleBean("经典老歌", false, "14001");
        SongStyleBean songStyleBean6 = new SongStyleBean("新歌", false, "14002");
        SongStyleBean songStyleBean7 = new SongStyleBean("流行", false, "12001");
        SongStyleBean songStyleBean8 = new SongStyleBean("对唱", false, "12003");
        SongStyleBean songStyleBean9 = new SongStyleBean("舒缓", false, "12005");
        SongStyleBean songStyleBean10 = new SongStyleBean("摇滚", false, "12010");
        SongStyleBean songStyleBean11 = new SongStyleBean("民歌", false, "12008");
        SongStyleBean songStyleBean12 = new SongStyleBean("广场舞", false, "15001");
        SongStyleBean songStyleBean13 = new SongStyleBean("热歌", false, "10001");
        SongStyleBean songStyleBean14 = new SongStyleBean("成名曲", false, "10002");
        SongStyleBean songStyleBean15 = new SongStyleBean("代表作", false, "10024");
        SongStyleBean songStyleBean16 = new SongStyleBean("情歌", false, "10003");
        SongStyleBean songStyleBean17 = new SongStyleBean("KTV", false, "10004");
        SongStyleBean songStyleBean18 = new SongStyleBean("儿歌", false, "10006");
        SongStyleBean songStyleBean19 = new SongStyleBean("影视歌曲", false, "10007");
        SongStyleBean songStyleBean20 = new SongStyleBean("演唱会", false, "10008");
        SongStyleBean songStyleBean21 = new SongStyleBean("综艺歌曲", false, "10009");
        SongStyleBean songStyleBean22 = new SongStyleBean("红歌", false, "10013");
        SongStyleBean songStyleBean23 = new SongStyleBean("戏曲", false, "10019");
        SongStyleBean songStyleBean24 = new SongStyleBean("抖音", false, "10032");
        SongStyleBean songStyleBean25 = new SongStyleBean("激情", false, "11002");
        SongStyleBean songStyleBean26 = new SongStyleBean("安静", false, "11003");
        SongStyleBean songStyleBean27 = new SongStyleBean("甜蜜", false, "11005");
        SongStyleBean songStyleBean28 = new SongStyleBean("浪漫", false, "11009");
        SongStyleBean songStyleBean29 = new SongStyleBean("深情", false, "11012");
        SongStyleBean songStyleBean30 = new SongStyleBean("欢快", false, "11016");
        dataList.add(songStyleBean1);
        dataList.add(songStyleBean2);
        dataList.add(songStyleBean3);
        dataList.add(songStyleBean4);
        dataList.add(songStyleBean5);
        dataList.add(songStyleBean6);
        dataList.add(songStyleBean7);
        dataList.add(songStyleBean8);
        dataList.add(songStyleBean9);
        dataList.add(songStyleBean10);
        dataList.add(songStyleBean11);
        dataList.add(songStyleBean12);
        dataList.add(songStyleBean13);
        dataList.add(songStyleBean14);
        dataList.add(songStyleBean15);
        dataList.add(songStyleBean16);
        dataList.add(songStyleBean17);
        dataList.add(songStyleBean18);
        dataList.add(songStyleBean19);
        dataList.add(songStyleBean20);
        dataList.add(songStyleBean21);
        dataList.add(songStyleBean22);
        dataList.add(songStyleBean23);
        dataList.add(songStyleBean24);
        dataList.add(songStyleBean25);
        dataList.add(songStyleBean26);
        dataList.add(songStyleBean27);
        dataList.add(songStyleBean28);
        dataList.add(songStyleBean29);
        dataList.add(songStyleBean30);
        mAdapter = new PreferenceSettingAdapter(this);
        mAdapter.setHasStableIds(true);
        mRvPreference.setItemAnimator(null);
        mRvPreference.setAdapter(mAdapter);
        // Called after setAdapter; the adapter copies the list's elements into its own list and
        // then notifies.
        mAdapter.setDataList(dataList);
        // Gives the grid initial focus so key navigation starts inside it.
        mRvPreference.requestFocus();
    }

    public void initListener() {
        mBtnPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogHelper.addButtonLog("v63_skip_guide_tag_button");
                // Skipping records the flag as false without contacting the server.
                SPUtils.putBoolean(PreferenceSettingActivity.this, "sp_blkg", "save_preference_more_than_three", false);
                Intent i = new Intent(PreferenceSettingActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogHelper.addButtonLog("v63_save_guide_tag_button");
                savePreferenceSetting();
            }
        });

        mAdapter.setOnItemClickListener(new PreferenceSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int pos) {
                // pos is the holder's position, which indexes dataList directly because the
                // adapter holds the same beans in the same order.
                SongStyleBean songStyleBean = dataList.get(pos);
                // Deselecting always succeeds; selecting only succeeds below the cap. Example:
                // with ten selected, clicking an unselected tag shows the toast and returns before
                // isAdd or the count changes, while clicking a selected one drops the count to
                // nine.
                if(songStyleBean.isAdd()){
                    styleCount--;
                }else{
                    if(styleCount < maxStyleCount){
                        styleCount++;
                    }else{
                        ToastUtil.showToast(R.string.choose_max_tag);
                        return;
                    }
                }
                // No notify call follows; the clicked item is focused and drawn in the cursor
                // style, and its focus listener redraws it from the new isAdd when focus moves
                // away.
                songStyleBean.setAdd(!songStyleBean.isAdd());
                // Puts focus back on the clicked item; findViewByPosition returns null when that
                // position has no laid-out view, and the check skips it.
                View itemView = mRvPreference.getLayoutManager().findViewByPosition(pos);
                if (itemView != null) {
                    itemView.requestFocus();
                }
            }
        });
    }

    private void savePreferenceSetting() {
        // With nothing selected no request is sent and the stored flag is left untouched; the page
        // still reports success and moves on.
        if(styleCount <= 0){
            ToastUtil.showToast(R.string.save_success);
            startActivity(new Intent(PreferenceSettingActivity.this, MainActivity.class));
            finish();
            return;
        }
        selectedStyleList.clear();
        StringBuilder sb=new StringBuilder();
        // Codes are collected in grid order, not the order they were clicked, and trimmed of
        // surrounding whitespace.
        for (SongStyleBean songStyleBean : dataList) {
            if (songStyleBean.isAdd()) {
                selectedStyleList.add(songStyleBean.getCode().trim());
                AppLogHelper.addButtonLog("v63_guide_tag_button" + "@" + songStyleBean.getCode());
            }
        }
        // Joins the codes with commas and no trailing comma; for example, selecting the first and
        // seventh tags yields 13001,12001.
        for (int i = 0; i < selectedStyleList.size(); i++) {
            if(i < selectedStyleList.size()-1){
                sb.append(selectedStyleList.get(i)+",");
            }else{
                sb.append(selectedStyleList.get(i));
            }
        }
        SavePreferenceRequest savePreferenceRequest = new SavePreferenceRequest();
        savePreferenceRequest.setUserid(Config.USER_ID);
        savePreferenceRequest.setTag(sb.toString());
        // Only the success callback leaves the page.
        NetHelper.getInstance().savePreference(savePreferenceRequest, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.showToast(R.string.save_success);
                // Example: three saved codes store true, two store false.
                if (selectedStyleList.size() >= MIN_PREFERENCE_COUNT) {
                    SPUtils.putBoolean(PreferenceSettingActivity.this, "sp_blkg", "save_preference_more_than_three", true);
                } else {
                    SPUtils.putBoolean(PreferenceSettingActivity.this, "sp_blkg", "save_preference_more_than_three", false);
                }
                if (upgradeDialog != null) {
                    upgradeDialog.dismiss();
                }
                Intent i = new Intent(PreferenceSettingActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }

            @Override
            public void onError(String error) {
                // On failure the page stays open with the selections and styleCount unchanged, so
                // the user can retry.
                ToastUtil.showToast(R.string.save_fail);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With no selection the press is consumed without calling super, so the page stays open;
        // with any selection a dialog asks whether to save first.
        if (styleCount > 0) {
            CommonDialog.Builder builder = new CommonDialog.Builder(PreferenceSettingActivity.this);
            builder.setMessage(R.string.please_save_your_setting)
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.save_immediately), new OnDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            // The dialog is not dismissed here; onSuccess dismisses it through
                            // upgradeDialog.
                            savePreferenceSetting();
                        }
                    })
                    .setNegativeButton(getString(R.string.quit_setting), new OnDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            // Leaves without saving and without writing the stored flag.
                            dialog.dismiss();
                            Intent i = new Intent(PreferenceSettingActivity.this, MainActivity.class);
                            startActivity(i);
                            finish();
                        }
                    });
            upgradeDialog = builder.build();
            upgradeDialog.show();
        }
    }

}
